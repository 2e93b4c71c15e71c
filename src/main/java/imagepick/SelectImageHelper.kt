/*
 * Implements the image picker service by showing SelectImageFragment on the activity's support
 * fragment manager. The sheet's result is forwarded to the caller's callback.
 */
package imagepick

import androidx.fragment.app.FragmentActivity
import com.pelneren.moss.business.creator.api.bean.Image
import com.pelneren.moss.business.creator.api.bean.SelectImageParam
import com.pelneren.moss.common.model.event.EventModel
import creator.image.ui.SelectImageFragment
import imagepicker.ImagePickerService
import selection.SelectResult

/** Opens the image selection sheet on an activity; bound as the ImagePickerService. */
object SelectImageHelper : ImagePickerService {
    /**
     * The callback may be null. The sheet still opens, and its result is then dropped.
     */
    fun select(param: SelectImageParam, activity: FragmentActivity, logEventParams: EventModel?, callback: ((SelectResult<Image>) -> Unit)?) {
        SelectImageFragment.show(activity.supportFragmentManager, param, logEventParams) { callback?.invoke(it) }
    }

    /**
     * The service entry always passes a non-null callback to select.
     */
    override fun selectImage(param: SelectImageParam, activity: FragmentActivity, model: EventModel?, callback: (SelectResult<Image>) -> Unit) =
        select(param, activity, model, callback)
}
