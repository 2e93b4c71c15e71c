package launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pelneren.moss.app.MainActivity

/** Opens the app's main page once the splash is done (bound in META-INF/services/launcher.MainLauncher). */
interface MainLauncher {
    fun launch(context: Context)
}

class MainPageLauncher : MainLauncher {
    override fun launch(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
