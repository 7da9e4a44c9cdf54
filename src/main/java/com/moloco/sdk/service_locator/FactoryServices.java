/*
 * Holds one static Lazy built from ServiceFactory with argument 8.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.publisher.ServiceFactory;

import ot.Lazy;
import ot.LazyHelpers;

public abstract class FactoryServices {
    public static final Lazy factoryLazy =
            LazyHelpers.lazy(new ServiceFactory(8));
}
