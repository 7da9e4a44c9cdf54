/*
 * Exposes the media cache as a lazily built holder and as a TaggedHolder pairing the cached
 * MediaCacheRepository with CoreServices.errorHandler().
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.publisher.ServiceFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaCacheRepository
import app.holder.TaggedHolder
import ot.LazyHelpers

/**
 * Creates [TaggedHolder] instances backed by the media cache repository.
 */
public object MediaCacheLocator {

    @JvmField
    public val mediaCacheHolder = LazyHelpers.lazy(ServiceFactory(1))

    @JvmStatic
    public fun createMediaCacheService(): TaggedHolder {
        // The cast throws ClassCastException if cacheLazy yields another type.
        val instance = MediaServices.cacheLazy.value as MediaCacheRepository
        return TaggedHolder(instance, CoreServices.errorHandler())
    }
}
