package http

/** OkHttp's protocol enum; toString is the ALPN name. */
typealias HttpProtocol = okhttp3.Protocol
