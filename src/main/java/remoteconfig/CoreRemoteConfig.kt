package remoteconfig

/**
 * The core module's server settings: the link and extra keys that name a session's traffic source,
 * and how long (ms) a session lasts without interaction.
 */
class CoreRemoteConfig(
    val trafficSourceKeys: Set<String> = setOf("utm_source", "utm_medium", "utm_campaign", "utm_term", "utm_content"),
    val sessionTimeout: Long = 1800000L
)
