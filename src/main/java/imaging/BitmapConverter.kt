/* Turns a JPEG or RGBA_8888 frame into a Bitmap. */
package imaging

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import camera.Frame

object BitmapConverter {
    @JvmStatic
    fun fromImage(frame: Frame): Bitmap {
        val bytes = frame.bytes
        // Every format but RGBA_8888 goes to BitmapFactory as encoded bytes; a failed decode
        // yields null, which is turned into UnsupportedOperationException.
        if (frame.format != PixelFormat.RGBA_8888) {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                ?: throw UnsupportedOperationException("Can't decode JPEG")
        }
        // Needs width*height*4 bytes in R,G,B,A order; each quartet becomes one ARGB int, so bytes
        // 0x10,0x20,0x30,0xFF give 0xFF102030.
        val colors = IntArray(frame.width * frame.height) { i ->
            val p = i * 4
            (bytes[p + 3].toInt() and 0xff shl 24) or (bytes[p].toInt() and 0xff shl 16) or
                (bytes[p + 1].toInt() and 0xff shl 8) or (bytes[p + 2].toInt() and 0xff)
        }
        return Bitmap.createBitmap(colors, frame.width, frame.height, Bitmap.Config.ARGB_8888)
    }
}
