package app.build;

/**
 * 用来获取构建信息。
 *
 */
public final class BuildInfo {

    /**
     * 包名。
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.alibaba.sdk.android.oss_android_sdk";

    /**
     * 构建类型。
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 是否调试模式。
     */
    public static final boolean DEBUG = false;

    /**
     * Flavor 名字。
     */
    public static final String FLAVOR = "";

    /**
     * 版本号。
     */
    public static final int VERSION_CODE = 36;

    /**
     * 版本名字。
     */
    public static final String VERSION_NAME = "2.8.4";
}
