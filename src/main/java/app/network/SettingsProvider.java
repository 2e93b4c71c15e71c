/*
 * Supplies the application settings; implementations must not return null.
 */
package app.network;

import org.jetbrains.annotations.NotNull;

public interface SettingsProvider {
  @NotNull
  AppSettings getSettings();
}
