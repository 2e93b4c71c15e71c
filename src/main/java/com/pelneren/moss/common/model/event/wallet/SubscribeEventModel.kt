/*
 * The subscribe page's event model: the fields of EventModel plus a login origin, carried through
 * a Parcel after the base fields.
 */
package com.pelneren.moss.common.model.event.wallet

import android.os.Parcel
import android.os.Parcelable
import com.pelneren.moss.common.model.event.EventModel

/** The event model of the subscribe page; [loginFrom] is set when a login opened it. */
class SubscribeEventModel : EventModel {
    val loginFrom: String?

    constructor(pageName: String = "", loginFrom: String? = null) : super(pageName) {
        this.loginFrom = loginFrom
    }

    private constructor(parcel: Parcel) : super(parcel) {
        loginFrom = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Written after the base fields, so the parcel constructor must read it last, in the same
        // order.
        dest.writeString(loginFrom)
    }

    companion object {
        /**
         * Exposed as a static field, where Android looks up a Parcelable's CREATOR.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscribeEventModel> {
            override fun createFromParcel(source: Parcel) = SubscribeEventModel(source)

            override fun newArray(size: Int) = arrayOfNulls<SubscribeEventModel>(size)
        }
    }
}
