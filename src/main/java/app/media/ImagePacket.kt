package app.media

import camera.Frame

/** A postview packet: an ImageFormat value, its frame and the rotation to apply. */
class ImagePacket(@JvmField val format: Int, @JvmField val data: Frame, @JvmField val rotationDegrees: Int)
