/*
 * Implements ActionVerifier by passing each verify request unchanged to the shared ActionRouter
 * singleton. The ContributesBinding annotation registers this class as the injected binding for
 * ActionVerifier.
 */
package action;

import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import api.ActionVerifier;

import inject.ContributesBinding;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import context.ActionContext;

import routing.ActionRouter;

@ContributesBinding(ActionVerifier.class)
@StabilityInferred(parameters = 1)
public final class ActionVerifierImpl implements ActionVerifier {

    public static final int $stable = 0;

    @Override
    public @Nullable Object verify(final @NotNull ActionContext context,
                                   final @NotNull String actionId,
                                   final boolean textMatch,
                                   final @NotNull Continuation<? super Boolean> continuation) {
        // This uses Kotlin's suspend calling convention: the Continuation is handed on, and the
        // router's Object result (a Boolean or a suspension marker) is returned as-is so the
        // caller resumes correctly.
        return ActionRouter.INSTANCE.verify(context, actionId, textMatch, continuation);
    }
}
