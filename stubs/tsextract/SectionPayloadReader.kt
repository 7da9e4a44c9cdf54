// Stands in for ExoPlayer's TS section payload reader (ExoPlayer is not served): reads one
// program-specific table section.
package tsextract

import extract.ExtractorOutput
import mediautil.ParsableBytes
import mediautil.TimestampAdjuster

interface SectionPayloadReader {
    fun init(timestampAdjuster: TimestampAdjuster, output: ExtractorOutput, idGenerator: TrackIdGenerator)

    fun parsePatTable(data: ParsableBytes)
}
