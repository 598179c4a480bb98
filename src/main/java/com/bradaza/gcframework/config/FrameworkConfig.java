package com.bradaza.gcframework.config;

import android.os.Environment;

/**
 * Framework constants: log switches, cipher keys, retry limits, paths, prefs names and keys, and the
 * tags and values written into requests, events and queued database rows. Where two names mean one
 * thing, both carry the same value.
 */
public class FrameworkConfig {

    //日志
    public static final String frameworkTag = "GCFramework";
    public static final boolean logEnabled = true;
    /** true turns local logging off (Config.setLogMode) */
    public static final boolean releaseMode = true;
    /** false turns local logging off (getFileLogger().writeLog) */
    public static final boolean localLogSwitch = false;
    public static final boolean debugEnabled = false;
    public static final boolean sandboxEnabled = false;

    //加密key: platform requests, responses and the stored config; data and log uploads
    public static final String encryptKeyPlatform = "gcPlatform#2019k";
    public static final String encryptKeyData = "gcDataReport#19k";

    //重试
    public static final int RETRY_LIMIT = 3;
    /** sqlite_sequence of a log table is reset once it passes this count */
    public static final Integer maxCount = 1000;

    //配置文件: a class path resource, read with getResourceAsStream
    public static final String initPropPath = "/gcframework.properties";
    /** channel name, e.g. huawei, to the class name of its channel access */
    public static final String channelAccessClassFormat = "com.bradaza.%s.GCChannelAccess";

    //目录
    public static final String dataRootDir = Environment.getExternalStorageDirectory().getPath() + "/bradaza";
    public static final String dataDirName = "/gcdata";
    public static final String dataFileExt = "gcdevice.dat";
    public static final String tempDirName = "/gctemp";

    //公共参数
    public static final String osName = "android";
    public static final String sdkVersion = "1.0.0";
    public static final String sdkPlatformId = "1";

    //返回数据
    public static final String DATA_EVENT = "data";

    //角色事件: ACTION_KEY holds one of the ExtendDataType names, or login
    public static final String ACTION_KEY = "actionType";
    public static final String LOGIN_EVENT = "login";
    public static final String EXIT_EVENT = "exit";
    public static final String CREATE_ROLE_EVENT = "createRole";
    public static final String PAY_GAME_ROLE_EVENT = "payGameRole";

    //登录记录类型
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_LOGOUT = "logout";
    public static final String ACTION_REGISTER = "register";
    public static final String ACTION_DEVICE_LOGIN = "deviceLogin";

    //登录、支付渠道: the default takes the first channel of channelList
    public static final String LOGIN_TYPE_KEY = "loginType";
    public static final String LOGIN_DEFAULT = "default";
    public static final String PAY_TYPE_KEY = "payType";
    public static final String CHANNEL_NAME_KEY = PAY_TYPE_KEY;
    public static final String PAY_DEFAULT = LOGIN_DEFAULT;
    /** accessModel of the settings file that asks for login right after init */
    public static final String loginMode = "login";

    //配置开关
    public static final String STATUS_ENABLED = "1";
    public static final String STATUS_DISABLED = "0";

    //数据事件
    public static final String EVENT_CODE_LOGIN_C = "login_c";
    public static final String EVENT_CODE_AD_C = "ad_c";
    public static final String EVENT_CODE_RUN_C = "run_c";
    public static final String STAGE_CODE_1 = "1";
    public static final String STAGE_CODE_100 = "100";
    public static final String STAGE_CODE_200 = "200";
    public static final String STAGE_CODE_400 = "400";
    public static final String STAGE_CODE_500 = "500";
    public static final String STAGE_CODE_600 = "600";
    public static final String STAGE_CODE_700 = "700";
    public static final String STAGE_CODE_800 = "800";
    public static final String FLAG_ON = "1";
    public static final String FLAG_OFF = "0";

    //数据库队列
    public static final String SQL_INSERT = "insert";
    public static final String SQL_UPDATE = "update";
    public static final String SQL_DELETE = "delete";
    public static final String DATA_TYPE = "data";
    public static final String CRASH_TYPE = "crash";
    public static final String PACKAGE_TYPE = "package";

    //SharedPreferences
    public static final String SDK_CONFIG_PREFS = "gc_sdk_config";
    public static final String SDK_VERSION_KEY = "gc_sdk_version";
    public static final String SDK_START_TIME_KEY = "gc_sdk_start_time";
    public static final String SESSION_ID_KEY = "gc_session_id";
    public static final String SDK_CONFIG_OFFICIAL_KEY = "gc_sdk_config_official";
    public static final String SDK_INIT_CONFIG_OFFICIAL_KEY = "gc_sdk_init_config_official";
    public static final String SDK_CONFIG_USER_INFO_KEY = "gc_sdk_user_info";
    public static final String SDK_LOGIN_EXTRA_INFO_KEY = "gc_login_extra_info";
    public static final String SDK_LOGIN_USER_INFO_KEY = "gc_login_user_info";
    public static final String DEVICE_KEY = "gc_device";
    public static final String DEVICE_IP_KEY = "gc_device_ip";
    public static final String DEVICE_CITY_KEY = "gc_device_city";
}
