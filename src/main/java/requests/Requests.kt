/*
 * Callback interfaces for request lifecycle, fragment registration and resource cleanup. HooksTest
 * expects releaseRequest to start a listener and cancelRequest not to.
 */
package requests

import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import app.media.CacheWriter
import bitmaps.BitmapTarget
import keys.CacheKey
import java.io.File

interface RequestListener {
    fun start()
}

interface ListenerRegistry {
    fun releaseRequest(listener: RequestListener)

    fun cancelRequest(listener: RequestListener)
}

interface FragmentCallbacks {
    fun registerFragmentCallbacks(fragment: Fragment)
}

interface ResourceReleaser {
    fun releaseResources()

    fun putBitmap(target: BitmapTarget, bitmap: Bitmap)

    /**
     * Nullable; HooksTest expects null for an arbitrary key.
     */
    fun getCacheDirectory(key: CacheKey): File?

    fun onEntryRemoved(key: CacheKey, writer: CacheWriter)

    fun clear()
}
