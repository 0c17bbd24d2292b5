/*
 * A runnable walkthrough that prints rather than asserts. It shows a VobSub IDX parsed into plane
 * size and palette, a resolved feature group for Preview plus VideoCapture, ALPN bytes, and the
 * kinds from both constructors.
 */
package app.media

import androidx.fragment.app.FragmentHostCallback
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import camera.CameraUseCase
import camera.SessionSettings
import device.CameraStandIn
import feature.Feature
import imagesubs.VobsubDecoder
import okhttp3.Protocol
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The library's example: run with `mvn -B -q test -Dtest=MediaAdapterExample`. */
@RunWith(RobolectricTestRunner::class)
class MediaAdapterExample {
    @Test
    fun run() {
        val adapter = MediaAdapter(13)
        val idx = "size: 720x480\npalette: 000000, ffffff, ff0000".toByteArray()
        val decoder = adapter.createSubtitleDecoder(Format(MimeTypes.APPLICATION_VOBSUB, listOf(idx))) as VobsubDecoder
        val state = decoder.cueState
        // Integer.toHexString drops leading zeros, so a black palette entry prints as 0, not
        // 000000.
        println("VobSub: ${state.planeWidth}x${state.planeHeight}, palette ${state.palette.joinToString { Integer.toHexString(it) }}")

        val camera = CameraStandIn(1, setOf(Feature.HDR_HLG10, Feature.FPS_60))
        val session = SessionSettings(
            listOf(CameraUseCase("Preview"), CameraUseCase("VideoCapture")),
            listOf(Feature.HDR_HLG10), listOf(Feature.PREVIEW_STABILIZATION, Feature.FPS_60)
        )
        println("Feature group: " + MediaAdapter.resolveFeatureGroup(session, camera))

        // This is the same list SocketsAndBytesTest uses: HTTP_1_0 is dropped, so it prints 2 104
        // 50 8 104 116 116 112 47 49 46 49.
        val alpn = MediaAdapter.toLengthPrefixedBytes(listOf(Protocol.HTTP_2, Protocol.HTTP_1_0, Protocol.HTTP_1_1))
        println("ALPN bytes: " + alpn.joinToString(" "))

        // This constructor takes no kind; MediaSourceTest shows that such an adapter accepts a
        // ParcelFileDescriptor source.
        val hosted = MediaAdapter(object : AdapterOwner {}, FragmentHostCallback())
        println("Kinds: ${adapter.kind} and ${hosted.kind} (the owner and host constructor)")
    }
}
