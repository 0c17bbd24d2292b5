/*
 * A VobSub CueParser whose three lateinit fields throw if read before assignment.
 */
package imagesubs

import mediautil.ByteArrayReader
import subtitles.CueParser
import vobsub.VobsubCueState

class VobsubDecoder : CueParser {
    lateinit var buffer: ByteArrayReader
    lateinit var inflatedBuffer: ByteArrayReader
    lateinit var cueState: VobsubCueState
}
