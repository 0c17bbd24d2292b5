/*
 * Checks MediaAdapter.resolveFeatureGroup against a camera built from CameraStandIn. Supported
 * preferred features survive in priority order, an empty request gives null, and each failure
 * throws IllegalArgumentException naming its cause.
 */
package app.media

import camera.CameraUseCase
import camera.SessionSettings
import device.CameraStandIn
import feature.Feature.FPS_60
import feature.Feature.HDR_HLG10
import feature.Feature.IMAGE_ULTRA_HDR
import feature.Feature.PREVIEW_STABILIZATION
import featuregroup.FeatureGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeatureGroupTest {
    /**
     * The assertions treat {HDR_HLG10, FPS_60} and {HDR_HLG10, PREVIEW_STABILIZATION} as accepted,
     * and every other combination tried here as rejected.
     */
    private val camera = CameraStandIn(1, setOf(HDR_HLG10, FPS_60), setOf(HDR_HLG10, PREVIEW_STABILIZATION))
    private val preview = listOf(CameraUseCase("Preview"))

    @Test
    fun keepsSupportedPreferredFeaturesInPriorityOrder() {
        // Trace: {HDR_HLG10, IMAGE_ULTRA_HDR} is rejected, so that preference is dropped; FPS_60
        // joins; adding PREVIEW_STABILIZATION is then rejected, which leaves {HDR_HLG10, FPS_60}.
        val config = SessionSettings(preview, listOf(HDR_HLG10), listOf(IMAGE_ULTRA_HDR, FPS_60, PREVIEW_STABILIZATION))
        assertEquals(FeatureGroup(setOf(HDR_HLG10, FPS_60)), MediaAdapter.resolveFeatureGroup(config, camera))
        // With PREVIEW_STABILIZATION first, it joins HDR_HLG10 and adding FPS_60 to that pair is
        // rejected.
        val reordered = config.copy(preferredFeatures = listOf(PREVIEW_STABILIZATION, FPS_60))
        assertEquals(FeatureGroup(setOf(HDR_HLG10, PREVIEW_STABILIZATION)), MediaAdapter.resolveFeatureGroup(reordered, camera))
    }

    @Test
    fun failsWithTheCause() {
        assertNull(MediaAdapter.resolveFeatureGroup(SessionSettings(preview, emptyList(), emptyList()), camera))
        // ImageAnalysis maps to UNDEFINED; IMAGE_ULTRA_HDR needs IMAGE_CAPTURE, which is absent
        // here; {FPS_60, PREVIEW_STABILIZATION} fails with or without the preferred HDR_HLG10.
        val failures = mapOf(
            SessionSettings(listOf(CameraUseCase("ImageAnalysis")) + preview, listOf(HDR_HLG10), emptyList())
                to "ImageAnalysis is not supported",
            SessionSettings(preview, listOf(HDR_HLG10, IMAGE_ULTRA_HDR), emptyList())
                to "IMAGE_CAPTURE must be added for IMAGE_ULTRA_HDR",
            SessionSettings(preview, listOf(FPS_60, PREVIEW_STABILIZATION), listOf(HDR_HLG10))
                to "Feature group is not supported"
        )
        for ((config, message) in failures) {
            val e = assertThrows(IllegalArgumentException::class.java) { MediaAdapter.resolveFeatureGroup(config, camera) }
            assertEquals(message, e.message)
        }
    }
}
