/* Debug lines of the camera code, written through android.util.Log. */
package imaging

import android.util.Log

object CameraLog {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
