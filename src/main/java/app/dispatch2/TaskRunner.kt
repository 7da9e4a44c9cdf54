/*
 * Runs one of many small jobs chosen by an integer kind, casting the stored target to the type
 * that kind expects. A caller pairs a target with a kind at construction, and run() switches on
 * that kind: most branches pass the target to one method, and a few do the whole job inline
 * (draining an event queue, comparing semantics snapshots to send accessibility events, loading an
 * emoji font, dispatching process pause and stop, writing a queue to preferences). The kind must
 * match the target's real type, or the cast throws ClassCastException when run() executes. Any
 * kind not listed, including negative ones, falls through to the final else branch.
 */
package app.dispatch2

import android.content.Intent
import android.os.Trace
import android.view.MotionEvent
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AccessibilityHelpers
import androidx.compose.ui.platform.SemanticsNodeCopy
import androidx.compose.ui.platform.ScrollObservationScope
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.work.CoroutineWorker
import batching.EventFlusher
import collection.IdSetIterator
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.appsflyer.AFLogger
import coroutines.CoroutineLaunch
import coroutines.TaskScope
import app.fensatix.FensaTix
import emojidata.EmojiMetadata
import emojidata.FontFiles
import lookup.SemanticsLookup
import metadata.MetadataReader
import scrolling.ScrollObservationBlock
import semantics.AccessibilityAction
import semantics.Role
import semantics.SemanticsActions
import semantics.SemanticsNode
import semantics.SemanticsProperties
import sending.SenderRegistry
import strings.StringLists
import support.PrefsQueue
import text.AnnotatedText
import text.TextRange
import tracking.EventTracker
import typeface.TypefaceFactory

/**
 * target is the object the job acts on and kind picks the branch in run(); neither changes after
 * construction, so one instance always repeats the same job.
 */
class TaskRunner(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    /**
     * The messaging handler is not kept; only the intent is stored, with kind 24, so run() later
     * hands that intent to MessageIntentHandler.handle.
     */
    constructor(messaging: com.google.firebase.messaging.MessageIntentHandler, intent: Intent) : this(intent, 24)

    /**
     * Joins every entry, each followed by the separator, into one string stored under queue.key;
     * for entries a and b with separator "," the stored value is "a,b,", with a trailing
     * separator. The lock on entries is held for the whole loop and the commit, so the list cannot
     * change while it is being written out.
     */
    private fun persistEntries() {
        val queue = target as PrefsQueue
        synchronized(queue.entries) {
            val editor = queue.prefs.edit()
            val key = queue.key
            val builder = StringBuilder()
            for (entry in queue.entries) {
                builder.append(entry)
                builder.append(queue.separator)
            }
            editor.putString(key, builder.toString()).commit()
        }
    }

    override fun run() {
        when (kind) {
            // Kind 0 only forwards to process() on the target.
            0 -> (target as PendingWork).process()
            1 -> {
                // Kind 1 drains the flusher's queue, sending each polled batch through the sender
                // that SenderRegistry returns for the flusher's owner and channel, while the
                // shared flushing flag reads true.
                val flusher = target as EventFlusher
                val flushing = flusher.flushing
                try {
                    val queue = flusher.queue
                    flushing.set(true)
                    while (!queue.isEmpty()) {
                        // poll() can return null if the queue was emptied between the isEmpty
                        // check and the poll, so a null ends the loop instead of sending nothing.
                        val batch = queue.poll() as List<*>? ?: break
                        SenderRegistry.get(flusher.owner, flusher.channel).send(batch)
                    }
                } catch (e: Throwable) {
                    // a failed flush is dropped; the flag is reset below
                }
                // Sits outside the try, and the catch swallows every throwable, so the flag is
                // reset on both paths. A send that throws stops the loop and leaves the remaining
                // batches queued.
                flushing.set(false)
            }
            2 -> {
                val holder = target as androidx.activity.NextDrawExecutor
                // Kind 2 runs the pending runnable at most once and clears it, so a later run
                // finds null and does nothing. If pending.run() throws, the field is not cleared.
                val pending = holder.pending
                if (pending != null) {
                    pending.run()
                    holder.pending = null
                }
            }
            // Kind 3 passes the reporter to its static report method.
            3 -> androidx.activity.FullyDrawnReporter.report(target as androidx.activity.FullyDrawnReporter)
            4 -> {
                // Kind 4 resets the view's flag before checking the stored event, so the flag is
                // already false even when the check below throws. e0 must be non-null here, and
                // only a hover-exit event is passed on to view.x.
                val view = target as AndroidComposeView
                view.k0_3 = false
                val event = view.e0!!
                if (event.actionMasked != MotionEvent.ACTION_HOVER_EXIT) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                view.x(event)
            }
            5 -> {
                // compares the current semantics tree with the previous one and sends accessibility events
                val delegate = target as AndroidComposeViewAccessibilityDelegateCompat
                // Kind 5 starts here. previousNodes is read before the current map is fetched; it
                // is refilled at the end of this branch, so each pass compares against the
                // snapshot the pass before left behind.
                val view = delegate.d
                view.n(true)
                val previousNodes = delegate.t
                delegate.z(view.semanticsOwner.a(), delegate.u)
                val currentNodes = delegate.p()
                val scrollEntries = delegate.x
                // The copy keeps last pass's scroll entries available for lookup while the live
                // list is cleared and refilled only with entries for nodes that still carry a
                // scroll range.
                val previousScrollEntries = ArrayList(scrollEntries)
                scrollEntries.clear()
                // Only ids found in both the current map and the previous snapshot are compared. A
                // new id has no old node and is skipped by the continue below.
                for (id in currentNodes.keys) {
                    val oldNode = previousNodes[id] ?: continue
                    val oldConfig = oldNode.unmergedConfig
                    // The id comes from currentNodes' own keys, so the lookup is non-null; the !!
                    // asserts the wrapped node inside it.
                    val newNode = currentNodes[id]?.a!!
                    val newConfig = newNode.unmergedConfig
                    val nodeId = newNode.id
                    var changed = false
                    for (entry in newConfig) {
                        val key = entry.key
                        // scrollAdded is true only for a scroll-range property on a node that had
                        // no scroll entry last pass. That forces the change handling below even
                        // when the value equals the old one.
                        val scrollAdded: Boolean
                        if (key != SemanticsProperties.HORIZONTAL_SCROLL_RANGE &&
                            entry.key != SemanticsProperties.VERTICAL_SCROLL_RANGE
                        ) {
                            scrollAdded = false
                        } else {
                            var scrollEntry: ScrollObservationScope? = AccessibilityHelpers.findById(previousScrollEntries, id)
                            if (scrollEntry != null) {
                                scrollAdded = false
                            } else {
                                scrollEntry = ScrollObservationScope(scrollEntries, id)
                                scrollAdded = true
                            }
                            scrollEntries.add(scrollEntry)
                        }
                        // A property missing from the old config reads as null, so a newly added
                        // property always counts as differing.
                        if (scrollAdded || entry.value != SemanticsLookup.getOrNull(oldConfig, entry.key)) {
                            val changedKey = entry.key
                            // A pane title that changes on a node which already had one is
                            // reported right away. A title appearing for the first time is
                            // reported by the rebuild loop at the end of this branch.
                            if (changedKey == SemanticsProperties.PANE_TITLE) {
                                val title = entry.value as String
                                if (oldConfig.contains(SemanticsProperties.PANE_TITLE)) {
                                    delegate.x(id, 8, title)
                                }
                            } else if (changedKey == SemanticsProperties.STATE_DESCRIPTION ||
                                changedKey == SemanticsProperties.TOGGLE_STATE
                            ) {
                                // State description and toggle state both produce the same pair of
                                // notifications for the node, first with 64 and then with 0 as the
                                // third argument.
                                AndroidComposeViewAccessibilityDelegateCompat.w(delegate, delegate.t(id), 2048, 64, 8)
                                AndroidComposeViewAccessibilityDelegateCompat.w(delegate, delegate.t(id), 2048, 0, 8)
                            } else if (changedKey == SemanticsProperties.PROGRESS_INFO) {
                                AndroidComposeViewAccessibilityDelegateCompat.w(delegate, delegate.t(id), 2048, 64, 8)
                                AndroidComposeViewAccessibilityDelegateCompat.w(delegate, delegate.t(id), 2048, 0, 8)
                            } else if (changedKey == SemanticsProperties.SELECTED) {
                                // Only a node whose role value is 4 gets the detailed event. For
                                // any other role, or no role, a change of SELECTED falls to the
                                // same pair of notifications used for state changes.
                                val role = SemanticsLookup.getOrNull(newNode.config(), SemanticsProperties.ROLE) as Role?
                                if (role != null && role.value == 4) {
                                    if (SemanticsLookup.getOrNull(newNode.config(), SemanticsProperties.SELECTED) == true) {
                                        val event = delegate.l(delegate.t(id), 4)
                                        // A second node is built over the same outer node with
                                        // true, and its config supplies the content description
                                        // and text copied into the event. Either one is set only
                                        // when present.
                                        val mergedNode = SemanticsNode(newNode.outerNode, true)
                                        val descriptions = SemanticsLookup.getOrNull(
                                            mergedNode.config(),
                                            SemanticsProperties.CONTENT_DESCRIPTION
                                        ) as List<*>?
                                        val description = if (descriptions != null) StringLists.join(descriptions) else null
                                        val texts = SemanticsLookup.getOrNull(
                                            mergedNode.config(),
                                            SemanticsProperties.TEXT
                                        ) as List<*>?
                                        val text = if (texts != null) StringLists.join(texts) else null
                                        if (description != null) {
                                            event.contentDescription = description
                                        }
                                        if (text != null) {
                                            event.text.add(text)
                                        }
                                        delegate.u(event)
                                    } else {
                                        // When the node with role value 4 is no longer selected,
                                        // only the single notification with 0 is sent.
                                        AndroidComposeViewAccessibilityDelegateCompat.w(delegate, delegate.t(id), 2048, 0, 8)
                                    }
                                } else {
                                    AndroidComposeViewAccessibilityDelegateCompat.w(delegate, delegate.t(id), 2048, 64, 8)
                                    AndroidComposeViewAccessibilityDelegateCompat.w(delegate, delegate.t(id), 2048, 0, 8)
                                }
                            } else if (changedKey == SemanticsProperties.CONTENT_DESCRIPTION) {
                                val virtualId = delegate.t(id)
                                // The new description list is passed on with the node's id from
                                // delegate.t.
                                delegate.v(virtualId, 2048, 4, entry.value as List<String>)
                            } else if (changedKey == SemanticsProperties.EDITABLE_TEXT) {
                                // A text-change event with exact indices is built only when the
                                // node also offers the SET_TEXT action. Otherwise the else branch
                                // sends one plain notification.
                                if (newConfig.contains(SemanticsActions.SET_TEXT)) {
                                    val before: CharSequence =
                                        SemanticsLookup.getOrNull(oldConfig, SemanticsProperties.EDITABLE_TEXT) as AnnotatedText?
                                            ?: ""
                                    val after: CharSequence =
                                        SemanticsLookup.getOrNull(newConfig, SemanticsProperties.EDITABLE_TEXT) as AnnotatedText?
                                            ?: ""
                                    val beforeLength = before.length
                                    val afterLength = after.length
                                    // minLength is the shorter of the two lengths, which bounds
                                    // both scans so neither reads past the end of either text.
                                    val minLength = if (beforeLength > afterLength) afterLength else beforeLength
                                    // length of the common prefix
                                    var start = 0
                                    while (start < minLength && before[start] == after[start]) {
                                        start++
                                    }
                                    // length of the common suffix after the prefix
                                    var end = 0
                                    // The bound minLength - start keeps the suffix scan from
                                    // reusing characters already matched by the prefix. For "aa"
                                    // to "aaa", start is 2 and the bound is 0, so removed is 0 and
                                    // added is 1, never negative.
                                    while (end < minLength - start &&
                                        before[beforeLength - 1 - end] == after[afterLength - 1 - end]
                                    ) {
                                        end++
                                    }
                                    // Worked example: "abc" to "abxc" gives start 2 and end 1 (the
                                    // trailing c matches), so removed is 3-1-2 = 0 and added is
                                    // 4-1-2 = 1, with fromIndex 2. For "hello" to "help!", start
                                    // is 3 and end is 0, so 2 characters are removed and 2 added.
                                    val removedCount = beforeLength - end - start
                                    val addedCount = afterLength - end - start
                                    val event = delegate.l(delegate.t(id), 16)
                                    event.fromIndex = start
                                    event.removedCount = removedCount
                                    event.addedCount = addedCount
                                    event.beforeText = before
                                    event.text.add(AndroidComposeViewAccessibilityDelegateCompat.C(after))
                                    delegate.u(event)
                                } else {
                                    AndroidComposeViewAccessibilityDelegateCompat.w(delegate, delegate.t(id), 2048, 2, 8)
                                }
                            } else if (changedKey == SemanticsProperties.TEXT_SELECTION_RANGE) {
                                val editableText = SemanticsLookup.getOrNull(
                                    newConfig,
                                    SemanticsProperties.EDITABLE_TEXT
                                ) as AnnotatedText?
                                val text = editableText?.text ?: ""
                                // The packed range carries one int in its upper 32 bits and
                                // another in its lower 32 bits. For 0x0000000300000007 the call
                                // below receives 3 and 7, followed by the text length.
                                val range = (newConfig.getValue(SemanticsProperties.TEXT_SELECTION_RANGE) as TextRange).packedValue
                                delegate.u(
                                    delegate.m(
                                        delegate.t(id),
                                        (range shr 32).toInt(),
                                        (range and 0xffffffffL).toInt(),
                                        text.length,
                                        AndroidComposeViewAccessibilityDelegateCompat.C(text) as String
                                    )
                                )
                                // Called with the node's own id, after the selection event has
                                // been sent.
                                delegate.y(nodeId)
                            } else if (changedKey == SemanticsProperties.HORIZONTAL_SCROLL_RANGE ||
                                changedKey == SemanticsProperties.VERTICAL_SCROLL_RANGE
                            ) {
                                delegate.s(newNode.layoutNode)
                                // The scroll loop above has already added an entry for this id
                                // during this pass, so the lookup cannot miss.
                                val scrollEntry = AccessibilityHelpers.findById(scrollEntries, id)!!
                                if (SemanticsLookup.getOrNull(newConfig, SemanticsProperties.HORIZONTAL_SCROLL_RANGE) != null) {
                                    throw ClassCastException()
                                }
                                if (SemanticsLookup.getOrNull(newConfig, SemanticsProperties.VERTICAL_SCROLL_RANGE) != null) {
                                    throw ClassCastException()
                                }
                                // Observation is registered only while the entry is still a member
                                // of its own allScopes list.
                                if (scrollEntry.allScopes.contains(scrollEntry)) {
                                    view.snapshotObserver.a(
                                        scrollEntry,
                                        delegate.y,
                                        ScrollObservationBlock(scrollEntry, delegate)
                                    )
                                }
                            } else if (changedKey == SemanticsProperties.FOCUSED) {
                                // Gaining focus sends an extra event before the plain
                                // notification. Losing focus sends only the notification.
                                if (entry.value as Boolean) {
                                    delegate.u(delegate.l(delegate.t(nodeId), 8))
                                }
                                AndroidComposeViewAccessibilityDelegateCompat.w(delegate, delegate.t(nodeId), 2048, 0, 8)
                            } else if (changedKey == SemanticsActions.CUSTOM_ACTIONS) {
                                // When the old value is missing, any non-empty new list counts as
                                // a change. When both lists are empty, the two sets compare equal,
                                // so changed becomes false.
                                val newActions = newConfig.getValue(SemanticsActions.CUSTOM_ACTIONS) as List<*>
                                val oldActions = SemanticsLookup.getOrNull(oldConfig, SemanticsActions.CUSTOM_ACTIONS) as List<*>?
                                if (oldActions != null) {
                                    val newSet = LinkedHashSet<Any?>()
                                    // non-empty lists fail the element cast
                                    if (newActions.size > 0) {
                                        throw ClassCastException()
                                    }
                                    val oldSet = LinkedHashSet<Any?>()
                                    if (oldActions.size > 0) {
                                        throw ClassCastException()
                                    }
                                    changed = !(newSet.containsAll(oldSet) && oldSet.containsAll(newSet))
                                } else if (!newActions.isEmpty()) {
                                    changed = true
                                }
                            } else if (entry.value is AccessibilityAction) {
                                val action = entry.value as AccessibilityAction
                                val oldValue = SemanticsLookup.getOrNull(oldConfig, entry.key)
                                val same: Boolean
                                // Actions match when they are the same instance, or when both are
                                // AccessibilityAction with equal labels and callbacks that are
                                // both null or both non-null. For equal labels with a new callback
                                // and no old one, the check reads true && false, so it counts as a
                                // change.
                                if (action !== oldValue) {
                                    if (oldValue is AccessibilityAction) {
                                        val label = action.label
                                        val oldLabel = oldValue.label
                                        val oldCallback = oldValue.action
                                        same = if (label == oldLabel) {
                                            val callback = action.action
                                            (callback != null || oldCallback == null) &&
                                                (callback == null || oldCallback != null)
                                        } else {
                                            false
                                        }
                                    } else {
                                        same = false
                                    }
                                } else {
                                    same = true
                                }
                                changed = !same
                            } else {
                                changed = true
                            }
                        }
                    }
                    // Removed properties are looked for only when nothing marked the node as
                    // changed, which saves the second scan when a change is already known.
                    if (!changed) {
                        // a property that was removed also counts as a change
                        for (entry in oldConfig) {
                            if (!newNode.config().contains(entry.key)) {
                                changed = true
                                break
                            }
                        }
                    }
                    // Whatever set changed, each changed node receives one plain notification with
                    // 0 as the third argument.
                    if (changed) {
                        AndroidComposeViewAccessibilityDelegateCompat.w(delegate, delegate.t(id), 2048, 0, 8)
                    }
                }
                // Tracked pane ids whose node has gone or no longer carries a pane title are
                // dropped and reported with the title from the old snapshot, or null when there is
                // no old snapshot.
                val paneIds = delegate.s
                val paneIterator = IdSetIterator(paneIds)
                while (paneIterator.hasNext()) {
                    val paneId = paneIterator.next() as Int
                    val node = delegate.p()[paneId]?.a
                    if (node != null && node.config().contains(SemanticsProperties.PANE_TITLE)) {
                        continue
                    }
                    paneIds.remove(paneId)
                    val oldConfig = previousNodes[paneId]?.unmergedConfig
                    val title = if (oldConfig != null) {
                        SemanticsLookup.getOrNull(oldConfig, SemanticsProperties.PANE_TITLE) as String?
                    } else {
                        null
                    }
                    delegate.x(paneId, 32, title)
                }
                // previousNodes is the delegate's own map, so clearing and refilling it here is
                // what saves the snapshot for the next pass.
                previousNodes.clear()
                for (entry in delegate.p().entries) {
                    val config = entry.value.a.config()
                    // add() is true only for an id not yet tracked, so each pane title is
                    // announced once, when it first appears. It stays tracked until the loop above
                    // drops it.
                    if (config.contains(SemanticsProperties.PANE_TITLE) && paneIds.add(entry.key)) {
                        delegate.x(
                            entry.key,
                            16,
                            entry.value.a.unmergedConfig.getValue(SemanticsProperties.PANE_TITLE) as String
                        )
                    }
                    previousNodes[entry.key] = SemanticsNodeCopy(entry.value.a, delegate.p())
                }
                // The root copy stored here is the value the next pass hands to delegate.z at its
                // start.
                delegate.u = SemanticsNodeCopy(view.semanticsOwner.a(), delegate.p())
                delegate.v = false
            }
            6 -> {
                // loads the emoji font and reports the result to the pending callback
                val loader = target as androidx.emoji2.text.FontRequestMetadataLoader
                // Without a pending callback there is nothing to report, so the font is not loaded
                // at all. The check is made under lock.
                synchronized(loader.lock) {
                    // Returning here leaves run() entirely, so no font is fetched when nobody is
                    // waiting.
                    if (loader.callback == null) {
                        return
                    }
                }
                try {
                    val fontInfo = loader.retrieveFontInfo()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) {}
                    }
                    // Any result other than 0 is thrown here and caught below, so it reaches the
                    // callback as onFailed.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // Both trace sections are closed in finally blocks, so each beginSection is
                    // matched even when building the typeface or the metadata throws.
                    val metadata = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceFactory.impl.createFromFontInfo(loader.context, arrayOf(fontInfo), 0)
                        val buffer = FontFiles.mapFile(loader.context, fontInfo.uri)
                        // Both the typeface and the mapped font file are needed. If either is
                        // missing, it is reported as a failure.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EmojiMetadata(typeface, MetadataReader.read(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock because it may have been cleared
                    // after the first check. If it has, the metadata is simply dropped.
                    synchronized(loader.lock) {
                        loader.callback?.onLoaded(metadata)
                    }
                    // cleanUp() runs on both the success and the failure path.
                    loader.cleanUp()
                } catch (e: Throwable) {
                    // Every throwable from loading, including the result-code check, is passed to
                    // the callback if one is still set, and then cleanUp runs.
                    synchronized(loader.lock) {
                        loader.callback?.onFailed(e)
                    }
                    loader.cleanUp()
                }
            }
            7 -> {
                val tracker = target as ProcessLifecycleOwner
                val registry = tracker.registry
                // Pause is dispatched only when resumedCounter is zero, and it sets pauseSent. Stop then
                // needs both startedCounter to be zero and pauseSent, so in this branch stop is never
                // dispatched before pause.
                if (tracker.resumedCounter == 0) {
                    tracker.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (tracker.startedCounter == 0 && tracker.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    // stopSent is set only after ON_STOP has been handed to the registry.
                    tracker.stopSent = true
                }
            }
            // Kinds 8 and 10 to 20 each pass the cast target to a single method of its own type;
            // the cast is the only work done here. Kind 9 does nothing.
            8 -> CoroutineWorker.a(target as CoroutineWorker)
            9 -> {}
            10 -> AppLovinFullscreenActivity.b(target as AppLovinFullscreenActivity)
            11 -> MessagingServiceImpl.d(target as CommunicatorMessageImpl)
            12 -> MaxFullscreenAdImpl.m(target as MaxFullscreenAdImpl)
            13 -> MaxFullscreenAdImpl.b_2.d(target as MaxFullscreenAdImpl.b_2)
            14 -> com.applovin.impl.sdk.b_2.a(target as com.applovin.impl.sdk.b_2)
            15 -> com.applovin.impl.sdk.f_2.a(target as com.applovin.impl.sdk.f_2)
            16 -> com.applovin.impl.sdk.network.b_2.d(target as com.applovin.impl.sdk.network.b_2)
            17 -> MaxNativeAdView.c(target as MaxNativeAdView)
            18 -> MaxAdPlacer.c(target as MaxAdPlacer)
            // The target is cast to Function1 without checking its parameter and result types.
            19 -> AFLogger.c(target as Function1<*, *>)
            // Kind 20 asks the token manager to clear its token if expired.
            20 -> (target as com.facebook.AccessTokenManager).clearIfExpired()
            21 -> {
                val reason = target as com.facebook.appevents.FlushReason
                // While FensaTix marks h_2 as crashing, the call is skipped. Any throwable is
                // handed to FensaTix instead of propagating.
                if (!FensaTix.isShielded(com.facebook.appevents.AppEventQueue::class.java)) {
                    try {
                        // The flush reason stored as the target is passed through unchanged.
                        com.facebook.appevents.AppEventQueue.flush(reason)
                    } catch (e: Throwable) {
                        FensaTix.reportCrash(com.facebook.appevents.AppEventQueue::class.java, e)
                    }
                }
            }
            // Kind 22 hands the loader to its static load method.
            22 -> com.facebook.internal.ServerSettingsLoader.load(target as com.facebook.internal.ServerSettingsLoader)
            23 -> {
                val request = target as com.facebook.internal.PendingFeatureCheck
                // The feature check runs on this thread, and its boolean result goes straight to
                // the request's callback.
                request.callback.onCompleted(com.facebook.internal.FeatureManager.isEnabled(request.feature))
            }
            // This is the kind the secondary constructor sets, with the intent stored as the
            // target.
            24 -> com.google.firebase.messaging.MessageIntentHandler.handle(target as Intent)
            25 -> persistEntries()
            26 -> {
                val delivery = target as com.google.firebase.messaging.IntentDelivery
                delivery.intent.action
                // The delivery's completion is given a null result.
                delivery.completion.trySetResult(null)
            }
            27 -> {
                val tracker = target as EventTracker
                // Launches the EventProcessingStep for this tracker in the tracker's scope; the
                // null and 3 arguments are passed as they stand.
                CoroutineLaunch.launchDefault(
                    tracker.scope as TaskScope,
                    null,
                    com.moloco.sdk.acm.eventprocessing.EventProcessingStep(tracker, null),
                    3
                )
            }
            // Kind 28 destroys the renderer view holder.
            28 -> (target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.RendererViewHolder).destroy()
            else -> (target as com.tnkfactory.ad.pub.v_2).a()
        }
    }
}
