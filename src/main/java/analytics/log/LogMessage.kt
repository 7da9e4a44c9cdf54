/*
 * Supplies fixed log texts on demand, one per kind, so a message is only produced when the caller
 * invokes it. The companion holds ready-made instances for six of the kinds.
 */
package analytics.log

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class LogMessage : Lambda<Any>, Function0<Any> {
    val kind: Int

    /**
     * Arity goes to Lambda as given; every companion instance passes 0.
     */
    constructor(arity: Int, kind: Int) : super(arity) {
        this.kind = kind
    }

    /**
     * The first argument is ignored and arity is fixed at 0.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(unused: Any?, kind: Int) : super(0) {
        this.kind = kind
    }

    override fun invoke(): Any {
        // Kinds 0 and 1, and kinds 6 and 7, give identical text; any kind outside 0 to 12,
        // negatives included, falls through to the screen-name message.
        return if (kind == 0) "Core_DataUtils getDeviceId() : "
        else if (kind == 1) "Core_DataUtils getDeviceId() : "
        else if (kind == 2) "Core_DataUtils isArrayOf() : "
        else if (kind == 3) "Core_DataUtils writeDataPointToStorage(): isStorageAndAPICallEnabled: false"
        else if (kind == 4) "Core_DataUtils writeDataPointToStorage(): User Deletion is in progress, Cannot Write Data Point To Storage"
        else if (kind == 5) "getActivities() : "
        else if (kind == 6) "Core_DataTrackingHandler trackEvent() : "
        else if (kind == 7) "Core_DataTrackingHandler trackEvent() : "
        else if (kind == 8) "Core_DataTrackingHandler trackInstall() : Install is already tracked will not be tracked again."
        else if (kind == 9) "Core_DataTrackingHandler trackUpdate() : Update already tracked for this version. Will not track again"
        else if (kind == 10) "Core_PropertiesBuilder putAttrDate() "
        else if (kind == 11) "Core_PropertiesBuilder putAttrLocation() "
        else if (kind == 12) "Core_PropertiesBuilder putAttrObject() "
        else "Core_ScreenNameTrackingHelper trackScreenNames() : Tracking Screen Names "
    }

    companion object {
        /**
         * Each field is named for the text its kind yields, e.g. deletionInProgressMessage passes
         * kind 4.
         */
        @JvmField
        val activitiesMessage = LogMessage(0, 5)

        @JvmField
        val arrayOfMessage = LogMessage(0, 2)

        @JvmField
        val deletionInProgressMessage = LogMessage(0, 4)

        @JvmField
        val deviceIdMessage = LogMessage(0, 0)

        @JvmField
        val deviceIdRetryMessage = LogMessage(0, 1)

        @JvmField
        val storageDisabledMessage = LogMessage(0, 3)
    }
}
