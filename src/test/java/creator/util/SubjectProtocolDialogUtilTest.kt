/*
 * Runs confirmSubjectProtocol inside the home feed fragment's lifecycle scope and checks three
 * things: which create types show the protocol dialog, that confirming with the box ticked stores
 * the agreement so later calls skip the dialog, and that cancelling yields false. Each answer is
 * appended to answers, so a test can check every result in call order once the coroutines finish.
 */
package creator.util

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.lifecycleScope
import app.creator.ugc.UgcRepo
import com.pelneren.moss.app.*
import com.pelneren.moss.common.ui.dialog.CommonDialog
import creation.CreateType
import feed.home.HomeFeedFragment
import kotlinx.coroutines.launch
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class SubjectProtocolDialogUtilTest : AppRun() {
    private val main by lazy { launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity }
    private val page by lazy { main.supportFragmentManager.fragments.filterIsInstance<HomeFeedFragment>().single() }
    private val answers = mutableListOf<Boolean>()

    /** Asks as the create flow does; the protocol dialog shown, if any. */
    private fun ask(type: CreateType): View? {
        // The suspend call runs in a coroutine, and idle() runs the main looper until the call
        // either returns or waits with the dialog on screen.
        page.lifecycleScope.launch { answers += confirmSubjectProtocol(type, page) }
        idle()
        // Only a dialog that is still added counts, so a dialog dismissed by an earlier ask is
        // never returned.
        return page.childFragmentManager.fragments.filterIsInstance<CommonDialog>().lastOrNull { it.isAdded }?.requireView()
    }

    @Test
    fun confirmStoresTheAgreement() {
        // I2V needs no dialog and answers at once. S2V then shows the dialog and logs
        // disclaimer_view.
        assertNull(ask(CreateType.I2V))
        val dialog = ask(CreateType.S2V)!!
        assertTrue(ShadowLog.getLogsForTag("TrackEvent").any { it.msg.startsWith("disclaimer_view ") })
        dialog.findViewById<CheckBox>(R.id.ui_dialog_protocol_check).isChecked = true
        dialog.findViewById<View>(R.id.ui_dialog_confirm).performClick()
        idle()
        assertTrue(UgcRepo.isS2vEnabled())
        assertNull(ask(CreateType.S2V))
        // Three trues: the I2V call, the confirmed S2V call and the second S2V call, which skips
        // the dialog.
        assertEquals(listOf(true, true, true), answers)
    }

    @Test
    fun cancelGivesFalse() {
        ask(CreateType.A2I)!!.findViewById<View>(R.id.ui_dialog_cancel).performClick()
        idle()
        assertFalse(UgcRepo.isA2iEnabled())
        assertEquals(listOf(false), answers)
    }
}
