package payload

/** A push notification's payload: the features it asks of the notification. */
class NotificationPayload(val features: Features) {
    /** dismissTime: when the notification is dismissed by itself (epoch seconds; -1 never). */
    class Features(val dismissTime: Long)
}
