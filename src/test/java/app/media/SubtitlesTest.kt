/*
 * Checks MediaAdapter's subtitle dispatch on media3 Formats: which MIME types are subtitles, the
 * type code of each, which CueParser each gets and with what data, and how a VobSub IDX text
 * yields a palette and plane size.
 */
package app.media

import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import com.xiaomi.push.service.WebvttCueParser
import dvb.DvbCueParser
import imagesubs.VobsubDecoder
import mp4vtt.Mp4VttCueParser
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ssa.SsaCueParser
import subrip.SubripCueParser
import ttml.TtmlCueParser
import tx3g.Tx3gCueParser

@RunWith(RobolectricTestRunner::class)
class SubtitlesTest {
    private val adapter = MediaAdapter(13)

    /**
     * Makes the IDX text the sole initialization entry of a VobSub Format.
     */
    private fun idx(text: String) = Format(MimeTypes.APPLICATION_VOBSUB, listOf(text.toByteArray()))

    @Test
    fun tellsSubtitleTypesAndWhetherCuesMerge() {
        // The text formats VTT, SSA, SubRip and TTML get 1; MP4VTT, TX3G, PGS, VobSub and DVB get
        // 2.
        val types = mapOf(
            MimeTypes.TEXT_VTT to 1, MimeTypes.TEXT_SSA to 1, MimeTypes.APPLICATION_SUBRIP to 1,
            MimeTypes.APPLICATION_TTML to 1, MimeTypes.APPLICATION_MP4VTT to 2, MimeTypes.APPLICATION_TX3G to 2,
            MimeTypes.APPLICATION_PGS to 2, MimeTypes.APPLICATION_VOBSUB to 2, MimeTypes.APPLICATION_DVBSUBS to 2
        )
        for ((mime, type) in types) {
            assertTrue(adapter.isSubtitleMimeType(Format(mime, emptyList())))
            // The MIME type is the assertion message, so a failure names it.
            assertEquals(mime, type, adapter.getSubtitleType(Format(mime, emptyList())))
        }
        // A null MIME type is rejected too, and its message reads null.
        for (mime in listOf("text/plain", null)) {
            assertFalse(adapter.isSubtitleMimeType(Format(mime, emptyList())))
            val e = assertThrows(IllegalArgumentException::class.java) { adapter.getSubtitleType(Format(mime, emptyList())) }
            assertEquals("Unsupported MIME type: $mime", e.message)
        }
    }

    @Test
    fun createsTheParserForEachType() {
        // assertSame demands the very list from the Format, not a copy.
        val data = listOf(byteArrayOf(1, 2))
        fun decoder(mime: String) = adapter.createSubtitleDecoder(Format(mime, data))
        assertSame(data, (decoder(MimeTypes.APPLICATION_DVBSUBS) as DvbCueParser).initializationData)
        assertSame(data, (decoder(MimeTypes.APPLICATION_TX3G) as Tx3gCueParser).initializationData)
        assertSame(data, (decoder(MimeTypes.TEXT_SSA) as SsaCueParser).initializationData)
        // PGS gets MultiParser kind 3, MP4VTT gets kind 0, and WebVTT gets the adapter's own kind
        // 13.
        assertEquals(3, (decoder(MimeTypes.APPLICATION_PGS) as MultiParser).kind)
        assertEquals(0, (decoder(MimeTypes.APPLICATION_MP4VTT) as Mp4VttCueParser).kind)
        assertEquals(13, (decoder(MimeTypes.TEXT_VTT) as WebvttCueParser).kind)
        assertTrue(decoder(MimeTypes.APPLICATION_SUBRIP) is SubripCueParser)
        assertTrue(decoder(MimeTypes.APPLICATION_TTML) is TtmlCueParser)
        assertThrows(IllegalArgumentException::class.java) { decoder("text/plain") }

        // CRLF lines and a leading comment line parse; the bad entry zz becomes 0 in its place, so
        // the palette keeps three entries.
        val state = (adapter.createSubtitleDecoder(idx("# idx\r\nsize: 720x480\r\npalette: ff0000, 00ff00, zz\r\n")) as VobsubDecoder).cueState
        assertArrayEquals(intArrayOf(0xff0000, 0x00ff00, 0), state.palette)
        assertEquals(720, state.planeWidth)
        assertEquals(480, state.planeHeight)
        assertTrue(state.hasPlane)
        // A missing or non-numeric height leaves hasPlane false.
        for (size in listOf("size: 720", "size: 720xabc")) {
            assertFalse((adapter.createSubtitleDecoder(idx(size)) as VobsubDecoder).cueState.hasPlane)
        }
    }
}
