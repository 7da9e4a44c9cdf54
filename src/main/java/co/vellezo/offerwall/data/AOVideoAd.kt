/*
 * Holds one video ad's text, images, timing values and nested AOAdDetailVideo. It writes them to a
 * Parcel in a fixed order, and CREATOR reads them back in that same order.
 */
package co.vellezo.offerwall.data

import android.os.Parcel
import android.os.Parcelable

data class AOVideoAd(
    val id: Int,
    val title: String,
    val subtitle: String,
    val eventNotice: String,
    val noticeDetail: String,
    val eventNoticeImage: String?,
    val titleBar: String?,
    val nextParticipateAt: Long,
    val delayCompleteAt: Long,
    val callToAction: String,
    val adDetailVideo: AOAdDetailVideo,
    val image: String,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        writeString(title)
        writeString(subtitle)
        writeString(eventNotice)
        writeString(noticeDetail)
        // eventNoticeImage and titleBar may be null. writeString accepts null, and the reader
        // takes both without !!.
        writeString(eventNoticeImage)
        writeString(titleBar)
        writeLong(nextParticipateAt)
        writeLong(delayCompleteAt)
        writeString(callToAction)
        // The video's fields are written inline rather than as a nested Parcelable, so CREATOR
        // must call AOAdDetailVideo.CREATOR at this same position.
        adDetailVideo.writeToParcel(parcel, flags)
        writeString(image)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AOVideoAd> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Reads must mirror writeToParcel's order. Each !! throws NullPointerException if
                // a required string slot reads back null.
                AOVideoAd(
                    readInt(),
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString(),
                    readString(),
                    readLong(),
                    readLong(),
                    readString()!!,
                    AOAdDetailVideo.CREATOR.createFromParcel(parcel),
                    readString()!!,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<AOVideoAd>(size)
        }
    }
}
