package com.bradaza.gcframework.request;

import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.logsend.DbActionThread;
import com.bradaza.gcframework.utils.GCLogUtil;

/**
 * Deletes an uploaded log row. Package rows stay, so each PACKAGE_TYPE command sends the first one
 * again; a failed upload keeps its row.
 */
class LogUploadCallback implements GCHttpResultCallback {

    final LogUploadTask task;

    LogUploadCallback(LogUploadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String response) {
        if (FrameworkConfig.PACKAGE_TYPE.equals(task.logBean.getSendLogType())) {
            return;
        }
        task.logBean.setActionType(FrameworkConfig.SQL_DELETE);
        DbActionThread.getInstance().enqueue(task.logBean);
    }

    @Override
    public void onFailed(String error) {
        GCLogUtil.error(FrameworkConfig.frameworkTag, error);
    }
}
