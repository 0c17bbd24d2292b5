/*
 * Checks MediaAdapter.convertToBitmap with a 90-degree rotation. YUV_420_888 and JPEG frames come
 * out turned, so 4x2 inputs become 2x4 bitmaps, while other formats and bad bytes throw with set
 * messages.
 */
package app.media

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import camera.CaptureFailure
import camera.Frame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBitmapFactory
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class PostviewTest {
    private val adapter = MediaAdapter(13)

    private fun convert(format: Int, width: Int, height: Int, bytes: ByteArray) =
        adapter.convertToBitmap(ImagePacket(format, Frame(width, height, format, bytes), 90)) as Bitmap

    @Test
    fun convertsAndRotatesYuvAndJpeg() {
        // 4x2 I420: a bright top-left pixel, a grey left half and a red right half.
        val luma = byteArrayOf(200.toByte(), 50, 50, 50, 50, 50, 50, 50)
        // Both U bytes are 128 and V is 128 then 255, so the right half is red. A clockwise
        // quarter turn moves source (0,0) to (1,0) and source (3,0) to (1,3).
        val yuv = convert(ImageFormat.YUV_420_888, 4, 2, luma + byteArrayOf(-128, -128) + byteArrayOf(-128, -1))
        assertEquals(listOf(2, 4), listOf(yuv.width, yuv.height))
        assertEquals(Color.rgb(200, 200, 200), yuv.getPixel(1, 0))
        assertEquals(Color.rgb(50, 50, 50), yuv.getPixel(0, 0))
        // Red follows 50 + 1.402 × (255 − 128) ≈ 228; green clamps to 0 and blue stays 50.
        assertEquals(Color.rgb(228, 0, 50), yuv.getPixel(1, 3))

        val out = ByteArrayOutputStream()
        Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out)
        val jpeg = convert(ImageFormat.JPEG, 4, 2, out.toByteArray())
        assertEquals(listOf(2, 4), listOf(jpeg.width, jpeg.height))
    }

    @Test
    fun rejectsWhatItCannotConvert() {
        val format = assertThrows(IllegalArgumentException::class.java) { convert(ImageFormat.NV21, 2, 2, ByteArray(6)) }
        assertEquals("Invalid postview image format : 17", format.message)
        // Robolectric's BitmapFactory otherwise decodes any bytes; this setting makes the junk
        // JPEG fail.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val jpeg = assertThrows(CaptureFailure::class.java) { convert(ImageFormat.JPEG, 2, 2, ByteArray(6)) }
        assertEquals("Can't convert JPEG to bitmap", jpeg.message)
        // A 2x2 I420 frame needs 4 luma bytes plus 1 U and 1 V byte, so 5 bytes are too few.
        val yuv = assertThrows(CaptureFailure::class.java) { convert(ImageFormat.YUV_420_888, 2, 2, ByteArray(5)) }
        assertEquals("Can't covert YUV to RGB", yuv.message)
    }
}
