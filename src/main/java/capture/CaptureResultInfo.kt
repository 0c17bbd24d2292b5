/*
 * Declares getters for default capture values. Each state enum holds only UNKNOWN, Tags offers
 * only EMPTY, and getCaptureResult may return null.
 */
package capture

import android.hardware.camera2.CaptureResult

interface CaptureResultInfo {
    fun getDefaultLensFacing(): LensFacingState

    fun getDefaultMode(): Tags

    fun getDefaultPolicy(): PolicyState

    /**
     * HooksTest expects -1 from this getter.
     */
    fun getUnsetDuration(): Long

    fun getDefaultFormat(): FormatState

    fun getDefaultType(): TypeState

    fun getCaptureResult(): CaptureResult?
}

enum class LensFacingState { UNKNOWN }

enum class PolicyState { UNKNOWN }

enum class FormatState { UNKNOWN }

enum class TypeState { UNKNOWN }

/** A set of capture tags; EMPTY, the only one used, holds none. */
class Tags private constructor() {
    companion object {
        @JvmField
        val EMPTY = Tags()
    }
}
