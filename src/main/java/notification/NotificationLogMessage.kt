/*
 * Supplies fixed push log texts chosen by messageType; no text depends on the handler argument or
 * any other state. Types 0 to 28 each map to one string, and any other value yields the permission
 * request message. Types are grouped by the component named in the text: the builder, then
 * NotificationHandler, then PushHelper. Several types return only a method prefix ending in a
 * colon.
 */
package notification

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class NotificationLogMessage(
    notificationHandler: Any?,
    @JvmField val messageType: Int
) : Lambda<String>(0), Function0<String> {

    /**
     * Each type maps to a constant, so repeated calls with the same type return equal strings.
     */
    override fun invoke(): String {
        return when (messageType) {
            0 -> {
                "PushBase_8.3.0_NotificationBuilder setNotificationLargeIcon(): Setting Large Icon Failed."
            }

            // Types 1, 6, 13, 14 and 20 to 24, 27 and 28 return only the component and method with
            // no detail.
            1 -> {
                "PushBase_8.3.0_NotificationHandler buildNotification() : "
            }

            2 -> {
                "PushBase_8.3.0_NotificationHandler getNotificationIntent() : Fetching notification intent."
            }

            // Types 3 to 8 trace handleNotification: inbox-only save, image build, no re-post,
            // bare prefix, payload processing and the multiple-notification check.
            3 -> {
                "PushBase_8.3.0_NotificationHandler handleNotification() : Campaign should only be saved in inbox, will save and return."
            }

            4 -> {
                "PushBase_8.3.0_NotificationHandler handleNotification() : Build image notification."
            }

            5 -> {
                "PushBase_8.3.0_NotificationHandler handleNotification() : re-posting not required."
            }

            6 -> {
                "PushBase_8.3.0_NotificationHandler handleNotification() : "
            }

            7 -> {
                "PushBase_8.3.0_NotificationHandler handleNotification() : Will process notification payload."
            }

            8 -> {
                "PushBase_8.3.0_NotificationHandler handleShowMultipleNotification() : showMultipleNotification is disabled, cancelling notification update."
            }

            9 -> {
                "PushBase_8.3.0_NotificationHandler notifyNotificationCleared() : Notifying notification Clear/dismiss"
            }

            10 -> {
                "PushBase_8.3.0_NotificationHandler notifyNotificationReceived() : Notifying notification received if required."
            }

            // Types 11 to 13 belong to onNotificationClick: before processing, during SDK
            // processing, and a bare prefix.
            11 -> {
                "PushBase_8.3.0_NotificationHandler onNotificationClick() : Will process notification click."
            }

            12 -> {
                "PushBase_8.3.0_NotificationHandler onNotificationClick() : SDK processing notification click"
            }

            13 -> {
                "PushBase_8.3.0_NotificationHandler onNotificationClick() : "
            }

            // Types 14 to 17 follow postNotificationProcessing in order: prefix, inbox step,
            // callback, then completion.
            14 -> {
                "PushBase_8.3.0_NotificationHandler postNotificationProcessing() : "
            }

            15 -> {
                "PushBase_8.3.0_NotificationHandler postNotificationProcessing() : Will add campaign to inbox if needed"
            }

            16 -> {
                "PushBase_8.3.0_NotificationHandler postNotificationProcessing() : Passing onPostNotificationReceived() callback"
            }

            17 -> {
                "PushBase_8.3.0_NotificationHandler postNotificationProcessing() : completed postNotificationProcessing()"
            }

            18 -> {
                "PushBase_8.3.0_NotificationHandler processInboxOnlyCampaign() : Campaign need not be shown in notification drawer. Will be saved in inbox."
            }

            19 -> {
                "PushBase_8.3.0_NotificationHandler processServerDrivenConfig() : Processing server driven config"
            }

            20 -> {
                "PushBase_8.3.0_NotificationHandler removeExistingNotificationFromDrawerIfAny() : "
            }

            // Types 21 and 22 return identical text, while 23 and 24 differ only by the space
            // before the colon.
            21 -> {
                "PushBase_8.3.0_PushHelper createMoEngageChannels() : "
            }

            22 -> {
                "PushBase_8.3.0_PushHelper createMoEngageChannels() : "
            }

            23 -> {
                "PushBase_8.3.0_PushHelper handlePushPayload(): "
            }

            24 -> {
                "PushBase_8.3.0_PushHelper handlePushPayload() : "
            }

            // Type 25 reports that the SDK is not initialised or is set up for another
            // environment.
            25 -> {
                "PushBase_8.3.0_PushHelper handlePushPayload() : MoEngage SDK is not initialised, or initialised for a different environment."
            }

            26 -> {
                "PushBase_8.3.0_PushHelper logNotificationClick() : Will process notification click"
            }

            27 -> {
                "PushBase_8.3.0_PushHelper navigateToNotificationSettings(): "
            }

            // Type 28 is the last explicit case; any other value, negatives included, falls
            // through to the permission message.
            28 -> {
                "PushBase_8.3.0_PushHelper navigateToSettings() : "
            }

            else -> {
                "PushBase_8.3.0_PushHelper requestNotificationPermission() : requesting push permission if needed"
            }
        }
    }
}
