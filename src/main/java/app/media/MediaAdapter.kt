/*
 * Implements one adapter class that answers many unrelated interface callbacks: media data-source
 * setup, subtitle parser selection, camera feature-group resolution, postview bitmap conversion,
 * TLS socket handling, module version lookup and loader and request hooks. The constructor
 * argument kind is the only per-instance state, and only the extractor and retriever source
 * setters read it. Companion helpers turn protocol lists and hex or UTF-8 strings into byte
 * containers, and protocolNames feeds toLengthPrefixedBytes. Many interface methods return fixed
 * defaults or do nothing.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.hardware.camera2.CaptureResult
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor

import androidx.camera.core.ImageProcessingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentHostCallback
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes

import bitmaps.BitmapTarget
import bytes.ByteData
import camera.CaptureFailure
import camera.SafeCloseReader
import camera.SessionSettings
import capture.CameraDetails
import capture.CaptureResultInfo
import capture.FormatState
import capture.LensFacingState
import capture.PolicyState
import capture.Tags
import capture.TypeState
import com.xiaomi.push.service.WebvttCueParser
import dvb.DvbCueParser
import featuregroup.FeatureGroup
import featuregroup.UseCaseType
import featuregroup.UseCaseTypes
import hex.HexDigits
import imagesubs.VobsubDecoder
import imaging.BitmapConverter
import imaging.CameraLog
import imaging.ImageReaders
import keys.CacheKey
import loading.Loader
import loading.LoaderFactory
import loading.LoaderRegistry
import loading.WebAddress
import loading.WrappingLoader
import mediautil.ByteArrayReader
import mediautil.MediaLog
import modules.ModuleSelection
import modules.SelectionPolicy
import mp4vtt.Mp4VttCueParser
import requests.FragmentCallbacks
import requests.ListenerRegistry
import requests.RequestListener
import requests.ResourceReleaser
import resolution.MissingRequirement
import resolution.Supported
import resolution.Unsupported
import resolution.UnsupportedUseCase
import resolver.DefaultResolver
import sockets.ReflectiveSocketHandler
import sockets.SocketHandler
import sockets.SocketHandlerFactory
import ssa.SsaCueParser
import subrip.SubripCueParser
import subtitles.CueParser
import subtitles.CueParserFactory
import text.TextUtil
import ttml.TtmlCueParser
import tx3g.Tx3gCueParser
import versions.ModuleVersions
import versions.VersionLookup
import versions.VersionSource
import videodata.ByteBufferMediaSource
import videodata.ExtractorInitializer
import videodata.RetrieverInitializer
import vobsub.VobsubCueState

import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

import javax.net.ssl.SSLSocket

import okhttp3.Protocol
import okio.Buffer

class MediaAdapter(@JvmField val kind: Int) : SelectionPolicy, SocketHandlerFactory, LoaderFactory,
    ExtractorInitializer, RetrieverInitializer, CueParserFactory, VersionSource, VersionLookup,
    CaptureResultInfo, ListenerRegistry, FragmentCallbacks, ResourceReleaser {

    /**
     * The secondary constructor ignores both arguments and always builds an instance with kind 29,
     * which the source setters treat as the file-descriptor case.
     */
    constructor(owner: AdapterOwner, host: FragmentHostCallback) : this(29)

    companion object {
        // Volatile, so a write to sInstance on one thread is visible to readers on other threads;
        // sSecondaryInstance carries no such annotation.
        @Volatile
        @JvmField
        var sInstance: MediaAdapter? = null

        @JvmField
        var sSecondaryInstance: MediaAdapter? = null

        // Writes each protocol name prefixed by its length in one byte.
        @JvmStatic
        @Throws(EOFException::class)
        fun toLengthPrefixedBytes(protocols: List<*>): ByteArray {
            // HTTP/1.0 entries are already removed by protocolNames, so they never reach the
            // buffer; for example, a remaining name of 8 characters yields the byte 8 followed by
            // its UTF-8 text.
            val buffer = Buffer()
            val names = protocolNames(protocols)
            for (name in names) {
                buffer.writeByte(name.length)
                buffer.writeUtf8(name)
            }
            // Reads exactly the number of bytes written, draining the whole buffer into one array.
            return buffer.readByteArray(buffer.size)
        }

        @JvmStatic
        fun decodeHex(s: String): ByteData {
            // Each output byte needs exactly two digits, so an odd length is rejected up front; an
            // empty string gives an empty ByteData.
            if (s.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: $s")
            }
            val byteCount = s.length / 2
            val bytes = ByteArray(byteCount)
            for (i in 0 until byteCount) {
                val index = i * 2
                // The first character's value is shifted four bits up and added to the second's:
                // digit values 10 and 1 give 160 + 1 = 161, stored as the signed byte -95.
                val high = HexDigits.decodeDigit(s[index]) shl 4
                bytes[i] = (HexDigits.decodeDigit(s[index + 1]) + high).toByte()
            }
            return ByteData(bytes)
        }

        @JvmStatic
        fun encodeUtf8(s: String): ByteData {
            val data = ByteData(s.toByteArray(Charsets.UTF_8))
            data.utf8 = s
            return data
        }

        // Returns null when the session asks for no features at all. Otherwise it checks, in
        // order, that every use case has a defined type and that every required feature has what
        // it needs from the use cases. It then drops preferred features that lack something and
        // passes the rest to the resolver. Any outcome other than Supported becomes an
        // IllegalArgumentException that names the cause.
        @JvmStatic
        fun resolveFeatureGroup(config: SessionSettings, cameraDetails: CameraDetails): FeatureGroup? {
            val resolver = DefaultResolver(28, cameraDetails)
            val preferred = config.preferredFeatures
            CameraLog.debug(
                "ResolvedFeatureGroup",
                "resolveFeatureGroup: sessionConfig = " + config + ", lensFacing = " + cameraDetails.lensFacing()
            )
            val required = config.requiredFeatures
            if (required.isEmpty() && preferred.isEmpty()) {
                return null
            }
            val useCases = config.useCases
            if (required.isEmpty() && preferred.isEmpty()) {
                throw IllegalArgumentException("Must have at least one required or preferred feature")
            }

            // result holds the first failure found or the resolver's outcome; each later stage
            // runs only while it is still null, so the earliest failure wins.
            var result: Any? = null
            for (useCase in useCases) {
                // A single use case of UNDEFINED type stops the scan and becomes the result.
                if (UseCaseTypes.typeOf(useCase) == UseCaseType.UNDEFINED) {
                    result = UnsupportedUseCase(useCase)
                    break
                }
            }
            if (result == null) {
                for (feature in required) {
                    // The first required feature with a missing requirement ends the loop; later
                    // required features are not checked.
                    val missing = DefaultResolver.findMissingRequirement(feature, useCases)
                    if (missing != null) {
                        result = missing
                        break
                    }
                }
            }
            if (result == null) {
                // Preferred features that would need something missing are logged and skipped
                // rather than failing the call.
                val filtered = ArrayList<Any?>()
                for (feature in preferred) {
                    val missing = DefaultResolver.findMissingRequirement(feature, useCases)
                    if (missing != null) {
                        CameraLog.debug(
                            "DefaultFeatureGroupResolver",
                            "resolveFeatureGroup: filtered out preferred feature due to $missing"
                        )
                    } else {
                        filtered.add(feature)
                    }
                }
                CameraLog.debug(
                    "DefaultFeatureGroupResolver",
                    "resolveFeatureGroup: filteredPreferredFeatures = $filtered"
                )
                // The resolver gets the whole config together with only the surviving preferred
                // features.
                result = resolver.resolve(config, filtered, 0, emptyList<Any>())
            }

            // A MissingRequirement, for example, becomes the message "<required> must be added for
            // <feature>".
            return when (result) {
                is Supported -> {
                    val group = result.group
                    CameraLog.debug("ResolvedFeatureGroup", "resolvedFeatureGroup = $group")
                    group
                }
                is Unsupported -> throw IllegalArgumentException("Feature group is not supported")
                is UnsupportedUseCase -> throw IllegalArgumentException(result.useCase.toString() + " is not supported")
                is MissingRequirement -> throw IllegalArgumentException(
                    result.required.toString() + " must be added for " + result.feature
                )
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Names of all protocols except HTTP/1.0.
        @JvmStatic
        fun protocolNames(protocols: List<*>): ArrayList<String> {
            // The remaining protocols keep their input order; each name is the protocol's toString
            // value.
            val filtered = ArrayList<Any?>()
            for (protocol in protocols) {
                if (protocol as Protocol? != Protocol.HTTP_1_0) {
                    filtered.add(protocol)
                }
            }
            val names = ArrayList<String>(filtered.size)
            for (protocol in filtered) {
                names.add((protocol as Protocol).toString())
            }
            return names
        }
    }

    override fun getDefaultLensFacing(): LensFacingState {
        return LensFacingState.UNKNOWN
    }

    /**
     * Turns a postview packet into a Bitmap rotated by the packet's rotationDegrees. YUV_420_888
     * frames are converted to RGB with the rotation applied during conversion. JPEG and JPEG_R
     * frames are decoded first and then rotated with a Matrix. Any other format is rejected, and
     * an UnsupportedOperationException from either path is rethrown as CaptureFailure.
     */
    @Throws(Exception::class)
    fun convertToBitmap(input: Any?): Any {
        val packet = input as ImagePacket
        val format = packet.format
        val rotationDegree = packet.rotationDegrees
        var reader: SafeCloseReader? = null
        val bitmap: Bitmap
        try {
            if (format == ImageFormat.YUV_420_888) {
                val yuvFrame = packet.data
                // At 90 or 270 degrees the output width and height swap, so a 640x480 frame
                // rotated by 90 needs a 480x640 reader.
                val shouldSwapSize = rotationDegree % 180 != 0
                val width = if (shouldSwapSize) yuvFrame.height else yuvFrame.width
                val height = if (shouldSwapSize) yuvFrame.width else yuvFrame.height
                val rgbReader = SafeCloseReader(ImageReaders.createIsolatedReader(width, height, PixelFormat.RGBA_8888, 2))
                // Stored in the outer variable so the finally block closes the reader on every
                // path, including failures.
                reader = rgbReader
                // The direct buffer holds four bytes per pixel of the unrotated frame, for example
                // 640 * 480 * 4 = 1,228,800 bytes.
                val convertedFrame = ImageProcessingUtil.convertYUVToRGB(
                    yuvFrame, rgbReader,
                    ByteBuffer.allocateDirect(yuvFrame.width * yuvFrame.height * 4), rotationDegree, false
                )
                // The input frame is closed as soon as conversion returns and before the null
                // check, so it is released even when conversion yields nothing.
                yuvFrame.close()
                if (convertedFrame == null) {
                    throw CaptureFailure(0, "Can't covert YUV to RGB", null)
                }
                bitmap = BitmapConverter.fromImage(convertedFrame)
                convertedFrame.close()
            } else {
                if (format != ImageFormat.JPEG && format != ImageFormat.JPEG_R) {
                    throw IllegalArgumentException("Invalid postview image format : $format")
                }
                val jpegFrame = packet.data
                val source = BitmapConverter.fromImage(jpegFrame)
                jpegFrame.close()
                val matrix = Matrix()
                matrix.postRotate(rotationDegree.toFloat())
                // The last argument turns on filtering while the matrix rotates the image; at 90
                // or 270 degrees the result has its width and height swapped relative to the
                // source.
                bitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
            }
        } catch (e: UnsupportedOperationException) {
            throw CaptureFailure(
                0, "Can't convert " + (if (format == ImageFormat.YUV_420_888) "YUV" else "JPEG") + " to bitmap", e
            )
        } finally {
            reader?.close()
        }
        return bitmap
    }

    override fun getDefaultMode(): Tags {
        return Tags.EMPTY
    }

    override fun getDefaultPolicy(): PolicyState {
        return PolicyState.UNKNOWN
    }

    override fun clear() {}

    override fun isConscryptSocket(sslSocket: SSLSocket): Boolean {
        // Detection goes only by the class-name prefix, so any socket class in that package
        // counts, including subclasses named there.
        return sslSocket.javaClass.name.startsWith("com.google.android.gms.org.conscrypt.")
    }

    override fun getUnsetDuration(): Long {
        return -1L
    }

    override fun getRemoteVersion(context: Context, moduleName: String, enabled: Boolean): Int {
        return ModuleVersions.remoteVersion(context, moduleName, enabled)
    }

    override fun onEntryRemoved(key: CacheKey, writer: CacheWriter) {}

    override fun getLocalVersion(context: Context, moduleName: String): Int {
        return ModuleVersions.localVersion(context, moduleName)
    }

    /**
     * VTT, SSA, SubRip and TTML map to 1; MP4-VTT, TX3G, PGS, VobSub and DVB map to 2. Any other
     * type, a null one included, falls to the else branch and throws. The accepted set is the same
     * one isSubtitleMimeType checks.
     */
    override fun getSubtitleType(format: Format): Int {
        val mimeType = format.sampleMimeType
        return when (mimeType) {
            MimeTypes.TEXT_VTT,
            MimeTypes.TEXT_SSA -> 1

            MimeTypes.APPLICATION_SUBRIP,
            MimeTypes.APPLICATION_TTML -> 1

            MimeTypes.APPLICATION_MP4VTT,
            MimeTypes.APPLICATION_TX3G -> 2

            MimeTypes.APPLICATION_PGS,
            MimeTypes.APPLICATION_VOBSUB,
            MimeTypes.APPLICATION_DVBSUBS -> 2

            else -> throw IllegalArgumentException(TextUtil.concat("Unsupported MIME type: ", mimeType))
        }
    }

    override fun getDefaultFormat(): FormatState {
        return FormatState.UNKNOWN
    }

    override fun registerFragmentCallbacks(fragment: Fragment) {}

    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor, source: Any?) {
        // kind 13 reads from an in-memory ByteBuffer; every other kind casts source to
        // ParcelFileDescriptor, so a source of the other type throws ClassCastException.
        when (kind) {
            13 -> extractor.setDataSource(ByteBufferMediaSource(source as ByteBuffer))
            else -> extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
        }
    }

    override fun wrapOpenSslSocket(sslSocket: SSLSocket): SocketHandler {
        // Find actual OpenSSLSocketImpl class.
        val socketClass: Class<*> = sslSocket.javaClass
        // Climbs the superclass chain until it finds a class whose simple name is
        // OpenSSLSocketImpl; running out of superclasses throws AssertionError. The handler is
        // built on that ancestor class, not on the socket's concrete class.
        var openSslSocketClass: Class<*> = socketClass
        while (openSslSocketClass.simpleName != "OpenSSLSocketImpl") {
            openSslSocketClass = openSslSocketClass.superclass
                ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $socketClass")
        }

        return ReflectiveSocketHandler(openSslSocketClass)
    }

    override fun checkModuleAvailability(
        context: Context,
        moduleName: String,
        versions: VersionSource
    ): ModuleSelection {
        // Versions come from the VersionSource passed in, not from this instance's own lookup
        // methods.
        val selection = ModuleSelection()

        // A non-zero local version wins and selects -1 without querying the remote version.
        // Otherwise the remote version is fetched, and selection becomes 1 only when it is
        // non-zero; if both are zero, selection keeps ModuleSelection's default value.
        selection.localVersion = versions.getLocalVersion(context, moduleName)
        if (selection.localVersion != 0) {
            selection.selection = -1
            return selection
        }

        selection.remoteVersion = versions.getRemoteVersion(context, moduleName, true)
        if (selection.remoteVersion != 0) {
            selection.selection = 1
        }

        return selection
    }

    override fun getDefaultType(): TypeState {
        return TypeState.UNKNOWN
    }

    override fun createStreamLoader(registry: LoaderRegistry): Loader {
        // Asks the registry for the loader that turns a WebAddress into an InputStream, then wraps
        // it.
        return WrappingLoader(registry.build(WebAddress::class.java, InputStream::class.java), 1)
    }

    override fun releaseResources() {}

    override fun getCacheDirectory(key: CacheKey): File? {
        return null
    }

    override fun putBitmap(target: BitmapTarget, bitmap: Bitmap) {}

    override fun releaseRequest(listener: RequestListener) {
        listener.start()
    }

    /**
     * Picks a parser for each sample MIME type. TX3G, SSA and DVB parsers get the format's
     * initialization data. VobSub instead builds its state here by parsing the index text in
     * initializationData[0]. Unsupported types throw, as in getSubtitleType.
     */
    override fun createSubtitleDecoder(format: Format): CueParser {
        val mimeType = format.sampleMimeType
        val initializationData = format.initializationData
        return when (mimeType) {
            MimeTypes.APPLICATION_DVBSUBS -> DvbCueParser(initializationData)
            MimeTypes.APPLICATION_PGS -> MultiParser(3)
            MimeTypes.APPLICATION_MP4VTT -> Mp4VttCueParser(0)
            MimeTypes.TEXT_VTT -> WebvttCueParser(13)
            MimeTypes.APPLICATION_TX3G -> Tx3gCueParser(initializationData)
            MimeTypes.TEXT_SSA -> SsaCueParser(initializationData)
            MimeTypes.APPLICATION_VOBSUB -> {
                VobsubDecoder().apply {
                    // Both readers are created here, before the index text is parsed.
                    buffer = ByteArrayReader()
                    inflatedBuffer = ByteArrayReader()

                    val state = VobsubCueState()
                    cueState = state
                    state.apply {
                        // Reads the VobSub index (IDX) text.
                        val s = String(initializationData[0], StandardCharsets.UTF_8).trim()

                        // Splitting on \r?\n handles both LF and CRLF line endings; lines that
                        // begin with neither prefix are ignored.
                        for (line in s.split(Regex("\\r?\\n"))) {
                            if (line.startsWith("palette: ")) {
                                // substring(9) skips the "palette: " prefix. Each entry is parsed
                                // as hexadecimal, so " ff0000" trims to ff0000 = 16711680. A bad
                                // entry is logged and stored as 0 instead of aborting the parse.
                                val values = line.substring(9).split(",")
                                palette = IntArray(values.size)
                                for (i in values.indices) {
                                    val value = values[i].trim()
                                    palette[i] = try {
                                        value.toInt(16)
                                    } catch (e: RuntimeException) {
                                        MediaLog.warnException("VobsubParser", "Parsing color failed", e)
                                        0
                                    }
                                }
                            } else if (line.startsWith("size: ")) {
                                // substring(6) skips the "size: " prefix, so "size: 720x480" gives
                                // a plane width of 720 and a height of 480.
                                val values = line.substring(6).trim().split("x")
                                // Any value other than exactly two parts is logged and leaves the
                                // plane dimensions unchanged.
                                if (values.size != 2) {
                                    MediaLog.warn("VobsubParser", "Ignoring malformed IDX size line: '$line'")
                                } else {
                                    try {
                                        planeWidth = values[0].toInt()
                                        planeHeight = values[1].toInt()
                                        // hasPlane becomes true only after both numbers parse; if
                                        // the height fails, the width may already have been
                                        // assigned.
                                        hasPlane = true
                                    } catch (e: RuntimeException) {
                                        MediaLog.warnException("VobsubParser", "Parsing IDX failed", e)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            MimeTypes.APPLICATION_SUBRIP -> SubripCueParser()
            MimeTypes.APPLICATION_TTML -> TtmlCueParser()
            else -> throw IllegalArgumentException(TextUtil.concat("Unsupported MIME type: ", mimeType))
        }
    }

    /**
     * Uses the same kind-based branch as setExtractorSource, so for a given adapter both setters
     * expect the same source type.
     */
    override fun setRetrieverSource(retriever: MediaMetadataRetriever, source: Any?) {
        when (kind) {
            13 -> retriever.setDataSource(ByteBufferMediaSource(source as ByteBuffer))
            else -> retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
        }
    }

    override fun cancelRequest(listener: RequestListener) {}

    /**
     * Accepts exactly the nine MIME types that getSubtitleType and createSubtitleDecoder handle
     * without throwing.
     */
    override fun isSubtitleMimeType(format: Format): Boolean {
        val mimeType = format.sampleMimeType
        return mimeType == MimeTypes.TEXT_SSA || mimeType == MimeTypes.TEXT_VTT
                || mimeType == MimeTypes.APPLICATION_MP4VTT || mimeType == MimeTypes.APPLICATION_SUBRIP
                || mimeType == MimeTypes.APPLICATION_TX3G || mimeType == MimeTypes.APPLICATION_PGS
                || mimeType == MimeTypes.APPLICATION_VOBSUB || mimeType == MimeTypes.APPLICATION_DVBSUBS
                || mimeType == MimeTypes.APPLICATION_TTML
    }

    /**
     * Always returns null, so this adapter never supplies a capture result.
     */
    override fun getCaptureResult(): CaptureResult? {
        return null
    }
}
