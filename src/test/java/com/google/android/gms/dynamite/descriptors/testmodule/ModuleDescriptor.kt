package com.google.android.gms.dynamite.descriptors.testmodule

/** The descriptor of a module bundled with the app, as a local version is read from it. */
object ModuleDescriptor {
    const val MODULE_VERSION = 4
}
