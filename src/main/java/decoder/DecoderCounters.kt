package decoder

/** Counts of a decoder's work; readers and writers lock on it. */
class DecoderCounters {
    var renderedOutputBufferCount = 0
}
