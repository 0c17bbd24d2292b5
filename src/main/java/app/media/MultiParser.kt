package app.media

import subtitles.CueParser

/** The PGS parser; kind 3 is the PGS case. */
class MultiParser(@JvmField val kind: Int) : CueParser
