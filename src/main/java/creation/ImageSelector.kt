package creation

import com.pelneren.moss.business.creator.api.bean.Image
import com.pelneren.moss.business.creator.api.bean.SelectImageParam
import com.pelneren.moss.common.model.event.EventModel
import util.Result

/**
 * Opens the image selection sheet for its host and hands the chosen image (or the failure) to
 * the callback.
 */
interface ImageSelector {
    fun select(param: SelectImageParam, eventModel: EventModel?, callback: (Result<Image>) -> Unit)
}
