package app.offerwall.routing

/**
 * How the ad list draws its rows: feed cards, feed cards with a call to action, or list rows.
 */
enum class FeedType(val type: Int) {
    Feed(0),
    FeedWithCta(1),
    List(2)
}
