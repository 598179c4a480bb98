/*
 * Holds the SDK's control settings as strings, each with a default, so a bean that is never filled
 * still returns values. Setters store values exactly as given. Most getters remove every
 * double-quote character on the way out, so a value that arrives still wrapped in JSON quotes is
 * read back bare. getDataUrl alone falls back to the data host from GCGlobalConfig when its stored
 * value is empty. getAdParams, getExtra and the int heartbeat getter return what was stored,
 * untouched.
 */
package com.bradaza.gcframework.bean;

import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.utils.JsonUtil;

/**
 * 控制信息
 */
public class GCSdkConfigBean {
	/**
	 * The default is bracketed text, not a number; getPayType keeps the brackets because it strips
	 * only quote characters.
	 */
	private String payType = "[1]";
	private String isOfficial = "0";
	private String enableLog = "1";
	private String enableApp = "1";
	private String enableData = "1";
	private String enableServer = "1";
	private String enableActivity = "0";
	private String enableLogin = "1";
	private String loginDisableMsg = "";
	private String enablePay = "0";
	/**
	 * Unlike the "0"/"1" switches around it, this flag defaults to the word "close".
	 */
	private String enableCertification = "close";
	private String certificationUrl = "";
	private String dataUrl = "";
	private String logUrl = "";
	private String activeUrl = "";
	private String sdkVersion = "";
	private String serverUrl = "";
	private String backupServerUrl = "";
	private String activeApiUrl = "";
	private String webUrl = "";
	private String ossConfig = "";
	private String questionUrl = "";
	private String redeemCodeUrl="";
	/**
	 * Defaults to "-1", a third value beside the "0"/"1" used by the other switches.
	 */
	private String enableLocalLog = "-1";
	private String enableUploadAvatar = "0";
	private String enableAntiaddiction = "0";
	private String enableShowAD = "0";
	private String adParams = "";
	/**
	 * Held as an int, so its getter does no quote stripping; this class does not fix the unit.
	 */
	private int heartbeat_cycle_time = 60;
	private String extra = "";

	public String getDataUrl() {
		// An empty stored value (the default "") makes the URL come from GCGlobalConfig instead,
		// so calling setDataUrl("") brings back the global host.
		if (JsonUtil.isEmpty(dataUrl)) {
			return GCGlobalConfig.getInstance().getDataHost();
		} else {
			// replace removes quotes anywhere in the text, not only at the ends: a stored
			// "\"abc\"" comes back as abc.
			return dataUrl.replace("\"", "");
		}
	}

	public String getActiveApiUrl() {
		return activeApiUrl.replace("\"", "");
	}

	public String getActiveUrl() {
		return activeUrl.replace("\"", "");
	}

	/**
	 * Returned as stored; quotes are kept here, unlike most getters in this class.
	 */
	public String getAdParams() {
		return adParams;
	}

	public String getBackupServerUrl() {
		return backupServerUrl.replace("\"", "");
	}

	public String getCertificationUrl() {
		return certificationUrl.replace("\"", "");
	}

	public String getEnableActivity() {
		return enableActivity.replace("\"", "");
	}

	public String getEnableAntiaddiction() {
		return enableAntiaddiction.replace("\"", "");
	}

	public String getEnableApp() {
		return enableApp.replace("\"", "");
	}

	public String getEnableCertification() {
		return enableCertification.replace("\"", "");
	}

	public String getEnableData() {
		return enableData.replace("\"", "");
	}

	public String getEnableLocalLog() {
		return enableLocalLog.replace("\"", "");
	}

	public String getEnableLog() {
		return enableLog.replace("\"", "");
	}

	public String getEnableLogin() {
		return enableLogin.replace("\"", "");
	}

	public String getEnablePay() {
		return enablePay.replace("\"", "");
	}

	public String getEnableServer() {
		return enableServer.replace("\"", "");
	}

	public String getEnableShowAD() {
		return enableShowAD.replace("\"", "");
	}

	public String getEnableUploadAvatar() {
		return enableUploadAvatar.replace("\"", "");
	}

	/**
	 * Returned as stored, with no quote stripping.
	 */
	public String getExtra() {
		return extra;
	}

	public int getHeartbeat_cycle_time() {
		return heartbeat_cycle_time;
	}

	public String getIsOfficial() {
		return isOfficial.replace("\"", "");
	}

	public String getLogUrl() {
		return logUrl.replace("\"", "");
	}

	public String getLoginDisableMsg() {
		// Quote characters inside the message text are dropped as well, so a message that quotes a
		// word loses those marks.
		return loginDisableMsg.replace("\"", "");
	}

	public String getOssConfig() {
		return ossConfig.replace("\"", "");
	}

	/**
	 * Example: the default "[1]" is returned unchanged, while a stored ["1","2"] with quoted items
	 * comes back as [1,2].
	 */
	public String getPayType() {
		return payType.replace("\"", "");
	}

	public String getQuestionUrl() {
		return questionUrl.replace("\"", "");
	}
	public String getRedeemCodeUrl(){
		return redeemCodeUrl.replace("\"","");
	}

	public String getSdkVersion() {
		return sdkVersion.replace("\"", "");
	}

	public String getServerUrl() {
		return serverUrl.replace("\"", "");
	}

	public String getWebUrl() {
		return webUrl.replace("\"", "");
	}

	/**
	 * Setters do no checking; a null stored here makes the matching getter throw
	 * NullPointerException when it calls replace.
	 */
	public void setActiveApiUrl(String activeApiUrl) {
		this.activeApiUrl = activeApiUrl;
	}

	public void setActiveUrl(String activeUrl) {
		this.activeUrl = activeUrl;
	}

	public void setAdParams(String adParams) {
		this.adParams = adParams;
	}

	public void setBackupServerUrl(String backupServerUrl) {
		this.backupServerUrl = backupServerUrl;
	}

	public void setCertificationUrl(String certificationUrl) {
		this.certificationUrl = certificationUrl;
	}

	public void setDataUrl(String dataUrl) {
		this.dataUrl = dataUrl;
	}

	public void setEnableActivity(String enableActivity) {
		this.enableActivity = enableActivity;
	}

	public void setEnableAntiaddiction(String enableAntiaddiction) {
		this.enableAntiaddiction = enableAntiaddiction;
	}

	public void setEnableApp(String enableApp) {
		this.enableApp = enableApp;
	}

	public void setEnableCertification(String enableCertification) {
		this.enableCertification = enableCertification;
	}

	public void setEnableData(String enableData) {
		this.enableData = enableData;
	}

	public void setEnableLocalLog(String enableLocalLog) {
		this.enableLocalLog = enableLocalLog;
	}

	public void setEnableLog(String enableLog) {
		this.enableLog = enableLog;
	}

	public void setEnableLogin(String enableLogin) {
		this.enableLogin = enableLogin;
	}

	public void setEnablePay(String enablePay) {
		this.enablePay = enablePay;
	}

	public void setEnableServer(String enableServer) {
		this.enableServer = enableServer;
	}

	public void setEnableShowAD(String enableShowAD) {
		this.enableShowAD = enableShowAD;
	}

	public void setEnableUploadAvatar(String enableUploadAvatar) {
		this.enableUploadAvatar = enableUploadAvatar;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setHeartbeat_cycle_time(int heartbeat_cycle_time) {
		this.heartbeat_cycle_time = heartbeat_cycle_time;
	}

	public void setIsOfficial(String isOfficial) {
		this.isOfficial = isOfficial;
	}

	public void setLogUrl(String logUrl) {
		this.logUrl = logUrl;
	}

	public void setLoginDisableMsg(String loginDisableMsg) {
		this.loginDisableMsg = loginDisableMsg;
	}

	public void setOssConfig(String ossConfig) {
		this.ossConfig = ossConfig;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setQuestionUrl(String questionUrl) {
		this.questionUrl = questionUrl;
	}

	public void setRedeemCodeUrl(String redeemCodeUrl) {
		this.redeemCodeUrl=redeemCodeUrl;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

}
