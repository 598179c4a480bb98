/*
 * Holds the public address and city in two shared static fields, together with parsers that fill
 * them from the text returned by four lookup endpoints. Each parser ignores null or empty input
 * and stores an address only after isValidIp accepts it; otherwise the current value is left in
 * place. parseSohu and parseQihoo also set cityName. PermissionRequester.run calls the parsers in
 * a fixed order until ip is non-empty. requestIpInfo only starts a background thread running
 * IpAddressFetcher.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化时获取ip地址和城市信息
 */
public class InitHelper {

    /**
     * PermissionRequester.run requests these same four addresses as string literals, so a change
     * here does not reach it.
     */
    private static final String SOHU_CITY_JSON_URL = "http://pv.sohu.com/cityjson";
    private static final String QIHOO_IP_URL = "http://ip.360.cn/IPShare/info";
    private static final String TAOBAO_IP_URL = "http://www.taobao.com/help/getip.php";
    private static final String FIREFLY_IP_URL = "http://myip.fireflysoft.net";

    /**
     * Both fields start as "" and are never cleared here, so a value from an earlier lookup stays
     * until a parser replaces it. PermissionRequester treats an ip equal to "" as not yet found.
     */
    static String ip = "";
    static String cityName = "";

    /**
     * The whole response must be a bare address, such as 10.0.0.5. Any surrounding text, or a
     * trailing newline, fails isValidIp and the response is ignored.
     */
    static void parseFirefly(String jsonStr) {
        if (jsonStr != null && !"".equals(jsonStr) && isValidIp(jsonStr)) {
            ip = jsonStr;
            GCLogUtil.debug("gcIP--Firefly", jsonStr);
        }
    }

    /**
     * cityName is set even when the address is invalid or absent; optString returns "" for a
     * missing key.
     */
    static void parseQihoo(String jsonStr) {

        if (jsonStr != null && !"".equals(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String location = jsonObject.optString("location");
                String ipStr = jsonObject.optString("ip");
                if (isValidIp(ipStr)) {
                    ip = ipStr;
                    GCLogUtil.debug("gcIP--Qihoo", ipStr);
                }
                // Only the first two characters are kept: a location of "ABCD" gives "AB", and
                // shorter values are kept whole.
                cityName = location.length() > 2 ? location.substring(0, 2) : location;
            } catch (JSONException e) {
                GCLogUtil.error(e);
                LogUtil.log("ipStr异常|ipStr=" + jsonStr);
            }
        }
    }

    static void parseSohu(String ipStr) {
        if (ipStr != null && !"".equals(ipStr)) {
            int startIndex = ipStr.indexOf("{");
            int endIndex = ipStr.indexOf("}");
            // A missing brace, or a "}" that comes before the first "{", logs the raw text and
            // returns with nothing changed.
            if (startIndex == -1 || endIndex == -1 || startIndex >= endIndex) {
                LogUtil.log("ipStr异常|ipStr=" + ipStr);
                return;
            }
            String jsonStr = ipStr.substring(startIndex, endIndex + 1);
            if (jsonStr != null && !"".equals(jsonStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String cipValue = jsonObject.optString("cip");
                    if (isValidIp(cipValue)) {
                        ip = cipValue;
                        GCLogUtil.debug("gcIP--SOHO", cipValue);
                    }
                    // As in parseQihoo, cname is stored even if cip was rejected, and it becomes
                    // "" when the key is missing.
                    cityName = jsonObject.optString("cname");
                } catch (JSONException e) {
                    GCLogUtil.error(e);
                    LogUtil.log("ipStr异常|ipStr=" + ipStr);
                }
            }
        }
    }

    static void parseTaobao(String data) {
        if (data != null && !"".equals(data)) {
            int startIndex = data.indexOf("\"");
            int endIndex = data.indexOf("}");
            if (startIndex == -1 || endIndex == -1 || startIndex >= endIndex) {
                LogUtil.log("ipStr异常|ipStr=" + data);
                return;
            }
            String ipStr = data.substring(startIndex + 1, endIndex - 1);
            if (isValidIp(ipStr)) {
                ip = ipStr;
                GCLogUtil.debug("gcIP--Taobao", ipStr);
            }
        }
    }

    private static boolean isValidIp(String ip) {
        if (JsonUtil.isEmpty(ip)) {
            return false;
        }
        if (ip.matches("((25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))")) {
            return true;
        }
        // The IPv4 parts inside these IPv6 forms may have a leading zero, unlike the first
        // pattern.
        if (ip.matches("(::([\\da-fA-F]{1,4}:){0,4}((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)\\.){3}(25[0-5]|2[0-4]\\d|[01]?\\d\\d?))|(^([\\da-fA-F]{1,4}:){6}((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)\\.){3}(25[0-5]|2[0-4]\\d|[01]?\\d\\d?))|(^([\\da-fA-F]{1,4}:){1}:([\\da-fA-F]{1,4}:){0,3}((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)\\.){3}(25[0-5]|2[0-4]\\d|[01]?\\d\\d?))|(^([\\da-fA-F]{1,4}:){2}:([\\da-fA-F]{1,4}:){0,2}((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)\\.){3}(25[0-5]|2[0-4]\\d|[01]?\\d\\d?))|(^([\\da-fA-F]{1,4}:){3}:([\\da-fA-F]{1,4}:){0,1}((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)\\.){3}(25[0-5]|2[0-4]\\d|[01]?\\d\\d?))|(^([\\da-fA-F]{1,4}:){4}:((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)\\.){3}(25[0-5]|2[0-4]\\d|[01]?\\d\\d?))|(^([\\da-fA-F]{1,4}:){7}[\\da-fA-F]{1,4})|(^:((:[\\da-fA-F]{1,4}){1,6}|:))|(^([\\da-fA-F]{1,4}:){1}((:[\\da-fA-F]{1,4}){1,5}|:))|(^([\\da-fA-F]{1,4}:){2}((:[\\da-fA-F]{1,4}){1,4}|:))|(^([\\da-fA-F]{1,4}:){3}((:[\\da-fA-F]{1,4}){1,3}|:))|(^([\\da-fA-F]{1,4}:){4}((:[\\da-fA-F]{1,4}){1,2}|:))|(^([\\da-fA-F]{1,4}:){5}:([\\da-fA-F]{1,4})?)|(^([\\da-fA-F]{1,4}:){6}:)")) {
            return true;
        }
        return false;
    }

    /**
     * Returns as soon as the thread starts, without waiting for IpAddressFetcher to finish.
     */
    public static void requestIpInfo() throws Exception {
        new Thread(new IpAddressFetcher()).start();
    }
}
