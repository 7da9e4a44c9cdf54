/*
 * Bundles many unrelated one-argument callbacks into a single Function1 class. Each instance
 * stores a target object and a switchId, and invoke chooses the branch for that id, casts the
 * target and the argument to the types that branch expects, and runs it. Each id must therefore be
 * paired with the right target type, and a mismatch fails with ClassCastException when the lambda
 * is invoked, not when it is built. Most branches return Unit. A few build and return a value: an
 * owner holder, a disposable, a snapshot, an encoded query pair or an animation spec. Any id
 * outside 0 to 28 falls to the final size-transition branch.
 */
package app.common

import app.offerwall.action.TaggedActionLambda

import androidx.compose.ui.platform.WeakOwnerReference
import androidx.compose.ui.platform.ScrollObservationScope

import animation.AnimationDefaults
import animation.ExpandShrinkState
import animation.SizeChange
import animation.VisibilityPhase

import authorization.AuthorizationHandler

import app.support.JsBridge

import channels.EventChannel

import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.ListEntity
import co.vellezo.offerwall.data.PopupEntity

import collection.ScopeVector

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException

import coroutines.ExecutorHelper

import diskcache.DiskCache

import drawing.LayerDrawScope

import futures.ListenableFutureResult

import java.io.IOException
import java.net.URLEncoder
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException

import taskqueue.Job as SyncJob

import layoutnode.LayoutNodeHost

import app.logging.InstanceLogger as Logger

import messages.TokenFetchMessage as LogMessageLambda

import network.ExecutorHelperHolder

import observer.ObserveReadsBlock

import observing.ReadObserver

import app.dispatch2.AdListPresenter
import app.dispatch2.BannerAdapter

import org.json.JSONObject

import painting.Painter

import pending.PendingRequest

import popup.ui.PopupAdapter
import popup.ui.PopupDialogFragment

import retrofit2.HttpException

import runtime.ChoreographerHolder
import runtime.CompositionRecomposer
import runtime.CompositionTracker
import runtime.EffectState
import runtime.ErrorLambda
import runtime.RecomposerState

import semantics.NodeRole
import semantics.PropertyReceiver
import semantics.SemanticsSetters

import snapshot.IdSet
import snapshot.ObservedScopeMap
import snapshot.ReadSnapshot
import snapshot.SnapshotRegistry

import store.FileStore
import store.FinalState

import transition.TransitionSegment

import unit.ScreenDensity

import vectors.VectorImage

@Suppress(
    "EnumValuesSoftDeprecate",
    "RemoveRedundantCallsOfConversionMethods",
    "LocalVariableName",
    "EmptyMethod"
)
class SwitchLambda(
    val target: Any?,
    val switchId: Int
) : kotlin.jvm.internal.Lambda<Any?>(1), Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {

        // The id is fixed at construction, so a given instance always takes the same branch.
        return when (switchId) {
            0 -> {
                val target = target as GraphicsLayerModifier
                // Branch 0 serves as the layerBlock of GraphicsLayerModifier: it copies each
                // stored setting onto the EventLogger scope and forces shadow elevation to 0.
                val scope = p1 as EventLogger
                scope.scaleX = target.scaleX
                scope.scaleY = target.scaleY
                scope.alpha = target.alpha
                scope.shadowElevation = 0f
                scope.cameraDistance = target.cameraDistance
                scope.transformOrigin = target.transformOrigin
                scope.shape = target.shape
                scope.clip = target.clip
                scope.ambientShadowColor = target.ambientShadowColor
                scope.spotShadowColor = target.spotShadowColor
                Unit
            }
            1 -> {
                val position = (p1 as Number).toInt()
                val target = target as BannerAdapter
                val banner = target.getBanner(position)
                // With more than one banner, the position is reduced modulo the banner count, so
                // position 7 over 3 banners reports index 1. With zero or one banner the index is
                // 0, which also avoids a modulo by zero. The banner itself comes from getBanner
                // with the raw position, and nothing runs if clickHandler is null.
                target.clickHandler?.invoke(
                    banner,
                    if (target.banners.size > 1) position % target.banners.size else 0
                )
                Unit
            }
            2 -> {
                val data = p1 as ListEntity
                val target = target as AdListPresenter

                val ads = data.ads
                val tags = data.tags
                val banners = data.banners
                // The list data is applied only while the view is added; otherwise the whole
                // result is dropped.
                if (target.view.isAdded) {
                    target.tagList = tags
                    // If the current tagSlug is not in the new tag list, it is reset to "all"
                    // before the refresh.
                    if (tags.find { it.slug == target.tagSlug } == null) {
                        target.tagSlug = "all"
                    }
                    target.ads = ads
                    target.tags = banners
                    // refreshAds runs after every field is assigned, so it sees the new ads, tags
                    // and tagSlug together.
                    target.refreshAds()
                }
                Unit
            }
            3 -> {
                val node = p1 as ScrollObservationScope
                val target = target as androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat

                // Reads are observed only for a node that is still in its own allScopes
                // collection, using an ObserveReadsBlock over that node and the target.
                if (node.allScopes.contains(node))
                    target.d.snapshotObserver.observeReads(node, target.y, ObserveReadsBlock(node, target))
                Unit
            }
            4 -> {
                // Returns a new OwnerHolder wrapping the weak owner reference and ignores the
                // argument.
                androidx.compose.ui.platform.OwnerHolder(target as WeakOwnerReference)
            }
            // Pushes Unit into the event channel with trySendValue and ignores the argument.
            5 -> {
                (target as EventChannel).trySendValue(Unit)
                Unit
            }
            6 -> {
                val throwable = p1 as Throwable?
                val target = target as androidx.work.JobListenableFuture
                // A null throwable means normal completion, and require then throws
                // IllegalArgumentException unless target.underlying is already done. A cancellation cancels
                // with true, and any other failure passes on its cause, or itself when it has
                // none.
                if (throwable == null) {
                    require(target.underlying.isDone)
                } else if (throwable is CancellationException) {
                    target.underlying.cancel(true)
                } else {
                    target.underlying.setException(throwable.cause ?: throwable)
                }
                Unit
            }
            7 -> {
                // Cancels the target future with false whatever the completion cause is.
                val throwable = p1 as Throwable?
                (target as ListenableFutureResult).cancel(false)
                Unit
            }
            // Branches 8 and 9 draw into the LayerDrawScope they are given: a Painter through
            // drawInto, and a VectorImage through its root node.
            8 -> {
                (target as Painter).drawInto(p1 as LayerDrawScope)
                Unit
            }
            9 -> {
                (target as VectorImage).root.draw(p1 as LayerDrawScope)
                Unit
            }
            10 -> {
                // Returns an EffectStateDisposable for the effect state, built with the constant
                // 2.
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.EffectStateDisposable(
                    target as EffectState,
                    2
                )
            }
            11 -> {
                // An IOException marks the disk cache as having errors, and the exception itself
                // is not kept.
                val throwable = p1 as IOException
                (target as DiskCache).hasErrors = true
                Unit
            }
            12 -> {
                val position = (p1 as Number).toInt()
                val target = target as PopupAdapter
                val item = target.getItem(position) as PopupEntity
                // The item is looked up with the raw adapter position, but the listener receives
                // positionOf(position), so the two numbers can differ.
                val index = target.positionOf(position)
                target.itemClickListener?.invoke(
                    item,
                    index
                )
                Unit
            }
            13 -> {
                val closed = p1 as Long
                val target = target as PopupDialogFragment
                // Moves to the next page and wraps to page 0 after the last one. With 5 items,
                // current item 4 gives 5, which is not below 5, so page 0 is used.
                val nextPosition = target.pager.currentItem + 1
                com.moloco.sdk.internal.publisher.h0_2.I(
                    target.pager,
                    if (nextPosition < target.adapter.itemCount) nextPosition else 0
                )
                Unit
            }
            14 -> {
                val token = p1 as String
                with(target as AuthorizationHandler){
                    // Logs first, then stores the token. The device is marked authorized and the
                    // retry counter reset only when the flag tested on the next line is true.
                    sdkInstance.logger.log(4, message = LogMessageLambda(this, 29))
                    this.authToken = token
                    if (com.bumptech.glide.b_2.e) {
                        isDeviceAuthorized.set(true)
                        retryCounter.set(0)
                    }
                }
                Unit
            }
            15 -> {
                // Passes the new screen density to the layout node host.
                val compositionData = p1 as ScreenDensity
                (target as LayoutNodeHost).applyDensity(compositionData)
                Unit
            }
            16 -> {
                // Whatever the completion cause, this frame callback is removed from the shared
                // choreographer.
                val throwable = p1 as Throwable?
                ChoreographerHolder.choreographer.removeFrameCallback(target as androidx.compose.ui.platform.FrameClockCallback)
                Unit
            }
            17 -> {
                // Branch 17 runs when the recomposer's effect job completes, and the cause, which
                // may be null, is wrapped in a CancellationException with a fixed message.
                val exitResult =
                    ExecutorHelper.cancellationException("Recomposer effect job completed", p1 as Throwable?)
                val target = target as CompositionRecomposer
                // The work runs under stateLock. If a runner job is still set, the state moves to
                // ShuttingDown, the job is cancelled with that exception, workContinuation is
                // cleared, and a completion handler tagged 14 is attached with the recomposer and
                // the original cause. With no runner job, the exception is stored as closeCause
                // and the state goes straight to ShutDown.
                synchronized(target.stateLock) {
                    val effectJob = target.runnerJob
                    if (effectJob != null) {
                        target.state.updateState(null, RecomposerState.ShuttingDown)
                        effectJob.cancel(exitResult)
                        target.workContinuation = null
                        effectJob.invokeOnCompletion(TaggedActionLambda(14, target, p1))
                    } else {
                        target.closeCause = exitResult
                        target.state.updateState(null, RecomposerState.ShutDown)
                    }
                }
                Unit
            }
            // Branches 18 and 19 pass the argument on unchanged: to the tracker's recordRead, or
            // into a LinkedHashSet, which ignores duplicates and keeps insertion order.
            18 -> {
                (target as CompositionTracker).recordRead(p1)
                Unit
            }
            19 -> {
                (target as LinkedHashSet<Any?>).add(p1)
                Unit
            }
            20 -> {
                val target = target as PendingRequest
                // The pending continuation is cancelled with the cause and then cleared, so a
                // second call finds null and does nothing.
                target.continuation?.cancel(p1 as Throwable?)
                target.continuation = null
                Unit
            }
            21 -> {
                // A Throwable argument first records a FinalState holding that error. In every
                // case, the file's absolute path is then removed from the shared activeFiles under
                // its lock.
                if (p1 is Throwable) {
                    val target = target as FileStore
                    target.state.updateState(null, FinalState(p1))
                }

                val target = target as FileStore
                synchronized(FileStore.activeFilesLock) {
                    FileStore.activeFiles.remove(target.file().absolutePath)
                }
                Unit
            }
            22 -> {
                val throwable = p1 as Throwable?
                val error = VellezoError()
                // Only HTTP 4xx errors reach the dialog, because code / 100 == 4 holds for 400 to
                // 499. A 404 shows a message, while a 500, a non-HTTP failure or a null cause does
                // nothing.
                if (throwable is HttpException && throwable.code() / 100 == 4) {
                    val response = throwable.response()
                    val gson = GsonBuilder().create()
                    // If reading the error body throws IOException, or the body is not valid JSON,
                    // the default VellezoError is used, so onError always gets a message source.
                    val errorBody = try {
                        // An empty or missing body parses to null; keep the default error then
                        gson.fromJson(response?.errorBody()?.string(), VellezoError::class.java) ?: error
                    } catch (e: IOException) {
                        error
                    } catch (e: JsonParseException) {
                        error
                    }

                    val errorWithoutTags = VellezoError(errorBody.code, errorBody.message)

                    // The message, taken from the parsed body or the default error, is shown
                    // through the activity of the JsBridge listener.
                    val target = target as ExecutorHelperHolder
                    (target.listener as JsBridge).activity.showDialog(errorBody.message, null)
                }
                Unit
            }
            // Calls the stored zero-argument function if the target is not null, and ignores the
            // argument.
            23 -> {
                (target as Function0<*>?)?.invoke()
                Unit
            }
            24 -> {
                // Logs an ErrorLambda message built from the target and the job, then removes the
                // job's tag from the HashSet cast from the target.
                val messageId = p1 as SyncJob

                val target = target as com.google.firebase.messaging.o_2
                (target.b as Logger).log(
                    message = ErrorLambda(
                        23,
                        target,
                        messageId
                    )
                )
                (target.c as HashSet<Any?>).remove(messageId.tag)
                Unit
            }
            25 -> {
                val configuration = p1 as PropertyReceiver
                // Sets the semantics role on the receiving configuration from the NodeRole's
                // value.
                SemanticsSetters.setRole(configuration, (target as NodeRole).value)
                Unit
            }
            26 -> {
                val info = p1 as IdSet
                // The next id is read and incremented under SnapshotRegistry.lock, so two calls
                // through this branch never get the same id. The new ReadSnapshot is built from
                // that id, the IdSet and the target function.
                val id = synchronized(SnapshotRegistry.lock) {
                    val newId = SnapshotRegistry.nextId
                    SnapshotRegistry.nextId++
                    newId
                }
                val target = target as Function1<Any?, Unit>?
                ReadSnapshot(id, info, target)
            }
            27 -> {
                val target = target as ReadObserver
                synchronized(target.lock as ScopeVector) {
                    // Both the current scope map and its current scope must be non-null here, or
                    // !! throws NullPointerException. The read value is then recorded against that
                    // scope while the observer's lock is held.
                    val scopeMap = (target.currentScopeMap as ObservedScopeMap?)!!
                    val valueToScopes = scopeMap.valueToScopes
                    val scope = scopeMap.currentScope!!
                    valueToScopes.add(p1, scope)
                }
                Unit
            }
            28 -> {
                val k = p1 as String
                // Turns one key of the JSON object into an encoded key=value pair: the key "a b"
                // with value 1 gives "a+b=1". A missing key (opt returns null) gives null, and so
                // does any exception during encoding.
                val value = (target as JSONObject).opt(k)
                if (value != null) {
                    try {
                        "${URLEncoder.encode(k, "UTF-8")}=${
                            URLEncoder.encode(
                                value.toString(),
                                "UTF-8"
                            )
                        }"
                    } catch (_: Exception) {
                        null
                    }
                } else {
                    null
                }
            }
            else -> {
                // Chooses the size animation spec. Entering (PreEnter to Visible) uses the expand
                // change's transition, and exiting (Visible to PostExit) uses the shrink change's.
                // Any other phase, or a missing change or transition, falls back to
                // AnimationDefaults.sizeSpring.
                val state = p1 as TransitionSegment
                (target as ExpandShrinkState).let { expandTransition ->
                    when {
                        state.isTransitioning(VisibilityPhase.PreEnter, VisibilityPhase.Visible) -> {
                            (expandTransition.expand.value as SizeChange?)?.transition
                        }

                        state.isTransitioning(VisibilityPhase.Visible, VisibilityPhase.PostExit) -> {
                            (expandTransition.shrink.value as SizeChange?)?.transition
                        }

                        else -> {
                            AnimationDefaults.sizeSpring
                        }
                    } ?: AnimationDefaults.sizeSpring
                }
            }
        }
    }
}
