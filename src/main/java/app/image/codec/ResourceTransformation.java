package app.image.codec;

import resource.DecodedResource;

import android.content.Context;

/**
 * An interface for transforming loaded resources.
 */
public interface ResourceTransformation extends KeyDigestable {
    
    /**
     * Returns a transformed resource.
     *
     * @param context An Android context.
     * @param resource The resource to transform.
     * @param outWidth The ideal width of the transformed resource.
     * @param outHeight The ideal height of the transformed resource.
     * @return A transformed result that may be the same as the input or different.
     */
    DecodedResource transform(
            Context context,
            DecodedResource resource,
            int outWidth,
            int outHeight);
}
