package co.vellezo.offerwall.data

/**
 * The server's answer to taking part in an ad: the click to report back, the page to open and,
 * for a delayed CPC, the seconds before it completes.
 */
class Participate(
    val clickKey: String,
    val landingUrl: String,
    val completeDelayTime: Long? = null,
)
