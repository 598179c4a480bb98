/*
 * Supplies the English text for each message key that CodeMsgConfig.getValue can look up. The
 * class adds no methods. getInstance builds it when the system language is anything other than zh.
 * getValue then reads these public static String fields through reflection by their exact names,
 * so the field name is the lookup key and renaming a field makes its key return an empty string.
 * Each field here has a key string in MessageKeys that spells its name. Because the fields are
 * static and not final, assigning one at run time changes what every later lookup returns.
 */
package com.bradaza.gcframework.config;

/**
 * 描述：失败码和日志提示消息配置（英文版）
 */
public class GCCodeMsgConfigEnglish extends CodeMsgConfig{
    /**
     * 成功（文字）
     */
    public static String STATUS_SUCCESS_MSG = "Success";

    /**
     * 失败（文字）
     */
    public static String STATUS_FAIL_MSG = "Fail";

    /**
     * 取消（文字）
     */
    public static String STATUS_CANCEL_MSG = "Cancel";

    /**
     * 错误信息（文字）
     */
    public static String STATUS_ERROR_INFO_MSG = " Error Information:";

    /**
     * 提示（文字）
     */
    public static String STATUS_PROMPT_MSG = "Prompt";

    /**
     * 错误（文字）
     */
    public static String STATUS_ERROR_MSG = "Error";

    /**
     * 注册和登录（文字）
     */
    public static String TEXT_REGISTRATION_AND_LOGIN_MSG = "Registration and login";

    /**
     * 读取中,请稍候...
     */
    public static String TEXT_READING_MSG = "Read in, please wait...";

    /**
     * 正在上传,请稍候...
     */
    public static String TEXT_UPLOADING_MSG = "Uploading, please wait...";

    /**
     * 从相册选取（文字）
     */
    public static String TEXT_OPEN_ALBUM_MSG = "Select from the album";

    /**
     * 打开相机（文字）
     */
    public static String TEXT_OPEN_CAMERA_MSG = "Open the camera";

    /**
     * 选择要使用的登录流程（文字）
     */
    public static String TEXT_SELECT_LOGIN_TYPE_MSG = "Select the login process to use";
    /**
     * Reached through MessageKeys.textSelectPayResultMsg. Only this exact field name ties the text
     * to that key, so the wording may change freely but the name may not.
     */
    public static String TEXT_SELECT_PAY_RESULT_MSG = "Select the payment result";

    /**
     * 登录（文字）
     */
    public static String TEXT_LOGIN_MSG = "Login";

    /**
     * 登录账户（文字）
     */
    public static String TEXT_LOGIN_ACCOUNT_MSG = "Login ID";

    /**
     * 请输入您的账户并继续（文字）
     */
    public static String TEXT_ENTER_ACCOUNT_MSG = "Please enter your account and continue";

    /**
     *登陆失败（文本）
     */
    public static String TEXT_LOGIN_FAIL_MSG = "Login fail";

    /**
     *登录取消（文本）
     */
    public static String TEXT_LOGIN_CANCEL_MSG = "User cancel";

    /**
     *登录取消（文本）
     */
    public static String TEXT_LOGIN_CANCEL_NOCALLBACK_MSG = "User login cancel no callback";

    /**
     * 异常账户（文字）
     */
    public static String TEXT_ACCOUNT_EXCEPTION_MSG = "Abnormal account";

    /**
     *支付成功（文本）
     */
    public static String TEXT_PAY_SUCCESS_MSG = "Pay success";

    /**
     *支付失败（文本）
     */
    public static String TEXT_PAY_FAILED_MSG = "Pay failed";

    /**
     *支付取消（文本）
     */
    public static String TEXT_PAY_CANCEL_MSG = "Pay cancel";

    /**
     *支付取消（文本）
     */
    public static String TEXT_PAY_CANCEL_NOCALLBACK_MSG = "Pay cancel no callback";

    /**
     *异常支付（文本）
     */
    public static String TEXT_PAY_EXCEPTION_MSG = "Abnormal pay";

    /**
     * 退出（文字）
     */
    public static String DIALOG_EXIT_GAME_MSG = "Exit";

    /**
     * 继续（文字）
     */
    public static String DIALOG_CONTINUE_MSG = "Continue";

    /**
     * 取消退出登录（文字）
     */
    public static String DIALOG_CANCEL_LOGOUT_MSG = "Logout Cancel";

    /**
     * 警告（文字）
     */
    public static String DIALOG_WARNING_TITLE_MSG = "WARNING";

    /**
     * 请确认（文本）
     */
    public static String DIALOG_TITLE_MSG = "Please Confirm";

    /**
     * 请确认退出（文本）
     */
    public static String DIALOG_EXIT_ASK_MSG = "Please Confirm to Exit";

    /**
     * 网络故障，请切换网络环境再试。点击OK重试 （文本）
     */
    public static String DIALOG_NONETWORK_MSG = "Network Error. Please switch the network environment and try again. Please click OK and try again";

    /**
     * 网络异常，请重试
     */
    public static String TOAST_NETWORK_ERROR_RETRY_MSG = "Network abnormal, please try again";

    /**
     *获取权限失败
     */
    public static String HEAD_PIC_NO_PERMISSION_CANCEL = "Access Failure";

    /**
     * The HEAD_PIC_ names carry no MSG suffix, and their keys in MessageKeys copy that spelling as
     * it stands.
     */
    public static String HEAD_PIC_FORBIDDEN_UPLOAD = "Temporarily unable to upload avatar, if you have any questions, please contact customer service.";

    public static String HEAD_PIC_GALLERY = "Open a photo";

    public static String HEAD_PIC_CAMERA = "Open Camera";

    public static String HEAD_PIC_NO_FIND_CAMERA_ERROR = "Switch Camera on！";

    /**
     * Same text as STATUS_CANCEL_MSG, yet a separate key, so editing one leaves the other
     * untouched.
     */
    public static String HEAD_PIC_CANCEL = "Cancel";

    public static String BIND_RETURN_DATA_ERROR = "Error in return parameter of binding interface occured！";

    public static String URL_NULL_MSG = "The requested url is null";

    /**
     *网络异常
     */
    public static String NETWORK_ERROR_MSG = "Network Error，unable to access the server or connection timeout！";

    /**
     *接口返回错误(CODE)
     */
    public static String NETWORK_RESULT_ERROR_MSG = "The server failed to return. Please check the return CODE";

    /**
     *接口返回错误(请查看日志）
     */
    public static String NETWORK_RESULT_CONTENT_ERROR_MSG = "The sever failed to return. Please check the logs!";

    public static String RESULT_EMPTY_MSG = "The return result is empty!";

    public static String RESULT_PARSE_MSG = "Return Result Parse Error！";

    public static String SYSTEM_ERROR_MSG = "System Error. Please exit and try again!";

    public static String JSON_PARSE_ERROR_MSG = "JSON Parse Failed";

    public static String LOCAL_PARAM_CHECK_ERROR_MSG = "The local parameter is abnormal. Any method can't be executed.";

    /**
     * The MGS ending is part of the key. MessageKeys.permissionAuthorzeFailedMgs holds the same
     * spelling, so changing only one side makes the lookup return an empty string.
     */
    public static String PERMISSION_AUTHORZE_FAILED_MGS = "You have rejected us for authorization. Please authorize, otherwise the game cannot function!";

    public static String PERMISSION_DENIED_FOREVER_MGS = "We need some permissions that you reject or the system blocks. Please go to the configuration center to set the permissions manually. Otherwise, the game cannot function normally！";


    public static String PERMISSION_RESTART_TIP_MGS = "Please click OK to restart the application!";

    public static String TEST_MODE_TIP_MSG = "You are in the test environment!";


    /**
     * getDeclaredField finds only fields declared in this class. An entry moved up into
     * CodeMsgConfig would no longer be found when this table is active.
     */
    public static String CHANNEL_INIT_MSG ="Channel Initializing";
    public static String CHANNEL_INIT_BASE_PACKAGE_MSG = "The current mode is the base package mode without any channel integration。";
    public static String CHANNEL_INIT_REPETITION_ERROR_MSG = "Repeated call failures in initialization!";
    public static String CHANNEL_INIT_NO_FOUND_CHANNEL_ERROR_MSG = "Cannot find channel access files";

    public static String INIT_NO_EXECUTE_ERROR_MSG ="No initialization was performed";
    public static String CHANNEL_CONFIG_FILE_ERROR_MSG ="The parameter of Channel configuration files is abnormal.";
    public static String APP_LOGIN_SUCCESS_MSG ="Login successfully";

    /**
     * APP_LOGOUT_SUCCESS_MSG and LOGOUT_SUCCESS_MSG are distinct keys with different text, so a
     * caller gets whichever wording its key names.
     */
    public static String APP_LOGOUT_SUCCESS_MSG ="Logout successfully！";
    public static String LOGOUT_SUCCESS_MSG ="Logout Success!";

    public static String LOGOUT_ERROR_MSG ="Logout Fail！";
    public static String LOGOUT_FAILED_MSG ="Logout Cancel！";
    public static String LOGOUT_INIT_ERROR_MSG ="Logout Exception!! Initialization Failed";
    public static String LOGOUT_NO_LOGIN_ERROR_MSG ="Logout Exception! Not logged in";

    public static String AVATAR_GET_ERROR_MSG ="Fail to get user avatar！";
    public static String TEXT_HINT_MSG ="Hint";
    public static String INIT_SUCCESS_MSG ="init success";

    /**
     * The LOGOUT_DEVICE_ keys use Exit wording, while the LOGOUT_ keys above use Logout wording.
     * They are separate lookups with no link between them.
     */
    public static String LOGOUT_DEVICE_ERROR_MSG ="Exit Failed";
    public static String LOGOUT_DEVICE_FAILED_MSG ="Exit Exception";
    public static String LOGOUT_DEVICE_INIT_ERROR_MSG ="Exit Exception!! Initialization Failed";

    public static String LOGOUT_DEVICE_SUCCESS_MSG ="Exit successfully！！";
    public static String CHANNEL_LOGOUT_FLOAT_ERROR_MSG ="Channel floating window logout failed.";
    public static String CHANNEL_LOGOUT_FLOAT_NOCHANNELTYPE_ERROR_MSG ="Channel floating window logout failed for no channel type.";

    public static String CHANNEL_LOGIN_ERROR_MSG ="Channel login failed!";
    public static String CHANNEL_LOGIN_INIT_ERROR_MSG ="Channel login failed. Initialization failed.";
    public static String CHANNEL_LOGIN_MSG ="Channel Login：";
    public static String CHANNEL_LOGIN_SUCCESS_MSG ="Channel Login successfully!";

    public static String CHANNEL_LOGIN_FAILED_MSG ="Channel Login failed. User Cancel! ";
    public static String CHANNEL_PAY_ERROR_MSG ="Payment Failed. Error Occurred";
    public static String CHANNEL_SHARE_SUCCESS_MSG ="Channel Sharing Succeeded";
    public static String CHANNEL_SHARE_CANCEL_MSG ="Channel Sharing Cancle";

    public static String CHANNEL_SHARE_FAIL_MSG ="Channel Sharing Failed";
    /**
     * These two return callback-style names rather than sentences. CHANNEL_AD_ERROR_MSG and
     * TEXT_AD_ONADERROR_MSG both yield onAdError.
     */
    public static String CHANNEL_QUERYGIFT_ERROR_MSG ="onQueryGiftError";
    public static String CHANNEL_AD_ERROR_MSG ="onAdError";

    public static String WRITE_LOG_FILE_TYPE_ERROR_MSG = "Unable to identify the operation type！";

    public static String CHECK_SINGLE_ORDER_ERROR_MSG = "Query order failed";
    public static String CHECK_SENSITIVE_WORD_URL_ERROR_MSG = "Query sensitive word failed";

    public static String SQLITE_CREATE_ERROR_MSG = "Unable to create database！！";
    /**
     * The value is a pattern holding one %s. For example, String.format with the table name user
     * gives Reset SEQ sequence of TABLE:user. Shown unformatted, the %s stays in the text.
     */
    public static String SQLITE_RESET_SEQ_MSG = "Reset SEQ sequence of TABLE:%s";
    public static String SQLITE_DAO_EMPTY_MSG = "GCDaoConfig is empty！！";

    public static String OSS_NO_INIT_ERROR_MSG = "OSS failed to Initialize！";
    public static String OSS_UPLOAD_FILE_SIZEZERO_MSG = "Upload Avatar size is 0！";
    public static String OSS_UPLOAD_SUCCESS_MSG = "Upload Avatar Successfully！";

    public static String BASE_USER_NO_LOGIN_ERROR_MSG = "User Login Error！";

    public static String SERVERLIST_NO_GAMEVERSION_ERROR_MSG ="Game Version was not passed";
    public static String SERVERLIST_NO_URL_ERROR_MSG ="URL Path Error";
    public static String SERVERLIST_CONTENT_JSON_ERROR_MSG ="Json Parse Error";

    public static String REDEEMCODE_NO_URL_ERROR_MSG ="The redeem code URL is empty";
    public static String REDEEMCODE_NULL_ERROR_MSG ="The redeem code input is empty";
    public static String SHOWQUESTIONNAIRE_NO_URL_ERROR_MSG ="The questionnaire url is empty";

    public static String TEXT_AD_ONADSHOWN_MSG = "onAdShown";
    public static String TEXT_AD_ONADCLICKED_MSG = "onAdClicked";
    /**
     * The text need not echo the field name. The key TEXT_AD_ONADCOMPLETED_MSG returns onAdClosed,
     * and TEXT_AD_ONADCLOSED_MSG returns onAdNoCompleteClosed.
     */
    public static String TEXT_AD_ONADCOMPLETED_MSG = "onAdClosed";
    public static String TEXT_AD_ONADCLOSED_MSG = "onAdNoCompleteClosed";
    public static String TEXT_AD_ONREWARDED_MSG = "onRewarded";
    public static String TEXT_AD_ONADERROR_MSG = "onAdError";

    /**
     * Full-width exclamation marks are stored in the value and appear as written wherever it is
     * shown.
     */
    public static String LOGIN_NO_ACCESS_MSG = "Sorry, login is not allowed. Please try again！！";
    public static String PAY_NO_ACCESS_MSG = "Sorry, pay is not allowed. Please try again！！";
}
