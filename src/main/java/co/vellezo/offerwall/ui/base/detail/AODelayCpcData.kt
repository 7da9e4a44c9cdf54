package co.vellezo.offerwall.ui.base.detail

import android.os.Parcel
import android.os.Parcelable

/**
 * A delayed-CPC participation waiting to be completed: its click key, the seconds to wait and when
 * the user took part.
 */
class AODelayCpcData(
    val clickKey: String,
    val delayCompletedTime: Int,
    val participateTime: Long = System.currentTimeMillis(),
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clickKey)
        parcel.writeInt(delayCompletedTime)
        parcel.writeLong(participateTime)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AODelayCpcData> {
            override fun createFromParcel(parcel: Parcel) =
                AODelayCpcData(parcel.readString()!!, parcel.readInt(), parcel.readLong())

            override fun newArray(size: Int) = arrayOfNulls<AODelayCpcData>(size)
        }
    }
}
