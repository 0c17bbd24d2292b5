/*
 * The CueParser for the MP4VTT MIME type; SubtitlesTest expects kind 0 here.
 */
package mp4vtt

import subtitles.CueParser

class Mp4VttCueParser(@JvmField val kind: Int) : CueParser
