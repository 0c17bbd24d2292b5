/*
 * Versions of a dynamically loaded module: the one bundled with the app, read from its descriptor
 * class, and the one that Google Play services' module provider offers.
 */
package versions

import android.content.Context
import android.net.Uri

object ModuleVersions {
    @JvmStatic
    fun localVersion(context: Context, moduleName: String): Int = try {
        val descriptor = Class.forName(
            "com.google.android.gms.dynamite.descriptors.$moduleName.ModuleDescriptor", false, context.classLoader
        )
        descriptor.getDeclaredField("MODULE_VERSION").getInt(null)
    } catch (e: ReflectiveOperationException) {
        0
    }

    @JvmStatic
    fun remoteVersion(context: Context, moduleName: String, enabled: Boolean): Int {
        val api = if (enabled) "api_force_staging" else "api"
        val uri = Uri.parse("content://com.google.android.gms.chimera/$api/$moduleName")
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getInt(0)
            }
        }
        return 0
    }
}
