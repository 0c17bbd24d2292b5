/* The feature-group type of a bound use case; ImageAnalysis and others take no part. */
package featuregroup

import camera.CameraUseCase

object UseCaseTypes {
    @JvmStatic
    fun typeOf(useCase: CameraUseCase): UseCaseType = when (useCase.name) {
        "Preview" -> UseCaseType.PREVIEW
        "ImageCapture" -> UseCaseType.IMAGE_CAPTURE
        "VideoCapture" -> UseCaseType.VIDEO_CAPTURE
        else -> UseCaseType.UNDEFINED
    }
}
