/*
 * Drives the login verification page through its activity-result contract. The steps are typing a
 * phone, sending a code, trying a wrong code and then the issued one, and backing out. The
 * activity's result is then parsed back through the same contract.
 */
package com.pelneren.moss.account.verify

import account.AccountManager
import android.widget.EditText
import android.widget.TextView
import backend.AccountRoutes
import com.pelneren.moss.account.R
import com.pelneren.moss.account.until
import com.pelneren.moss.account.util.LoginType
import com.pelneren.moss.account.util.LoginVerifyParams
import com.pelneren.moss.account.util.LoginVerifyResult
import org.junit.Before
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppRun
import user.UserManager

@RunWith(RobolectricTestRunner::class)
class LoginVerifyActivityTest : AppRun() {
    private val contract = LoginVerifyActivity.createContract()
    /**
     * Launches with default params through the contract's own intent, so the parsed result matches
     * what a caller would receive.
     */
    private fun open() = launch(contract.createIntent(RuntimeEnvironment.getApplication(), LoginVerifyParams()))

    @Before
    fun signedOut() = UserManager.update(null)

    @Test
    fun smsCodeSignsInAndReturnsOk() {
        val page = open()
        fun type(id: Int, text: String) = page.findViewById<EditText>(id).setText(text)
        fun click(id: Int) = page.findViewById<TextView>(id).performClick()
        val status = page.findViewById<TextView>(R.id.login_status_text)
        type(R.id.login_phone_input, "13900000001")
        click(R.id.login_send_code)
        // The status text starts empty, so any text means the send has answered.
        until { status.text.isNotEmpty() }
        assertEquals(page.getString(R.string.login_code_sent), status.text.toString())
        type(R.id.login_code_input, "000000")
        click(R.id.login_verify_button)
        // Waits for the status to change from the sent message to the answer from verification.
        until { status.text.toString() != page.getString(R.string.login_code_sent) }
        assertEquals("wrong verification code", status.text.toString())
        // A wrong code keeps the page open and leaves nobody signed in.
        assertFalse(page.isFinishing || AccountManager.isLoggedIn())

        type(R.id.login_code_input, AccountRoutes.smsCode("13900000001")!!)
        click(R.id.login_verify_button)
        until { page.isFinishing }
        // Reads the result code and intent the page set before finishing.
        val result = shadowOf(page).run { contract.parseResult(resultCode, resultIntent) }
        assertEquals(LoginVerifyResult(true, LoginType.SMS), result)
        assertTrue(AccountManager.isLoggedIn())
    }

    @Test
    fun backingOutGivesTheFailedResult() {
        val page = open()
        page.onBackPressed()
        assertTrue(page.isFinishing)
        assertEquals(LoginVerifyResult(false, LoginType.DEFAULT), shadowOf(page).run { contract.parseResult(resultCode, resultIntent) })
    }
}
