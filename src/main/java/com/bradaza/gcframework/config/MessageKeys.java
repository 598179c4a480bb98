/*
 * Gives each message key a field whose value is the exact name of a String field in the language
 * table. Callers pass MessageKeys fields to CodeMsgConfig.getValue instead of typing field names.
 * getValue reflects on the table built by getInstance and returns that field's text. For example,
 * getValue(MessageKeys.initSuccessMsg) passes INIT_SUCCESS_MSG and returns init success from the
 * English table. A value that names no field there yields an empty string after a printed stack
 * trace, not an exception. The fields are public static and not final, so code can reassign a key,
 * and every later lookup through it follows the new name.
 */
package com.bradaza.gcframework.config;

public class MessageKeys {

  /**
   * Fields follow no particular order. Each value must equal a table field name exactly, including
   * case, because getDeclaredField matches case-sensitively.
   */
  public static String channelLoginSuccessMsg = "CHANNEL_LOGIN_SUCCESS_MSG";
  public static String dialogCancelLogoutMsg = "DIALOG_CANCEL_LOGOUT_MSG";
  public static String channelLoginInitErrorMsg = "CHANNEL_LOGIN_INIT_ERROR_MSG";
  public static String dialogWarningTitleMsg = "DIALOG_WARNING_TITLE_MSG";
  public static String channelLogoutFloatErrorMsg = "CHANNEL_LOGOUT_FLOAT_ERROR_MSG";
  public static String dialogNonetworkMsg = "DIALOG_NONETWORK_MSG";
  /**
   * The value wraps onto the next line but is one string literal, and the whole
   * CHANNEL_LOGOUT_FLOAT_NOCHANNELTYPE_ERROR_MSG must match.
   */
  public static String channelLogoutFloatNochanneltypeErrorMsg =
      "CHANNEL_LOGOUT_FLOAT_NOCHANNELTYPE_ERROR_MSG";
  public static String toastNetworkErrorRetryMsg = "TOAST_NETWORK_ERROR_RETRY_MSG";
  public static String channelShareCancelMsg = "CHANNEL_SHARE_CANCEL_MSG";
  public static String textHintMsg = "TEXT_HINT_MSG";
  public static String channelShareFailMsg = "CHANNEL_SHARE_FAIL_MSG";
  public static String textSelectLoginTypeMsg = "TEXT_SELECT_LOGIN_TYPE_MSG";
  /**
   * In the English table this returns Select the payment result.
   */
  public static String textSelectPayResultMsg = "TEXT_SELECT_PAY_RESULT_MSG";
  public static String channelShareSuccessMsg = "CHANNEL_SHARE_SUCCESS_MSG";
  public static String textRegistrationAndLoginMsg = "TEXT_REGISTRATION_AND_LOGIN_MSG";
  public static String appLoginSuccessMsg = "APP_LOGIN_SUCCESS_MSG";
  public static String textLoginFailMsg = "TEXT_LOGIN_FAIL_MSG";
  public static String appLogoutSuccessMsg = "APP_LOGOUT_SUCCESS_MSG";
  public static String textLoginCancelMsg = "TEXT_LOGIN_CANCEL_MSG";
  public static String statusSuccessMsg = "STATUS_SUCCESS_MSG";
  /**
   * In English this returns User login cancel no callback, distinct from textLoginCancelMsg, which
   * returns User cancel.
   */
  public static String textLoginCancelNocallbackMsg = "TEXT_LOGIN_CANCEL_NOCALLBACK_MSG";
  public static String statusCancelMsg = "STATUS_CANCEL_MSG";
  public static String textLoginAccountMsg = "TEXT_LOGIN_ACCOUNT_MSG";
  public static String statusFailMsg = "STATUS_FAIL_MSG";
  public static String textLoginMsg = "TEXT_LOGIN_MSG";
  public static String statusErrorMsg = "STATUS_ERROR_MSG";
  public static String textEnterAccountMsg = "TEXT_ENTER_ACCOUNT_MSG";
  public static String statusPromptMsg = "STATUS_PROMPT_MSG";
  public static String textOpenCameraMsg = "TEXT_OPEN_CAMERA_MSG";
  public static String statusErrorInfoMsg = "STATUS_ERROR_INFO_MSG";
  public static String textOpenAlbumMsg = "TEXT_OPEN_ALBUM_MSG";
  public static String initNoExecuteErrorMsg = "INIT_NO_EXECUTE_ERROR_MSG";
  public static String textReadingMsg = "TEXT_READING_MSG";
  public static String channelPayErrorMsg = "CHANNEL_PAY_ERROR_MSG";
  public static String textUploadingMsg = "TEXT_UPLOADING_MSG";
  public static String checkSingleOrderErrorMsg = "CHECK_SINGLE_ORDER_ERROR_MSG";
  public static String textAccountExceptionMsg = "TEXT_ACCOUNT_EXCEPTION_MSG";
  public static String checkSensitiveWordUrlErrorMsg = "CHECK_SENSITIVE_WORD_URL_ERROR_MSG";
  public static String textPayExceptionMsg = "TEXT_PAY_EXCEPTION_MSG";
  public static String loginNoAccessMsg = "LOGIN_NO_ACCESS_MSG";
  public static String textPaySuccessMsg = "TEXT_PAY_SUCCESS_MSG";
  public static String payNoAccessMsg = "PAY_NO_ACCESS_MSG";
  public static String textPayCancelMsg = "TEXT_PAY_CANCEL_MSG";
  public static String logoutSuccessMsg = "LOGOUT_SUCCESS_MSG";
  public static String textPayFailedMsg = "TEXT_PAY_FAILED_MSG";
  public static String logoutErrorMsg = "LOGOUT_ERROR_MSG";
  public static String textPayCancelNocallbackMsg = "TEXT_PAY_CANCEL_NOCALLBACK_MSG";
  public static String logoutFailedMsg = "LOGOUT_FAILED_MSG";
  public static String textAdOnadshownMsg = "TEXT_AD_ONADSHOWN_MSG";
  public static String logoutNoLoginErrorMsg = "LOGOUT_NO_LOGIN_ERROR_MSG";
  public static String textAdOnadclickedMsg = "TEXT_AD_ONADCLICKED_MSG";
  public static String logoutInitErrorMsg = "LOGOUT_INIT_ERROR_MSG";
  /**
   * This key returns onAdClosed in English, while textAdOnadclosedMsg below returns
   * onAdNoCompleteClosed.
   */
  public static String textAdOnadcompletedMsg = "TEXT_AD_ONADCOMPLETED_MSG";
  public static String textAdOnadclosedMsg = "TEXT_AD_ONADCLOSED_MSG";
  public static String initSuccessMsg = "INIT_SUCCESS_MSG";
  public static String logoutDeviceSuccessMsg = "LOGOUT_DEVICE_SUCCESS_MSG";
  public static String textAdOnrewardedMsg = "TEXT_AD_ONREWARDED_MSG";
  public static String testModeTipMsg = "TEST_MODE_TIP_MSG";
  public static String logoutDeviceErrorMsg = "LOGOUT_DEVICE_ERROR_MSG";
  /**
   * Only the value TEXT_AD_ONADERROR_MSG affects the lookup, so the Java field name can be spelled
   * freely.
   */
  public static String textAdOnadErrorMsg = "TEXT_AD_ONADERROR_MSG";
  public static String channelInitBasePackageMsg = "CHANNEL_INIT_BASE_PACKAGE_MSG";
  public static String logoutDeviceFailedMsg = "LOGOUT_DEVICE_FAILED_MSG";
  public static String channelAdErrorMsg = "CHANNEL_AD_ERROR_MSG";
  public static String localParamCheckErrorMsg = "LOCAL_PARAM_CHECK_ERROR_MSG";
  public static String logoutDeviceInitErrorMsg = "LOGOUT_DEVICE_INIT_ERROR_MSG";
  public static String channelQuerygiftErrorMsg = "CHANNEL_QUERYGIFT_ERROR_MSG";
  public static String networkErrorMsg = "NETWORK_ERROR_MSG";
  /**
   * Values keep the table's spelling where it lacks the MSG suffix, as with BIND_RETURN_DATA_ERROR
   * and the HEAD_PIC_ keys.
   */
  public static String bindReturnDataError = "BIND_RETURN_DATA_ERROR";
  public static String urlNullMsg = "URL_NULL_MSG";
  public static String headPicCamera = "HEAD_PIC_CAMERA";
  public static String networkResultErrorMsg = "NETWORK_RESULT_ERROR_MSG";
  public static String headPicGallery = "HEAD_PIC_GALLERY";
  public static String networkResultContentErrorMsg = "NETWORK_RESULT_CONTENT_ERROR_MSG";
  public static String headPicCancel = "HEAD_PIC_CANCEL";
  public static String jsonParseErrorMsg = "JSON_PARSE_ERROR_MSG";
  public static String headPicNoPermissionCancel = "HEAD_PIC_NO_PERMISSION_CANCEL";
  /**
   * The MGS spelling mirrors the table's PERMISSION_AUTHORZE_FAILED_MGS field. Correcting either
   * side alone turns the lookup into an empty string.
   */
  public static String permissionAuthorzeFailedMgs = "PERMISSION_AUTHORZE_FAILED_MGS";
  public static String headPicForbiddenUpload = "HEAD_PIC_FORBIDDEN_UPLOAD";
  public static String permissionDeniedForeverMgs = "PERMISSION_DENIED_FOREVER_MGS";
  public static String headPicNoFindCameraError = "HEAD_PIC_NO_FIND_CAMERA_ERROR";
  public static String permissionRestartTipMgs = "PERMISSION_RESTART_TIP_MGS";
  public static String ossNoInitErrorMsg = "OSS_NO_INIT_ERROR_MSG";
  public static String resultEmptyMsg = "RESULT_EMPTY_MSG";
  public static String ossUploadSuccessMsg = "OSS_UPLOAD_SUCCESS_MSG";
  public static String resultParseMsg = "RESULT_PARSE_MSG";
  public static String ossUploadFileSizezeroMsg = "OSS_UPLOAD_FILE_SIZEZERO_MSG";
  public static String systemErrorMsg = "SYSTEM_ERROR_MSG";
  public static String baseUserNoLoginErrorMsg = "BASE_USER_NO_LOGIN_ERROR_MSG";
  public static String writeLogFileTypeErrorMsg = "WRITE_LOG_FILE_TYPE_ERROR_MSG";
  public static String avatarGetErrorMsg = "AVATAR_GET_ERROR_MSG";
  public static String sqliteCreateErrorMsg = "SQLITE_CREATE_ERROR_MSG";
  public static String serverlistNoGameversionErrorMsg = "SERVERLIST_NO_GAMEVERSION_ERROR_MSG";
  /**
   * The returned text contains one %s that String.format fills. For example, the table name user
   * gives Reset SEQ sequence of TABLE:user in English.
   */
  public static String sqliteResetSeqMsg = "SQLITE_RESET_SEQ_MSG";
  public static String serverlistNoUrlErrorMsg = "SERVERLIST_NO_URL_ERROR_MSG";
  public static String sqliteDaoEmptyMsg = "SQLITE_DAO_EMPTY_MSG";
  public static String serverlistContentJsonErrorMsg = "SERVERLIST_CONTENT_JSON_ERROR_MSG";
  public static String channelConfigFileErrorMsg = "CHANNEL_CONFIG_FILE_ERROR_MSG";
  public static String redeemcodeNoUrlErrorMsg = "REDEEMCODE_NO_URL_ERROR_MSG";
  public static String channelInitMsg = "CHANNEL_INIT_MSG";
  public static String redeemcodeNullErrorMsg = "REDEEMCODE_NULL_ERROR_MSG";
  public static String channelInitRepetitionErrorMsg = "CHANNEL_INIT_REPETITION_ERROR_MSG";
  public static String showquestionnaireNoUrlErrorMsg = "SHOWQUESTIONNAIRE_NO_URL_ERROR_MSG";
  public static String channelInitNoFoundChannelErrorMsg = "CHANNEL_INIT_NO_FOUND_CHANNEL_ERROR_MSG";
  public static String dialogTitleMsg = "DIALOG_TITLE_MSG";
  public static String channelLoginMsg = "CHANNEL_LOGIN_MSG";
  public static String dialogExitAskMsg = "DIALOG_EXIT_ASK_MSG";
  public static String channelLoginFailedMsg = "CHANNEL_LOGIN_FAILED_MSG";
  public static String dialogExitGameMsg = "DIALOG_EXIT_GAME_MSG";
  public static String channelLoginErrorMsg = "CHANNEL_LOGIN_ERROR_MSG";
  /**
   * A new message needs a field of that exact name in whichever table getInstance picks, plus a
   * key here. A table lacking the field returns an empty string for it.
   */
  public static String dialogContinueMsg = "DIALOG_CONTINUE_MSG";

}
