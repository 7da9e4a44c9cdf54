/*
 * Holds seven network-side services as static Lazy fields made from ServiceFactory arguments 9
 * through 15, and the two getters cast a lazy's getValue() to a concrete type.
 * EventTrackingServices reads getDeviceInfo() and deviceInfoLazy when it builds an EventService.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.EventLogger;
import com.moloco.sdk.internal.services.Composer;
import com.moloco.sdk.publisher.ServiceFactory;

import ot.Lazy;
import ot.LazyHelpers;

public abstract class NetworkServices {
    public static final Lazy webServiceLazy =
            LazyHelpers.lazy(new ServiceFactory(9));

    public static final Lazy errorReporterLazy =
            LazyHelpers.lazy(new ServiceFactory(10));

    public static final Lazy clockLazy =
            LazyHelpers.lazy(new ServiceFactory(11));

    public static final Lazy deviceInfoLazy =
            LazyHelpers.lazy(new ServiceFactory(12));

    public static final Lazy networkLazy =
            LazyHelpers.lazy(new ServiceFactory(13));

    public static final Lazy storageLazy =
            LazyHelpers.lazy(new ServiceFactory(14));

    public static final Lazy timerLazy =
            LazyHelpers.lazy(new ServiceFactory(15));

    public static Composer getWebService() {
        return (Composer) webServiceLazy.getValue();
    }

    /**
     * Reads errorReporterLazy, not deviceInfoLazy, and casts its value to EventLogger.
     */
    public static EventLogger getDeviceInfo() {
        return (EventLogger) errorReporterLazy.getValue();
    }
}
