/*
 * Checks version lookups and selection against the module provider that Robolectric registers
 * under the chimera authority, which offers remote versions 7 and 9. testmodule is also expected
 * to report local version 4.
 */
package app.media

import com.google.android.gms.chimera.ModuleProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ModuleVersionsTest {
    private val adapter = MediaAdapter(13)
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun offerModules() {
        val provider = Robolectric.setupContentProvider(ModuleProvider::class.java, "com.google.android.gms.chimera")
        provider.versions["remotemodule"] = 7
        provider.versions["testmodule"] = 9
    }

    @Test
    fun looksUpLocalAndRemoteVersions() {
        assertEquals(4, adapter.getLocalVersion(context, "testmodule"))
        assertEquals(7, adapter.getRemoteVersion(context, "remotemodule", true))
        // An absent descriptor class and a module the provider does not offer both read as 0.
        assertEquals(0, adapter.getLocalVersion(context, "unknown"))
        assertEquals(0, adapter.getRemoteVersion(context, "unknown", false))
    }

    @Test
    fun prefersLocalThenRemote() {
        // Each list holds selection, local and remote. With a local version, the selection is -1
        // and remote stays 0 though 9 is offered; remote-only gives 1; neither gives all zeros.
        for ((module, expected) in mapOf("testmodule" to listOf(-1, 4, 0), "remotemodule" to listOf(1, 0, 7), "unknown" to listOf(0, 0, 0))) {
            val selection = adapter.checkModuleAvailability(context, module, adapter)
            assertEquals(expected, listOf(selection.selection, selection.localVersion, selection.remoteVersion))
        }
    }
}
