/*
 * Turns an incoming push Bundle into a posted Android notification, or processes the campaign
 * without posting it. handleNotificationAsync moves the work off the caller's thread to
 * showNotification, which runs under one lock. It rejects silent, invalid, already-shown or
 * wrong-environment campaigns by throwing, and the catch block logs the exception. When the
 * payload is a re-notify or config.shouldShow is false, it clears the previous campaign, saves
 * state, builds through buildNotification and posts; otherwise it tracks, processes and saves the
 * campaign as a duplicate. saveCampaignState writes the campaign list and the last-shown
 * preference, while clearPreviousCampaign cancels the notification tagged by the repository's r()
 * value.
 */
package notification

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.common2.OneDimensionalWriter
import app.control.SilentPushHandler
import app.holder.SdkTaskHelper
import notification.payload.CampaignPayload
import core.config.NotificationIconConfig
import core.model.SdkInstance
import com.moengage.pushbase.activities.PushClickDialogTracker
import com.moengage.pushbase.activities.PushTracker
import com.moengage.pushbase.internal.MoEPushReceiver
import com.moengage.pushbase.internal.MoEPushWorker
import com.moengage.pushbase.push.PushMessageListener
import logmessages.CoreUtils
import marshalling.PayloadMarshaller
import notificationcompat.NotificationBuilder
import notificationcompat.NotificationButton
import notificationcompat.NotificationStyle
import org.json.JSONArray
import org.json.JSONObject
import pushactions.PushActionHandler
import startup.AppStartupHelper
import storage.StorageContainer
import validation.PayloadValidator

/**
 * PushInstanceRegistry.getNotificationHandler keeps one of these per app id; every method logs
 * through the sdkInstance given here.
 */
internal class NotificationHandler(internal val sdkInstance: SdkInstance) {

    /**
     * Held for the whole of showNotification, so two showNotification calls on this handler never
     * interleave their validation, storage and posting.
     */
    private val lock = Any()

    /**
     * Read from PushInstanceRegistry at construction and again in showNotification after
     * validation, so it follows the registry's current holder; buildNotification and
     * showNotification log through it.
     */
    private var pushMessageListener: PushMessageListener

    /**
     * Shared CampaignHelper for the SDK-state, payload-validity and already-shown checks; its
     * sdkInstance also writes the CampaignHelper log lines in clearPreviousCampaign.
     */
    private val campaignManager = CampaignHelper(sdkInstance, 0)

    init {
        pushMessageListener = PushInstanceRegistry.getPushListener(sdkInstance).listener
    }

    /**
     * Returns at once; showNotification then runs on CoreUtils.executeAsync, where every failure
     * is caught and logged, so the caller gets neither a result nor an error.
     */
    fun handleNotificationAsync(context: Context, payload: Bundle) {
        sdkInstance.logger.log {
            "NotificationHandler handleNotificationAsync(): Will attempt to process notification payload provided by push service."
        }
        CoreUtils.executeAsync {
            showNotification(context, payload)
        }
    }

    /**
     * Intent for a tap on the notification body, carrying the campaign bundle as extras. The
     * action is the current time in milliseconds; Intent.filterEquals compares the action but not
     * the extras, so tracker intents made in different milliseconds are not matched as one
     * PendingIntent target.
     */
    fun createTrackerIntent(context: Context, campaignPayload: CampaignPayload): Intent {
        sdkInstance.logger.log { "NotificationHandler createTrackerIntent() : Creating tracker intent." }
        return Intent(context, PushTracker::class.java).apply {
            action = System.currentTimeMillis().toString()
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtras(campaignPayload.bundle)
        }
    }

    /**
     * Fills the builder from the task helper's payload. It mutates campaignPayload.bundle and may
     * rewrite taskPayload.channelId. Large icon, action and auto-dismiss failures are logged, and
     * the notification is still built without them.
     */
    fun buildNotification(
        context: Context,
        campaignPayload: CampaignPayload,
        taskHelper: SdkTaskHelper,
        trackerIntent: Intent,
    ): NotificationBuilder {
        // Channel, content, icons, actions and intents all come from the task helper's payload and
        // context; the campaignPayload argument only supplies the re-notify flag and the bundle
        // that holds the posted time.
        val taskPayload = taskHelper.campaignPayload
        val taskSdkInstance = taskHelper.sdkInstance
        val taskContext = taskHelper.context
        sdkInstance.logger.log { "NotificationHandler buildNotification() : Building notification" }
        val shouldReNotify = OneDimensionalWriter.shouldReNotify(campaignPayload)
        val payloadExtras = campaignPayload.bundle

        // The listener's payload-received log line is written only on a first showing, not on a
        // re-notify.
        if (!shouldReNotify) {
            val listener = pushMessageListener
            listener.a.logger.log { "PushMessageListener : notification payload received." }
        }

        val initConfig = taskSdkInstance.initConfig
        val notificationContent = taskHelper.notificationContent

        // If the payload's channel is not available, the payload itself is rewritten to
        // "moe_default_channel", so the builder and anything that later reads
        // taskPayload.channelId see the fallback.
        if (!OneDimensionalWriter.isChannelAvailable(taskContext, taskPayload.channelId)) {
            taskPayload.channelId = "moe_default_channel"
        }
        val builder = NotificationBuilder(taskContext, taskPayload.channelId)
        with(builder) {
            // Title and text go through limitLength here and again for the big-text style below,
            // so the collapsed and expanded views get the same shortened strings.
            contentTitle = NotificationBuilder.limitLength(notificationContent.title)
            contentText = NotificationBuilder.limitLength(notificationContent.text)

            // A blank subText leaves the builder's subText untouched, and the same rule gates
            // summaryText in the style.
            if (notificationContent.subText.isNotBlank()) {
                subText = NotificationBuilder.limitLength(notificationContent.subText)
            }

            // In the checks below, -1 is the not-set value for smallIcon, largeIconRes and color,
            // so each is applied only when it is configured.
            val iconConfig = initConfig.push.notificationConfig ?: NotificationIconConfig(-1, -1)
            if (iconConfig.smallIcon != -1) {
                notification.icon = iconConfig.smallIcon
            }

            // The large icon is first loaded from the payload's imageUrl through loadBitmap,
            // cached in memory only when config.useMemoryCache is true. If that gives null, the
            // largeIconRes drawable is tried. If neither gives a bitmap, no large icon is set; any
            // throwable is logged and the rest of the builder is still filled.
            if (iconConfig.showLargeIcon) {
                try {
                    val config = taskPayload.config
                    val imageUrl = config.imageUrl
                    var largeIcon: Bitmap? = null
                    if (imageUrl.isNotBlank()) {
                        val memoryCaching =
                            if (config.useMemoryCache) CacheStrategy.MEMORY else CacheStrategy.NONE
                        largeIcon = taskHelper.loadBitmap(imageUrl, memoryCaching)
                    }

                    if (largeIcon == null && iconConfig.largeIconRes != -1) {
                        largeIcon =
                            BitmapFactory.decodeResource(
                                taskContext.resources,
                                iconConfig.largeIconRes,
                                null
                            )
                    }

                    if (largeIcon != null) {
                        setLargeIcon(largeIcon)
                    }
                } catch (throwable: Throwable) {
                    taskSdkInstance.logger.log(1, throwable) {
                        "NotificationHandler buildNotification(): exception while building large icon."
                    }
                }
            }

            // iconConfig.color is a color resource id, resolved through the context's resources
            // before it is set.
            if (iconConfig.color != -1) {
                color = taskContext.resources.getColor(iconConfig.color)
            }

            // The big-text style repeats the title and text; summaryText and summaryTextSet are
            // set together, and only for a non-blank subText.
            setStyle(
                NotificationStyle(0).apply {
                    bigContentTitle = NotificationBuilder.limitLength(notificationContent.title)
                    bigText = NotificationBuilder.limitLength(notificationContent.text)
                    if (notificationContent.subText.isNotBlank()) {
                        summaryText = NotificationBuilder.limitLength(notificationContent.subText)
                        summaryTextSet = true
                    }
                }
            )

            val actions = taskPayload.actions
            val payload = taskPayload.bundle

            // Each action with non-null json becomes a button, and actions with null json are
            // skipped. A "remindLater" name opens PushClickDialogTracker in a new, cleared task
            // with the full payload; any other name goes through createPushIntent. The loop sits
            // inside one try, so a failure on one action stops all later actions, while buttons
            // already added stay. For example, getString throws JSONException when "name" is
            // missing.
            if (actions.isNotEmpty()) {
                try {
                    taskSdkInstance.logger.log {
                        "NotificationHandler buildNotification(): adding actions: $actions"
                    }

                    actions.forEach { action ->
                        action.json
                            ?.let {
                                val actionIntent = if ("remindLater" == it.getString("name")) {
                                    Intent(taskContext, PushClickDialogTracker::class.java)
                                        .apply {
                                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                            putExtras(payload)
                                        }
                                } else {
                                    OneDimensionalWriter.createPushIntent(taskContext, payload)
                                }
                                actionIntent.putExtra("moe_action_id", action.actionId)

                                // The single action json is wrapped under moe_action, so
                                // {"name":"remindLater"} is stored as
                                // {"actions":[{"name":"remindLater"}]}.
                                val jsonArray = JSONArray()
                                jsonArray.put(it)
                                val actionsObject = JSONObject()
                                actionsObject.put("actions", jsonArray)
                                actionIntent.putExtra("moe_action", actionsObject.toString())

                                // The request code is System.nanoTime modulo 1,000,000, its last
                                // six digits: 123456789012 gives 789012. It changes from call to
                                // call, so buttons whose intents differ only in extras are not
                                // matched as one PendingIntent.
                                val uniqueId = (System.nanoTime() % 1000000).toInt()
                                val pendingIntent =
                                    CoreUtils.getActivityPendingIntent(
                                        taskContext,
                                        uniqueId,
                                        actionIntent
                                    )
                                builder.actions.add(NotificationButton(0, action.title, pendingIntent))
                            }
                    }
                } catch (throwable: Throwable) {
                    taskSdkInstance.logger.log(1, throwable) {
                        "NotificationHandler buildNotification(): Adding Action buttons failed."
                    }
                }
            }
            val dismissConfig = taskPayload.config
            // A value of -1 disables auto-dismiss. Because it is multiplied by 1000 and compared
            // with currentTimeMillis, the value is an absolute wall-clock time in seconds, not a
            // duration.
            if (dismissConfig.autoDismissSeconds != -1L) {
                taskSdkInstance.logger.log {
                    "NotificationHandler buildNotification(): Auto-dismiss time in seconds: ${dismissConfig.autoDismissSeconds}"
                }
                val millis = dismissConfig.autoDismissSeconds * 1000

                // Notification timeouts exist only from API 26. Below that, an RTC_WAKEUP alarm
                // fires at that instant and broadcasts MOE_ACTION_NOTIFICATION_AUTO_DISMISS with
                // the campaign id to MoEPushReceiver.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    val requestCode = (System.nanoTime() % 1000000).toInt()
                    Intent(taskContext, MoEPushReceiver::class.java).apply {
                        putExtra("gcm_campaign_id", taskPayload.campaignId)
                        action = "MOE_ACTION_NOTIFICATION_AUTO_DISMISS"
                    }.run {
                        val pendingIntent = CoreUtils.getBroadcastPendingIntent(
                            taskContext,
                            requestCode,
                            this
                        )
                        (taskContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
                            .set(AlarmManager.RTC_WAKEUP, millis, pendingIntent)
                    }
                } else {
                    // timeoutAfter takes a duration, so the remaining time is passed: a dismiss
                    // time 60,000 ms ahead of now gives 60000.
                    timeoutAfter = millis - System.currentTimeMillis()
                }
            }
            // When the user clears the notification, this intent starts MoEPushWorker with
            // ACTION_NOTIFICATION_CLEARED and the payload extras. The request code ORs 501 into
            // the six-digit nanoTime value, so 789012 or 501 gives 789493. FLAG_UPDATE_CURRENT
            // replaces the extras of a matching earlier PendingIntent.
            Intent(taskContext, MoEPushWorker::class.java)
                .apply {
                    putExtras(taskPayload.bundle)
                    action = "ACTION_NOTIFICATION_CLEARED"
                }.also {
                    val requestCode = (System.nanoTime() % 1000000).toInt() or 501
                    val pendingIntent = PendingIntent.getService(
                        taskContext,
                        requestCode,
                        it,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    notification.deleteIntent = pendingIntent
                }

            // A tap on the body fires the intent from createTrackerIntent, under its own
            // nanoTime-based request code.
            contentIntent = CoreUtils.getActivityPendingIntent(
                taskContext,
                (System.nanoTime() % 1000000).toInt(),
                trackerIntent
            )
            // The posted time is stamped only on a first showing. A re-notify reuses the stored
            // value for the when field, so the notification keeps its first timestamp;
            // Bundle.getLong gives 0 if none was stored. onlyAlertOnce keeps a re-notify from
            // alerting again.
            if (!shouldReNotify) {
                payloadExtras.putLong(
                    "moe_notification_posted_time",
                    System.currentTimeMillis()
                )
            }
            notification.`when` = payloadExtras.getLong("moe_notification_posted_time")
            onlyAlertOnce = shouldReNotify
        }
        return builder
    }

    fun showNotification(context: Context, payload: Bundle) {
        // imageUrl is declared outside the try so that the finally block can pass it to
        // ComplianceHelper.releaseLock on every exit, including early returns and thrown
        // rejections.
        synchronized(lock) {
            var imageUrl: String? = null
            try {
                sdkInstance.logger.log { "NotificationHandler showNotification(): Will try to show notification." }
                // PayloadValidator is created lazily with a double check: it is read without a
                // lock, then read again under the class lock, so concurrent first calls share one
                // instance.
                val validator = PayloadValidator.instance ?: synchronized(PayloadValidator::class.java) {
                    val instance = PayloadValidator.instance ?: PayloadValidator()
                    PayloadValidator.instance = instance
                    instance
                }
                // Each rejection below throws IllegalStateException, which the catch at the end
                // only logs; the caller never sees it, and nothing is posted.
                if (!validator.isValidPayload(payload)) {
                    throw IllegalStateException("Not a MoEngage payload, will not process.")
                }

                if (!campaignManager.isInCurrentSdkState(context)) {
                    throw IllegalStateException("Cannot show notification in current SDK state.")
                }

                val campaignPayload = CampaignHelper(sdkInstance, 2).payloadFromBundle(payload)
                // Set only once parsing succeeds, so a payload rejected earlier leaves imageUrl
                // null and releaseLock is not called.
                imageUrl = campaignPayload.config.imageUrl

                // The NotificationTask is queued before the silent, validity, already-shown and
                // environment checks, so it is queued even for payloads those checks reject later.
                sdkInstance.taskHandler.k(NotificationTask(this, context, campaignPayload))

                // Silent pushes are handed to SilentPushHandler and then stopped with an
                // exception, so they end in the failure log line.
                if ("gcm_silentNotification" == campaignPayload.campaignBase.campaignType) {
                    SilentPushHandler(sdkInstance, 3).handle(context, true)
                    throw IllegalStateException("Cannot show campaign, silent push")
                }

                if (!campaignManager.isPayloadValid(campaignPayload)) {
                    throw IllegalStateException("Cannot show notification, either payload is invalid or not enough meta data to show campaign.")
                }

                if (campaignManager.isAlreadyShown(context, campaignPayload)) {
                    throw IllegalStateException("Campaign already shown, cannot show campaign again.")
                }

                // A missing or blank moe_app_id is rejected. endsWith is case-sensitive here, so
                // "abc_DEBUG" passes only in a test environment, "abc" passes only outside one,
                // and "abc_debug" counts as a regular id.
                val appId = payload.getString("moe_app_id", null)
                val isTestEnvironment = sdkInstance.instanceMeta.isTestEnvironment
                // a debug app id is only accepted in a test environment, a regular one only outside of it
                if (appId == null || appId.isBlank() ||
                    (!appId.endsWith("_DEBUG", false) || !isTestEnvironment) &&
                    (appId.endsWith("_DEBUG", false) || isTestEnvironment)
                ) {
                    throw IllegalStateException("Campaign not suitable for currently set environment.")
                }

                // Refreshed from the registry after validation, so the build and log calls below
                // use the registry's current holder.
                pushMessageListener =
                    PushInstanceRegistry.getPushListener(sdkInstance).listener

                sdkInstance.logger.log { "NotificationHandler showNotification(): Payload Valid: Will show notification." }

                // The first CampaignRunnable starts only on a first showing. That flag is read
                // from the parsed campaign bundle, while the raw payload's flag is read separately
                // below.
                if (!campaignPayload.bundle.getBoolean("moe_re_notify", false)) {
                    CoreUtils.executeAsync(CampaignRunnable(this, context, campaignPayload, 0))
                }

                val primaryListener = pushMessageListener
                primaryListener.a.logger.log { "PushMessageListener : push payload received." }

                val shouldReNotify = payload.getBoolean("moe_re_notify", false)

                sdkInstance.logger.log { "NotificationHandler showNotification() : Is Re-Notify ? $shouldReNotify" }

                // MOE_MSG_RECEIVED_TIME is stamped on the raw payload only on first receipt; a
                // re-notify does not overwrite it.
                if (!shouldReNotify) {
                    payload.putLong(
                        "MOE_MSG_RECEIVED_TIME",
                        System.currentTimeMillis()
                    )
                }

                // The posting branch is taken when config.shouldShow is false or the payload is a
                // re-notify; any other payload falls through to the no-display processing after
                // this block.
                if (!campaignPayload.config.shouldShow || shouldReNotify) {
                    // clearPreviousCampaign runs before saveCampaignState stores this campaign as
                    // last shown with isDuplicate false, so the comparison and the cancel use what
                    // the repository held before this campaign.
                    clearPreviousCampaign(context, campaignPayload)

                    // The sanitized campaign id is used for both posts, so the big-picture version
                    // replaces the first notification instead of adding a second one.
                    val id = OneDimensionalWriter.sanitizeCampaignId(campaignPayload.campaignId)

                    saveCampaignState(context, campaignPayload, false)

                    val trackerIntent = createTrackerIntent(context, campaignPayload)

                    val taskHelper = SdkTaskHelper(context, sdkInstance, campaignPayload)

                    val builder =
                        buildNotification(context, campaignPayload, taskHelper, trackerIntent)

                    val builderListener = pushMessageListener
                    builderListener.a.logger.log {
                        "PushMessageListener : notification builder created for ${campaignPayload.campaignId}"
                    }

                    val notification: Notification = builder.build()

                    val generatedListener = pushMessageListener
                    generatedListener.a.logger.log { "PushMessageListener : notification generated." }

                    // Posting is skipped only when config.useMemoryCache and re-notify are both
                    // true; for example, a re-notify with useMemoryCache false is posted again.
                    if (!campaignPayload.config.useMemoryCache || !shouldReNotify) {
                        OneDimensionalWriter.showNotification(context, notification, id)
                    }

                    // Storage and tracking happen after posting; for a re-notify,
                    // storeCampaignAndNotify only logs.
                    storeCampaignAndNotify(context, campaignPayload)

                    campaignManager.sdkInstance.logger.log {
                        "CampaignHelper : notification shown for ${campaignPayload.campaignId}"
                    }
                    // Without an extraUrl, the plain notification stands. With one, the builder
                    // gets a big picture and is rebuilt with onlyAlertOnce, so the repost under
                    // the same id does not alert a second time.
                    val extraImageUrl = campaignPayload.extraUrl
                    if (extraImageUrl.isNullOrBlank()) {
                        sdkInstance.logger.log {
                            "NotificationHandler showNotification(): Extra Image url is null/invalid, will not add big picture."
                        }
                        return
                    }

                    sdkInstance.logger.log {
                        "NotificationHandler showNotification(): Extra Image found, will add big picture."
                    }

                    taskHelper.buildBigPicture(builder)
                    builder.onlyAlertOnce = true
                    val secondNotification: Notification = builder.build()
                    OneDimensionalWriter.showNotification(context, secondNotification, id)
                    return
                }

                // In this no-display branch, the campaign is tracked and processed, then saved
                // with isDuplicate true, which leaves PREF_LAST_SHOWN_CAMPAIGN_ID unchanged.
                sdkInstance.logger.log {
                    "NotificationHandler showNotification(): Campaign should not be shown, starting further processing."
                }
                sdkInstance.logger.log {
                    "NotificationHandler showNotification(): Processing campaign without displaying it."
                }
                AppStartupHelper.trackNotificationReceived(
                    context,
                    campaignPayload.bundle,
                    sdkInstance
                )
                OneDimensionalWriter.processPayload(context, sdkInstance, campaignPayload)
                saveCampaignState(context, campaignPayload, true)
            } catch (throwable: Throwable) {
                // Both the deliberate rejections above and unexpected failures end here and are
                // only logged.
                sdkInstance.logger.log(1, throwable) {
                    "NotificationHandler showNotification() : Failed to process push notification."
                }
            } finally {
                if (imageUrl != null) {
                    ComplianceHelper(sdkInstance).releaseLock(imageUrl)
                }
            }
        }
    }

    /**
     * The listener is fetched fresh from the registry rather than read from the field, and
     * redirection is handed to a CampaignHelper; any throwable is logged and not rethrown.
     */
    fun onPushClicked(payload: Bundle, activity: FragmentActivity) {
        try {
            sdkInstance.logger.log { "NotificationHandler onPushClicked(): " }
            val listener =
                PushInstanceRegistry.getPushListener(sdkInstance).listener
            listener.a.logger.log { "PushMessageListener : notification clicked." }
            sdkInstance.logger.log { "NotificationHandler onPushClicked(): Redirection flow starting." }
            CampaignHelper(sdkInstance, 1).handlePushClick(payload, activity)
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) {
                "NotificationHandler onPushClicked(): Exception Occurred while handling click."
            }
        }
    }

    /**
     * Does nothing when config.skipDuplicateCheck is true or when the repository's r() value
     * equals this campaign id.
     */
    fun clearPreviousCampaign(context: Context, campaignPayload: CampaignPayload) {
        if (!campaignPayload.config.skipDuplicateCheck) {
            val helperSdkInstance = campaignManager.sdkInstance
            helperSdkInstance.logger.log {
                "CampaignHelper : comparing with last shown campaign, current: ${campaignPayload.campaignId}"
            }
            val isSameCampaign =
                PushInstanceRegistry.getCampaignManager(context, helperSdkInstance).repository.r() ==
                    campaignPayload.campaignId
            helperSdkInstance.logger.log { "CampaignHelper : is different campaign: ${!isSameCampaign}" }
            if (!isSameCampaign) {
                sdkInstance.logger.log { "NotificationHandler clearPreviousCampaign(): Campaign is different." }
                sdkInstance.logger.log { "NotificationHandler clearPreviousCampaign(): Clearing previous campaign." }
                val campaignManagerHolder = PushInstanceRegistry.getCampaignManager(context, sdkInstance)
                val repository = campaignManagerHolder.repository
                // The r() value, sanitized like the posting id in showNotification, is the tag of
                // the notification to cancel; a blank tag skips both the cancel and the replace
                // callback.
                val notificationTag = OneDimensionalWriter.sanitizeCampaignId(repository.r())
                campaignManagerHolder.sdkInstance.logger.log {
                    "CampaignManagerHolder : last shown notification tag: $notificationTag"
                }
                if (notificationTag.isNotBlank()) {
                    OneDimensionalWriter.cancelNotification(context, notificationTag)
                    val lastShownCampaignId = repository.r()
                    val repositorySdkInstance = repository.c as SdkInstance
                    repositorySdkInstance.logger.log {
                        "Repository : fetching campaign payload for $lastShownCampaignId"
                    }
                    // The earlier payload is read by id through repository.s and the marshaller,
                    // and the cursor is closed in every case. A read failure or an empty cursor
                    // leaves previousPayload null, so onCampaignReplaced is skipped while the
                    // cancel above still stands.
                    var previousPayload: CampaignPayload? = null
                    var cursor: Cursor? = null
                    try {
                        cursor = repository.s(lastShownCampaignId)
                        if (cursor != null && cursor.moveToFirst()) {
                            previousPayload =
                                (repository.e as PayloadMarshaller).campaignPayloadFromCursor(cursor)
                        }
                    } catch (throwable: Throwable) {
                        repositorySdkInstance.logger.log(1, throwable) {
                            "Repository : failed to fetch campaign payload."
                        }
                    } finally {
                        cursor?.close()
                    }
                    if (previousPayload != null) {
                        PushActionHandler.onCampaignReplaced(context, previousPayload.bundle, sdkInstance)
                    }
                }
            }
        }
    }

    /**
     * Runs only for a first showing: it queues a NotificationTask, tracks receipt and starts a
     * CampaignRunnable in the background, while a re-notify is only logged.
     */
    fun storeCampaignAndNotify(context: Context, campaignPayload: CampaignPayload) {
        sdkInstance.logger.log { "NotificationHandler storeCampaignAndNotify(): checking for re-notify flag." }

        if (!OneDimensionalWriter.shouldReNotify(campaignPayload)) {
            sdkInstance.logger.log { "NotificationHandler storeCampaignAndNotify(): re-notify flag not found, processing further." }
            sdkInstance.taskHandler.k(NotificationTask(context, this, campaignPayload))

            AppStartupHelper.trackNotificationReceived(context, campaignPayload.bundle, sdkInstance)

            sdkInstance.logger.log { "NotificationHandler storeCampaignAndNotify(): Starting campaign processing in background thread." }
            CoreUtils.executeAsync(CampaignRunnable(this, context, campaignPayload, 1))
        }
        sdkInstance.logger.log { "NotificationHandler storeCampaignAndNotify(): campaign processing done." }
    }

    /**
     * showNotification calls this with isDuplicate false in the posting branch, before building,
     * and with true in the no-display branch.
     */
    fun saveCampaignState(
        context: Context,
        campaignPayload: CampaignPayload,
        isDuplicate: Boolean
    ) {
        sdkInstance.logger.log {
            "NotificationHandler saveCampaignState(): Saving campaign in local storage, is duplicate campaign: $isDuplicate."
        }

        val campaignManagerHolder =
            PushInstanceRegistry.getCampaignManager(context, sdkInstance)

        val shouldReNotify = OneDimensionalWriter.shouldReNotify(campaignPayload)
        val campaignId = campaignPayload.campaignId

        // store the campaign id with its expiry time
        if (!shouldReNotify) {
            val repository = campaignManagerHolder.repository
            val repositorySdkInstance = repository.c as SdkInstance
            try {
                val database = (repository.d as StorageContainer).database
                // The expiry is absolute: now plus the remote push ttl, in milliseconds, so a ttl
                // of 3,600,000 stores a time one hour after this call.
                val ttl = System.currentTimeMillis() + repositorySdkInstance.remoteConfig.pushConfig.ttl
                val values = ContentValues()
                values.put("campaign_id", campaignId)
                values.put("ttl", ttl)
                database.insert("CAMPAIGNLIST", values)
            } catch (throwable: Throwable) {
                repositorySdkInstance.logger.log(1, throwable) {
                    "Repository : failed to store campaign id."
                }
            }
        }

        // remember the last shown campaign
        if (!isDuplicate) {
            (campaignManagerHolder.repository.d as StorageContainer).preferences
                .putString("PREF_LAST_SHOWN_CAMPAIGN_ID", campaignId)
        }
    }
}
