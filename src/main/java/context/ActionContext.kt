package context

import android.content.Context

/** Where an action runs: the Android context and the page that asks. */
class ActionContext(val context: Context, val pageName: String? = null)
