/*
 * Runs the view model's subject detection on uploaded test images. It checks which subjects are
 * kept and which one is selected, along with the UI state and the logged tracking event. It then
 * checks saving a subject to the character library.
 */
package braritor

import androidx.fragment.app.Fragment
import app.creator.ugc.*
import backend.UgcRoutes
import base.*
import com.pelneren.moss.business.creator.api.bean.Image
import creation.CreateType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class BrariTorViewModelTest : AppRun() {
    private val vm = BrariTorViewModel()
    /**
     * Blocks on the suspend call with a bare Fragment and the A2I creation type; characterId names
     * the subject to prefer.
     */
    private fun detect(id: String, characterId: String? = null) =
        runBlocking { vm.detectSubject(Image(id = id, characterId = characterId), Fragment(), CreateType.A2I) }
    private fun event() = ShadowLog.getLogsForTag("TrackEvent").last().msg

    @Test
    fun smallSubjectsAreDroppedAndThePreferredOneSelected() {
        // 30 px (the threshold at density 1) is kept, 29 px dropped.
        val id = upload(testPng(intArrayOf(10, 10, 30, 30, 0x2040C0), intArrayOf(100, 10, 29, 40, 0xC02020), intArrayOf(10, 100, 50, 50, 0x20A020)))
        detect(id, "char_${id}_3")
        // Two subjects remain, while the event below reports subject_count=3, all three that were
        // detected.
        assertEquals(listOf("char_${id}_1", "char_${id}_3"), vm.subjects.value!!.map { it.characterId })
        // The preferred id becomes the selected subject, while selectedCharacterId holds the first
        // kept one.
        assertEquals(listOf("char_${id}_3", "char_${id}_1"), listOf(vm.selectedSubject.value!!.characterId, vm.selectedCharacterId))
        assertTrue(vm.uiState().value is ProgressState)
        assertTrue(event(), event().matches(Regex("character_detection_result \\{function=${CreateType.A2I.typeName()}, result_type=1, error_message=, duration=\\d+, image_type=null, subject_count=3}")))
        detect(id)
        // Without a preferred id, the first kept subject is selected.
        assertEquals("char_${id}_1", vm.selectedSubject.value!!.characterId)
        vm.selectSubject("char_${id}_3")
        // An unknown id leaves the selection unchanged.
        vm.selectSubject("unknown")
        assertEquals("char_${id}_3", vm.selectedSubject.value!!.characterId)
        vm.saveToCharacterLib(listOf("char_${id}_3"))
        waitFor { UgcRoutes.characterLibrary().isNotEmpty() }
        assertEquals(listOf("char_${id}_3"), UgcRoutes.characterLibrary())
    }

    @Test
    fun noLargeEnoughSubjectOrAFailureIsEmpty() {
        // An image whose only subject is 29 px, an image with no subjects and an id that was never
        // uploaded all end in the empty state.
        listOf(upload(testPng(intArrayOf(10, 10, 29, 29, 0x2040C0))), upload(testPng()), "missing").forEach {
            detect(it)
            assertTrue(vm.uiState().value is EmptyState && vm.subjects.value == null)
        }
        assertTrue(event(), event().contains("result_type=0, error_message=file not found: missing"))
    }
}
