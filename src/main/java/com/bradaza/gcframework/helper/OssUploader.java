/*
 * Uploads a local file to an OSS bucket through one shared uploader that is built lazily from the
 * SDK config. The constructor decrypts the config's OSS settings into a JSON object and builds the
 * client with an OssCredentialProvider that holds this uploader. Without that config the client
 * stays null and each upload reports an error instead. upload stores the caller's callback,
 * composes the object path from the configured upload prefix and the file name, and starts an
 * asynchronous put whose completion goes to the put callback field.
 */
package com.bradaza.gcframework.helper;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bradaza.gcframework.callback.GCOssUploadCallback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.utils.ByteEncoder;
import com.bradaza.gcframework.utils.MessageFormatter;
import com.google.gson.JsonObject;

public class OssUploader {
    protected static OssUploader instance;

    JsonObject ossConfig;
    OSSClient ossClient;
    PutObjectRequest putRequest;
    /**
     * Reset to zero at the start of each upload.
     */
    int retryCount;
    String objectPath;
    String objectKey;
    GCOssUploadCallback callback;

    OSSCompletedCallback headCallback = new HeadObjectCallback(this);
    OSSCompletedCallback putCallback = new PutObjectCallback(this);

    OssUploader() {
        this.retryCount = 0;
        // Needs a non-empty encrypted OSS config; otherwise ossClient stays null and upload fails
        // at once with the not-initialised status message.
        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null && GCGlobalConfig.getInstance().getGCSdkConfigBean().getOssConfig().length() > 0) {
            String value = GCGlobalConfig.getInstance().getGCSdkConfigBean().getOssConfig();
            String jsonValue = ByteEncoder.decrypt(FrameworkConfig.encryptKeyPlatform, value);
            this.ossConfig = JsonHelper.getInstance().fromJson(jsonValue, JsonObject.class);
            OssCredentialProvider credentialProvider = new OssCredentialProvider(this);
            this.ossClient = new OSSClient(GCGlobalConfig.getInstance().getActivityContext().getApplicationContext(), this.ossConfig.get("ossEndpoint").getAsString(), credentialProvider);
        }
    }


    public static OssUploader getInstance() {
        if (null == instance) {
            instance = new OssUploader();
        }
        return instance;
    }

    public void upload(String filePath, String fileName, GCOssUploadCallback callback) {
        // Stored before the null check, so the error path also reports to this caller; a later
        // upload overwrites this callback and the request fields.
        this.callback = callback;
        if (ossClient == null){
            String errorMsg = MessageFormatter.format(StatusCodes.code4101, CodeMsgConfig.getInstance().getValue(MessageKeys.ossNoInitErrorMsg));
            callback.onError(errorMsg);
            return;
        }
        // Example: uploadPath "logs" and fileName "a.png" give the object key "logs/a.png".
        this.objectPath = this.ossConfig.get("uploadPath").getAsString() + "/" + fileName;
        this.putRequest = new PutObjectRequest(this.ossConfig.get("ossBucket").getAsString(), this.objectPath, filePath);
        this.putRequest.setProgressCallback(new PutProgressCallback(this));

        this.retryCount = 0;
        this.ossClient.asyncPutObject(this.putRequest, this.putCallback);
    }
}
