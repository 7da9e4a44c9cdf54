// Stands in for ExoPlayer's TS section reader (ExoPlayer is not served): hands a whole section to
// its payload reader.
package tsextract

import mediautil.ParsableBytes

class SectionReader(@JvmField val reader: SectionPayloadReader) {
    fun consume(data: ParsableBytes) {
        reader.parsePatTable(data)
    }
}
