package app.inapp2

import android.content.Context
import android.content.res.Configuration
import android.widget.ImageView

import androidx.compose.ui.platform.c2_2
import androidx.work.v_2

import java.util.Collections
import java.util.LinkedHashSet

import org.json.JSONArray
import org.json.JSONException

import core.model.Dimensions
import core.model.SdkInstance
import zn.CampaignMeta
import zn.PayloadData
import zn.ViewCreationMeta
import zn.Border
import zn.CampaignDetails
import fo.AdPlacement
import app.logging.Logger2
import app.control.DebugLogMessage
import app.control.CampaignEvaluator
import notification.LogMessageSupplier
import eo.FailureReason
import eo.Orientation
import eo.CampaignType
import app.moengage.inapp.InAppHelper
import app.ui.MultiPurposeHolder
import app.ui.CampaignLogMessage
import io.UserInfo
import ro.CampaignContext
import ro.InAppCallbackData
import ro.CallbackPayload
import app.inapp.position.ViewPosition
import bo.AdEventRecord
import bo.CampaignEventRecord
import to.InAppPosition
import core.sync.InstanceLogMessage
import app.ui.InAppLogLambda
import logmessages.CoreUtils
import app.cache.ThreadUtils

/**
 * Stateless helpers shared by the in-app code; every method reads its inputs from the arguments or
 * from Composer and ActivityTracker.
 */
internal object InAppUtils {

    /**
     * Only portrait and landscape are mapped. Any other configuration value looks up to null, so
     * isOrientationSupported returns false for it.
     */
    val orientationMap = mapOf(
        Configuration.ORIENTATION_PORTRAIT to Orientation.PORTRAIT,
        Configuration.ORIENTATION_LANDSCAPE to Orientation.LANDSCAPE,
    )

    @JvmStatic
    fun getOrientation(context: Context) =
        context.resources.configuration.orientation

    /**
     * A missing screen name becomes an empty string, so the user info never carries a null screen.
     */
    fun getSdkUserInfo(sdkInstance: SdkInstance) = UserInfo(
        ActivityTracker.getScreenName()
            ?: "",
        Composer.getCache(sdkInstance).contexts
    )

    /**
     * Each property is added as value then key. Context attributes are added after the campaign id
     * and name.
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

    fun getScreenMetrics(context: Context): ViewCreationMeta {
        val displayMetrics = context.resources.displayMetrics
        val screenDimensions = Dimensions(displayMetrics.widthPixels, displayMetrics.heightPixels, 0)
        val statusBarHeight = getStatusBarHeight(context)
        val navBarHeight = getNavigationBarHeight(context)
        return ViewCreationMeta(screenDimensions, statusBarHeight, navBarHeight)
    }

    /**
     * getIdentifier returns 0 when the platform has no such dimen, and the height then stays 0
     * instead of failing.
     */
    private fun getStatusBarHeight(context: Context): Int {
        var height = 0
        val resourceId = context.resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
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

        if (resourceId > 0) {
            height = context.resources.getDimensionPixelSize(resourceId)
        }
        return height
    }

    /**
     * isInAppInitialised is checked first, so the controller is not asked whether the module is
     * enabled when the repository is not initialised.
     */
    fun isInAppEnabled(context: Context, sdkInstance: SdkInstance): Boolean {
        val isEnabled =
            isInAppInitialised(context, sdkInstance) && Composer.getController(sdkInstance).isModuleEnabled()
        Logger2.logWithDefaults(sdkInstance.logger, 0, null, null, DebugLogMessage(isEnabled, 16))
        return isEnabled
    }

    /**
     * Only a delay of exactly -1 means no delay; any other value, including 0, makes the campaign
     * time based.
     */
    fun isTimeBasedCampaign(campaign: AdPlacement): Boolean {
        return (campaign.meta.deliveryControl.delay != -1L)
    }

    fun isInAppInitialised(context: Context, sdkInstance: SdkInstance): Boolean {
        if (!Composer.getRepository(context, sdkInstance).isInitialised()
        ) {
            InAppHelper.logMessage(0, null, null, InAppLogMessages.notInitialised)
            return false
        }
        return true
    }

    fun isOrientationSupported(orientation: Int, supportedOrientations: MutableSet<Orientation>) =
        supportedOrientations.contains(orientationMap[orientation])

    /**
     * Rejects null, blank strings and the literal texts "undefined" and "null". isDefined alone
     * lets null through, so the isNullOrBlank check is what rejects null.
     */
    fun isNonEmptyString(value: String?): Boolean {
        return (value.isDefined() && !value.isNullOrBlank())
    }

    fun String?.isDefined(): Boolean {
        return (this != "undefined" && this != "null")
    }

    /**
     * Example: a native campaign whose container id is 5 gets 20005. A failed cast or a null
     * container is logged and yields -1.
     */
    fun getNativeCampaignCode(campaignPayload: CampaignMeta): Int {
        try {
            // Native campaigns are offset by their container id, all other types share one code.
            return when (campaignPayload.inAppType) {
                CampaignType.NATIVE -> (campaignPayload as PayloadData).container!!.id + 20000
                else -> 20001
            }
        } catch (eg: Throwable) {
            InAppHelper.logMessage(0, null, null, CampaignLogMessage(campaignPayload, 17))
        }
        return -1
    }

    /**
     * Names are upper-cased, so "portrait" and "PORTRAIT" both match. An unknown name makes
     * valueOf throw IllegalArgumentException. Duplicates collapse and first-seen order is kept.
     */
    @Throws(JSONException::class)
    fun parseOrientations(jsonArray: JSONArray): LinkedHashSet<Orientation> {
        val orientationSet = linkedSetOf<Orientation>()
        for (index in 0 until jsonArray.length()) {
            val orientationValue = jsonArray.getString(index)
            orientationSet.add(Orientation.valueOf(orientationValue.uppercase()))
        }
        return orientationSet
    }

    fun loadBorderedImage(
        deviceDensity: Float,
        context: Context,
        imageView: ImageView,
        sdkInstance: SdkInstance,
        src: Any,
        border: Border,
        isRoundRequired: Boolean,
    ) {
        Logger2.logWithDefaults(sdkInstance.logger, 0, null, null, GeneralLogSupplier(border, 2))
        // The load is posted to the main handler because it touches the ImageView, so this returns
        // before the image is set.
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

    fun logInAppStatus(context: Context, sdkInstance: SdkInstance) {
        Logger2.logWithDefaults(sdkInstance.logger, 0, null, null, InAppLogMessages.statusLogStart)
        Logger2.logWithDefaults(sdkInstance.logger, 0, null, null, InstanceLogMessage(sdkInstance, 1))
        val inAppController = Composer.getRepository(context, sdkInstance)
        Logger2.logWithDefaults(
            sdkInstance.logger, 0, null, null,
            GeneralLogSupplier(inAppController.localRepository.getState(), 3)
        )
    }

    fun dispatchInAppCallback(
        sdkInstance: SdkInstance,
        campaignDetails: CampaignDetails?,
        campaignPayload: AdPlacement?,
        actionData: ViewPosition?,
    ) {
        Logger2.logWithDefaults(sdkInstance.logger, 0, null, null, GeneralLogSupplier(campaignDetails, 4))
        // Without a listener position there is nothing to notify, so no callback is dispatched.
        if (actionData == null) {
            Logger2.logWithDefaults(sdkInstance.logger, 1, null, null, InAppLogMessages.listenerMissing)
            return
        }

        // Callback data needs both a custom payload and the campaign. Otherwise the callback still
        // runs, with null data.
        val callbackData = if (campaignDetails?.customPayload != null && campaignPayload != null) {
            InAppCallbackData(
                MultiPurposeHolder(
                    campaignDetails.campaignId,
                    campaignDetails.campaignName, campaignDetails.campaignContext
                ),
                CoreUtils.getAccountMeta(sdkInstance),
                CallbackPayload(
                    campaignDetails.customPayload,
                    campaignDetails.payloadType, campaignPayload.meta.deliveryControl.rules
                )
            )
        } else {
            Logger2.logWithDefaults(sdkInstance.logger, 1, null, null, InAppLogMessages.callbackDataMissing)
            null
        }

        Logger2.logWithDefaults(sdkInstance.logger, 0, null, null, SelfHandledLogSupplier(callbackData))

        CoreUtils.runOnMainThread(MultiSupplier(0, actionData, callbackData))
    }

    /**
     * Only CampaignEventRecord is handled; other records are ignored. The first exception stops
     * the remaining removals, so the state may be only partly cleared.
     */
    fun clearCampaignState(sdkInstance: SdkInstance, inAppConfigMeta: AdEventRecord, activityName: String) {
        if (inAppConfigMeta is CampaignEventRecord) {
            Logger2.logWithDefaults(sdkInstance.logger, 0, null, null, PositionLogLambda(inAppConfigMeta))
            val position = inAppConfigMeta.position
            val campaignId = inAppConfigMeta.campaignId
            try {
                Logger2.logWithDefaults(
                    sdkInstance.logger, 0, null, null,
                    ActionLogLambda(position, campaignId, 2)
                )
                InAppHelper.logMessage(0, null, null, InAppLogLambda(position, 4))
                ActivityTracker.positionsByActivity.get(activityName)
                    ?.remove(position)
                ActivityTracker.clearPosition(
                    position,
                    activityName
                )
                val inAppController = Composer.getCache(sdkInstance)
                inAppController.shownCampaignIds.remove(campaignId)
                InAppHelper.logMessage(
                    0, null, null,
                    c2_2(
                        inAppController,
                        activityName,
                        campaignId,
                        4
                    )
                )
                inAppController.campaignsByActivity.get(activityName)?.remove(campaignId)
            } catch (exception: Throwable) {
                Logger2.logWithDefaults(sdkInstance.logger, 1, null, null, ActionLogMessages.clearStateFailed)
            }
        }
    }

    /**
     * The position is cleared for the current activity, not for the activity that showed the
     * campaign.
     */
    fun removeShownCampaign(sdkInstance: SdkInstance, position: InAppPosition, campaignId: String) {
        try {
            Logger2.logWithDefaults(
                sdkInstance.logger, 0, null, null,
                ActionLogLambda(position, campaignId, 3)
            )
            ActivityTracker.clearPosition(
                position,
                ActivityTracker.getCurrentActivityName()
            )
            Composer.getCache(sdkInstance).shownCampaignIds.remove(campaignId)
        } catch (exception: Throwable) {
            Logger2.logWithDefaults(sdkInstance.logger, 1, null, null, ActionLogMessages.removeShownFailed)
        }
    }

    /**
     * An evaluation result other than SUCCESS is also written to the stats manager with its
     * failure reason before returning false.
     */
    fun isCampaignEligible(
        context: Context,
        sdkInstance: SdkInstance,
        campaign: AdPlacement,
        payload: CampaignMeta,
    ): Boolean {
        val evaluator = CampaignEvaluator(sdkInstance, 5)
        val failureReason = evaluator.evaluate(
            campaign,
            Composer.getCache(sdkInstance).contexts,
            ActivityTracker.getScreenName() ?: "",
            Composer.getRepository(context, sdkInstance).localRepository.getState(),
            getOrientation(context),
            CoreUtils.getDeviceType(context)
        )
        if (failureReason != FailureReason.SUCCESS) {
            Logger2.logWithDefaults(sdkInstance.logger, 3, null, null, InAppLogMessages.campaignNotEligible)
            Composer.getStatsManager(sdkInstance).updateCampaignStatus(payload, failureReason)
            return false
        }
        return true
    }

    /**
     * A null or empty contextList means the campaign has no context restriction, so it passes.
     * Otherwise one shared context is enough. Any exception counts as a mismatch.
     */
    fun isCurrentContextValid(
        sdkInstance: SdkInstance,
        currentContexts: Set<String>,
        contextList: Set<String>?,
    ): Boolean {
        try {
            Logger2.logWithDefaults(
                sdkInstance.logger, 0, null, null,
                LogMessageSupplier(
                    29,
                    currentContexts,
                    contextList
                )
            )
            if (contextList.isNullOrEmpty()) {
                Logger2.logWithDefaults(sdkInstance.logger, 0, null, null, InAppLogMessages.noContextsToMatch)
            } else {
                val contextDisjoint = Collections.disjoint(currentContexts, contextList)
                return if (contextDisjoint) {
                    Logger2.logWithDefaults(sdkInstance.logger, 0, null, null, InAppLogMessages.contextsNotMatched)
                    false
                } else {
                    Logger2.logWithDefaults(sdkInstance.logger, 0, null, null, InAppLogMessages.contextsMatched)
                    true
                }
            }
        } catch (t: Throwable) {
            Logger2.logWithDefaults(sdkInstance.logger, 1, t, null, InAppLogMessages.contextCheckFailed)
            return false
        }
        return true
    }
}
