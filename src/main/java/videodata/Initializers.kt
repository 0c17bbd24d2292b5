/*
 * Hooks that point a MediaExtractor or MediaMetadataRetriever at an untyped source; only the
 * extractor hook may throw IOException.
 */
package videodata

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import java.io.IOException

interface ExtractorInitializer {
    @Throws(IOException::class)
    fun setExtractorSource(extractor: MediaExtractor, source: Any?)
}

interface RetrieverInitializer {
    fun setRetrieverSource(retriever: MediaMetadataRetriever, source: Any?)
}
