/*
 * A policy checks a module through a VersionSource and reports both versions and a selection code.
 */
package modules

import android.content.Context
import versions.VersionSource

interface SelectionPolicy {
    fun checkModuleAvailability(context: Context, moduleName: String, versions: VersionSource): ModuleSelection
}

class ModuleSelection {
    @JvmField
    var localVersion = 0

    @JvmField
    var remoteVersion = 0

    @JvmField
    var selection = 0
}
