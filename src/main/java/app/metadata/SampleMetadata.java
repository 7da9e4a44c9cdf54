/*
 * Decoder buffer with an extra timestampUs field; the int is passed unchanged to the parent
 * constructor.
 */
package app.metadata;

import decoderbuffers.DecoderBuffer;

public final class SampleMetadata extends DecoderBuffer {
    public long timestampUs;

    public SampleMetadata(int i) {
        super(i);
    }
}
