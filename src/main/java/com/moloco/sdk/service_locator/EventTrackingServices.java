/*
 * Assembles an EventService from services held across the locator classes. Each createEventService
 * call builds a new EventService, and its eight arguments come from static Lazy fields here and in
 * NetworkServices, PersistenceServices and RendererServices. The three fields here use
 * ServiceProvider, which resolves from this package, rather than ServiceFactory.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.BrandAdapter;
import com.moloco.sdk.internal.services.CacheStore;
import com.moloco.sdk.internal.services.RetryPolicy;
import com.moloco.sdk.internal.services.events.EventService;
import com.moloco.sdk.internal.services.events.EventSink;
import com.moloco.sdk.internal.services.proto.RequestBuilder;
import com.moloco.sdk.internal.services.usertracker.UserIdTracker;

import ot.Lazy;
import ot.LazyHelpers;

public abstract class EventTrackingServices {
    public static final Lazy configLazy =
            LazyHelpers.lazy(new ServiceProvider(1));

    public static final Lazy userTrackerLazy =
            LazyHelpers.lazy(new ServiceProvider(2));

    public static final Lazy eventSinkLazy =
            LazyHelpers.lazy(new ServiceProvider(3));

    public static EventService createEventService() {
        // The third argument comes from NetworkServices.getDeviceInfo(), which reads
        // errorReporterLazy. The fourth reads NetworkServices.deviceInfoLazy directly and casts it
        // to BrandAdapter.
        return new EventService(
                NetworkServices.getWebService(),
                (CacheStore) PersistenceServices.cacheStoreLazy.getValue(),
                NetworkServices.getDeviceInfo(),
                (BrandAdapter) NetworkServices.deviceInfoLazy.getValue(),
                (UserIdTracker) userTrackerLazy.getValue(),
                (RetryPolicy) RendererServices.retryPolicyLazy.getValue(),
                (RequestBuilder) RendererServices.requestBuilderLazy.getValue(),
                (EventSink) eventSinkLazy.getValue()
        );
    }
}
