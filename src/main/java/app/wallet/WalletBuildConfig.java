package app.wallet;

/**
 * Build constants of this module.
 */
public final class WalletBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.pelneren.moss.business.wallet.api";
    public static final String BUILD_TYPE = "release";
    /**
     * These values match SearchBuildConfig and GarnoVexBuildConfig, so change all three together.
     */
    public static final int SCHEMA_VERSION = 3001;
    public static final String GIT_HASH = "7eb218d4";
    public static final boolean ENABLE_ANALYTICS = true;
    public static final boolean USE_MOCK_DATA = false;
    public static final boolean USE_TEST_SERVER = false;
    public static final int VERSION_CODE = 13100;
    public static final String VERSION_NAME = "1.31.0";

}
