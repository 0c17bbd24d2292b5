/* Stand-in for media3's MimeTypes (media3 is not served): the subtitle types MediaAdapter names. */
package androidx.media3.common

object MimeTypes {
    const val TEXT_VTT = "text/vtt"
    const val TEXT_SSA = "text/x-ssa"
    const val APPLICATION_SUBRIP = "application/x-subrip"
    const val APPLICATION_TTML = "application/ttml+xml"
    const val APPLICATION_MP4VTT = "application/x-mp4-vtt"
    const val APPLICATION_TX3G = "application/x-quicktime-tx3g"
    const val APPLICATION_PGS = "application/pgs"
    const val APPLICATION_VOBSUB = "application/vobsub"
    const val APPLICATION_DVBSUBS = "application/dvbsubs"
}
