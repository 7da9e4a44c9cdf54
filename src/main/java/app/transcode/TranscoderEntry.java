/*
 * Immutable record pairing a data class and a target class with the transformer used to convert
 * between them.
 */
package app.transcode;

public final class TranscoderEntry {
    public final Class dataClass;
    public final Class transcodeClass;
    public final ResourceTransformer transcoder;

    public TranscoderEntry(Class dataClass, Class transcodeClass, ResourceTransformer resourceTranscoder) {
        this.dataClass = dataClass;
        this.transcodeClass = transcodeClass;
        this.transcoder = resourceTranscoder;
    }
}
