/*
 * Carries a crop outcome through a Parcel: a local output URI plus an Image. The Image is written
 * inline by its own writeToParcel and read back through Image.CREATOR, so it must stay after the
 * URI on both sides.
 */
package com.pelneren.moss.business.creator.api.bean

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class UgcCropResult(
    val outLocalUri: Uri,
    val ossImage: Image
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Creator<UgcCropResult> = object : Creator<UgcCropResult> {
            override fun createFromParcel(source: Parcel): UgcCropResult {

                return UgcCropResult(
                    outLocalUri = source.readParcelable(UgcCropResult::class.java.classLoader)!!,
                    ossImage = Image.CREATOR.createFromParcel(source),
                )
            }

            override fun newArray(size: Int): Array<UgcCropResult?> = arrayOfNulls(size)

        }
    }

    /**
     * The field itself is non-null, so Uri.EMPTY is the value that means no local output exists.
     */
    val hasOutLocalUri: Boolean get() = outLocalUri != Uri.EMPTY

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(outLocalUri, flags)
        ossImage.writeToParcel(dest, flags)
    }
}
