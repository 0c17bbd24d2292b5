/* Makes the ImageReader that a conversion writes into. */
package imaging

import android.media.ImageReader

object ImageReaders {
    @JvmStatic
    fun createIsolatedReader(width: Int, height: Int, format: Int, maxImages: Int): ImageReader =
        ImageReader.newInstance(width, height, format, maxImages)
}
