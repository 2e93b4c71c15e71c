/*
 * Declares picking one image. The caller supplies the sheet parameters, the host activity, an
 * optional event model and a callback for the result.
 */
package imagepicker

import androidx.fragment.app.FragmentActivity
import com.pelneren.moss.business.creator.api.bean.Image
import com.pelneren.moss.business.creator.api.bean.SelectImageParam
import com.pelneren.moss.common.model.event.EventModel
import selection.SelectResult

/** Picks one image through the image selection sheet. */
interface ImagePickerService {
    fun selectImage(param: SelectImageParam, activity: FragmentActivity, model: EventModel?, callback: (SelectResult<Image>) -> Unit)
}
