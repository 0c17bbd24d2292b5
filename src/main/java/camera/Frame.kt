/*
 * An image frame held in memory: its size, its pixel format and its bytes (JPEG bytes; for
 * YUV_420_888 the Y plane then the U and V planes at half size, I420; RGBA_8888 bytes when
 * converted).
 */
package camera

class Frame(
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val format: Int,
    @JvmField val bytes: ByteArray
) {
    // The bytes belong to the garbage collector, so there is nothing more to release.
    fun close() {}
}
