package camera

/** A bound use case such as "Preview", "ImageCapture", "VideoCapture" or "ImageAnalysis". */
class CameraUseCase(@JvmField val name: String) {
    override fun toString(): String = name
}
