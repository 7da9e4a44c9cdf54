package app.push.provider

/**
 * The push service a token or message comes from.
 */
enum class PushProvider {
    FCM
}
