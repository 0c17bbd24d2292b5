/*
 * Checks how MediaAdapter hands a source to MediaExtractor and MediaMetadataRetriever, and how
 * ByteBufferMediaSource reads. Robolectric's shadows give back a track and metadata for the
 * DataSource they were registered under. So seen registers an audio track and a title under the
 * key the adapter's source must match, then reads both back. A kind-13 adapter must wrap a
 * ByteBuffer in ByteBufferMediaSource, and the owner-and-host adapter must pass the
 * ParcelFileDescriptor's file descriptor.
 */
package app.media

import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import androidx.fragment.app.FragmentHostCallback
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import videodata.ByteBufferMediaSource
import java.io.File
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class MediaSourceTest {
    private fun seen(adapter: MediaAdapter, source: Any, key: DataSource): Pair<String?, String?> {
        ShadowMediaExtractor.addTrack(key, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), ByteArray(4))
        ShadowMediaMetadataRetriever.addMetadata(key, MediaMetadataRetriever.METADATA_KEY_TITLE, "title")
        val extractor = MediaExtractor()
        adapter.setExtractorSource(extractor, source)
        val retriever = MediaMetadataRetriever()
        adapter.setRetrieverSource(retriever, source)
        return Pair(
            extractor.getTrackFormat(0).getString(MediaFormat.KEY_MIME),
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
        )
    }

    @Test
    fun givesBufferOrFileDescriptorByKind() {
        val buffer = ByteBuffer.wrap(ByteArray(8))
        val bufferKey = DataSource.toDataSource(ByteBufferMediaSource(buffer))
        assertEquals(Pair("audio/mp4a-latm", "title"), seen(MediaAdapter(13), buffer, bufferKey))

        val file = File.createTempFile("media", ".mp4")
        file.deleteOnExit()
        // Left open: closing it under Robolectric needs java.io opened to reflection.
        val pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val adapter = MediaAdapter(object : AdapterOwner {}, FragmentHostCallback())
        assertEquals(Pair("audio/mp4a-latm", "title"), seen(adapter, pfd, DataSource.toDataSource(pfd.fileDescriptor)))
    }

    @Test
    fun readsAtAbsolutePositions() {
        val buffer = ByteBuffer.wrap(byteArrayOf(1, 2, 3, 4, 5))
        // Position 2 is set to show that reads count from index 0 and never move it.
        buffer.position(2)
        val source = ByteBufferMediaSource(buffer)
        val out = ByteArray(4)
        assertEquals(3, source.readAt(0, out, 0, 3))
        assertArrayEquals(byteArrayOf(1, 2, 3, 0), out)
        // From index 3 only two bytes remain, so 2 is returned; out[0] and out[3] keep their old
        // values.
        assertEquals(2, source.readAt(3, out, 1, 3))
        assertArrayEquals(byteArrayOf(1, 4, 5, 0), out)
        // Position 5 equals the limit, so the read gives -1.
        assertEquals(-1, source.readAt(5, out, 0, 1))
        assertEquals(2, buffer.position())
        // Size is the limit, 5, not the 3 bytes remaining from position 2.
        assertEquals(5L, source.size)
    }
}
