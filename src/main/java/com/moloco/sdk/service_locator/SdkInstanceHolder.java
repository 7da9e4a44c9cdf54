/*
 * Holds the shared SdkComponent in a static volatile field, so a write on one thread is seen by
 * readers on other threads. The field starts null and nothing here assigns it. Three static Lazy
 * fields are also made, from ServiceFactory arguments 16 to 18.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.SdkComponent;
import com.moloco.sdk.publisher.ServiceFactory;

import ot.Lazy;
import ot.LazyHelpers;

public final class SdkInstanceHolder {

    public static volatile SdkComponent sdkComponent;

    public static final SdkInstanceHolder INSTANCE = new SdkInstanceHolder();

    public static final Lazy configLazy =
            LazyHelpers.lazy(new ServiceFactory(16));

    public static final Lazy loggerLazy = LazyHelpers.lazy(new ServiceFactory(17));

    public static final Lazy analyticsLazy =
            LazyHelpers.lazy(new ServiceFactory(18));
}
