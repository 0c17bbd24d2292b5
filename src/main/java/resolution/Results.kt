package resolution

import camera.CameraUseCase
import feature.Feature
import featuregroup.FeatureGroup

data class Supported(@JvmField val group: FeatureGroup)

object Unsupported

data class UnsupportedUseCase(@JvmField val useCase: CameraUseCase)

/** required names what must be added, such as "PREVIEW or VIDEO_CAPTURE". */
data class MissingRequirement(@JvmField val required: String, @JvmField val feature: Feature)
