/*
 * Builds one SDK object per id when invoked: preference and user-tracking services, an event
 * listener holder, a map of template render errors, mutable state holders with fixed starting
 * values, VAST helpers, HTTP request wrappers and serializer descriptors. Branches depend on each
 * other through shared holders. The UserTrackerStorage branch reads the PreferencesService from
 * PreferenceServices, the UserTracker branch reads the storage from UserTrackingServices, and the
 * HTTP branches get their transport from TransportServices. Reading such a holder's value may
 * build another service first. Several ids yield only Unit.
 */
package com.moloco.sdk.service_locator

import android.content.SharedPreferences
import ci.Clock
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.services.PreferencesService
import com.moloco.sdk.internal.services.events.EventListenerHolder
import com.moloco.sdk.internal.services.events.EventsDefaults
import com.moloco.sdk.internal.services.usertracker.UserTracker
import com.moloco.sdk.internal.services.usertracker.UserTrackerStorage
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType01
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType02
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType03
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType04
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType05
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType06
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType07
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType08
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType09
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType10
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType11
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType12
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType13
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType14
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType15
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType16
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType17
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType18
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType19
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType20
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType21
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType22
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType23
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.RenderErrorType24
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.TemplateRenderError
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastEventTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastProcessor
import com.moloco.sdk.xenoss.sdkdevkit.android.core.CoreComponent
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.BestAttemptHttpRequest
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.HttpRequest
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.NonPersistentHttpRequest
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.NonPersistentRequestHolder
import json.serializers.JsonTypeSerializer1
import json.serializers.JsonTypeSerializer2
import json.serializers.JsonTypeSerializer3
import json.serializers.JsonTypeSerializer4
import json.serializers.JsonTypeSerializer5
import k0.StateFactory
import k0.StatePolicies
import app.billing.ApplicationContextProvider

/**
 * Supplies the service instance or value selected by [id].
 */
public class ServiceProvider(public val id: Int) : Function0<Any> {

    override fun invoke(): Any {
        // Ids outside 0 to 28 fall through to the else branch and get a fixed String instead of a
        // service.
        return when (id) {
            0 -> {
                // Mode 0 is Context.MODE_PRIVATE. The file name is fixed, so renaming it would
                // leave values stored under the old name unread.
                val sharedPreferences: SharedPreferences = ApplicationContextProvider.applicationContext(null)
                    .getSharedPreferences("moloco_sdk_preferences", 0)
                PreferencesService(sharedPreferences)
            }
            1 -> {
                // The cast throws ClassCastException if the holder yields anything other than a
                // PreferencesService.
                val value = PreferenceServices.preferencesService.value as PreferencesService
                UserTrackerStorage(value)
            }
            2 -> {
                val clock = Clock()
                val value = UserTrackingServices.userTrackerStorage.value as UserTrackerStorage
                UserTracker(clock, value)
            }
            3 -> {
                val holder = EventListenerHolder()
                // The current default is copied once, so reassigning EventsDefaults.listener later
                // does not update a holder that already exists.
                holder.listener = EventsDefaults.listener
                holder
            }
            4 -> UserTrackingServices.createForMraid()
            // Ids 5, 6, 8, 9, 14 and 18 to 20 return Unit instead of an object.
            5 -> Unit
            6 -> Unit
            7 -> {
                // Maps each of the 24 render errors by its errorType(). If two share a type,
                // associateBy keeps the later one and the map has fewer than 24 entries.
                listOf<TemplateRenderError>(
                    RenderErrorType01, RenderErrorType02, RenderErrorType03, RenderErrorType04,
                    RenderErrorType05, RenderErrorType06, RenderErrorType07, RenderErrorType08,
                    RenderErrorType09, RenderErrorType10, RenderErrorType11, RenderErrorType12,
                    RenderErrorType13, RenderErrorType14, RenderErrorType15, RenderErrorType16,
                    RenderErrorType17, RenderErrorType18, RenderErrorType19, RenderErrorType20,
                    RenderErrorType21, RenderErrorType22, RenderErrorType23, RenderErrorType24
                ).associateBy { it.errorType() }
            }
            8 -> Unit
            9 -> Unit
            // Ids 10 and 11 each give a new mutable state starting at 1.0f, built with
            // StatePolicies.structural like ids 15 to 17.
            10 -> StateFactory.mutableStateOf(1.0f, StatePolicies.structural)
            11 -> StateFactory.mutableStateOf(1.0f, StatePolicies.structural)
            12 -> VastProcessor()
            // Unlike id 22, this branch has no fallback, so an exception from
            // persistentHttpRequest() reaches the caller.
            13 -> VastEventTracker(TransportServices.persistentHttpRequest())
            14 -> Unit
            // Starts at 0.0f, while ids 16 and 17 start at true.
            15 -> StateFactory.mutableStateOf(0.0f, StatePolicies.structural)
            16 -> StateFactory.mutableStateOf(true, StatePolicies.structural)
            17 -> StateFactory.mutableStateOf(true, StatePolicies.structural)
            18 -> Unit
            19 -> Unit
            20 -> Unit
            21 -> CoreComponent()
            22 -> {
                // Falls back to a non-persistent request when the persistent one cannot be created.
                val request: HttpRequest = try {
                    TransportServices.persistentHttpRequest()
                } catch (e: Exception) {
                    // The caught exception is attached to the warning and then dropped. Only
                    // Exception subclasses are caught, so an Error still propagates.
                    MolocoLogger.warn(
                        "BestAttemptHttpRequest",
                        "Failed to create PersistentHttpRequest, invoking NonPersistendHttpRequest",
                        e
                    )
                    // A failure while reading this fallback, including a failed cast, is not
                    // caught and reaches the caller.
                    NonPersistentRequestHolder.lazyInstance.value as NonPersistentHttpRequest
                }
                // Whichever request was obtained is wrapped, typed only as HttpRequest.
                BestAttemptHttpRequest(request)
            }
            // Builds a new non-persistent request from TransportServices.httpClient() on each
            // call, whereas the fallback in id 22 reads NonPersistentRequestHolder instead.
            23 -> NonPersistentHttpRequest(TransportServices.httpClient())
            // Ids 24 to 28 return the descriptor of the serializer with the matching number, one
            // to five.
            24 -> JsonTypeSerializer1.descriptor
            25 -> JsonTypeSerializer2.descriptor
            26 -> JsonTypeSerializer3.descriptor
            27 -> JsonTypeSerializer4.descriptor
            28 -> JsonTypeSerializer5.descriptor
            else -> "Core_MoEUtils jsonToMap()"
        }
    }
}
