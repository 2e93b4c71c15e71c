/*
 * Two ImageSelector implementations that open the same selection sheet through
 * SelectImageFragment.show; they differ only in which FragmentManager hosts it. Each passes the
 * param, event model and callback through unchanged, so the result arrives through the callback
 * rather than as a return value.
 */
package com.pelneren.moss.business.creator.impl.image.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelneren.moss.business.creator.api.bean.Image
import com.pelneren.moss.business.creator.api.bean.SelectImageParam
import com.pelneren.moss.common.model.event.EventModel
import creation.ImageSelector
import creator.image.ui.SelectImageFragment
import util.Result

/** Shows the image selection sheet as a child of [fragment]. */
class FragmentImageSelector(private val fragment: Fragment) : ImageSelector {
    /**
     * The child fragment manager makes the sheet a child of this fragment.
     */
    override fun select(param: SelectImageParam, eventModel: EventModel?, callback: (Result<Image>) -> Unit) {
        SelectImageFragment.show(fragment.childFragmentManager, param, eventModel, callback)
    }
}

/** Shows the image selection sheet over [activity]. */
class ActivityImageSelector(private val activity: FragmentActivity) : ImageSelector {
    override fun select(param: SelectImageParam, eventModel: EventModel?, callback: (Result<Image>) -> Unit) {
        SelectImageFragment.show(activity.supportFragmentManager, param, eventModel, callback)
    }
}
