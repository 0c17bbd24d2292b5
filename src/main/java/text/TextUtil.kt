/* Joins two strings, the second possibly null. */
package text

object TextUtil {
    @JvmStatic
    fun concat(a: String, b: String?): String = a + b
}
