package com.bradaza.gcframework.helper;

import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;

class OssSignerProvider extends OSSCustomSignerCredentialProvider {

    final RetryingCallback outer;

    OssSignerProvider(RetryingCallback outer) {
        this.outer = outer;
    }

    @Override
    public String signContent(String content) {
        return OSSUtils.sign(
                RetryingCallback.getOssConfig(outer).get("ossKeyId").getAsString(),
                RetryingCallback.getOssConfig(outer).get("ossKeySecret").getAsString(),
                content
        );
    }
}
