/*
 * Checks MediaAdapter's Conscrypt socket handling, ALPN length-prefixed encoding, and its hex and
 * UTF-8 ByteData helpers.
 */
package app.media

import com.google.android.gms.org.conscrypt.GmsSocket
import okhttp3.Protocol
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sockets.ReflectiveSocketHandler
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

@RunWith(RobolectricTestRunner::class)
class SocketsAndBytesTest {
    private val adapter = MediaAdapter(13)

    @Test
    fun recognisesAndWrapsConscryptSockets() {
        // Under Robolectric, the default factory's socket has org.conscrypt.OpenSSLSocketImpl as
        // an ancestor, and the handler is built on that class.
        val conscrypt = SSLSocketFactory.getDefault().createSocket() as SSLSocket
        val handler = adapter.wrapOpenSslSocket(conscrypt) as ReflectiveSocketHandler
        assertEquals("org.conscrypt.OpenSSLSocketImpl", handler.socketClass.name)
        assertFalse(adapter.isConscryptSocket(conscrypt))
        // GmsSocket extends SSLSocket directly, so it has no OpenSSLSocketImpl ancestor.
        assertTrue(adapter.isConscryptSocket(GmsSocket()))
        // Wrapping needs that ancestor, so GmsSocket makes it throw AssertionError.
        assertThrows(AssertionError::class.java) { adapter.wrapOpenSslSocket(GmsSocket()) }
    }

    @Test
    fun prefixesProtocolNamesWithTheirLength() {
        val protocols = listOf(Protocol.HTTP_2, Protocol.HTTP_1_0, Protocol.HTTP_1_1)
        // HTTP_1_0 is dropped and the order is kept; each kept name is prefixed by its byte
        // length, 2 and 8.
        assertEquals(listOf("h2", "http/1.1"), MediaAdapter.protocolNames(protocols))
        assertArrayEquals(byteArrayOf(2) + "h2".toByteArray() + byteArrayOf(8) + "http/1.1".toByteArray(),
            MediaAdapter.toLengthPrefixedBytes(protocols))
    }

    @Test
    fun decodesHexAndEncodesUtf8() {
        // Digits of either case are accepted: A1 is 161, stored as -95, and fF is -1.
        assertArrayEquals(byteArrayOf(-95, -1, 0x0f), MediaAdapter.decodeHex("A1fF0f").data)
        // An odd count of digits is rejected.
        assertThrows(IllegalArgumentException::class.java) { MediaAdapter.decodeHex("abc") }
        val bad = assertThrows(IllegalArgumentException::class.java) { MediaAdapter.decodeHex("0g") }
        assertTrue(bad.message!!.contains("g"))
        // é encodes to 0xC3 0xA9, signed -61 and -87, and utf8 keeps the source string.
        val utf8 = MediaAdapter.encodeUtf8("h\u00e9")
        assertArrayEquals(byteArrayOf(0x68, -61, -87), utf8.data)
        assertEquals("h\u00e9", utf8.utf8)
    }
}
