/*
 * Implements one Function1 whose behaviour is chosen by kind, the index fixed at construction,
 * with first and second as the captured values. Each branch casts p1, first and second to the
 * types it needs, so kind and the captured values must be paired correctly or the call fails with
 * ClassCastException. The branches cover window-insets registration, Compose placement, drawing
 * and semantics, state and composition bookkeeping, lock-guarded list removals, recomposer
 * shutdown, DataStore channel teardown, font loading and two offer-participation flows. Some
 * branches return an EffectResult built from a new kind and the same two captured values. Others
 * return Unit, and the font branch returns a TypefaceResult.
 */
package a0

import android.net.Uri
import android.os.Build
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.compose.ui.platform.AndroidComposeView
import app.network.api.OfwServices
import pq.CallbackDispatcher
import pq.CallbackDispatcher as ConsumerAdapter
import app.detail.AdDetailResultHandler
import app.detail.DetailFragment
import app.detail.DetailPresenter
import app.detail.ParticipationStatus
import app.dispatch2.AdViewHolder
import app.handlers.ResponseTransformer as TaskDispatcher
import app.inapp2.MultiSupplier
import app.offerwall.routing.DeepLinkRouter as IntentHelper
import app.network.UrlPlaceholders
import app.offerwall.detail.AdResultHandler
import app.offerwall.detail.DetailNavigationCallback
import app.offerwall.detail.InAppLanding
import app.offerwall.detail.Landing
import app.offerwall.detail.ErrorType
import app.offerwall.detail.OfferViewModel
import co.vellezo.offerwall.VelleZoSdk
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.LandingType
import co.vellezo.offerwall.data.Participate
import co.vellezo.offerwall.data.source.local.InstallPackages
import co.vellezo.offerwall.ui.base.detail.AODelayCpcData
import com.applovin.impl.LoginRequestCodes
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import k0.RecomposerState
import k0.Recomposer
import kotlin.jvm.internal.Lambda

/**
 * Single-argument lambda shared by several call sites: [kind] selects the behaviour,
 * [first] and [second] hold the values captured for it.
 */
@Suppress("UNCHECKED_CAST")
class SwitchedFunction1(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * p1 is the call's argument, and each branch decides how to read it. Branches 0, 4, 19, 20 and
     * 21 ignore p1. Kind 25 checks that p1 is a Function1 but never uses it, and kinds 3 and 27
     * check that it is a Long but never use it.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Returns EffectResult(0, container, root) on every call, after useCount has been
            // incremented, whether or not this call installed the listener.
            0 -> {
                val container = first as InsetsHolder
                val root = second as View
                val listener = container.listener

                // The listener is installed only by the first user. Later users just raise the
                // count in useCount.
                if (container.useCount == 0) {
                    val view = root
                    val l = listener

                    // The same listener object l serves both as the insets listener and as the
                    // attach-state listener.
                    d3.ViewInsets.setOnApplyWindowInsetsListener(view, l)

                    // If the view is already attached, insets are requested now so the listener
                    // receives the current insets without waiting for another dispatch.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }

                    view.addOnAttachStateChangeListener(l)

                    val sdk = Build.VERSION.SDK_INT
                    // API 30 and above need the extra registration that
                    // InsetsAnimationCallbacks.register performs.
                    if (sdk >= 30) {
                        d3.InsetsAnimationCallbacks.register(view, l)
                    }
                }

                // Example: on the first call useCount is 0, so the listener is registered and the
                // count becomes 1. A second call sees 1, skips registration and leaves the count
                // at 2.
                container.useCount++
                EffectResult(0, container, root)
            }
            1 -> {
                // Kinds 1 and 2 are the same apart from the source type. Each places node within
                // the given scope at the offset read from source.b or source.k.
                val placementScope = p1 as n1.PlacementScope
                val node = first as n1.Placeable
                val source = second as a1.n_2
                n1.PlacementScope.placeAt(placementScope, node, source.b)
                Unit
            }
            2 -> {
                val placementScope = p1 as n1.PlacementScope
                val node = first as n1.Placeable
                val source = second as a1.k0_2
                n1.PlacementScope.placeAt(placementScope, node, source.k)
                Unit
            }
            3 -> {
                // The Long tick is not used. The countdown is rebuilt from the ad.
                p1 as Long
                val holder = first as AdViewHolder
                val ad = second as Ad
                holder.applyCountdown(ad)
                Unit
            }
            4 -> {
                // Subscribes the captured subscriber to the source's registry and returns
                // EffectResult(2, ...) over the same pair.
                val source = first as c0.SubscriptionRegistry
                val subscriber = second as c0.Subscriber
                val registry = source.registry
                registry.subscribe(subscriber)
                EffectResult(2, source, subscriber)
            }
            5 -> {
                // A resultCode of -1 is Activity.RESULT_OK. The request code, the result code and
                // the data are then forwarded to cb.j().l. Any other code, including a cancel (0),
                // finishes the activity instead.
                val res = p1 as ActivityResult
                if (res.resultCode == -1) {
                    val cb = first as com.facebook.login.v_2
                    cb.j().l(LoginRequestCodes.forOffset(1), res.resultCode, res.data)
                } else {
                    val activity = second as androidx.fragment.app.FragmentActivity
                    activity.finish()
                }
                Unit
            }
            6 -> {
                // Completion handler that passes a Deferred's outcome to a FutureCompleter. A null
                // error means the Deferred completed normally. A CancellationException marks the
                // completer cancelled, and any other error becomes its exception.
                val error = p1 as Throwable?
                val handler = first as i2.FutureCompleter
                if (error != null) {
                    if (error is CancellationException) {
                        handler.cancelled = true
                        handler.pending?.let {
                            // The pending future is cancelled with interruption. The a, pending
                            // and c fields are cleared only when cancel returns true.
                            if (it.future.cancel(true)) {
                                handler.a = null
                                handler.pending = null
                                handler.c = null
                            }
                        }
                    } else {
                        handler.setException(error)
                    }
                } else {
                    val task = second as kotlinx.coroutines.Deferred<*>
                    // getCompleted is reached only when the error is null, that is, after normal
                    // completion. Otherwise it would throw.
                    val result = task.getCompleted()
                    handler.set(result)
                }
                Unit
            }
            7 -> {
                // Handles a participation response in the view-model flow. Loading is hidden
                // first, so it is dismissed even when a later check returns early.
                val response = p1 as Participate
                val viewModel = first as OfferViewModel
                viewModel.hideLoading()
                val ad = second as Ad

                if (ad.isCostPerInstall) {
                    // The !! throws if the SDK has no application context. This step runs only for
                    // cost-per-install ads, which are recorded by ad id and package with the
                    // response's clickKey.
                    val context = VelleZoSdk.getApplicationContext()!!
                    InstallPackages.insertPackageInfo(context, ad.id, ad.packageName, response.clickKey)
                }

                val completeDelayTime = response.completeDelayTime
                if (completeDelayTime != null) {
                    val delaySeconds = completeDelayTime.toInt()
                    // The delay is capped at 60: a value of 90 is stored as 60, while 30 stays 30.
                    // The result is stored under the "delayCpc" key of the saved state.
                    val constrainedDelay = if (60 > delaySeconds) delaySeconds else 60
                    val delayData = AODelayCpcData(response.clickKey, constrainedDelay)
                    viewModel.savedStateHandle.set("delayCpc", delayData)
                }

                // Placeholders are replaced before any prefix check, so every test below sees the
                // final URL.
                val landingUrl = UrlPlaceholders.replacePlaceholders(response.landingUrl)
                if (landingUrl.startsWith("market://")) {
                    val isInstalled = VelleZoSdk.isPackageInstalled("com.android.vending")
                    if (!isInstalled) {
                        viewModel.postError(ErrorType.NOT_FOUND_PLAYSTORE)
                        return Unit
                    }
                }

                when (ad.landingType) {
                    LandingType.IN_APP_BROWSER -> {
                        val title = ad.title ?: ""
                        viewModel.navigate(InAppLanding(landingUrl, title))
                    }
                    else -> {
                        // Any URL without the vellezo ads prefix is handed to the view model as a
                        // plain Landing event.
                        if (!landingUrl.startsWith("vellezo://offerwall/ads")) {
                            val landingEvent = Landing(landingUrl)
                            viewModel.navigate(landingEvent)
                            return Unit
                        }

                        val uri = Uri.parse(landingUrl)
                        val path = uri.path
                        if (path != null) {
                            // This pattern accepts the id with or without a trailing slash, so
                            // "/ads/42/" and "/ads/42" both match, as in the detail-view branch below.
                            val pathRegex = Regex("/ads/(\\w+)")
                            if (pathRegex.containsMatchIn(path)) {
                                val matcher = Pattern.compile("/ads/(\\w+)").matcher(path)
                                val matchedGroups = ArrayList<String>()
                                // find collects group 0 ("/ads/42") and then group 1 ("42"),
                                // because groupCount is 1. Index 1 therefore holds the id.
                                if (matcher.find()) {
                                    val groupCount = matcher.groupCount()
                                    for (index in 0..groupCount) {
                                        matcher.group(index)?.let { matchedGroups.add(it) }
                                    }
                                }
                                val adId = matchedGroups[1].toInt()

                                // The ad is fetched by id, composed with TaskDispatcher(16), and
                                // subscribed with the two adapted consumers. The subscription is
                                // stored in the view model's disposables.
                                val service = OfwServices.api()
                                val subscription = service.fetchAd(adId)
                                    .compose(TaskDispatcher(16))
                                    .subscribe(
                                        ConsumerAdapter(AdResultHandler(viewModel, 0), 3),
                                        ConsumerAdapter(DetailNavigationCallback(adId, 0, viewModel), 4)
                                    )
                                viewModel.disposables.add(subscription)
                            }
                        }
                    }
                }
                Unit
            }
            8 -> {
                // Exposes the styled text as the node's Text semantics. It also adds a
                // GetTextLayoutResult action backed by a reader of the captured text field state.
                val semantics = p1 as s1.SemanticsConfiguration
                val text = first as u1.StyledText
                semantics.set(s1.SemanticsProperties.Text, listOf(text))
                val getValue = e0.TextFieldValueReader(second as e0.TextFieldState, 0)
                semantics.set(s1.SemanticsActions.GetTextLayoutResult, s1.AccessibilityAction(null, getValue))
                Unit
            }
            9 -> {
                // Moves the layout context to the value nodeCoordinator.i returns for the captured
                // coordinator.
                val nodeCoordinator = p1 as v0.k
                val context = first as p1.LayoutContext
                context.updatePosition(nodeCoordinator.i(second as v0.k))
                Unit
            }
            10 -> {
                // Detaches an Android view holder. Only when the owner is an AndroidComposeView is
                // the view removed from the handler, and both map directions cleared. The node
                // returned by holderToLayoutNode.remove keys the reverse removal.
                val owner = p1 as p1.Owner
                val view = first as h2.AndroidViewHolder
                if (owner is AndroidComposeView) {
                    val handlers = owner.androidViewsHandler
                    handlers.removeView(view)
                    val layoutNodeToHolder = owner.androidViewsHandler.layoutNodeToHolder
                    val handlers2 = owner.androidViewsHandler
                    val node = handlers2.holderToLayoutNode.remove(view)
                    layoutNodeToHolder.remove(node)
                    // 0 is IMPORTANT_FOR_ACCESSIBILITY_AUTO.
                    view.importantForAccessibility = 0
                }
                // This runs for any owner type: the held view is handed out through the ref, and
                // the holder's own reference is cleared.
                val ref = second as kotlin.jvm.internal.Ref.ObjectRef<Any?>
                ref.element = view.view
                view.view = null
                Unit
            }
            11 -> {
                // The incoming error is ignored. The awaiter is removed under the coordinator's
                // lock, and an unset ref throws UninitializedPropertyAccessException inside that
                // lock.
                val error = p1 as Throwable?
                val coordinator = first as k0.AwaiterList
                val token = coordinator.lock
                val awaiterRef = second as kotlin.jvm.internal.Ref.ObjectRef<*>
                synchronized(token) {
                    val awaiters = coordinator.awaiters
                    val awaiter = awaiterRef.element
                        ?: throw UninitializedPropertyAccessException("lateinit property awaiter has not been initialized")
                    awaiters.remove(awaiter as k0.e_2)
                }
                Unit
            }
            12 -> {
                // Read observer for a derived-state calculation. Reading the state itself throws.
                // Every StateRecord read is collected in the set, where a repeated record is
                // stored once.
                val value = p1
                val state = first as k0.i0
                if (value === state) {
                    throw IllegalStateException("A derived state calculation cannot read itself")
                }
                if (value is t0.StateRecord) {
                    val recordUsed = second as HashSet<t0.StateRecord>
                    recordUsed.add(value)
                }
                Unit
            }
            13 -> {
                // The error is ignored. The callback is removed from listener.c while holding
                // listener.b as the lock.
                val error = p1 as Throwable?
                val listener = first as androidx.work.v_2
                val token = listener.b
                val callback = second as lu.l_2
                synchronized(token) {
                    (listener.c as ArrayList<lu.l_2>).remove(callback)
                }
                Unit
            }
            14 -> {
                // Example: a completion exception X with an incoming error Y that is not a
                // cancellation gives closeCause X, with Y added as suppressed. If Y is a
                // CancellationException, closeCause is X alone.
                val error = p1 as Throwable?
                val job = first as Recomposer
                val completionException = second as Throwable?
                synchronized(job.stateLock) {
                    // closeCause is null when the job completed without an exception, whatever the incoming
                    // error. Otherwise the incoming error is attached via ot.d_2.a unless it is a
                    // cancellation.
                    job.closeCause = if (completionException != null) {
                        val finalError = error
                        if (finalError != null && finalError !is CancellationException) {
                            completionException.addSuppressed(finalError)
                        }
                        completionException
                    } else {
                        null
                    }
                    val state = job.state
                    val shutDown = RecomposerState.ShutDown
                    // The state moves to ShutDown inside the same lock, so closeCause is set before anyone
                    // sees ShutDown.
                    state.set(null, shutDown)
                }
                Unit
            }
            15 -> {
                // Every value is recorded in the composition. It is also added to the identity set
                // when one was captured.
                val value = p1
                val composition = first as k0.Composition
                composition.record(value)
                val holder = second as l0.IdentitySet?
                if (holder != null) {
                    holder.add(value)
                }
                Unit
            }
            16 -> {
                // actionMasked 0 is ACTION_DOWN. Only on ACTION_DOWN does the handler's Boolean
                // result matter: true sets dispatchState to 2 and false sets it to 3. For later
                // events the result is discarded.
                val motionEvent = p1 as MotionEvent
                val holder = second as l1.TouchHandlerHolder
                val actionMasked = motionEvent.actionMasked
                if (actionMasked == 0) {
                    val state = first as l1.TouchState
                    val onTouchEvent = holder.onTouchEvent
                        ?: throw UninitializedPropertyAccessException("lateinit property onTouchEvent has not been initialized")
                    // The result must be a Boolean, otherwise the cast throws.
                    state.dispatchState = if (onTouchEvent.invoke(motionEvent) as Boolean) 2 else 3
                } else {
                    val onTouchEvent = holder.onTouchEvent
                        ?: throw UninitializedPropertyAccessException("lateinit property onTouchEvent has not been initialized")
                    onTouchEvent.invoke(motionEvent)
                }
                Unit
            }
            17 -> {
                // The captured handler runs first, and only then is the channel closed with the
                // same error.
                val error = p1 as Throwable?
                (first as a1.CompletionHandler).invoke(error)
                val holder = second as h5.PendingUpdates
                val channel = holder.channel as nu.MessageChannel

                channel.close(false, error)

                // Fail every pending update that is still queued in the channel.
                do {
                    // tryReceive is repeated until getOrNull yields null, which empties the
                    // channel. Each UpdateMessage's result is completed exceptionally, and any
                    // other message type is dropped.
                    val message = nu.ReceiveResults.getOrNull(channel.tryReceive())
                    val handled = if (message == null) {
                        null
                    } else {
                        val msg = message as n3.DataStoreMessage
                        if (msg is n3.UpdateMessage) {
                            msg.result.completeExceptionally(
                                error ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                            )
                        }
                        Unit
                    }
                } while (handled != null)
                Unit
            }
            18 -> {
                // Places the placeable at the origin (0, 0), using the z-index read from the
                // captured holder.
                val placementScope = p1 as n1.PlacementScope
                val placeable = first as n1.Placeable
                val source = second as v0.ZIndexHolder
                val zIndex = source.zIndex
                n1.PlacementScope.place(placeable, 0, 0, zIndex)
                Unit
            }
            19 -> {
                // Kinds 19 to 21 pair a transition with a child, a listener or an animation. Kinds
                // 19 and 21 add that item to the transition's list, while 20 adds nothing. They
                // return EffectResult kinds 5, 6 and 7 respectively.
                val transition = first as w.Transition
                val child = second as w.Transition
                transition.transitions.add(child)
                EffectResult(5, transition, child)
            }
            20 -> {
                val transition = first as w.Transition
                val listener = second as w.TransitionListener
                EffectResult(6, transition, listener)
            }
            21 -> {
                val transition = first as w.Transition
                val animation = second as w.TransitionAnimation
                transition.animations.add(animation)
                EffectResult(7, transition, animation)
            }
            22 -> {
                // The content is drawn first, so the c1.d_2.B drawing lands on top of it.
                val drawScope = p1 as p1.ContentDrawScope
                drawScope.drawContent()

                c1.d_2.B(drawScope, first as a1.g_2, second as a1.o_2, 0f, null, 60)
                Unit
            }
            23 -> {
                // Sets the toggleable state from the captured Boolean state, whose cast throws if
                // it holds anything else. OnClick is bound to a MultiSupplier(22) built over the
                // captured value and the state.
                val semantics = p1 as s1.SemanticsConfiguration
                val state = first as k0.MutableState<*>
                val value = state.value as Boolean
                val checkedState = s1.ToggleableProperties.ToggleableState
                semantics.set(checkedState, value)

                val handleInput = MultiSupplier(22, second as y0.o_2, state)
                semantics.set(s1.SemanticsActions.OnClick, s1.AccessibilityAction(null, handleInput))
                Unit
            }
            24 -> {
                // On a change, the state is written first and the callback is invoked after. An
                // equal value triggers neither.
                val newValue = p1 as y0.r_2
                val state = first as k0.MutableState<Any?>
                if (state.value != newValue) {
                    state.value = newValue
                    val callback = second as ValueChangeCallback
                    callback.invoke(newValue)
                }
                Unit
            }
            25 -> {
                // Resolves the typeface synchronously through the resolver's platform loader,
                // using the request's family, weight and style.
                p1 as Function1<*, *>
                val resolver = first as z1.FontFamilyResolver
                val request = second as z1.TypefaceRequest
                val adapter = resolver.loader.adapter as z1.PlatformFontLoader
                val fontFamily = request.fontFamily
                val style = request.fontStyle
                val weight = request.fontWeight
                val result = when {
                    // A null family or z1.DefaultFontFamily uses the default loader. z1.LoadableFontFamily
                    // loads the given family, and any other family type fails with "Could not load font".
                    fontFamily == null || fontFamily is z1.DefaultFontFamily -> z1.TypefaceResult(adapter.loadDefault(weight, style))
                    fontFamily is z1.LoadableFontFamily -> z1.TypefaceResult(adapter.load(fontFamily, weight, style))
                    else -> null
                }
                result ?: throw IllegalStateException("Could not load font")
            }
            26 -> {
                // first is a Pair: its first element is the dispatcher used as the lock, and its
                // second element receives the outcome.
                val typeface = p1 as z1.TypefaceResult
                val requests = first as Pair<*, *>
                val dispatcher = requests.first as ri.b_2
                val target = second as z1.TypefaceRequest
                // Both outcomes are delivered under the dispatcher's lock. loaded true reports the
                // loaded typeface and false reports a failure for the request.
                synchronized(dispatcher) {
                    if (typeface.loaded) {
                        val callbacks = requests.second as androidx.emoji2.text.p_2
                        callbacks.c(target, typeface)
                    } else {
                        val callbacks = requests.second as androidx.emoji2.text.p_2
                        callbacks.d(target)
                    }
                }
                Unit
            }
            27 -> {
                // Kind 27 mirrors kind 3, applying the countdown through DetailFragment instead of
                // the view holder.
                p1 as Long
                val fragment = first as DetailFragment
                val ad = second as Ad
                fragment.applyCountdownText(ad)
                Unit
            }
            else -> {
                // Handles kind 28 and any other kind not listed above. It is the presenter
                // counterpart of kind 7: it hides the indicator, clears isLoading and, for
                // cost-per-install ads, records package info using the presenter's context.
                val response = p1 as Participate
                val viewModel = first as DetailPresenter
                val detailView = viewModel.view
                detailView.hideLoadingIndicator()
                viewModel.isLoading = false

                val ad = second as Ad
                if (ad.isCostPerInstall) {
                    InstallPackages.insertPackageInfo(viewModel.context, ad.id, ad.packageName, response.clickKey)
                }

                val completeDelayTime = response.completeDelayTime
                if (completeDelayTime != null) {
                    val delaySeconds = completeDelayTime.toInt()
                    // The same 60-second cap applies, but the result is stored on the presenter's
                    // delayCpcData instead of the saved state.
                    val constrainedDelay = if (60 > delaySeconds) delaySeconds else 60
                    viewModel.delayCpcData = AODelayCpcData(response.clickKey, constrainedDelay)
                }

                val landingUrl = UrlPlaceholders.replacePlaceholders(response.landingUrl)
                if (landingUrl.startsWith("market://")) {
                    val isInstalled = VelleZoSdk.isPackageInstalled("com.android.vending")
                    if (!isInstalled) {
                        detailView.showParticipationStatus(ParticipationStatus.NOT_FOUND_PLAYSTORE)
                        return Unit
                    }
                }

                when (ad.landingType) {
                    LandingType.IN_APP_BROWSER -> {
                        val title = ad.title ?: ""
                        // This cast requires the presenter's view to be a DetailFragment. The
                        // in-app browser intent is built from its context, the URL and the title
                        // (empty if null).
                        val landingView = detailView as DetailFragment
                        val intent = com.facebook.appevents.i_2.q(
                            landingView.requireContext(),
                            landingUrl,
                            title
                        )
                        landingView.startActivity(intent)
                    }
                    else -> {
                        if (landingUrl.startsWith("vellezo://offerwall/ads/")) {
                            val uri = Uri.parse(landingUrl)
                            val path = uri.path
                            if (path != null) {
                                val pathRegex = Regex("/ads/(\\w+)")
                                if (pathRegex.containsMatchIn(path)) {
                                    val matcher = Pattern.compile("/ads/(\\w+)").matcher(path)
                                    val matchedGroups = ArrayList<String>()
                                    if (matcher.find()) {
                                        val groupCount = matcher.groupCount()
                                        for (index in 0..groupCount) {
                                            matcher.group(index)?.let { matchedGroups.add(it) }
                                        }
                                    }
                                    // The same extraction applies here: "/ads/42" gives group 1
                                    // "42", so adId is 42.
                                    val adId = matchedGroups[1].toInt()

                                    val service = OfwServices.api()
                                    // Mirrors kind 7's fetch but delivers the results to the
                                    // presenter's handlers through CallbackDispatcher kinds 28 and
                                    // 29. It passes 2 to DetailNavigationCallback where kind 7
                                    // passes 0.
                                    val subscription = service.fetchAd(adId)
                                        .compose(TaskDispatcher(16))
                                        .subscribe(
                                            CallbackDispatcher(AdDetailResultHandler(viewModel, 0), 28),
                                            CallbackDispatcher(DetailNavigationCallback(adId, 2, viewModel), 29)
                                        )
                                    viewModel.disposables.add(subscription)
                                }
                            }
                        } else {
                            val landingView = detailView as DetailFragment
                            // Any other URL is resolved into an intent with DeepLinkRouter, then
                            // started from the fragment's context through startIntentSafely.
                            val intent = IntentHelper.resolveIntent(
                                landingView.requireContext(),
                                Uri.parse(landingUrl)
                            )
                            val context = landingView.requireContext()
                            IntentHelper.startIntentSafely(context, intent)
                        }
                    }
                }
                Unit
            }
        }
}
