/*
 * No-op CreatorPlugin, annotated @BindTo(CreatorPlugin::class). The page-opening, image-selection
 * and preview calls return without doing anything, and none of them runs a supplied block or
 * callback. Only the two detector factories produce values, and each returns a fresh stub detector
 * that also does nothing.
 */
package creator.plugin

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import detector.UgcSubjectDetector
import claymore.kit.BindTo
import com.pelneren.moss.business.creator.api.bean.CreatorParam
import com.pelneren.moss.business.creator.api.bean.Image
import com.pelneren.moss.business.creator.api.bean.SelectImageParam
import com.pelneren.moss.common.bean.video.GenerateAssetBean
import com.pelneren.moss.common.model.event.EventModel
import util.Result

@BindTo(CreatorPlugin::class)
class NoOpCreatorPlugin : CreatorPlugin {
    /**
     * The block is ignored here and in the other page-opening methods, so callers that rely on it
     * to continue their flow stop here.
     */
    override fun openCreatePage(
        activity: FragmentActivity,
        param: CreatorParam,
        model: EventModel?,
        block: (() -> Unit)?
    ) {
    }

    override fun startNewCreateProcess(
        param: CreatorParam,
        activity: FragmentActivity,
        model: EventModel?,
        block: (() -> Unit)?
    ) {
    }

    /**
     * Returns a new FragmentSubjectDetector on every call and never uses the fragment argument.
     */
    override fun openFragmentDetector(fragment: Fragment): UgcSubjectDetector {
        return FragmentSubjectDetector()
    }

    override fun openActivityDetector(activity: FragmentActivity): UgcSubjectDetector {
        return ActivitySubjectDetector()
    }

    override fun openRecreatePage(
        activity: FragmentActivity,
        generateAssetBean: GenerateAssetBean,
        model: EventModel?,
        block: (() -> Unit)?
    ) {
    }

    /**
     * The callback is never called, not even with a failed Result.
     */
    override fun selectImage(
        activity: FragmentActivity,
        param: SelectImageParam,
        model: EventModel?,
        callback: ((Result<Image>) -> Unit)?
    ) {
    }

    /**
     * Ignores position and dataSet entirely, so an empty list or an out-of-range position raises
     * nothing.
     */
    override fun openImagePreview(
        context: Context,
        position: Int,
        dataSet: List<Image>,
        param: SelectImageParam
    ) {
    }

    /**
     * Holds no state, so there is nothing to release.
     */
    override fun clear() {
    }
}
