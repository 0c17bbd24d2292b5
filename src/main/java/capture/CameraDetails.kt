package capture

import camera.CameraUseCase
import featuregroup.FeatureGroup

/** What the camera tells; the library's caller hands it in. */
interface CameraDetails {
    fun lensFacing(): Int

    fun supports(group: FeatureGroup, useCases: List<CameraUseCase>): Boolean
}
