/*
 * Uploads one stored log record as a background task. doInBackground serializes the record's base
 * bean and parses it back to read its data and dataType fields. It then picks an address by the
 * record's log type, encrypts the data string with the data key and posts it if a network
 * connection is present. The HTTP result goes to a LogUploadCallback built with this task. onFail
 * logs the throwable under code7000.
 */
package com.bradaza.gcframework.request;

import com.bradaza.gcframework.bean.db.GCDbThreadBean;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.helper.GcUrls;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.helper.LogUtil;
import com.bradaza.gcframework.utils.ByteEncoder;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.GCThreadUtil;
import com.bradaza.gcframework.utils.IpUtil;
import com.google.gson.JsonObject;

/**
 * <p>
 * 日志上传
 * 日志上传的类型 CRASH奔溃日志  DATA 用户行为日志  PACKAGE 安装列表日志
 * <p>
 */

public class LogUploadTask extends GCThreadUtil.Task {

    GCDbThreadBean logBean;

    public LogUploadTask(GCDbThreadBean logBean) {
        this.logBean = logBean;
    }

    @Override
    public Object doInBackground() throws Throwable {
        // Serializing and reparsing turns the bean into a JsonObject, so its fields can be read by
        // name. Each matched branch needs a data field, or get("data") returns null and
        // getAsString throws.
        String json = JsonHelper.getInstance().toJson(logBean.getGcDbBaseBean());
        JsonObject object = JsonHelper.getInstance().fromJson(json, JsonObject.class);
        String url = "";
        String key = "";
        byte[] bytes = new byte[1024];
        // Only the DATA type builds its address from the record: a dataType of "x" gives
        // dspDataUrl() + "/x". All three branches encrypt with the data key.
        if (logBean.getSendLogType().equals(FrameworkConfig.DATA_TYPE)) {
            GCLogUtil.debug(object);
            bytes = ByteEncoder.encrypt(FrameworkConfig.encryptKeyData, object.get("data").getAsString());
            url = GcUrls.dspDataUrl() + "/" + object.get("dataType").getAsString();
            key = FrameworkConfig.encryptKeyData;

        } else if (logBean.getSendLogType().equals(FrameworkConfig.CRASH_TYPE)) {
            GCLogUtil.debug(object);
            url = GcUrls.dspCrashUrl();
            bytes = ByteEncoder.encrypt(FrameworkConfig.encryptKeyData, object.get("data").getAsString());
            key = FrameworkConfig.encryptKeyData;

        } else if (logBean.getSendLogType().equals(FrameworkConfig.PACKAGE_TYPE)) {
            url = GcUrls.dspAppListUrl();
            bytes = ByteEncoder.encrypt(FrameworkConfig.encryptKeyData, object.get("data").getAsString());
            key = FrameworkConfig.encryptKeyData;

        }
        // For an unmatched type, url still holds the literal assigned above, so the reference
        // comparison fails and nothing is posted. Nothing is posted while offline either.
        if (url != "" && url != null && IpUtil.isConnected()) {
            GCLogUtil.debug(url + "<--->" + logBean.getSendLogType());
            final byte[] finalBytes = bytes;
            String finalKey = key;
            // True only for crash records. It is passed as the fourth post argument.
            boolean isCrash = true;
            if (!FrameworkConfig.CRASH_TYPE.equals(logBean.getSendLogType())) {
                isCrash = false;
            }
            HttpClient.getInstance().post(url, finalBytes, finalKey, isCrash, new LogUploadCallback(this));
        }
        return null;
    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onFail(Throwable t) {
        LogUtil.log(StatusCodes.code7000, t.toString());
    }

    @Override
    public void onCancel() {

    }


}
