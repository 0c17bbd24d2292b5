/*
 * Stand-in for a camera device (the device is not rebuilt): built with its lens facing and the
 * feature combinations it supports, it supports a group that lies within one of them.
 */
package device

import camera.CameraUseCase
import capture.CameraDetails
import feature.Feature
import featuregroup.FeatureGroup

class CameraStandIn(private val lensFacing: Int, private vararg val combinations: Set<Feature>) : CameraDetails {
    override fun lensFacing(): Int = lensFacing

    override fun supports(group: FeatureGroup, useCases: List<CameraUseCase>): Boolean =
        combinations.any { it.containsAll(group.features) }
}
