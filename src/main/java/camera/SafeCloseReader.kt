package camera

import android.media.ImageReader

/** Wraps an ImageReader, gives its size and closes it. */
class SafeCloseReader(private val reader: ImageReader) {
    val width: Int
        get() = reader.width

    val height: Int
        get() = reader.height

    fun close() {
        reader.close()
    }
}
