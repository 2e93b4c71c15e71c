package creator

import com.pelneren.moss.business.creator.api.bean.Image

/** What the native side hands to the open create page. */
interface CreatorCallback {
    /** Puts [image] into the page as its reference image. */
    fun updateImage(image: Image)
}
