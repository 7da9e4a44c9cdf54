package co.vellezo.offerwall.data

/**
 * The texts an ad shows in place of its own on the list and detail screens, and its detail
 * page's image, event image, title bar and whether its call to action is enabled.
 */
data class ViewItemsInfo(
    var title: String? = null,
    var subtitle: String? = null,
    var callToAction: String? = null,
    var eventNotice: String? = null,
    var noticeDetail: String? = null,
    var image: String? = null,
    var eventNoticeImage: String? = null,
    var titleBar: String? = null,
    var callToActionEnabled: Boolean = true
)
