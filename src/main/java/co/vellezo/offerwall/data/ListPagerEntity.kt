package co.vellezo.offerwall.data

/** What the tabbed list screen loads first: ads, tabs and the popups to offer. */
data class ListPagerEntity(val ads: List<Ad>, val tabs: List<Tab>, val popupEntities: List<PopupEntity>)
