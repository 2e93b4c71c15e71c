/*
 * Tests DeleteAccountDialog as reached from the settings page. openDialog signs in, launches
 * SettingActivity, clicks the row showing the delete-account string and finds the dialog by its
 * tag. The confirm test first fails with the network off, which keeps the dialog and the session.
 * It then succeeds with the network on, which removes the user at the server and signs the user
 * out. Cancel only closes the dialog. Each click logs delete_account_confirm_click, with clk_type
 * 1 for confirm and 2 for cancel.
 */
package setting.dialog

import account.AccountManager
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import backend.Backend
import com.pelneren.moss.account.network
import com.pelneren.moss.account.signIn
import com.pelneren.moss.account.until
import com.pelneren.moss.business.setting.impl.R
import com.pelneren.moss.business.setting.impl.ui.SettingActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class DeleteAccountDialogTest : AppRun() {

    /** Signs in, opens the settings page and clicks its "Delete account" row. */
    private fun openDialog(): Pair<FragmentActivity, DeleteAccountDialog> {
        signIn()
        val page = launch(Intent(RuntimeEnvironment.getApplication(), SettingActivity::class.java)) as FragmentActivity
        val rows = ArrayList<View>()
        // Collects the views whose text matches the delete-account string; single() fails if no
        // row or more than one row matches.
        page.window.decorView.findViewsWithText(rows, page.getString(R.string.setting_delete_account), View.FIND_VIEWS_WITH_TEXT)
        rows.single().performClick()
        idle()
        return page to page.supportFragmentManager.findFragmentByTag("DeleteAccountDialog") as DeleteAccountDialog
    }

    private fun clicks() = ShadowLog.getLogsForTag("TrackEvent").map { it.msg }.filter { it.startsWith("delete_account_confirm_click") }

    @Test
    fun confirmCancelsTheAccountAndSignsOut() {
        val (page, dialog) = openDialog()
        val uid = AccountManager.currentUser().uid()
        // With the network off, the request fails: a failure toast shows, and both the dialog and
        // the login remain.
        network(false)
        dialog.binding!!.deleteAccountConfirm.performClick()
        idle()
        assertEquals(page.getString(R.string.delete_account_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isAdded && AccountManager.isLoggedIn())

        network(true)
        dialog.binding!!.deleteAccountConfirm.performClick()
        // Waits with until for the dialog to close, instead of relying on a single idle.
        until { !dialog.isAdded }
        assertEquals(page.getString(R.string.delete_account_success), ShadowToast.getTextOfLatestToast())
        assertTrue(!AccountManager.isLoggedIn() && Backend.last("v1/api/user/account/cancel") != null)
        // The server's user list no longer holds the uid, which was read before sign-out.
        assertEquals(null, backend.AccountRoutes.users().find { it.userId == uid })
        // Both confirm clicks, the failed one and the successful one, log the same event.
        assertEquals(List(2) { "delete_account_confirm_click {clk_type=1}" }, clicks())
    }

    @Test
    fun cancelOnlyCloses() {
        val (_, dialog) = openDialog()
        dialog.binding!!.deleteAccountCancel.performClick()
        idle()
        assertTrue(!dialog.isAdded && AccountManager.isLoggedIn())
        assertNull(Backend.last("v1/api/user/account/cancel"))
        assertEquals(listOf("delete_account_confirm_click {clk_type=2}"), clicks())
    }
}
