// Stands in for ExoPlayer's TS section reader (ExoPlayer is not served): the reader of a PID's
// sections, with its payload reader.
package tsextract

class SectionReader(@JvmField val reader: SectionPayloadReader)
