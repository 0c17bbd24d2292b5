/*
 * A DVB subtitle CueParser that holds the Format's own initialization data list.
 */
package dvb

import subtitles.CueParser

class DvbCueParser(@JvmField val initializationData: List<ByteArray>) : CueParser
