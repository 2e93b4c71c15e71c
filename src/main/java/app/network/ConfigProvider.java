/*
 * Supplies the application config; implementations must not return null.
 */
package app.network;

import org.jetbrains.annotations.NotNull;

public interface ConfigProvider {
  @NotNull
  AppConfig getConfig();
}
