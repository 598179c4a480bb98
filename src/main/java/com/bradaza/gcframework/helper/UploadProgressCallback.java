/*
 * Progress listener for a put request that only writes a debug line per update, for example
 * currentSize 512 with totalSize 2048; nothing is passed on to the uploader or its caller.
 */
package com.bradaza.gcframework.helper;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bradaza.gcframework.utils.GCLogUtil;

class UploadProgressCallback implements OSSProgressCallback<PutObjectRequest> {

    final OssUploader outer;

    UploadProgressCallback(OssUploader outer) {
        this.outer = outer;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        GCLogUtil.debug("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
    }
}
