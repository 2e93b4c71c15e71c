/*
 * Builder whose build step always yields a non-null BuiltServerConfig.
 */
package app.network;

import org.jetbrains.annotations.NotNull;

public interface ConfigBuilder extends builders.Builder {
  @NotNull
  BuiltServerConfig build();
}
