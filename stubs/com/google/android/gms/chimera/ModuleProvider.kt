/*
 * Stand-in for Google Play services' module provider (the host is not rebuilt). Registered under
 * the authority com.google.android.gms.chimera, it answers content://.../<api>/<moduleName> with
 * one row holding the version it was given for that module, 0 for others.
 */
package com.google.android.gms.chimera

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

class ModuleProvider : ContentProvider() {
    @JvmField
    val versions = HashMap<String, Int>()

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val cursor = MatrixCursor(arrayOf("version"))
        cursor.addRow(arrayOf(versions[uri.lastPathSegment] ?: 0))
        return cursor
    }

    override fun onCreate() = true

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
