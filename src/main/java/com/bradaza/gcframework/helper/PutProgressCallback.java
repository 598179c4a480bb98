/*
 * Logs each upload progress report as current and total size at debug level; the uploader
 * reference it holds is not otherwise used here.
 */
package com.bradaza.gcframework.helper;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bradaza.gcframework.utils.GCLogUtil;

class PutProgressCallback implements OSSProgressCallback<PutObjectRequest> {
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        GCLogUtil.debug("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
    }

    PutProgressCallback(OssUploader uploader) {
        this.uploader = uploader;
    }

    final OssUploader uploader;
}
