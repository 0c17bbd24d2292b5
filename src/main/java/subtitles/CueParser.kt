package subtitles

import androidx.media3.common.Format

/** A subtitle parser that MediaAdapter picks for a sample MIME type. */
interface CueParser

interface CueParserFactory {
    fun getSubtitleType(format: Format): Int

    fun createSubtitleDecoder(format: Format): CueParser

    fun isSubtitleMimeType(format: Format): Boolean
}
