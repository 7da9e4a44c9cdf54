package co.vellezo.offerwall.data

/** The texts an ad shows in place of its own on the list and detail screens. */
data class ViewItemsInfo(
    var title: String? = null,
    var subtitle: String? = null,
    var callToAction: String? = null,
    var eventNotice: String? = null,
    var noticeDetail: String? = null
)
