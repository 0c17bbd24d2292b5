/* A MediaDataSource serving an in-memory ByteBuffer's bytes, read at absolute positions. */
package videodata

import android.media.MediaDataSource
import java.nio.ByteBuffer

class ByteBufferMediaSource(private val buffer: ByteBuffer) : MediaDataSource() {
    // Reads through a duplicate, so the buffer's own position never moves.
    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        if (position >= this.buffer.limit()) {
            return -1
        }
        val view = this.buffer.duplicate()
        view.position(position.toInt())
        val count = minOf(size, view.remaining())
        view.get(buffer, offset, count)
        return count
    }

    override fun getSize(): Long = buffer.limit().toLong()

    override fun close() {}
}
