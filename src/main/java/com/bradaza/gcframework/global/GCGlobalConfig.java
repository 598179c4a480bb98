/*
 * Holds process-wide SDK settings in one lazily created instance: the first getInstance call
 * builds it, and the constructor loads the bundled properties resource through initParams.
 * Recognised keys fill the game, channel, host, host IP, mode and logo fields. channelId and all
 * unrecognised keys collect into the channelConfig JSON object for channel-specific code. Other
 * SDK code reads these values through the getters and may overwrite most of them later through the
 * setters. The same instance also carries runtime state such as the Activity, the init flag, the
 * session id and the channel access map.
 */
package com.bradaza.gcframework.global;

import android.app.Activity;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.bean.GCSdkConfigBean;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

public class GCGlobalConfig {
  /**
   * Created on the first getInstance call; nothing here ever sets it back to null, so the instance
   * lives as long as the class.
   */
  private static GCGlobalConfig instance = null;
  /**
   * Left null by the constructor and filled only through setGCChannelBaseAccessList.
   */
  private Map<String, GCChannelBaseAccess> gcChannelBaseAccessList;
  private GCSdkConfigBean gcSdkConfigBean;
  private String gameId = null;
  private String gameKey = null;
  private String channelId = null;
  /**
   * Host names read from the properties file; each stays null when its key is absent.
   */
  private String initHost = null,
      loginHost = null,
      payHost = null,
      activityHost = null,
      dataHost = null;
  /**
   * IP addresses for the hosts above, with the same null default when a key is missing.
   */
  private String initHostIP = null,
      loginHostIP = null,
      payHostIP = null,
      dataHostIP = null,
      activityHostIP = null;
  /**
   * Stays "0" when the file has no channelServerVersion key.
   */
  private String channelServerVersion = "0";
  /**
   * Stays null until initParams has handled at least one key. After that it is the same object
   * initParams keeps filling, so callers of getChannelConfig see its later entries too.
   */
  private JsonObject channelConfig = null;
  /**
   * Defaults to true. A file value makes it false unless it equals "true" ignoring case, because
   * that is how Boolean.valueOf parses.
   */
  private Boolean imeiModel = true;
  private String accessModel = "";
  private Activity activityContext = null;
  private Boolean isInitStatus = false;
  private boolean testMode = false;
  /**
   * Only initParams changes this, since there is no setter, so the default stays unless the file
   * has an area key.
   */
  private String area = "domestic"; // 默认为国内
  private boolean isChannelAccess = true;
  private String gcSessionId = "";
  private JsonArray logoJson;

  /**
   * Synchronized on the class so concurrent first calls still create a single instance, and so
   * read the properties resource only once.
   */
  public static synchronized GCGlobalConfig getInstance() {
    if (instance == null) {
      instance = new GCGlobalConfig();
    }
    return instance;
  }

  public Boolean getIsInitStatus() {
    return isInitStatus;
  }

  public void setIsInitStatus(Boolean isInitStatus) {
    this.isInitStatus = isInitStatus;
  }

  /**
   * gameId is always null here because of its field initializer, so every construction reads the
   * properties. The channel access map is then set to null whatever was read.
   */
  GCGlobalConfig() {
    if (gameId == null) {
      initParams();
    }
    gcChannelBaseAccessList = null;
  }

  /**
   * Known keys fill their fields. channelId and every unrecognised key also go into channelConfig
   * as JSON strings. Any exception, including a missing resource, is logged and ends parsing,
   * keeping whatever was read so far.
   */
  public synchronized void initParams() {
    // One object gathers the channel entries and is published to channelConfig as keys are read,
    // so a failure part-way still leaves the earlier entries visible.
    JsonObject property = new JsonObject();
    try {
      Properties prop = new Properties();
      // try-with-resources closes the stream even when load throws.
      try (InputStream in = getClass().getResourceAsStream(FrameworkConfig.initPropPath)) {
        prop.load(in);
      }
      // 便利所有属性
      Enumeration<?> key = prop.keys();
      String tmpKey = "";
      // Properties is hash-based, so keys arrive in no fixed order; no case below depends on
      // another key having been read first.
      while (key.hasMoreElements()) {
        tmpKey = key.nextElement().toString();
        // A key containing ';' or '[' is dropped along with its value, though channelConfig is
        // still published.
        if (tmpKey.indexOf(';') != -1 || tmpKey.indexOf('[') != -1) {
          channelConfig = property;
          continue;
        }
        // Values are trimmed, so "gameId = 1001 " yields "1001"; getProperty with a default never
        // returns null here.
        String tmpValue = prop.getProperty(tmpKey, "").trim();
        switch (tmpKey) {
          case "gameId":
            gameId = tmpValue;
            break;
          case "channelId":
            // The channelId field keeps the text as loaded; only the copy placed in channelConfig
            // is re-decoded as UTF-8.
            channelId = tmpValue;
            String datainStr = channelId; // 输入字符串的原始编码
            // Properties.load on an InputStream decodes bytes as ISO 8859-1, so a UTF-8 file
            // yields one char per byte. Encoding back to ISO 8859-1 recovers the raw bytes, and
            // decoding those as UTF-8 restores multi-byte characters; pure ASCII values come
            // through unchanged.
            byte[] bytes = datainStr.getBytes("ISO8859-1");// 先用字节获取当前输入字符串的ISO8859-1编码格式数据
            String new_utf8str = new String(bytes, "UTF-8");// 在获取之前字节数据中的解码为具体字符
            property.addProperty(tmpKey, new_utf8str);
            break;
          case "gameKey":
            gameKey = tmpValue;
            break;
          case "initHost":
            initHost = tmpValue;
            break;
          case "loginHost":
            loginHost = tmpValue;
            break;
          case "payHost":
            payHost = tmpValue;
            break;
          case "testMode":
            // Boolean.valueOf gives true only for "true" in any letter case; values such as "1" or
            // "yes" give false.
            testMode = Boolean.valueOf(tmpValue);
            break;
          case "dataHost":
            dataHost = tmpValue;
            break;
          case "activityHost":
            activityHost = tmpValue;
            break;
          case "initHostIP":
            initHostIP = tmpValue;
            break;
          case "loginHostIP":
            loginHostIP = tmpValue;
            break;
          case "payHostIP":
            payHostIP = tmpValue;
            break;
          case "dataHostIP":
            dataHostIP = tmpValue;
            break;
          case "activityHostIP":
            activityHostIP = tmpValue;
            break;
          case "area":
            area = tmpValue;
            break;
          case "channelServerVersion":
            channelServerVersion = tmpValue;
            break;
          case "imeiModel":
            imeiModel = Boolean.valueOf(tmpValue);
            break;
          case "accessModel":
            accessModel = tmpValue;
            break;
          case "logo":
            // The value is comma-separated "name-time" entries. "a-3,b-5" gives
            // [{logoName:a,logoTime:3},{logoName:b,logoTime:5}]. Parts after a second '-' are
            // ignored, and so is an entry with no '-'.
            logoJson = new JsonArray();
            // logo信息全部放到JSON里
            String[] logoArray = tmpValue.split(",");

            // Entries are not trimmed, so "a-3, b-5" gives the name " b" with a leading space. An
            // empty value splits into one empty entry, which is skipped, leaving an empty array.
            for (String logoStr : logoArray) {
              JsonObject logoJ = new JsonObject();
              String[] logoAry = logoStr.split("-");
              if (logoAry.length < 2) {
                continue;
              }

              logoJ.addProperty("logoName", logoAry[0]); // logoName
              logoJ.addProperty("logoTime", logoAry[1]); // logoTime
              logoJson.add(logoJ);
            }
            break;
          default:
            // 渠道特殊配置放到JSON里
            String datain = tmpValue; // 输入字符串的原始编码
            // Same re-decoding as for channelId, so every unrecognised entry lands in
            // channelConfig as UTF-8 text.
            byte[] bs = datain.getBytes("ISO8859-1");// 先用字节获取当前输入字符串的ISO8859-1编码格式数据
            String utf8str = new String(bs, "UTF-8");// 在获取之前字节数据中的解码为具体字符
            property.addProperty(tmpKey, utf8str);
        }
        // Runs for every handled key, so channelConfig is non-null once any key has been read.
        channelConfig = property;
      }
    } catch (Exception ex) {
      // Only logged: fields keep their defaults or the values already read, and nothing reaches
      // getInstance callers.
      GCLogUtil.error(FrameworkConfig.frameworkTag, ex);
    }
  }

  public String getGameId() {
    return gameId;
  }

  public void setGameId(String gameId) {
    this.gameId = gameId;
  }

  public String getGameKey() {
    return gameKey;
  }

  public void setGameKey(String gameKey) {
    this.gameKey = gameKey;
  }

  public String getChannelId() {
    return channelId;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public String getInitHost() {
    return initHost;
  }

  public void setInitHost(String initHost) {
    this.initHost = initHost;
  }

  public String getLoginHost() {
    return loginHost;
  }

  public void setLoginHost(String loginHost) {
    this.loginHost = loginHost;
  }

  public String getPayHost() {
    return payHost;
  }

  public void setPayHost(String payHost) {
    this.payHost = payHost;
  }

  public String getDataHost() {
    return dataHost;
  }

  public void setDataHost(String dataHost) {
    this.dataHost = dataHost;
  }

  public String getActivityHost() {
    return activityHost;
  }

  public void setActivityHost(String activityHost) {
    this.activityHost = activityHost;
  }

  public String getInitHostIP() {
    return initHostIP;
  }

  public void setInitHostIP(String initHostIP) {
    this.initHostIP = initHostIP;
  }

  public String getLoginHostIP() {
    return loginHostIP;
  }

  public void setLoginHostIP(String loginHostIP) {
    this.loginHostIP = loginHostIP;
  }

  public String getPayHostIP() {
    return payHostIP;
  }

  public void setPayHostIP(String payHostIP) {
    this.payHostIP = payHostIP;
  }

  public String getDataHostIP() {
    return dataHostIP;
  }

  public void setDataHostIP(String dataHostIP) {
    this.dataHostIP = dataHostIP;
  }

  public String getActivityHostIP() {
    return activityHostIP;
  }

  public void setActivityHostIP(String activityHostIP) {
    this.activityHostIP = activityHostIP;
  }

  /**
   * Returns the field itself, not a copy, so a caller's changes show up for every other reader.
   */
  public JsonObject getChannelConfig() {
    return channelConfig;
  }

  public Boolean getImeiModel() {
    return imeiModel;
  }

  public void setImeiModel(Boolean imeiModel) {
    this.imeiModel = imeiModel;
  }

  public String getAccessModel() {
    return accessModel;
  }

  public void setAccessModel(String accessModel) {
    this.accessModel = accessModel;
  }

  public Activity getActivityContext() {
    return activityContext;
  }

  public void setActivityContext(Activity activityContext) {
    this.activityContext = activityContext;
  }

  public boolean getTestMode() {
    return testMode;
  }

  public void setTestMode(boolean testMode) {
    this.testMode = testMode;
  }

  /**
   * Null until a map is set, so callers must handle null.
   */
  public Map<String, GCChannelBaseAccess> getGCChannelBaseAccessList() {
    return gcChannelBaseAccessList;
  }

  public void setGCChannelBaseAccessList(Map<String, GCChannelBaseAccess> mapList) {
    gcChannelBaseAccessList = mapList;
  }

  public GCSdkConfigBean getGCSdkConfigBean() {
    return gcSdkConfigBean;
  }

  public void setGCSdkConfigBean(GCSdkConfigBean gcSdkConfigBean) {
    this.gcSdkConfigBean = gcSdkConfigBean;
  }

  public String getArea() {
    return area;
  }

  public String getChannelServerVersion() {
    return channelServerVersion;
  }

  public void setChannelServerVersion(String channelServerVersion) {
    this.channelServerVersion = channelServerVersion;
  }

  public String getGcSessionId() {
    return gcSessionId;
  }

  public void setGcSessionId(String gcSessionId) {
    this.gcSessionId = gcSessionId;
  }

  /**
   * Null when the file has no logo key.
   */
  public JsonArray getLogoArray() {
    return logoJson;
  }
}
