/*
 * Runs subject detection on an image and exposes the outcome through LiveData. detectSubject
 * publishes the image URL and a loading state, calls the repository and sends an analytics event.
 * It then publishes the boxes that are at least minSize on each side, with one of them
 * preselected, or sets an empty state when none remain. selectSubject later moves the selection
 * among those published subjects.
 */
package braritor

import analytics.AnalyticsEvent
import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.creator.ugc.UgcRepo
import app.creator.ugc.detectSubject
import base.EmptyState
import base.LoadingState
import base.ProgressState
import base.ViewModelBase
import com.pelneren.moss.business.creator.api.bean.Image
import com.pelneren.moss.business.creator.impl.R
import com.pelneren.moss.common.bean.ugc.Position
import com.pelneren.moss.common.bean.ugc.BrariTorInfo
import com.pelneren.moss.common.util.ResourceUtils
import config.AppConfig
import creation.CreateType
import dispatcher.IoDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import network.dataOrThrow
import network.isSuccess
import util.set

class BrariTorViewModel : ViewModelBase() {
    val imageUrl = MutableLiveData<String>()
    val selectedSubject = MutableLiveData<BrariTorInfo>()
    val subjects = MutableLiveData<List<BrariTorInfo>>()

    /**
     * The converted value is capped at 3.0 before multiplying, so the pixel threshold never
     * exceeds 90; a conversion of 2.0 gives 60.
     */
    private val minSize = ResourceUtils.dpToPx(AppConfig.current().baseDp()).coerceAtMost(3.0f) * 30

    var selectedCharacterId: String? = null

    /**
     * Does nothing when no subjects are published yet or none has the given characterId.
     */
    fun selectSubject(characterId: String) {
        subjects.value?.firstOrNull { it.characterId == characterId }?.let { selectedSubject.set(it) }
    }

    /**
     * 小于大小阈值的框不要
     */
    private fun isLargeEnough(position: Position?): Boolean {
        if (position == null) {
            return false
        }

        // Both sides must reach the threshold; with minSize 60, a box 200 wide and 59 high is
        // rejected.
        return position.width >= minSize && position.height >= minSize
    }

    suspend fun detectSubject(image: Image, fragment: Fragment, createType: CreateType) {
        imageUrl.set(image.url)
        // Each branch below replaces this non-cancelable loading state with EmptyState or
        // ProgressState.
        uiState().set(LoadingState(ResourceUtils.getString(R.string.global_Processing), cancelable = false, icon = ResourceUtils.getDrawable(R.drawable.ic_processing)))
        val startTime = SystemClock.elapsedRealtime()
        val resp = UgcRepo.detectSubject(image.path)

        // Sent before filtering, so subject_count also counts boxes later dropped as too small.
        AnalyticsEvent("character_detection_result", mapOf("function" to createType.typeName(),
            "result_type" to if (resp.isSuccess()) 1 else 0, "error_message" to if (!resp.isSuccess()) resp?.error()?.message() ?: "no subject detected" else "",
            "duration" to (SystemClock.elapsedRealtime() - startTime), "image_type" to image.type.toString(), "subject_count" to (resp?.data()?.subjects?.size ?: 0))).send(fragment)


        if (resp?.isSuccessful() == true) {
            val result = resp.dataOrThrow()
            val detectSubjectList = result.subjects
            // A null subject list is treated like an empty one and ends in EmptyState.
            val validDetectSubjectList = detectSubjectList?.filter { isLargeEnough(it.position) } ?: emptyList()

            if (validDetectSubjectList.isEmpty()) {
                // 检测后的图片大小均小于大小阈值，视为无主体
                uiState().set(EmptyState())
                return
            }

            uiState().set(ProgressState())
            Logger.log("BrariTorViewModel") { "detectSubjectList: $validDetectSubjectList" }
            subjects.set(validDetectSubjectList)
            // Prefers the subject matching the image's characterId, else the first; first() cannot
            // throw because the list is non-empty here.
            selectedSubject.set(validDetectSubjectList.firstOrNull { it.characterId == image.characterId } ?: validDetectSubjectList.first())
            selectedCharacterId = result.characterId
        } else {
            uiState().set(EmptyState())
        }
    }

    fun saveToCharacterLib(characterIds: List<String>) {
        // Runs in its own scope on the IO dispatcher, outside this view model's lifecycle, and
        // reports nothing back to the caller.
        CoroutineScope(IoDispatchers.io()).launch {
            UgcRepo.saveCharacterLib(characterIds)
        }
    }
}
