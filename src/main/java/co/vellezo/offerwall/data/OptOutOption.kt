package co.vellezo.offerwall.data

/** How long an ad hides itself after the user took part (time cap), in seconds. */
class OptOutOption(var timeCap: Int = 0)
