/*
 * Stand-in for CameraX's ImageProcessingUtil (CameraX is not served): converts an I420 frame to
 * RGBA_8888 with BT.601 full-range weights, rotated clockwise into a frame of the reader's size.
 */
package androidx.camera.core

import android.graphics.PixelFormat
import camera.Frame
import camera.SafeCloseReader
import java.nio.ByteBuffer

object ImageProcessingUtil {
    /**
     * onePixelShiftEnabled is ignored in this stub, unlike CameraX, which passes it on to its
     * native conversion.
     */
    @JvmStatic
    fun convertYUVToRGB(
        frame: Frame,
        reader: SafeCloseReader,
        buffer: ByteBuffer,
        rotationDegrees: Int,
        onePixelShiftEnabled: Boolean
    ): Frame? {
        val w = frame.width
        val h = frame.height
        val chromaWidth = (w + 1) / 2
        val chromaSize = chromaWidth * ((h + 1) / 2)
        val bytes = frame.bytes
        if (bytes.size < w * h + 2 * chromaSize) {
            return null
        }
        for (y in 0 until h) {
            for (x in 0 until w) {
                val luma = bytes[y * w + x].toInt() and 0xff
                val chroma = w * h + (y / 2) * chromaWidth + x / 2
                val u = (bytes[chroma].toInt() and 0xff) - 128
                val v = (bytes[chroma + chromaSize].toInt() and 0xff) - 128
                val (dx, dy) = when (rotationDegrees) {
                    90 -> Pair(h - 1 - y, x)
                    180 -> Pair(w - 1 - x, h - 1 - y)
                    270 -> Pair(y, w - 1 - x)
                    else -> Pair(x, y)
                }
                val p = (dy * reader.width + dx) * 4
                buffer.put(p, channel(luma + 1.402 * v))
                buffer.put(p + 1, channel(luma - 0.344136 * u - 0.714136 * v))
                buffer.put(p + 2, channel(luma + 1.772 * u))
                buffer.put(p + 3, 255.toByte())
            }
        }
        val rgba = ByteArray(reader.width * reader.height * 4)
        buffer.rewind()
        buffer.get(rgba)
        return Frame(reader.width, reader.height, PixelFormat.RGBA_8888, rgba)
    }

    private fun channel(value: Double): Byte = Math.round(value).toInt().coerceIn(0, 255).toByte()
}
