package creator.selection

import com.pelneren.moss.business.creator.api.bean.Image

/**
 * What the user selected on the create page.
 * @param templateType "free_selection" for a free selection, else the template's type
 */
data class ImageSelectionInfo(
    val templateType: String? = null,
    val images: List<Image> = emptyList(),
)
