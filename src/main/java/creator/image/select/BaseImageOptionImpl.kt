/*
 * Implements image upload and detection for the view models that pick images. The page given to
 * attachFragment is held weakly. It supplies the SelectImageParam that turns subject detection on,
 * and the dialog shown when detection fails; with no live page a toast is shown instead.
 * downloadImage reads the image off the main thread, shrinking it when it is too large, before
 * UgcRepo uploads it. detectSubject and detectSubjectFace ask UgcRepo about the image's stored
 * file. Until attachFragment is called, needDetectSubject and getIsOpenSubject return false.
 */
package creator.image.select

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import app.creator.ugc.UgcRepo
import app.creator.ugc.detectFace
import app.creator.ugc.detectSubject
import com.pelneren.moss.business.creator.api.bean.BrariTorParam
import com.pelneren.moss.business.creator.api.bean.Image
import com.pelneren.moss.business.creator.api.bean.SelectImageParam
import com.pelneren.moss.business.creator.impl.R
import com.pelneren.moss.common.util.DialogUtil
import com.pelneren.moss.common.util.ResourceUtils
import creator.image.ui.SelectImageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.roundToInt

class BaseImageOptionImpl : BaseImageOption {
    /**
     * Held weakly so this object does not keep the page in memory; a null or cleared reference
     * counts as no page.
     */
    private var fragmentRef: WeakReference<Fragment>? = null

    override fun attachFragment(fragment: Fragment) {
        fragmentRef = WeakReference(fragment)
    }

    /**
     * Reads the selection settings from the page's arguments; false when no page is attached, it
     * has been collected, or its arguments carry no param.
     */
    @Suppress("DEPRECATION")
    override fun needDetectSubject(): Boolean = fragmentRef?.get()?.arguments
        ?.getParcelable<SelectImageParam>(SelectImageFragment.KEY_SELECT_IMAGE_PARAM)
        ?.isSubjectEnabled() == true

    /**
     * Images picked from the lists follow the same page setting as local images.
     */
    override fun getIsOpenSubject(): Boolean = needDetectSubject()

    override suspend fun downloadImage(
        context: Context,
        uri: Uri,
        fileName: String?,
        maxSize: Int,
        extra: Map<String, Any?>,
    ): UploadResult {
        // Any read or scaling error is logged and becomes a failed result with no message, and no
        // upload is attempted.
        val file = withContext(Dispatchers.IO) {
            runCatching { readImage(context, uri, maxSize) }
                .onFailure { Logger.error(TAG) { "read $uri failed: $it" } }
                .getOrNull()
        } ?: return UploadResult(false, null, null)
        // The name falls back from the given name to the URI's last path segment, then to image_
        // followed by the current time in milliseconds.
        val name = fileName ?: uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotEmpty() }
            ?: "image_${System.currentTimeMillis()}"
        val resp = UgcRepo.uploadImage(file.first, name, file.second, extra)
        // Success needs both a successful response and data; a successful response without data
        // counts as a failure.
        return UploadResult(resp.isSuccess && resp.data != null, resp.error?.message, resp.data)
    }

    override suspend fun detectSubject(param: BrariTorParam): Image? {
        // With detection off, the image is returned unchanged and no request is made.
        if (!param.isOpenSubject) {
            return param.image
        }
        // A null response, a failed response and one without subjects all lead to the failure tip
        // and a null result.
        val subjects = UgcRepo.detectSubject(param.image.fileId())?.takeIf { it.isSuccess() }?.data()?.subjects
        if (subjects.isNullOrEmpty()) {
            onDetectFailed()
            return null
        }
        // The subject of the image's own character is kept when found, else the first one.
        val subject = subjects.firstOrNull { it.characterId == param.image.characterId } ?: subjects.first()
        // Keeps the image's own character id when the chosen subject has none.
        return param.image.copy(characterId = subject.characterId ?: param.image.characterId)
    }

    override suspend fun detectSubjectFace(param: BrariTorParam): Image? {
        // Only a non-empty face id counts as a found face. Unlike detectSubject, this does not
        // look at isOpenSubject, and the image comes back unchanged.
        val faceId = UgcRepo.detectFace(param.image.fileId()).takeIf { it.isSuccess() }?.data()?.faceId
        if (faceId.isNullOrEmpty()) {
            onDetectFailed()
            return null
        }
        return param.image
    }

    /** The stored file of an image: a preset's own id, else the image id (an upload's file id). */
    private fun Image.fileId(): String = imageId?.takeIf { it.isNotEmpty() } ?: id

    /** Shows the detection tips on the attached selection page, else a toast. */
    private suspend fun onDetectFailed() {
        // The dialog needs a live SelectImageFragment; any other page type, or a dead one, falls
        // back to the toast.
        val page = fragmentRef?.get() as? SelectImageFragment
        if (page != null && DialogUtil.isAlive(page)) {
            page.showFaceDetectFailDialog()
        } else {
            ResourceUtils.showToast(ResourceUtils.getString(R.string.detect_subject_failed))
        }
    }

    /** The image's bytes and mime type, re-encoded as JPEG when its longest side exceeds [maxSize]. */
    private fun readImage(context: Context, uri: Uri, maxSize: Int): Pair<ByteArray, String> {
        val resolver = context.contentResolver
        // The whole file is read into memory. A null stream throws, and downloadImage turns that
        // into a failed result.
        val bytes = requireNotNull(resolver.openInputStream(uri)) { "cannot open $uri" }.use { it.readBytes() }
        // The mime type comes from the resolver, else from the URL's file extension, else defaults
        // to image/jpeg.
        val mime = resolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
            ?: "image/jpeg"
        // A bounds-only decode reads the width and height without allocating pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        val longest = max(bounds.outWidth, bounds.outHeight)
        // A maxSize of zero or less turns scaling off. Undecodable bytes report -1 bounds and so
        // also pass through unchanged.
        if (maxSize <= 0 || longest <= maxSize) {
            return bytes to mime
        }
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return bytes to mime
        // Example: a 4000x3000 image with maxSize 1024 gives a scale of 0.256 and a 1024x768
        // result; each side stays at least 1 px.
        val scale = maxSize.toFloat() / longest
        val scaled = Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * scale).roundToInt().coerceAtLeast(1),
            (bitmap.height * scale).roundToInt().coerceAtLeast(1),
            true
        )
        val out = ByteArrayOutputStream()
        // A scaled image is re-encoded as JPEG at quality 90 whatever its source format, which is
        // why the mime type becomes image/jpeg.
        scaled.compress(Bitmap.CompressFormat.JPEG, 90, out)
        return out.toByteArray() to "image/jpeg"
    }

    companion object {
        private const val TAG = "BaseImageOptionImpl"
    }
}
