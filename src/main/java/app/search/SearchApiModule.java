/*
 * SearchModule implementation bound to that interface through BindTo; attach adds no behavior of
 * its own.
 */
package app.search;

import androidx.compose.runtime.internal.StabilityInferred;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import claymore.kit.BindTo;

@StabilityInferred(parameters = 1)
@BindTo(SearchModule.class)
public final class SearchApiModule implements SearchModule {
  public static final int $stable = 0;

  @Override
  public void attach(@NotNull Context base) {
    // Delegates straight to the interface's default attach with the same base context.
    SearchModule.super.attach(base);
  }
}
