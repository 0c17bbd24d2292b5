/*
 * The CueParser for SubRip subtitles; unlike SSA, it takes no initialization data.
 */
package subrip

import subtitles.CueParser

class SubripCueParser : CueParser
