/*
 * Helpers for the in-app module that read device state, decide whether a campaign may be shown,
 * dispatch callbacks and undo per-activity display state. Most of them reach per-instance state
 * through InAppInstanceProvider (cache, repository, controller, stats manager), and the current
 * screen and activity through InAppLockHolder, imported as ActivityTracker. isCampaignEligible
 * runs CampaignEvaluator and, on failure, passes the reason to
 * InAppStatsManager.updateCampaignStatus. Image loading and listener callbacks are posted to the
 * main thread rather than run on the caller's thread.
 */
package app.inapp2

import android.content.Context
import android.content.res.Configuration
import android.widget.ImageView

import androidx.compose.ui.platform.InAppLogMessage
import androidx.work.v_2

import java.util.Collections
import java.util.LinkedHashSet

import org.json.JSONArray
import org.json.JSONException

import core.model.Dimensions
import core.model.SdkInstance
import zn.CampaignMeta
import inapp.InAppInstanceProvider
import app.inapp2.InAppLockHolder as ActivityTracker
import utils.DeviceUtils
import zn.PayloadData
import zn.ViewCreationMeta
import zn.Border
import zn.CampaignDetails
import campaignmodel.InAppCampaign as AdPlacement
import app.logging.InstanceLogger
import app.control.DebugLogMessage
import evaluator.CampaignEvaluator
import notification.LogMessageSupplier
import eo.FailureReason
import eo.Orientation
import enums.InAppType as CampaignType
import app.moengage.inapp.InAppHelper
import app.ui.MultiPurposeHolder
import app.ui.CampaignLogMessage
import io.CurrentState as UserInfo
import io.TestInAppData
import app.campaign.CampaignContext
import ro.InAppCallbackData
import ro.CallbackPayload
import app.inapp.position.ViewPosition
import bo.AdEventRecord
import bo.CampaignEventRecord
import inapp.InAppPosition
import core.sync.DebuggerInstanceLogMessage
import logmessages.CoreUtils
import app.cache.ThreadUtils

internal object InAppUtils {

    /**
     * Only portrait and landscape are mapped. Any other Configuration value yields null, so
     * isOrientationSupported returns false for it whatever the set holds.
     */
    val orientationMap = mapOf(
        Configuration.ORIENTATION_PORTRAIT to Orientation.PORTRAIT,
        Configuration.ORIENTATION_LANDSCAPE to Orientation.LANDSCAPE,
    )

    /**
     * Returns the raw Configuration orientation int, which is the key type orientationMap and
     * isOrientationSupported expect.
     */
    @JvmStatic
    fun getOrientation(context: Context) =
        context.resources.configuration.orientation

    fun getSdkUserInfo(sdkInstance: SdkInstance) = UserInfo(
        ActivityTracker.getScreenName()
            ?: "",
        InAppInstanceProvider.getCacheForInstance(sdkInstance).inAppContext
    )

    /** The campaign of the running test in-app session, which test events are tracked for; none outside a session. */
    fun getTestInAppEventMeta(sdkInstance: SdkInstance): TestInAppData? =
        InAppInstanceProvider.getCacheForInstance(sdkInstance).testInAppMeta

    /**
     * Writes the campaign id and name first, then every attribute of the context, each call
     * passing the value before the key. A null context or null attribute map adds only the id and
     * name.
     */
    fun addCampaignProperties(
        eventBuilder: v_2,
        campaignId: String,
        campaignName: String,
        campaignContext: CampaignContext?,
    ) {
        eventBuilder.b(campaignId, "campaign_id")
        eventBuilder.b(
            campaignName,
            "campaign_name"
        )
        campaignContext?.attributes?.forEach { (key, value) ->
            eventBuilder.b(value, key)
        }
    }

    /**
     * Width and height are the pixel sizes from the resources' DisplayMetrics. The status and
     * navigation bar heights are looked up separately and travel alongside them in
     * ViewCreationMeta.
     */
    fun getScreenMetrics(context: Context): ViewCreationMeta {
        val displayMetrics = context.resources.displayMetrics
        val screenDimensions = Dimensions(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val statusBarHeight = getStatusBarHeight(context)
        val navBarHeight = getNavigationBarHeight(context)
        return ViewCreationMeta(screenDimensions, statusBarHeight, navBarHeight)
    }

    private fun getStatusBarHeight(context: Context): Int {
        var height = 0
        val resourceId = context.resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
        // getIdentifier returns 0 when the platform dimen is absent, so the height stays 0 instead
        // of a lookup with an invalid id.
        if (resourceId > 0) {
            height = context.resources.getDimensionPixelSize(resourceId)
        }
        return height
    }

    private fun getNavigationBarHeight(context: Context): Int {
        var height = 0
        val resourceId = context.resources.getIdentifier(
            "navigation_bar_height",
            "dimen",
            "android"
        )

        // Same fallback as the status bar: with no resource, the height is 0.
        if (resourceId > 0) {
            height = context.resources.getDimensionPixelSize(resourceId)
        }
        return height
    }

    /**
     * The && short-circuits, so the controller's isModuleEnabled is queried only after the
     * repository reports it is initialised.
     */
    fun isInAppEnabled(context: Context, sdkInstance: SdkInstance): Boolean {
        val isEnabled =
            isInAppInitialised(context, sdkInstance) && InAppInstanceProvider.getControllerForInstance(sdkInstance).isModuleEnabled()
        sdkInstance.logger.log(message = DebugLogMessage(isEnabled, 16))
        return isEnabled
    }

    fun isTimeBasedCampaign(campaign: AdPlacement): Boolean {
        return (campaign.campaignMeta.displayControl.delay != -1L)
    }

    /**
     * Logs notInitialised each time it returns false.
     */
    fun isInAppInitialised(context: Context, sdkInstance: SdkInstance): Boolean {
        if (!InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance).isInitialised()
        ) {
            InAppHelper.logMessage(message = InAppLogMessages.notInitialised)
            return false
        }
        return true
    }

    fun isOrientationSupported(orientation: Int, supportedOrientations: MutableSet<Orientation>) =
        supportedOrientations.contains(orientationMap[orientation])

    /**
     * Rejects null, empty and whitespace-only values, and the literal texts "undefined" and
     * "null". For example, "null" gives false, "  " gives false and "abc" gives true. isDefined
     * alone returns true for null, so null is caught by isNullOrBlank.
     */
    fun isNonEmptyString(value: String?): Boolean {
        return (value.isDefined() && !value.isNullOrBlank())
    }

    fun String?.isDefined(): Boolean {
        return (this != "undefined" && this != "null")
    }

    fun getNativeCampaignCode(campaignPayload: CampaignMeta): Int {
        try {
            // Native campaigns are offset by their container id, all other types share one code.
            return when (campaignPayload.inAppType) {
                // For example, a native container id of 7 gives 20007, and any other type gives
                // 20001. If the payload is not a PayloadData or its container is null, the cast or
                // !! throws, the error is logged and -1 is returned.
                CampaignType.NATIVE -> (campaignPayload as PayloadData).container!!.id + 20000
                else -> 20001
            }
        } catch (eg: Throwable) {
            InAppHelper.logMessage(message = CampaignLogMessage(campaignPayload, 17))
        }
        return -1
    }

    @Throws(JSONException::class)
    fun parseOrientations(jsonArray: JSONArray): LinkedHashSet<Orientation> {
        val orientationSet = linkedSetOf<Orientation>()
        for (index in 0 until jsonArray.length()) {
            val orientationValue = jsonArray.getString(index)
            orientationSet.add(Orientation.valueOf(orientationValue.uppercase()))
        }
        return orientationSet
    }

    /**
     * Returns at once. The ImageLoaderRunnable runs later through mainHandler, so the ImageView is
     * touched only from the main looper.
     */
    fun loadBorderedImage(
        deviceDensity: Float,
        context: Context,
        imageView: ImageView,
        sdkInstance: SdkInstance,
        src: Any,
        border: Border,
        isRoundRequired: Boolean,
    ) {
        sdkInstance.logger.log(message = GeneralLogSupplier(border, 2))
        ThreadUtils.mainHandler.post(
            ImageLoaderRunnable(
                deviceDensity,
                context,
                imageView,
                sdkInstance,
                src,
                border,
                isRoundRequired
            )
        )
    }

    /**
     * Only logs: a start marker, the current in-app state and the repository's global state.
     */
    fun logInAppStatus(context: Context, sdkInstance: SdkInstance) {
        sdkInstance.logger.log(message = InAppLogMessages.statusLogStart)
        sdkInstance.logger.log(message = DebuggerInstanceLogMessage.logCurrentInAppState(sdkInstance))
        val inAppController = InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance)
        sdkInstance.logger.log(message = GeneralLogSupplier(inAppController.localRepository.getGlobalState(), 3))
    }

    fun dispatchInAppCallback(
        sdkInstance: SdkInstance,
        campaignDetails: CampaignDetails?,
        campaignPayload: AdPlacement?,
        actionData: ViewPosition?,
    ) {
        sdkInstance.logger.log(message = GeneralLogSupplier(campaignDetails, 4))
        // A null actionData stops here, with nothing dispatched.
        if (actionData == null) {
            sdkInstance.logger.log(1, message = InAppLogMessages.listenerMissing)
            return
        }

        // Callback data is built only when campaignDetails carries a customPayload and
        // campaignPayload is given. Otherwise null is logged and still passed on, so the listener
        // runs either way, on the main thread through runOnMainThread.
        val callbackData = if (campaignDetails?.customPayload != null && campaignPayload != null) {
            InAppCallbackData(
                MultiPurposeHolder(
                    campaignDetails.campaignId,
                    campaignDetails.campaignName, campaignDetails.campaignContext
                ),
                CoreUtils.getAccountMeta(sdkInstance),
                CallbackPayload(
                    campaignDetails.customPayload,
                    campaignDetails.payloadType, campaignPayload.campaignMeta.displayControl.rules
                )
            )
        } else {
            sdkInstance.logger.log(1, message = InAppLogMessages.callbackDataMissing)
            null
        }

        sdkInstance.logger.log(message = SelfHandledLogSupplier(callbackData))

        CoreUtils.runOnMainThread(MultiSupplier(0, actionData, callbackData))
    }

    /**
     * Does nothing unless the record is a CampaignEventRecord. It drops the position from the
     * activity's positionsByActivity entry, clears it through ActivityTracker, then removes the
     * campaign id from the cache's shown set and from that activity's campaigns. A Throwable
     * partway leaves the earlier steps done and is only logged.
     */
    fun clearCampaignState(sdkInstance: SdkInstance, inAppConfigMeta: AdEventRecord, activityName: String) {
        if (inAppConfigMeta is CampaignEventRecord) {
            sdkInstance.logger.log(message = PositionLogLambda(inAppConfigMeta))
            val position = inAppConfigMeta.position
            val campaignId = inAppConfigMeta.campaignId
            try {
                sdkInstance.logger.log(message = ActionLogLambda(position, campaignId, 2))
                InAppHelper.logMessage(message = PositionLogLambda(position))
                ActivityTracker.positionsByActivity.get(activityName)
                    ?.remove(position)
                ActivityTracker.clearPosition(
                    position,
                    activityName
                )
                val inAppController = InAppInstanceProvider.getCacheForInstance(sdkInstance)
                inAppController.shownCampaignIds.remove(campaignId)
                InAppHelper.logMessage(
                    message = InAppLogMessage(
                        inAppController,
                        activityName,
                        campaignId,
                        4
                    )
                )
                inAppController.campaignsByActivity.get(activityName)?.remove(campaignId)
            } catch (exception: Throwable) {
                sdkInstance.logger.log(1, message = ActionLogMessages.clearStateFailed)
            }
        }
    }

    /**
     * Unlike clearCampaignState, this clears the position under the current activity name and
     * leaves the per-activity campaign lists untouched.
     */
    fun removeShownCampaign(sdkInstance: SdkInstance, position: InAppPosition, campaignId: String) {
        try {
            sdkInstance.logger.log(message = ActionLogLambda(position, campaignId, 3))
            ActivityTracker.clearPosition(
                position,
                ActivityTracker.getCurrentActivityName()
            )
            InAppInstanceProvider.getCacheForInstance(sdkInstance).shownCampaignIds.remove(campaignId)
        } catch (exception: Throwable) {
            sdkInstance.logger.log(1, message = ActionLogMessages.removeShownFailed)
        }
    }

    fun isCampaignEligible(
        context: Context,
        sdkInstance: SdkInstance,
        campaign: AdPlacement,
        payload: CampaignMeta,
    ): Boolean {
        // The evaluator gets the cached in-app context, the screen name or an empty string, the
        // stored global state, the raw orientation int and whether notifications are enabled.
        val evaluator = CampaignEvaluator(sdkInstance, 5)
        val failureReason = evaluator.evaluate(
            campaign,
            InAppInstanceProvider.getCacheForInstance(sdkInstance).inAppContext,
            ActivityTracker.getScreenName() ?: "",
            InAppInstanceProvider.getRepositoryForInstance(context, sdkInstance).localRepository.getGlobalState(),
            getOrientation(context),
            DeviceUtils.isNotificationEnabled(context)
        )
        // Any result other than SUCCESS is passed with payload to updateCampaignStatus before
        // false is returned. The stats entry and delivery tracking therefore happen as part of
        // this check.
        if (failureReason != FailureReason.SUCCESS) {
            sdkInstance.logger.log(3, message = InAppLogMessages.campaignNotEligible)
            InAppInstanceProvider.getStatsManager(sdkInstance).updateCampaignStatus(payload, failureReason)
            return false
        }
        return true
    }

    /**
     * A null or empty contextList means no restriction and gives true. Otherwise the result is
     * true when the two sets share at least one entry. For example, current {home, cart} with list
     * {cart} gives true, and with {checkout} gives false. A Throwable, including one from logging,
     * gives false.
     */
    fun isCurrentContextValid(
        sdkInstance: SdkInstance,
        currentContexts: Set<String>,
        contextList: Set<String>?,
    ): Boolean {
        try {
            sdkInstance.logger.log(message = LogMessageSupplier(
                    29,
                    currentContexts,
                    contextList
                ))
            if (contextList.isNullOrEmpty()) {
                sdkInstance.logger.log(message = InAppLogMessages.noContextsToMatch)
            } else {
                val contextDisjoint = Collections.disjoint(currentContexts, contextList)
                return if (contextDisjoint) {
                    sdkInstance.logger.log(message = InAppLogMessages.contextsNotMatched)
                    false
                } else {
                    sdkInstance.logger.log(message = InAppLogMessages.contextsMatched)
                    true
                }
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t, message = InAppLogMessages.contextCheckFailed)
            return false
        }
        return true
    }
}
