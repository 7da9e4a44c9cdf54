/*
 * Holds persistence services as static Lazy fields made from ServiceFactory arguments 26 to 29.
 * getHttpEngine and getPersistentTransport cast getValue() from clientLazy and from
 * persistentTransportLazy. EventTrackingServices reads cacheStoreLazy and casts it to CacheStore.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.publisher.ServiceFactory;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;

import nr.HttpEngine;

import ot.Lazy;
import ot.LazyHelpers;

public abstract class PersistenceServices {
    public static final Lazy clientLazy =
            LazyHelpers.lazy(new ServiceFactory(26));

    public static final Lazy cacheStoreLazy =
            LazyHelpers.lazy(new ServiceFactory(27));

    public static final Lazy fileLazy =
            LazyHelpers.lazy(new ServiceFactory(28));

    public static final Lazy persistentTransportLazy =
            LazyHelpers.lazy(new ServiceFactory(29));

    public static HttpEngine getHttpEngine() {
        return (HttpEngine) clientLazy.getValue();
    }

    public static PersistentTransport getPersistentTransport() {
        return (PersistentTransport) persistentTransportLazy.getValue();
    }
}
