/*
 * Holds core SDK services as static Lazy fields, each made by LazyHelpers.lazy around a
 * ServiceFactory that differs only by its integer argument. getCoreService and getErrorHandler
 * cast getValue() to the expected type, so a result of another type throws ClassCastException at
 * the call.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.error.ErrorHandler;
import com.moloco.sdk.internal.services.CoreService;
import com.moloco.sdk.publisher.ServiceFactory;

import ot.Lazy;
import ot.LazyHelpers;

/** Lazily created core SDK services. */
public abstract class CoreServices {
    public static final Lazy sessionStoreLazy =
            LazyHelpers.lazy(new ServiceFactory(2));

    public static final Lazy adServiceLazy =
            LazyHelpers.lazy(new ServiceFactory(3));

    public static final Lazy coreServiceLazy =
            LazyHelpers.lazy(new ServiceFactory(4));

    public static final Lazy errorHandlerLazy =
            LazyHelpers.lazy(new ServiceFactory(5));

    /**
     * This is a separate field from NetworkServices.clockLazy, which uses argument 11.
     */
    public static final Lazy clockLazy =
            LazyHelpers.lazy(new ServiceFactory(6));

    public static CoreService getCoreService() {
        return (CoreService) coreServiceLazy.getValue();
    }

    public static ErrorHandler getErrorHandler() {
        return (ErrorHandler) errorHandlerLazy.getValue();
    }
}
