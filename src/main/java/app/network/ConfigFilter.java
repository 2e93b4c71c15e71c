/*
 * Predicate deciding whether a given non-null config entry is accepted.
 */
package app.network;

import org.jetbrains.annotations.NotNull;

public interface ConfigFilter {
  boolean accept(@NotNull ConfigEntry entry);
}
