/*
 * Wraps one picked image path so that an array of them can travel in an Intent extra; the parcel
 * holds only the nullable path string.
 */
package uts.sdk.modules.uniChooseSystemImage

import android.os.Parcel
import android.os.Parcelable

class Media(val path: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(path)

    companion object CREATOR : Parcelable.Creator<Media> {
        override fun createFromParcel(source: Parcel) = Media(source.readString())

        override fun newArray(size: Int) = arrayOfNulls<Media>(size)
    }
}
