package bytes

/** Bytes, with their UTF-8 text where it is known. */
class ByteData(@JvmField val data: ByteArray) {
    @JvmField
    var utf8: String? = null
}
