package api

import context.ActionContext

/** Checks that an action can run (bound in META-INF/services/api.ActionVerifier). */
interface ActionVerifier {
    suspend fun verify(context: ActionContext, actionId: String, textMatch: Boolean): Boolean
}
