package app.search;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import logging.Logger;

/**
 * The search module's hook into the app (bound in META-INF/services/app.search.SearchModule).
 */
public interface SearchModule {
    /** Called with the app's base context; the default only records the attach. */
    default void attach(@NotNull Context base) {
        Logger.INSTANCE.i("SearchModule", () -> getClass().getSimpleName() + " attached");
    }
}
