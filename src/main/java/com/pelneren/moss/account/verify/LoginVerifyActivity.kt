/*
 * Wraps a login-verification fragment in a container activity and gives callers a typed contract
 * for launching it and reading back the outcome. The contract puts the caller's LoginVerifyParams
 * into the launch intent under PARAMS_KEY. createFragment then passes those same extras to
 * LoginVerifyFragment as its arguments. When the activity returns, the contract reads a
 * LoginVerifyResult under RESULT_KEY if the result code is OK, and otherwise builds a failed
 * default.
 */
package com.pelneren.moss.account.verify

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.pelneren.moss.account.util.LoginType
import com.pelneren.moss.account.util.LoginVerifyParams
import com.pelneren.moss.account.util.LoginVerifyResult
import com.pelneren.moss.common.ui.activity.ContainerActivity
import extras.ExtraKey
import extras.ExtraUtil
import loginverify.LoginVerifyFragment

class LoginVerifyActivity : ContainerActivity<LoginVerifyFragment>() {

    override fun createFragment(): LoginVerifyFragment {
        // Passing intent.extras through unchanged lets the fragment find the params under
        // PARAMS_KEY, the key the contract writes.
        return LoginVerifyFragment().apply { arguments = intent.extras }
    }

    companion object {
        const val PARAMS_KEY = "LOGIN_VERIFY_PARAMS"
        const val RESULT_KEY = "LOGIN_VERIFY_RESULT"
        /**
         * Returns a new contract instance on each call.
         */
        fun createContract(): ActivityResultContract<LoginVerifyParams, LoginVerifyResult> {
            return LoginVerifyContract()
        }

        private class LoginVerifyContract : ActivityResultContract<LoginVerifyParams, LoginVerifyResult>() {
            override fun createIntent(context: Context, input: LoginVerifyParams): Intent {
                return Intent(context, LoginVerifyActivity::class.java).apply {
                    ExtraUtil.putParcelable(this, ExtraKey(PARAMS_KEY, LoginVerifyParams::class.java), input)
                }
            }

            override fun parseResult(resultCode: Int, intent: Intent?): LoginVerifyResult {
                return if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK return must carry a LoginVerifyResult under RESULT_KEY; if the
                    // intent, its extras or that value is null, the !! below throws
                    // NullPointerException.
                    val result = intent?.extras?.let {
                        ExtraUtil.getParcelable(it, ExtraKey(RESULT_KEY, LoginVerifyResult::class.java))
                    }
                    result!!
                } else {
                    // Any other result code, such as RESULT_CANCELED, yields a result built from
                    // false and LoginType.DEFAULT.
                    LoginVerifyResult(false, LoginType.DEFAULT)
                }
            }
        }
    }
}
