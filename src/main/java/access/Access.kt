package access

import account.AccountManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import com.pelneren.moss.account.util.LoginVerifyParams
import com.pelneren.moss.account.verify.LoginVerifyActivity

/**
 * Lets a signed-in user through at once (`block(true)`); anyone else is sent to sign in, and
 * [block] gets whether that succeeded. Without an activity to sign in from the answer is false.
 */
fun android.content.Context.checkAccess(block: (signedIn: Boolean) -> Unit) {
    if (AccountManager.isLoggedIn()) return block(true)
    val activity = this as? ComponentActivity ?: return block(false)
    lateinit var launcher: ActivityResultLauncher<LoginVerifyParams>
    launcher = activity.activityResultRegistry.register(
        "check_access_${System.nanoTime()}", LoginVerifyActivity.createContract()
    ) { result ->
        launcher.unregister()
        block(result.success)
    }
    launcher.launch(LoginVerifyParams())
}
