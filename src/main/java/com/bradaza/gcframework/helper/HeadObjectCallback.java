/*
 * Confirms an OSS upload by reading the uploaded object's metadata and checking its size. The
 * result goes to the callback of the OssUploader passed in at construction. A positive size
 * reports success with the object key. A zero size either re-sends the upload or reports an error.
 */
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
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.MessageFormatter;

public class HeadObjectCallback  implements OSSCompletedCallback<HeadObjectRequest, HeadObjectResult> {
    @Override
    public void onSuccess(HeadObjectRequest request, HeadObjectResult result) {
        // The content length comes from the HEAD response metadata, so it reflects the stored
        // object and not the local file.
        long objectSize = result.getMetadata().getContentLength();
        GCLogUtil.debug("objectSize:"+objectSize);
        //非零字节文件id校验通过
        if (objectSize > 0) {
            this.uploader.callback.onSuccess(this.uploader.objectKey);
        } else {
            // Below two, the same put request and put callback are re-sent, and the method returns
            // without reporting anything to the uploader's callback.
            if (this.uploader.retryCount < 2) {
                this.uploader.ossClient.asyncPutObject(this.uploader.putRequest, this.uploader.putCallback);
                return;
            }
            String errorMsg = MessageFormatter.format(StatusCodes.code4103, CodeMsgConfig.getInstance().getValue(MessageKeys.ossUploadFileSizezeroMsg));

            this.uploader.callback.onError(errorMsg);
        }
    }

    @Override
    public void onFailure(HeadObjectRequest request, ClientException clientException, ServiceException serviceException) {

        // If both exceptions are null, the error callback still fires, with an empty message.
        String errorMsg="";

        if (clientException != null) {
            // 本地异常如网络异常等
            errorMsg = MessageFormatter.format(StatusCodes.code4100, clientException.toString());
            GCLogUtil.error(FrameworkConfig.frameworkTag, errorMsg);
        }

        // When both exceptions are present, this service message overwrites the client one, though
        // both get logged.
        if (serviceException != null) {
            // 服务异常
            errorMsg = MessageFormatter.format(StatusCodes.code4101, serviceException.toString());
            GCLogUtil.error(FrameworkConfig.frameworkTag, errorMsg);
        }

        this.uploader.callback.onError(errorMsg);
    }

    HeadObjectCallback(OssUploader uploader) {
        this.uploader = uploader;
    }

    final OssUploader uploader;

}
