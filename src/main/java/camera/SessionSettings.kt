package camera

import feature.Feature

/** A camera session's bound use cases and the features it asks for, preferred in priority order. */
data class SessionSettings(
    @JvmField val useCases: List<CameraUseCase>,
    @JvmField val requiredFeatures: List<Feature>,
    @JvmField val preferredFeatures: List<Feature>
)
