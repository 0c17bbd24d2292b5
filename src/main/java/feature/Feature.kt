package feature

import featuregroup.UseCaseType

/** The groupable features, each with the use-case types of which at least one must be bound. */
enum class Feature(@JvmField val needs: List<UseCaseType>) {
    HDR_HLG10(listOf(UseCaseType.PREVIEW, UseCaseType.VIDEO_CAPTURE)),
    FPS_60(listOf(UseCaseType.PREVIEW, UseCaseType.VIDEO_CAPTURE)),
    PREVIEW_STABILIZATION(listOf(UseCaseType.PREVIEW, UseCaseType.VIDEO_CAPTURE)),
    IMAGE_ULTRA_HDR(listOf(UseCaseType.IMAGE_CAPTURE))
}
