/*
 * Holds media services as static Lazy fields made from ServiceFactory arguments 19 and 20.
 * getMediaConfig casts mediaConfigLazy.getValue() to MediaConfig, so a result of another type
 * throws ClassCastException.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.publisher.ServiceFactory;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfig;

import ot.Lazy;
import ot.LazyHelpers;

public abstract class MediaServices {
    public static final Lazy mediaConfigLazy =
            LazyHelpers.lazy(new ServiceFactory(19));

    public static final Lazy cacheLazy =
            LazyHelpers.lazy(new ServiceFactory(20));

    public static MediaConfig getMediaConfig() {
        return (MediaConfig) mediaConfigLazy.getValue();
    }
}
