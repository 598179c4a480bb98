/*
 * Posts one cached log row to its server endpoint. doInBackground serializes the row to JSON,
 * encrypts its "data" field with FrameworkConfig.encryptKeyData, and picks the URL by send type.
 * It then posts through HttpClient when connected. After a successful post, data and crash beans
 * are marked SQL_DELETE and queued on DbWriteWorker; package rows are left in place. Post failures
 * are only logged, and onFail reports code7000 through LogUtil.
 */
package com.bradaza.gcframework.logsend;

import com.bradaza.gcframework.bean.db.GCDbThreadBean;
import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.helper.GcUrls;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.helper.LogUtil;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.utils.IpUtil;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.GCThreadUtil;
import com.bradaza.gcframework.utils.ByteEncoder;
import com.google.gson.JsonObject;
import com.bradaza.gcframework.worker.DbWriteWorker;

public class SendLogTask extends GCThreadUtil.Task {

    /**
     * The HTTP callback changes this same bean's action type before queueing it.
     */
    private GCDbThreadBean threadBean;

    public SendLogTask(final GCDbThreadBean threadBean) {
        this.threadBean = threadBean;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFail(Throwable t) {
        // Logs only the throwable's text under status code7000.
        LogUtil.log(StatusCodes.code7000, t.toString());
    }

    @Override
    public Object doInBackground() throws Throwable {
        String params = null;
        // Round-tripping through JSON gives by-name access to the row's fields whatever its bean
        // class.
        params = JsonHelper.getInstance().toJson(threadBean.getGcDbBaseBean());
        // Each type needs a "data" string in the serialized bean; DATA_TYPE also needs "dataType",
        // e.g. "login" gives dspDataUrl() + "/login".
        JsonObject asJsonObject = JsonHelper.getInstance().fromJson(params, JsonObject.class);

        // Each matched branch overwrites this; with no match, url stays empty and the method
        // returns before posting.
        byte[] body = new byte[1024];
        String url = "";
        String key = "";
        if (threadBean.getSendLogType().equals(FrameworkConfig.DATA_TYPE)) {
            GCLogUtil.debug(asJsonObject);
            // JsonObject.get returns null for a missing member, so a row without "data" fails with
            // NullPointerException before any post.
            body = ByteEncoder.encrypt(FrameworkConfig.encryptKeyData, asJsonObject.get("data").getAsString());
            url = GcUrls.dspDataUrl() + "/" + asJsonObject.get("dataType").getAsString();
            key = FrameworkConfig.encryptKeyData;
        } else if (threadBean.getSendLogType().equals(FrameworkConfig.CRASH_TYPE)) {
            GCLogUtil.debug(asJsonObject);
            url = GcUrls.dspCrashUrl();
            body = ByteEncoder.encrypt(FrameworkConfig.encryptKeyData, asJsonObject.get("data").getAsString());
            key = FrameworkConfig.encryptKeyData;
        } else if (threadBean.getSendLogType().equals(FrameworkConfig.PACKAGE_TYPE)) {
            url = GcUrls.dspAppListUrl();
            body = ByteEncoder.encrypt(FrameworkConfig.encryptKeyData, asJsonObject.get("data").getAsString());
            key = FrameworkConfig.encryptKeyData;
        }

        // An empty url means the send type matched none of the three branches.
        if ("".equals(url) || url == null) {
            return null;
        }
        // Without a connection the task ends without posting, and the row stays in the database.
        if (!IpUtil.isConnected()) {
            return null;
        }

        GCLogUtil.debug(url+"<--->"+threadBean.getSendLogType());

        // Only crash rows are posted as non-fatal, so a failed crash upload logs no further crash.
        boolean nonFatal = FrameworkConfig.CRASH_TYPE.equals(threadBean.getSendLogType());

        HttpClient.getInstance().post(url, body, key, nonFatal, new GCHttpResultCallback() {
            @Override
            public void onSuccess(String response) {
                // Package rows are never deleted, so each PACKAGE_TYPE submit sends the same first
                // row again.
                if (FrameworkConfig.PACKAGE_TYPE.equals(threadBean.getSendLogType())) {
                    return;
                }
                // The bean still holds the row that was sent, so the queued delete targets exactly
                // that row.
                threadBean.setActionType(FrameworkConfig.SQL_DELETE);
                // 缓存的日志发送后，需要删除数据
                DbWriteWorker.getInstance().enqueue(threadBean);
            }

            @Override
            public void onFailed(String error) {
                // Nothing is queued on failure, so the row remains stored and is read again on the
                // next submit of its type.
                GCLogUtil.error(FrameworkConfig.frameworkTag, error);
            }
        });
        // The result is always null, so onSuccess receives nothing from this method.
        return null;
    }

    @Override
    public void onCancel() {

    }
}
