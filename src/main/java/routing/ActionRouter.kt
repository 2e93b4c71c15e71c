package routing

import context.ActionContext
import java.util.concurrent.CopyOnWriteArraySet

/** The actions the app can route to, registered by id. */
object ActionRouter {
    private val actions = CopyOnWriteArraySet<String>()

    fun register(actionId: String) {
        actions.add(actionId)
    }

    fun unregister(actionId: String) {
        actions.remove(actionId)
    }

    /**
     * True when [actionId] is registered: the exact id, or with [textMatch] the same text ignoring
     * case and surrounding blanks.
     */
    suspend fun verify(context: ActionContext, actionId: String, textMatch: Boolean): Boolean =
        if (textMatch) actions.any { it.equals(actionId.trim(), ignoreCase = true) } else actionId in actions
}
