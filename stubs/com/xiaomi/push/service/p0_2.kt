/* Stand-in for the outside WebVTT parser class p0_2, which is not served; it keeps its kind. */
package com.xiaomi.push.service

import subtitles.CueParser

class p0_2(@JvmField val kind: Int) : CueParser
