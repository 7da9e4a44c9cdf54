/*
 * Packs many small callbacks into one class. Each instance captures a receiver in message and an
 * integer reason, and invoke casts message and its argument to the types that reason expects, then
 * runs the matching branch. The branches cover URL percent-encoding, tiled bitmap drawing, HTTP
 * retry setup, plugin installation, job completion and cancellation, and string rendering of
 * collections, maps, descriptors and type projections. The secondary constructors fix the reason
 * at 7, 14 or 27, so callers with those argument shapes need not pass it. A message of the wrong
 * type for its reason fails at the first cast inside invoke.
 */
package app.bridge

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.InspectorValueInfo
import attributes.AttributeStore
import canvas.CanvasScope
import canvas.DrawStyle
import client.HttpClientScope
import com.getcapacitor.JSObject
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.s0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.f2_2
import dbtools.DaoRunner
import descriptors.DescriptorBuilder
import engine.HttpEngine
import engineimpl.DefaultEngine
import errors.ErrorMapper
import events.ViewEvent
import exceptions.NoWhenBranchException
import geometry.Size
import app.holder.SdkTaskHelper
import app.engine.MultiTaskHolder
import image.AndroidImage
import jobs.CompletableTask
import jobs.Disposable
import jobs.ExecutorHelper
import jobs.FailureState
import jobs.JobBase
import jobs.Task
import jobs.TaskHandle
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.serialization.descriptors.SerialDescriptor
import lambdas.IndexedSupplier
import offset.Offsets
import plugins.ClientPlugin
import plugins.DelayContext
import plugins.EngineLogging
import plugins.PluginConfig
import plugins.PluginRegistry
import app.billing.ResponseResult
import serializers.DescribedSerializer
import sqlite.SqliteConnection
import sync.LockOwner
import sync.SuspendingLock

/**
 * Single-argument function whose behaviour is picked by [reason], acting on the captured [message].
 */
class DispatchFunction(
    @JvmField val message: Any?,
    @JvmField val reason: Int,
) : (Any?) -> Any? {

    /**
     * Only the adapter is stored; vastParser is dropped, and branch 7 later passes the adapter and
     * the list to a static call on the parser's class.
     */
    constructor(
        vastParser: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.d0_2,
        adapter: com.moloco.sdk.common_adapter_internal.a_2,
    ) : this(adapter, 7)

    /**
     * The lambda is stored as message; branch 14 later calls it with no arguments, ignores p1 and
     * returns the lambda's own result.
     */
    constructor(function: () -> Any?) : this(function as kotlin.jvm.internal.r_2, 14)

    /**
     * The owner is dropped. Reason 27 is not matched by any numbered branch, so it reaches the
     * else branch, which unlocks the lock with a null owner; any other unmatched reason does the
     * same.
     */
    constructor(lock: SuspendingLock, owner: LockOwner) : this(lock, 27)

    /**
     * Branches 14, 19, 22, 24, 26 and else ignore p1, and branch 17 ignores message. Most branches
     * return Unit, but 1, 7, 9, 13, 14, 15, 16 and 17 return a value.
     */
    override fun invoke(p1: Any?): Any? = when (reason) {
        0 -> {
            // Percent-encodes one byte unless it belongs to one of the allowed sets
            val builder = message as StringBuilder
            val byte = p1 as Byte
            // A space always becomes "%20", never "+". Other bytes outside both sets are escaped
            // through getHexChars, and allowed bytes are appended as-is.
            if (byte == ' '.code.toByte()) {
                builder.append("%20")
            } else if (byte !in URL_UNRESERVED && byte !in PART_URL_UNRESERVED) {
                builder.append(byte.getHexChars())
            } else {
                // Going through toInt keeps the code point, so the byte 0x41 appends 'A'.
                builder.append(byte.toInt().toChar())
            }
            Unit
        }

        1 -> {
            val dao = message as com.moloco.sdk.acm.db.MetricsDao
            val connection = p1 as SqliteConnection
            DaoRunner.execute(dao, connection)
        }

        2 -> {
            val publisher = message as s0_2
            val button = p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
            publisher.r.a(button)
            Unit
        }

        3 -> {
            val ui = message as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.WebViewUiOptions
            val button = p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
            ui.a(button)
            Unit
        }

        4 -> {
            // Tiles the bitmap across the whole canvas
            val image = message as AndroidImage
            val scope = p1 as CanvasScope
            val bitmap: Bitmap = image.bitmap
            val imageWidth = bitmap.width.toFloat()
            val imageHeight = bitmap.height.toFloat()
            val endX = Size.getWidth(scope.size())
            val endY = Size.getHeight(scope.size())
            // Tiles start at the origin and step by the bitmap's own size, so the last row and
            // column can run past the edge. For example, a 100-wide bitmap on a 250-wide canvas is
            // drawn at x = 0, 100 and 200, and the loop stops at 300.
            var x = 0f
            while (x < endX) {
                var y = 0f
                while (y < endY) {
                    scope.drawImage(image, Offsets.of(x, y), DrawStyle.DEFAULT)
                    y += imageHeight
                }
                x += imageWidth
            }
            Unit
        }

        // Branches 5 and 6 set the same retry values and differ only in the argument to the c_2
        // predicate and in the receiver and index handed to RetryRequestModifier.
        5 -> {
            val helper = message as SdkTaskHelper
            val config = p1 as DelayContext
            config.maxRetries = 10
            config.retryIf(com.moloco.sdk.publisher.c_2(3))
            config.retryOnServerErrors(10, true)
            // The last line installs a request modifier built around the captured helper, which
            // runs for requests that this retry setup sends again.
            config.exponentialDelay(10)
            config.modifyRequest = RetryRequestModifier(helper, 1)
            Unit
        }

        6 -> {
            val holder = message as MultiTaskHolder
            val config = p1 as DelayContext
            config.maxRetries = 10
            config.retryIf(com.moloco.sdk.publisher.c_2(4))
            config.retryOnServerErrors(10, true)
            config.exponentialDelay(10)
            config.modifyRequest = RetryRequestModifier(holder, 2)
            Unit
        }

        7 -> {
            val adapter = message as com.moloco.sdk.common_adapter_internal.a_2
            val list = p1 as List<*>
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.d0_2.a(list, adapter)
        }

        8 -> {
            // true restarts the timer when time remains, false cancels the running timer
            val action = (message as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.h_2).w
            if (p1 as Boolean) {
                // The field a is unsigned, so this check only skips the restart when a is zero;
                // the value is widened to Long for the call.
                if (action.a > 0u) {
                    action.a(action.a.toLong())
                }
            } else {
                MolocoLogger.info("LinearGoNextActionImpl", "Canceling timer")
                // When the timer field is null, the safe call below cancels nothing.
                val timer = action.e as TaskHandle?
                timer?.cancel(null)
            }
            Unit
        }

        9 -> {
            val view = message as View
            val context = p1 as Context
            // The view fills a new FrameLayout built on p1's context, and the frame, not the view,
            // is returned. Android's addView throws if the view already has a parent.
            FrameLayout(context)
                .also {
                    it.addView(
                        view,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                }
        }

        10 -> {
            val renderer = message as f2_2
            val error = p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2
            // The error is mapped before delivery. When no show listener is set, the safe call
            // drops it.
            renderer.adShowListener?.a(ErrorMapper.map(error))
            Unit
        }

        11 -> {
            val encoding = message as String
            val headers: InspectorValueInfo = p1 as SdkInstanceManager
            val values = EnvironmentConfig.values
            // Sets the Content-Encoding header to the captured encoding string.
            headers.k0("Content-Encoding", encoding)
            Unit
        }

        12 -> {
            val serializer = message as DescribedSerializer
            val builder = p1 as DescriptorBuilder
            builder.items = serializer.items as kotlin.collections.i0
            Unit
        }

        13 -> {
            val descriptor = message as SerialDescriptor
            val index = p1 as Int
            "${descriptor.e(index)}: ${descriptor.g(index).h()}"
        }

        14 -> {
            (message as () -> Any?).invoke()
        }

        15 -> {
            // Avoids endless recursion when the collection contains itself
            if (p1 === (message as kotlin.collections.a_2<*>)) "(this Collection)" else p1.toString()
        }

        16 -> {
            // Avoids endless recursion when the map contains itself
            val map = message as kotlin.collections.j_2<*, *>
            val entry = p1 as Map.Entry<*, *>
            val companion = kotlin.collections.j_2.c
            buildString {
                // Key and value are checked separately, so a map that holds itself as a value
                // still prints its key. For example, key "a" mapped to the map itself gives
                // "a=(this Map)".
                val key = entry.key
                append(if (key === map) "(this Map)" else key.toString())
                append('=')
                val value = entry.value
                append(if (value === map) "(this Map)" else value.toString())
            }
        }

        17 -> {
            // Renders a type projection with its variance prefix, or "*" for a star projection
            val projection = p1 as KTypeProjection
            if (projection.variance == null) {
                "*"
            } else {
                // When the type is not an r0_2, its toString is used instead.
                val typeName = (projection.type as? kotlin.jvm.internal.r0_2)?.a(true)
                    ?: projection.type.toString()
                when (projection.variance) {
                    KVariance.INVARIANT -> typeName
                    // For example, an IN projection whose type renders as T gives "in T", while
                    // INVARIANT gives just "T".
                    KVariance.IN -> "in $typeName"
                    KVariance.OUT -> "out $typeName"
                    null -> throw NoWhenBranchException(0)
                }
            }
        }

        18 -> {
            // Prepares the plugin from its registered configuration, installs it and records it
            val plugin = message as ClientPlugin
            val scope = p1 as HttpClientScope
            // The plugin store is created on first use and then reused, so every plugin installed
            // on this client scope is recorded in the same store.
            val store = scope.attributes.computeIfAbsent(PluginRegistry.KEY, IndexedSupplier(13)) as AttributeStore
            // The !! throws NullPointerException when no configuration is registered under the
            // plugin's key, and then nothing is installed.
            val configure = scope.config.pluginConfigs[plugin.key]!!
            val prepared = plugin.prepare(configure as (Any?) -> Any?)
            plugin.install(prepared, scope)
            // Recording happens after install, so a plugin whose install throws is never stored.
            store.put(plugin.key, prepared)
            Unit
        }

        19 -> {
            val engine: HttpEngine = message as DefaultEngine
            engine.close()
            Unit
        }

        20 -> {
            val callback = message as com.applovin.mediation.adapters.e_2
            val result = p1 as ResponseResult
            // A new empty JSObject is passed along with the result on each call.
            callback.invoke(result, JSObject())
            Unit
        }

        21 -> {
            val installer = message as com.moloco.sdk.internal.http.a_2
            val config = p1 as PluginConfig
            installer.invoke(config)
            Unit
        }

        22 -> {
            (message as JobBase).complete()
            Unit
        }

        23 -> {
            // Propagates the engine job's end to the request job
            val job: JobBase = message as CompletableTask
            val cause = p1 as Throwable?
            val logger = EngineLogging.LOGGER
            // A null cause means the engine job ended normally, so the request job completes.
            // Otherwise the request job is cancelled, with the engine's error as its cause.
            if (cause != null) {
                logger.trace("Cancelling request because engine Job failed with error: $cause")
                ExecutorHelper.cancel(job, "Engine failed", cause)
            } else {
                logger.trace("Cancelling request because engine Job completed")
                job.complete()
            }
            Unit
        }

        24 -> {
            (message as Disposable).dispose()
            Unit
        }

        25 -> {
            val event = message as ViewEvent
            val cause = p1 as Throwable?
            val job = event.job as CompletableTask
            // A null cause completes the event's job. A failure instead moves it to completing
            // with a FailureState that carries the cause.
            if (cause == null) {
                job.complete()
            } else {
                job.makeCompleting(FailureState(false, cause))
            }
            Unit
        }

        26 -> {
            val task: Task = message as TaskHandle
            // The handle is cancelled with a null cause, and p1 is ignored.
            task.cancel(null)
            Unit
        }

        else -> {
            (message as SuspendingLock).unlock(null)
            Unit
        }
    }
}
