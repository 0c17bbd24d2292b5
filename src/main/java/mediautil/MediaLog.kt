/* Warnings of the media code, written through android.util.Log. */
package mediautil

import android.util.Log

object MediaLog {
    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun warnException(tag: String, message: String, throwable: Throwable) {
        Log.w(tag, message, throwable)
    }
}
