/*
 * Pairs each of eight event types with the string name it is emitted under. It passes that array
 * to q0_2.g once, during class initialization, and keeps the result in eventNames.
 */
package app.bridge2;

import kotlin.Pair;
import kotlin.collections.q0_2;

import events.EventType;

/** Maps event types to the names they are emitted under. */
public abstract class EventNames {
    public static final Object eventNames;

    static {
        // The array length must match the entries: a ninth assignment would throw during class
        // initialization, and a slot left unset would stay null.
        Pair[] pairs = new Pair[8];
        pairs[0] = new Pair<>(EventType.PUSH_CLICKED, "pushClicked");
        pairs[1] = new Pair<>(EventType.INAPP_SHOWN, "inAppCampaignShown");
        pairs[2] = new Pair<>(EventType.INAPP_NAVIGATION, "inAppCampaignClicked");
        pairs[3] = new Pair<>(EventType.INAPP_CLOSED, "inAppCampaignDismissed");
        pairs[4] = new Pair<>(EventType.INAPP_CUSTOM_ACTION, "inAppCampaignCustomAction");
        pairs[5] = new Pair<>(EventType.INAPP_SELF_HANDLED_AVAILABLE, "inAppCampaignSelfHandled");
        pairs[6] = new Pair<>(EventType.PUSH_TOKEN_GENERATED, "pushTokenGenerated");
        pairs[7] = new Pair<>(EventType.PERMISSION, "onPermissionResult");
        eventNames = q0_2.g(pairs);
    }
}
