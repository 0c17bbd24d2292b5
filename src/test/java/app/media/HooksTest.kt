/*
 * Checks MediaAdapter's smaller hooks: the stream loader it wraps, request release versus cancel,
 * and the fixed defaults it reports for capture values and cache directories.
 */
package app.media

import capture.FormatState
import capture.LensFacingState
import capture.PolicyState
import capture.Tags
import capture.TypeState
import keys.CacheKey
import loading.Loader
import loading.LoaderRegistry
import loading.WebAddress
import loading.WrappingLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import requests.RequestListener
import java.io.InputStream

class HooksTest {
    private val adapter = MediaAdapter(13)

    @Test
    fun wrapsTheRegistrysStreamLoader() {
        val inner = object : Loader {}
        // Records each build call's model and data classes, so the equality below also proves that
        // build ran exactly once.
        val asked = ArrayList<Class<*>>()
        val registry = object : LoaderRegistry {
            override fun build(modelClass: Class<*>, dataClass: Class<*>): Loader {
                asked += listOf(modelClass, dataClass)
                return inner
            }
        }
        val loader = adapter.createStreamLoader(registry) as WrappingLoader
        assertEquals(listOf(WebAddress::class.java, InputStream::class.java), asked)
        assertSame(inner, loader.loader)
        // The wrapper's kind is 1 even though the adapter's kind is 13.
        assertEquals(1, loader.kind)
    }

    @Test
    fun startsOnReleaseAndGivesDefaults() {
        var starts = 0
        val listener = object : RequestListener {
            override fun start() {
                starts++
            }
        }
        // Cancelling must not start the listener; releasing starts it once.
        adapter.cancelRequest(listener)
        assertEquals(0, starts)
        adapter.releaseRequest(listener)
        assertEquals(1, starts)

        // Each state getter returns UNKNOWN, the only value its enum has; the duration uses -1 as
        // its unset value.
        assertEquals(LensFacingState.UNKNOWN, adapter.getDefaultLensFacing())
        assertEquals(PolicyState.UNKNOWN, adapter.getDefaultPolicy())
        assertEquals(FormatState.UNKNOWN, adapter.getDefaultFormat())
        assertEquals(TypeState.UNKNOWN, adapter.getDefaultType())
        assertSame(Tags.EMPTY, adapter.getDefaultMode())
        assertEquals(-1L, adapter.getUnsetDuration())
        assertNull(adapter.getCaptureResult())
        // Even an anonymous CacheKey gets a null directory rather than an exception.
        assertNull(adapter.getCacheDirectory(object : CacheKey {}))
    }
}
