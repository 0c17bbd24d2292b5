/* Stand-in for the outside WebVTT parser, which is not served; it keeps its kind. */
package com.xiaomi.push.service

import subtitles.CueParser

class WebvttCueParser(@JvmField val kind: Int) : CueParser
