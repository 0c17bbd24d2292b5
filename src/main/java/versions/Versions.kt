package versions

import android.content.Context

interface VersionLookup {
    fun getLocalVersion(context: Context, moduleName: String): Int

    fun getRemoteVersion(context: Context, moduleName: String, enabled: Boolean): Int
}

/** The versions that checkModuleAvailability is handed. */
interface VersionSource : VersionLookup
