/*
 * An Exception that carries a numeric code beside its message and optional cause.
 */
package camera

class CaptureFailure(@JvmField val code: Int, message: String, cause: Throwable?) : Exception(message, cause)
