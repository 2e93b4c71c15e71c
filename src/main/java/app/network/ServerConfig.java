/*
 * Read-only view of server connection settings: app identity, base URL, separate local and server
 * host and port pairs, environment, token, user agent, channel, region, and timeout and retry
 * counts.
 */
package app.network;

import kotlin.DeprecationLevel;

import org.jetbrains.annotations.NotNull;

public interface ServerConfig {
  @NotNull
  String getAppId();

  @NotNull
  String getAppName();

  @NotNull
  String getBaseUrl();

  int getLocalPort();

  @NotNull
  String getLocalHost();

  int getServerPort();

  @NotNull
  String getServerHost();

  @NotNull
  Environment getEnvironment();

  @NotNull
  String getToken();

  @NotNull
  String getUserAgent();

  @NotNull
  String getChannel();

  @NotNull
  String getRegion();

  int getTimeoutSeconds();

  int getRetryCount();

  /**
   * getHost and getPort exist only to carry ERROR-level Kotlin deprecations, so Kotlin callers
   * using them fail to compile and are pointed at the local or server variants.
   */
  final class DeprecatedAccessors {

    @kotlin.Deprecated(
        message = "Use localHost or serverHost instead",
        level = DeprecationLevel.ERROR
    )
    public static void getHost() {
    }

    @kotlin.Deprecated(
        message = "Use localPort or serverPort instead",
        level = DeprecationLevel.ERROR
    )
    public static void getPort() {
    }
  }
}
