package update

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import beans.VersionBean
import com.pelneren.moss.business.setting.impl.R
import util.ActivityStack

/**
 * Offers a newer version on the current page. The callback gets true when the user chose to
 * update, false when they put it off, and null when no page could show the offer. A forced update
 * cannot be put off.
 */
object UpdateDialogHelper {
    fun show(version: VersionBean, callback: ((Boolean?) -> Unit)?) {
        val activity = ActivityStack.currentActivity()?.takeUnless { it.isFinishing || it.isDestroyed }
            ?: return run { callback?.invoke(null) }
        val builder = AlertDialog.Builder(activity)
            .setTitle(version.title.ifEmpty { activity.getString(R.string.update_title, version.versionName) })
            .setMessage(version.content)
            .setCancelable(!version.force)
            .setOnCancelListener { callback?.invoke(false) }
            .setPositiveButton(R.string.update_confirm) { _, _ ->
                if (version.downloadUrl.isNotEmpty()) {
                    try {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(version.downloadUrl)))
                    } catch (e: ActivityNotFoundException) {
                        // No app can open the download page; the answer stays "update".
                    }
                }
                callback?.invoke(true)
            }
        if (!version.force) {
            builder.setNegativeButton(R.string.update_later) { _, _ -> callback?.invoke(false) }
        }
        builder.show()
    }
}
