/*
 * Contract for converting a decoded resource into another one, given decoding options.
 */
package app.transcode;

import decode.DecodedResource;

import app.image.codec.Options;

public interface ResourceTransformer {
    DecodedResource transform(DecodedResource resource, Options options);
}
