/*
 * Holds renderer-side services as static Lazy fields made from ServiceFactory arguments 21 to 25,
 * plus a factory method for media loaders. EventTrackingServices.createEventService reads
 * retryPolicyLazy and requestBuilderLazy.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.HttpClientService;
import com.moloco.sdk.publisher.ServiceFactory;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ActionRunnable;

import ot.Lazy;
import ot.LazyHelpers;

import app.billing.LocaleTagResolver;

public abstract class RendererServices {

    public static final Lazy httpClientLazy =
            LazyHelpers.lazy(new ServiceFactory(21));

    public static final Lazy requestBuilderLazy =
            LazyHelpers.lazy(new ServiceFactory(22));

    public static final Lazy retryPolicyLazy =
            LazyHelpers.lazy(new ServiceFactory(23));

    public static final Lazy connectionLazy =
            LazyHelpers.lazy(new ServiceFactory(24));

    public static final Lazy sessionLazy =
            LazyHelpers.lazy(new ServiceFactory(25));

    /**
     * Unlike the lazy fields, this builds a new ActionRunnable on every call. Each one wraps the
     * result of a new LocaleTagResolver.createJob(null) call.
     */
    public static ActionRunnable createMediaLoader() {
        return new ActionRunnable(LocaleTagResolver.createJob(null));
    }

    public static HttpClientService getHttpClient() {
        return (HttpClientService) httpClientLazy.getValue();
    }
}
