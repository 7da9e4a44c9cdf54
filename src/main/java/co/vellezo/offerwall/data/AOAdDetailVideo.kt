/*
 * Holds a video's URL, aspect ratio, orientation and call-to-action wait time, and writes them to
 * a Parcel and reads them back in one fixed order. Gson reads the orientation through
 * VideoOrientationDeserializer.
 */
package co.vellezo.offerwall.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter

data class AOAdDetailVideo(
    val url: String,
    val aspectRatio: String,
    @JsonAdapter(VideoOrientationDeserializer::class)
    val orientation: VideoOrientation,
    val callToActionEnableWaitTime: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(aspectRatio)
        // The orientation is stored by its constant name, and valueOf in CREATOR throws on a name
        // no constant has.
        parcel.writeString(orientation.name)
        parcel.writeInt(callToActionEnableWaitTime)
    }


    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AOAdDetailVideo> {

            override fun createFromParcel(parcel: Parcel) = with (parcel) {
                // Reads must keep writeToParcel's order. Each !! throws if a string slot reads
                // back null.
                AOAdDetailVideo(
                    readString()!!,
                    readString()!!,
                    VideoOrientation.valueOf(readString()!!),
                    readInt()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<AOAdDetailVideo>(size)
        }
    }
}
