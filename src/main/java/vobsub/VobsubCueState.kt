package vobsub

/** What a VobSub IDX text gives: the palette and the plane size. */
class VobsubCueState {
    @JvmField
    var palette = IntArray(0)

    @JvmField
    var planeWidth = 0

    @JvmField
    var planeHeight = 0

    @JvmField
    var hasPlane = false
}
