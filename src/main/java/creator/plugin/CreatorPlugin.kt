package creator.plugin

import android.content.Context
import claymore.kit.ClassInstanceSequences
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelneren.moss.business.creator.api.bean.CreatorParam
import com.pelneren.moss.business.creator.api.bean.Image
import com.pelneren.moss.business.creator.api.bean.SelectImageParam
import com.pelneren.moss.business.creator.impl.image.ui.ActivityImageSelector
import com.pelneren.moss.business.creator.impl.image.ui.FragmentImageSelector
import com.pelneren.moss.common.bean.video.GenerateAssetBean
import com.pelneren.moss.common.model.event.EventModel
import creation.ImageSelector
import defaults.DefaultCreatorFeature
import detector.UgcSubjectDetector
import equity.EquityService
import feature.CreatorFeature
import selection.SelectResult

/**
 * The creator service: opening the create page, re-creating from an asset, image selection and
 * preview. CreatorImpl is the bound implementation; the members with bodies serve the callers'
 * other names and the no-op implementation.
 */
interface CreatorPlugin {
    fun openSelectCreateType(context: Context, logEventParams: EventModel?) {}

    /** Opens the create page for [creatorParam] once the user is logged in. */
    fun openCreatePage(activity: FragmentActivity, creatorParam: CreatorParam, logEventParams: EventModel?, callback: (() -> Unit)?)

    /** Login, then the continue-draft choice, then the create page. */
    fun startNewCreateProcess(creatorParam: CreatorParam, activity: FragmentActivity, logEventParams: EventModel?, callback: (() -> Unit)?)

    fun openRecreatePage(activity: FragmentActivity, generateAssetBean: GenerateAssetBean, logEventParams: EventModel?, callback: (() -> Unit)?)

    fun preloadWebView() {}

    fun getCreatorFeature(): CreatorFeature = DefaultCreatorFeature

    fun selectImage(activity: FragmentActivity, param: SelectImageParam, logEventParams: EventModel?, callback: ((SelectResult<Image>) -> Unit)?)

    fun createImageSelector(fragment: Fragment): ImageSelector = FragmentImageSelector(fragment)

    fun createActivityImageSelector(activity: FragmentActivity): ImageSelector = ActivityImageSelector(activity)

    fun openImagePreview(context: Context, position: Int, dataSet: List<Image>, param: SelectImageParam)

    fun clear() {}

    fun openFragmentDetector(fragment: Fragment): UgcSubjectDetector = FragmentSubjectDetector()

    fun openActivityDetector(activity: FragmentActivity): UgcSubjectDetector = ActivitySubjectDetector()

    /** Deep-link entry: opens the create page directly. */
    fun startCreator(activity: FragmentActivity, param: CreatorParam, model: EventModel?) =
        openCreatePage(activity, param, model, null)

    /** Home-page entry: the new create process. */
    fun openCreator(param: CreatorParam, activity: FragmentActivity, event: EventModel?) =
        startNewCreateProcess(param, activity, event, null)

    fun preload() = preloadWebView()

    /** The creator's view of the user's equity. */
    fun provider(): EquityProvider = EquityProvider.Default

    fun interface EquityProvider {
        fun refresh()

        companion object {
            /** Reloads the user's equity through the wallet, which then posts UserEquityRefreshEvent. */
            val Default = EquityProvider { ClassInstanceSequences.instance(EquityService::class.java).refreshEquity() }
        }
    }
}
