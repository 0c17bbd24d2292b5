/*
 * Resolves a session's features to the group the camera supports: the required features plus
 * each preferred feature, in priority order, that the camera supports together with them.
 */
package resolver

import camera.CameraUseCase
import camera.SessionSettings
import capture.CameraDetails
import feature.Feature
import featuregroup.FeatureGroup
import featuregroup.UseCaseTypes
import resolution.MissingRequirement
import resolution.Supported
import resolution.Unsupported

class DefaultResolver(@JvmField val kind: Int, @JvmField val cameraDetails: CameraDetails) {

    // Walks preferred from index, keeping each feature the camera supports with those selected.
    fun resolve(config: SessionSettings, preferred: List<*>, index: Int, selected: List<*>): Any {
        if (index < preferred.size) {
            val withNext = selected + preferred[index]
            return resolve(config, preferred, index + 1, if (supports(config, withNext)) withNext else selected)
        }
        return if (supports(config, selected)) Supported(groupOf(config, selected)) else Unsupported
    }

    private fun groupOf(config: SessionSettings, selected: List<*>): FeatureGroup =
        FeatureGroup((config.requiredFeatures + selected.map { it as Feature }).toSet())

    private fun supports(config: SessionSettings, selected: List<*>): Boolean =
        cameraDetails.supports(groupOf(config, selected), config.useCases)

    companion object {
        // A feature needs at least one of its use-case types bound.
        @JvmStatic
        fun findMissingRequirement(feature: Feature, useCases: List<CameraUseCase>): MissingRequirement? {
            if (useCases.any { UseCaseTypes.typeOf(it) in feature.needs }) {
                return null
            }
            return MissingRequirement(feature.needs.joinToString(" or "), feature)
        }
    }
}
