/*
 * Holds one static Lazy built from ServiceFactory with argument 7.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.publisher.ServiceFactory;

import ot.Lazy;
import ot.LazyHelpers;

public abstract class StorageServices {
    public static final Lazy storageLazy =
            LazyHelpers.lazy(new ServiceFactory(7));
}
