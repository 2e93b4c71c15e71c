/*
 * Compile-time constants for this module's release build: the app ID, build type, version numbers,
 * commit tag, and switches that turn logging on and tracing and analytics off.
 */
package action;

public final class ActionBuildConfig {
  /**
   * These are static final compile-time constants, so Java inlines them into callers, and any
   * class that reads them must be recompiled after a change.
   */
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "com.pelneren.moss.business.action.impl";
  public final static String BUILD_TYPE = "release";
  public final static int VERSION_CODE = 3001;
  public final static String GIT_COMMIT = "7eb218d4";
  public final static boolean ENABLE_LOGGING = true;
  public final static boolean ENABLE_TRACING = false;
  public final static boolean ENABLE_ANALYTICS = false;
  public final static int MINOR_VERSION_CODE = 13100;
  public final static String VERSION_NAME = "1.31.0";
}
