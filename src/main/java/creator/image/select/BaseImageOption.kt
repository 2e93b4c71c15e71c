package creator.image.select

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import app.creator.ugc.UploadFileBean
import com.pelneren.moss.business.creator.api.bean.BrariTorParam
import com.pelneren.moss.business.creator.api.bean.Image

/**
 * Image work shared by the view models that pick images: upload of a local image and subject or
 * face detection of an uploaded one.
 */
interface BaseImageOption {
    /** The page whose selection settings and dialogs the options use. */
    fun attachFragment(fragment: Fragment)

    /** True when a picked local image must go through subject detection. */
    fun needDetectSubject(): Boolean

    /** The detection flag passed in BrariTorParam for images picked from the lists. */
    fun getIsOpenSubject(): Boolean

    /**
     * Uploads the image at [uri], scaled down so that its longest side is at most [maxSize] px;
     * [extra] goes along with the upload (e.g. the file scene).
     */
    suspend fun downloadImage(
        context: Context,
        uri: Uri,
        fileName: String? = null,
        maxSize: Int,
        extra: Map<String, Any?> = emptyMap(),
    ): UploadResult

    /** The image when a subject is found in it (or detection is off for it), else null. */
    suspend fun detectSubject(param: BrariTorParam): Image?

    /** The image when a face is found in it, else null. */
    suspend fun detectSubjectFace(param: BrariTorParam): Image?
}

/** Outcome of an upload: the stored file, or the server's message. */
data class UploadResult(
    val isSuccess: Boolean,
    val message: String?,
    val data: UploadFileBean?,
)
