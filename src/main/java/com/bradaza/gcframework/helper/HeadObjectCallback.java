package com.bradaza.gcframework.helper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.utils.MessageFormatter;
import com.bradaza.gcframework.utils.GCLogUtil;

class HeadObjectCallback implements OSSCompletedCallback<HeadObjectRequest, HeadObjectResult> {

    final RetryingCallback outer;

    HeadObjectCallback(RetryingCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(HeadObjectRequest request, HeadObjectResult result) {
        long objectSize = result.getMetadata().getContentLength();
        GCLogUtil.debug(new Object[] {"objectSize:" + objectSize});
        if (objectSize > 0L) {
            RetryingCallback.getUploadCallback(outer).onSuccess(RetryingCallback.getResultUrl(outer));
        } else if (RetryingCallback.getUploadAttempts(outer) < 2) {
            RetryingCallback.getOssClient(outer).asyncPutObject(RetryingCallback.getPutObjectRequest(outer), outer.putCallback);
        } else {
            String errorMsg = MessageFormatter.format(
                    StatusCodes.code6017,
                    CodeMsgConfig.getInstance().getValue(MessageKeys.objectSizeErrorMsg)
            );
            RetryingCallback.getUploadCallback(outer).onError(errorMsg);
        }
    }

    @Override
    public void onFailure(HeadObjectRequest request, ClientException clientException, ServiceException serviceException) {
        String errorMsg = "";
        if (clientException != null) {
            errorMsg = MessageFormatter.format(StatusCodes.code4100, clientException.toString());
            GCLogUtil.error(new Object[] {FrameworkConfig.frameworkTag, errorMsg});
        }
        if (serviceException != null) {
            errorMsg = MessageFormatter.format(StatusCodes.code4101, serviceException.toString());
            GCLogUtil.error(new Object[] {FrameworkConfig.frameworkTag, errorMsg});
        }
        RetryingCallback.getUploadCallback(outer).onError(errorMsg);
    }
}
