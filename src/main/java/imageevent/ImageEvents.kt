package imageevent

import com.pelneren.moss.business.creator.api.bean.Image

/** An image was chosen for the open create page. */
data class ImageChangedEvent(val image: Image)

/** The create page asks for the image selection sheet. */
class ShowImageSelectDialogEvent {
    override fun toString(): String = "ShowImageSelectDialogEvent"
}
