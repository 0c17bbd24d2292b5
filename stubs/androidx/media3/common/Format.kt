/* Stand-in for media3's Format (media3 is not served): only the members MediaAdapter reads. */
package androidx.media3.common

class Format(@JvmField val sampleMimeType: String?, @JvmField val initializationData: List<ByteArray>)
