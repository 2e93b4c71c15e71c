/*
 * Carries a page name, kept by EventModel, plus a map of event parameters, and passes both through
 * a Parcel. writeToParcel writes the base fields first and then the map. The private Parcel
 * constructor reads them back in the same order through the base constructor, so the two must stay
 * in step.
 */
package com.pelneren.moss.business.creator.api.event

import android.os.Parcel
import android.os.Parcelable
import com.pelneren.moss.common.model.event.EventModel

/** The event model of the create page, with the parameters its page events report. */
class CreatorPageEventModel : EventModel {
    /**
     * An insertion-ordered LinkedHashMap copy of what callers pass, so later changes to the
     * caller's map don't reach it.
     */
    val params: MutableMap<String, Any?>

    @JvmOverloads
    constructor(pageName: String? = null, params: Map<String, Any?> = emptyMap()) : super(pageName) {
        this.params = LinkedHashMap(params)
    }

    private constructor(parcel: Parcel) : super(parcel) {
        // A missing entry, or one that is not a map, reads as an empty map rather than null; the
        // unchecked cast takes the keys as strings.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        params = (parcel.readHashMap(CreatorPageEventModel::class.java.classLoader) as? Map<String, Any?>)
            ?.let { LinkedHashMap(it) } ?: LinkedHashMap()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeMap(params)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreatorPageEventModel> = object : Parcelable.Creator<CreatorPageEventModel> {
            override fun createFromParcel(source: Parcel): CreatorPageEventModel = CreatorPageEventModel(source)

            override fun newArray(size: Int): Array<CreatorPageEventModel?> = arrayOfNulls(size)
        }
    }
}
