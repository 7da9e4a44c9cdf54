/*
 * Converts between AOVideoAd and Ad in both directions. Text fields go through Ad's ViewItemsInfo,
 * while the id, timing values and video are copied directly.
 */
@file:JvmName("AOVideoAdKt")

package co.vellezo.offerwall.data

fun AOVideoAd.toAd(): Ad {
    return Ad().apply {
        id = this@toAd.id
        viewItemsInfo = ViewItemsInfo().apply {
            title = this@toAd.title
            subtitle = this@toAd.subtitle
            eventNotice = this@toAd.eventNotice
            noticeDetail = this@toAd.noticeDetail
            eventNoticeImage = this@toAd.eventNoticeImage
            titleBar = this@toAd.titleBar
            callToAction = this@toAd.callToAction
            image = this@toAd.image
        }
        nextParticipateAt = this@toAd.nextParticipateAt
        delayCompleteAt = this@toAd.delayCompleteAt
        adDetailVideo = this@toAd.adDetailVideo
    }
}

fun Ad.toVideoAd() : AOVideoAd {
    return AOVideoAd(
        id = id,
        title = viewItemsInfo?.title.orEmpty(),
        subtitle = viewItemsInfo?.subtitle.orEmpty(),
        eventNotice = viewItemsInfo?.eventNotice.orEmpty(),
        noticeDetail = viewItemsInfo?.noticeDetail.orEmpty(),
        eventNoticeImage = viewItemsInfo?.eventNoticeImage,
        titleBar = viewItemsInfo?.titleBar,
        nextParticipateAt = nextParticipateAt,
        delayCompleteAt = delayCompleteAt,
        callToAction = viewItemsInfo?.callToAction.orEmpty(),
        adDetailVideo = adDetailVideo!!,
        image = viewItemsInfo?.image.orEmpty(),
    )
}
