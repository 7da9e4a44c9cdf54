package co.vellezo.offerwall.data

/** The ad list answer: the ads and the tabs they are shown under. */
data class Ads(val ads: List<Ad>, val tabs: List<Tab>)
