// Stands in for ExoPlayer's program map table reader (ExoPlayer is not served): a PMT section
// read for its PID is counted off the tables the extractor still expects.
package tsreader

import extract.ExtractorOutput
import mediautil.ParsableBytes
import mediautil.TimestampAdjuster
import tsextract.SectionPayloadReader
import tsextract.TrackIdGenerator
import tsextract.TsExtractor

class PmtReader(private val extractor: TsExtractor, @JvmField val pid: Int) : SectionPayloadReader {
    override fun init(timestampAdjuster: TimestampAdjuster, output: ExtractorOutput, idGenerator: TrackIdGenerator) {}

    override fun parsePatTable(data: ParsableBytes) {
        // table id 2 is a program map table
        if (data.readUnsignedByte() != 2) return
        extractor.remainingPmts--
    }
}
