/*
 * Holds an image's pid, URL and pixel dimensions and lets it travel through an Android Parcel.
 * writeToParcel writes the four fields in a fixed order, and CREATOR rebuilds an instance by
 * passing the parcel to the secondary constructor, which reads them back in that same order.
 */
package com.baidu.homework.common.camera.read

import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect

data class OnlineImageInfo(
    var pid: String?,
    val url: String?,
    var height: Int,
    var width: Int,
) : Parcelable {

    /**
     * Reads pid, url, height and width in the order writeToParcel writes them. If either side is
     * reordered, the fields are read into the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(),
        parcel.readInt(), parcel.readInt()
    )

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pid)
        parcel.writeString(url)
        parcel.writeInt(height)
        parcel.writeInt(width)
    }

    companion object {
        @JvmField  var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR = OnlineImageInfoCreator()
    }

    class OnlineImageInfoCreator : Parcelable.Creator<OnlineImageInfo> {
        override fun createFromParcel(parcel: Parcel): OnlineImageInfo {
            return OnlineImageInfo(parcel)
        }

        /**
         * The platform expects an empty array of this size that it then fills. Here every slot
         * starts as null.
         */
        override fun newArray(size: Int): Array<OnlineImageInfo?> {
            return arrayOfNulls(size)
        }
    }

}
