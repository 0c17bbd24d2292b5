package sockets

import javax.net.ssl.SSLSocket

interface SocketHandler

/** A SocketHandler built on the socket class it is given. */
class ReflectiveSocketHandler(@JvmField val socketClass: Class<*>) : SocketHandler

interface SocketHandlerFactory {
    fun isConscryptSocket(sslSocket: SSLSocket): Boolean

    fun wrapOpenSslSocket(sslSocket: SSLSocket): SocketHandler
}
