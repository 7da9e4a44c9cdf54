package app.image.codec;

import resource.DecodedResource;

import java.io.IOException;

/**
 * A decoder that turns source data into a {@link DecodedResource}.
 */
public interface ResourceDecoder {
    /**
     * Returns true if this decoder can decode the given source.
     *
     * @param source The data to decode.
     * @param options Options that may be used by the decoder.
     */
    boolean canDecode(Object source, Options options) throws IOException;

    /**
     * Returns a decoded resource.
     *
     * @param source The data to decode.
     * @param width The width desired width of the decoded resource.
     * @param height The desired height of the decoded resource.
     * @param options Options that may be used by the decoder.
     *
     * @return A decoded resource.
     */
    DecodedResource decode(
            Object source,
            int width,
            int height,
            Options options) throws IOException;
}
