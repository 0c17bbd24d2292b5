/*
 * An empty class; VobsubDecoder keeps two instances as its buffers.
 */
package mediautil

class ByteArrayReader
