/*
 * Popups travel between screens in a Parcel. Each one is written as a type tag, 0 for Ad and 1 for
 * Image, and then its fields in constructor order. CREATOR reads the tag to choose the subclass
 * and then reads the fields back in that same order.
 */
package co.vellezo.offerwall.data

import android.os.Parcel
import android.os.Parcelable

/** A popup ready to show: drawn from an ad, or an image. It travels in a Bundle (parcelable). */
sealed interface PopupEntity : Parcelable {
    val id: Int
    val landingUrl: String
    val priority: Int

    override fun describeContents(): Int = 0

    data class Ad(
        override val id: Int,
        override val landingUrl: String,
        override val priority: Int,
        val thumbImage: String,
        val title: String,
        val subTitle: String,
        val buttonText: String,
    ) : PopupEntity {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The tag has to come first so createFromParcel knows which subclass to build.
            // Reordering the writes below would mismatch the read order in CREATOR.
            dest.writeInt(0)
            dest.writeInt(id)
            dest.writeString(landingUrl)
            dest.writeInt(priority)
            dest.writeString(thumbImage)
            dest.writeString(title)
            dest.writeString(subTitle)
            dest.writeString(buttonText)
        }
    }

    data class Image(
        override val id: Int,
        override val landingUrl: String,
        override val priority: Int,
        val popupImage: String,
    ) : PopupEntity {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Tag 1 marks an Image popup.
            dest.writeInt(1)
            dest.writeInt(id)
            dest.writeString(landingUrl)
            dest.writeInt(priority)
            dest.writeString(popupImage)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PopupEntity> {
            override fun createFromParcel(source: Parcel): PopupEntity =
                if (source.readInt() == 0) {
                    Ad(source.readInt(), source.readString()!!, source.readInt(), source.readString()!!,
                        source.readString()!!, source.readString()!!, source.readString()!!)
                } else {
                    Image(source.readInt(), source.readString()!!, source.readInt(), source.readString()!!)
                }

            // The array starts with every slot set to null.
            override fun newArray(size: Int): Array<PopupEntity?> = arrayOfNulls(size)
        }
    }
}
