/*
 * The CueParser for SSA subtitles, which keeps the Format's own initialization data list.
 */
package ssa

import subtitles.CueParser

class SsaCueParser(@JvmField val initializationData: List<ByteArray>) : CueParser
