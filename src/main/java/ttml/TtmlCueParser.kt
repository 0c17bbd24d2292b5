/*
 * The CueParser for TTML subtitles; it takes no initialization data at all.
 */
package ttml

import subtitles.CueParser

class TtmlCueParser : CueParser
