/*
 * Completion handler for the upload's put request; it shares state with the others through its
 * OssUploader. A failure goes straight to the uploader's callback. A success records the object's
 * public URL and starts a HEAD request on the same bucket and path, whose result goes to the
 * uploader's headCallback.
 */
package com.bradaza.gcframework.helper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.utils.MessageFormatter;
import com.bradaza.gcframework.utils.GCLogUtil;

class PutObjectCallback implements OSSCompletedCallback {

    final OssUploader outer;

    PutObjectCallback(OssUploader outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        String errorMsg = "";
        if (clientException != null) {
            errorMsg = MessageFormatter.format(StatusCodes.code4100, clientException.toString());
            GCLogUtil.error(FrameworkConfig.frameworkTag, errorMsg);
        }
        // If both exceptions are set, the service message replaces the client one; if neither is
        // set, onError receives "".
        if (serviceException != null) {
            errorMsg = MessageFormatter.format(StatusCodes.code4101, serviceException.toString());
            GCLogUtil.error(FrameworkConfig.frameworkTag, errorMsg);
        }
        outer.callback.onError(errorMsg);
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        // objectKey joins cdnUrl and objectPath with "/": cdnUrl X and objectPath img/a.png give
        // X/img/a.png.
        outer.objectKey = outer.ossConfig.get("cdnUrl").getAsString() + "/" + outer.objectPath;
        // Raised on every successful put before the HEAD check; HeadObjectCallback compares this
        // count against 2 when deciding whether to resend.
        outer.retryCount++;
        HeadObjectRequest headObjectRequest = new HeadObjectRequest(
                outer.ossConfig.get("ossBucket").getAsString(),
                outer.objectPath
        );
        outer.ossClient.asyncHeadObject(headObjectRequest, outer.headCallback);
    }
}
