/*
 * Runs the SMS-code sign-in screen: it reads the verify params from the arguments, prefills the
 * phone, and wires the send, verify and back actions. Both account calls answer off the main
 * thread, so their results are posted back and ignored once the fragment is detached. A successful
 * sign-in records the user with AccountManager and then finishes the activity with the result;
 * back finishes it cancelled.
 */
package loginverify

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import account.AccountManager
import api.isSuccess
import com.pelneren.moss.account.AccountApi
import com.pelneren.moss.account.R
import com.pelneren.moss.account.util.LoginType
import com.pelneren.moss.account.util.LoginVerifyParams
import com.pelneren.moss.account.util.LoginVerifyResult
import com.pelneren.moss.account.verify.LoginVerifyActivity
import extras.ExtraKey
import extras.ExtraUtil
import loginsource.LoginFrom

/**
 * Verifies the user by SMS code: [sendCode] asks the server for a code, [verify] signs in with it.
 * A sign-in finishes the activity with RESULT_OK and a successful [LoginVerifyResult]; backing out
 * finishes it with RESULT_CANCELED (the failed result).
 */
class LoginVerifyFragment : Fragment() {

    /**
     * Missing arguments or a missing parcel fall back to a default LoginVerifyParams().
     */
    private val params: LoginVerifyParams by lazy {
        arguments?.let { ExtraUtil.getParcelable(it, ExtraKey(LoginVerifyActivity.PARAMS_KEY, LoginVerifyParams::class.java)) }
            ?: LoginVerifyParams()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.login_verify_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        params.phone?.let { view.findViewById<EditText>(R.id.login_phone_input).setText(it) }
        view.findViewById<View>(R.id.login_send_code).setOnClickListener { sendCode() }
        view.findViewById<View>(R.id.login_verify_button).setOnClickListener { verify() }
        // Bound to the view lifecycle so the callback goes away with the view; while it is active,
        // back finishes the activity cancelled instead of doing the default back action.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { finishWith(null) }
    }

    fun sendCode() {
        val phone = input(R.id.login_phone_input)
        // An empty phone (after trimming) shows a prompt and sends no request.
        if (phone.isEmpty()) return showStatus(getString(R.string.login_phone_required))
        AccountApi.smsSend(phone = phone, inviteCode = params.inviteCode, regionCode = params.regionCode) { success, message, _ ->
            onMain {
                // A failure shows the server's message, or a stock text when that message is null.
                showStatus(if (success) getString(R.string.login_code_sent) else message ?: getString(R.string.login_code_send_failed))
            }
        }
    }

    fun verify() {
        val phone = input(R.id.login_phone_input)
        val code = input(R.id.login_code_input)
        if (phone.isEmpty()) return showStatus(getString(R.string.login_phone_required))
        if (code.isEmpty()) return showStatus(getString(R.string.login_code_required))
        AccountApi.loginBySmsCode(phone = phone, inviteCode = params.inviteCode, code = code, regionCode = params.regionCode) { resp ->
            onMain {
                val user = resp?.data
                // Needs both a success response and a non-null user; otherwise the error message
                // is shown, or a stock text when it is null or empty.
                if (resp.isSuccess() && user != null) {
                    // The session is recorded before finishWith, so it exists by the time the
                    // activity finishes with the result.
                    AccountManager.onLogin(user, LoginFrom.SMS_CODE)
                    finishWith(LoginVerifyResult(true, LoginType.SMS))
                } else {
                    showStatus(resp?.error?.message?.takeIf { it.isNotEmpty() } ?: getString(R.string.login_failed))
                }
            }
        }
    }

    /** Ends the verification: [result] with RESULT_OK, or RESULT_CANCELED when null. */
    private fun finishWith(result: LoginVerifyResult?) {
        // Does nothing once the fragment has left its activity.
        val activity = activity ?: return
        if (result == null) {
            activity.setResult(Activity.RESULT_CANCELED)
        } else {
            activity.setResult(Activity.RESULT_OK, Intent().also {
                ExtraUtil.putParcelable(it, ExtraKey(LoginVerifyActivity.RESULT_KEY, LoginVerifyResult::class.java), result)
            })
        }
        activity.finish()
    }

    /**
     * Gives an empty string when the view or field is gone, so callers only need their isEmpty
     * checks.
     */
    private fun input(id: Int): String = view?.findViewById<EditText>(id)?.text?.toString()?.trim().orEmpty()

    private fun showStatus(text: String) {
        view?.findViewById<TextView>(R.id.login_status_text)?.text = text
    }

    /** The account calls answer on a background thread. */
    private fun onMain(block: () -> Unit) = Handler(Looper.getMainLooper()).post { if (isAdded) block() }
}
