/*
 * One object serves several listener interfaces. target holds the wrapped object, and each
 * interface method casts it to the type that method needs. type matters only to invoke(value),
 * which picks a case from 12 to 19 or a default. A target of the wrong type for the method called
 * fails with ClassCastException. The secondary constructors discard their extra arguments.
 */
package pq

import androidx.lifecycle.Observer
import be.ErrorEvent
import co.telrenix.plugins.firebase.FirebaseAuthPlugin
import com.applovin.shadow.okhttp3.Call
import com.applovin.shadow.okhttp3.EventListener
import com.applovin.shadow.okhttp3.internal.Util
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.tasks.OnSuccessListener
import com.tapjoy.TJCacheListener
import com.tapjoy.TJPlacementRequestListener
import com.tapjoy.TJTaskHandler
import com.tapjoy.TapjoyConnectCore
import com.tapjoy.internal.d1_2
import java.io.IOException
import le.ProgressEvent
import oe.Completer
import s6.AuthRequest
import io.reactivex.functions.Consumer
import app.messaging.ChannelEvent
import app.messaging.CueListener
import app.messaging.MessageReceiver
import app.messaging.PlayerHolder
import app.messaging.TrackInfo
import cache.key.CacheKey
import cache.key.Layer
import wd.Sink
import wd.Sizing
import xc.Offset

/**
 * One callback object for several listener interfaces; [type] selects what a call does with [target].
 */
class CallbackDispatcher(
    val target: Any?,
    val type: Int,
) : TJTaskHandler<Any?>,
    Observer<Any?>,
    TJCacheListener,
    OnSuccessListener<Any?>,
    Consumer<Any?>,
    EventListener.Factory,
    Completer<Any?> {

    /**
     * cacheKey is dropped. Only target and type are kept.
     */
    constructor(cacheKey: CacheKey?, target: Any?, type: Int) : this(target, type)
    /**
     * Keeps only sizing, as the target, with type 20. invoke therefore takes the default branch
     * and copies the sizing's size onto the Layer. cacheKey, sink, error and flag are discarded.
     */
    constructor(cacheKey: CacheKey?, sink: Sink?, sizing: Sizing?, error: IOException?, flag: Boolean) : this(sizing, 20)

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        // Every accept case forwards the value to the wrapped function
        (this.target as (Any?) -> Any?).invoke(value)
    }

    override fun create(call: Call): EventListener {
        return Util.a(this.target as EventListener, call)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        // Every observer case forwards the value to the wrapped function
        (this.target as (Any?) -> Any?).invoke(value)
    }

    /**
     * value is the receiver and target is the payload. Types 12 to 17 need value to be a
     * MessageReceiver, and types 18 and up need a Layer.
     */
    override fun invoke(value: Any?) {
        when (this.type) {
            12 -> (value as MessageReceiver).onChannelEvent(target as ChannelEvent)
            13 -> (value as MessageReceiver).onProgressEvent(target as ProgressEvent)
            14 -> (value as MessageReceiver).onErrorEvent(target as ErrorEvent)
            // The channel event is read from the holder's player when invoke runs, not when the
            // dispatcher is built.
            15 -> {
                val playerHolder = this.target as PlayerHolder
                (value as MessageReceiver).onChannelEvent(playerHolder.player.channelEvent)
            }
            16 -> (value as MessageReceiver).onMetadata(target as Metadata)
            17 -> (value as MessageReceiver).onTrackInfo(target as TrackInfo)
            18 -> {
                val cueListener = target as CueListener
                val layer = value as Layer
                layer.cueListener = cueListener
            }
            // Adds to the layer's current position, so repeated calls add up. For example, x = 10
            // with dx = 5 gives 15, then 20 on the next call.
            19 -> {
                val offset = this.target as Offset
                val layer = value as Layer
                layer.x += offset.dx
                layer.y += offset.dy
            }
            else -> {
                // Reached by every type outside 12 to 19, including the 20 set by the
                // five-argument constructor.
                val sizing = this.target as Sizing
                val layer = value as Layer
                layer.size = sizing.size
            }
        }
    }

    /**
     * The status is forwarded unchanged, with target cast to TJPlacementRequestListener.
     */
    override fun onCachingComplete(status: Int) {
        d1_2.a(this.target as TJPlacementRequestListener, status)
    }

    /**
     * result must be a String for the cast to succeed.
     */
    override fun onComplete(result: Any?) {
        (this.target as TapjoyConnectCore).a(result as String)
    }

    /**
     * The result is passed on as is, together with target cast to AuthRequest.
     */
    override fun onSuccess(result: Any?) {
        FirebaseAuthPlugin.invokeSignInCallback(this.target as AuthRequest, result)
    }
}
