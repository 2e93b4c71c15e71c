/*
 * Carries a crop request through a Parcel: the create type, source and destination URIs, a
 * face-detection flag and an optional event model. createFromParcel must read the fields in
 * exactly the order writeToParcel writes them.
 */
package com.pelneren.moss.business.creator.api.bean

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import creation.CreateType
import com.pelneren.moss.common.model.event.EventModel

data class UgcCropParam(
    val type: CreateType,
    val srcUri: Uri,
    val destUri: Uri,
    val faceDetect: Boolean = false,
    val eventModel: EventModel? = null
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Creator<UgcCropParam> = object : Creator<UgcCropParam> {
            override fun createFromParcel(source: Parcel): UgcCropParam {

                return UgcCropParam(
                    type = CreateType.valueOf(source.readString()!!),
                    srcUri = source.readParcelable(UgcCropParam::class.java.classLoader)!!,
                    destUri = source.readParcelable(UgcCropParam::class.java.classLoader)!!,
                    faceDetect = source.readInt() != 0,
                    eventModel = source.readParcelable(UgcCropParam::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<UgcCropParam?> = arrayOfNulls(size)

        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeParcelable(srcUri, flags)
        dest.writeParcelable(destUri, flags)
        // The flag is written as 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(if (faceDetect) 1 else 0)
        // Unlike the two URIs, eventModel may be null on both the write and read sides.
        dest.writeParcelable(eventModel, flags)
    }
}
