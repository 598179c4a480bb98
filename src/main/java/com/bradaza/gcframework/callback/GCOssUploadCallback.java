package com.bradaza.gcframework.callback;

/**
 * Result of an OSS upload: the uploaded file's address, or the error message.
 */
public interface GCOssUploadCallback {

    void onSuccess(String uploadUrl);

    void onError(String message);

}
