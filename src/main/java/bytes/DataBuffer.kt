package bytes

/** okio's Buffer. */
typealias DataBuffer = okio.Buffer
