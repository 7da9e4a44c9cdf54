package notification

import android.content.Context
import notification.payload.CampaignPayload

/**
 * A push step run on the instance's task handler. Made (handler, context, payload) it tells the
 * app's push listener that a notification arrived; made (context, handler, payload) it ends the
 * processing of a shown notification (the listener's post-notification callback).
 */
internal class NotificationTask private constructor(
    private val kind: Int,
    private val handler: NotificationHandler,
    private val context: Context,
    private val campaignPayload: CampaignPayload
) : Runnable {
    constructor(handler: NotificationHandler, context: Context, campaignPayload: CampaignPayload) :
        this(0, handler, context, campaignPayload)

    constructor(context: Context, handler: NotificationHandler, campaignPayload: CampaignPayload) :
        this(1, handler, context, campaignPayload)

    override fun run() {
        val logger = handler.sdkInstance.logger
        if (kind == 0) {
            logger.log { NotificationLogMessage(handler, 10).invoke() }
            PushInstanceRegistry.getPushListener(handler.sdkInstance).listener.a.logger.log {
                "PushMessageListener : notification received, campaign-id: ${campaignPayload.campaignId}"
            }
        } else {
            logger.log { NotificationLogMessage(handler, 15).invoke() }
            logger.log { NotificationLogMessage(handler, 16).invoke() }
            PushInstanceRegistry.getPushListener(handler.sdkInstance).listener.a.logger.log {
                "PushMessageListener : post notification received, campaign-id: ${campaignPayload.campaignId}"
            }
            logger.log { NotificationLogMessage(handler, 17).invoke() }
        }
    }
}
