/*
 * The CueParser for TX3G subtitles, which keeps the Format's own initialization data list.
 */
package tx3g

import subtitles.CueParser

class Tx3gCueParser(@JvmField val initializationData: List<ByteArray>) : CueParser
