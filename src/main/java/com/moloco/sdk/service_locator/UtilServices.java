/*
 * Holds one static Lazy built from ServiceProvider with argument 0.
 */
package com.moloco.sdk.service_locator;

import ot.Lazy;
import ot.LazyHelpers;

public abstract class UtilServices {
    public static final Lazy jsonSerializerLazy =
            LazyHelpers.lazy(new ServiceProvider(0));
}
