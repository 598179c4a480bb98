/*
 * Signs OSS request content with OSSUtils.sign, using the ossKeyId and ossKeySecret strings from
 * the owner's ossConfig. Both are read on every call, so later config changes take effect.
 */
package com.bradaza.gcframework.helper;

import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;

public class OssCredentialProvider extends OSSCustomSignerCredentialProvider {

    final OssUploader owner;

    OssCredentialProvider(OssUploader owner) {
        this.owner = owner;
    }

    @Override
    public String signContent(String content) {
        return OSSUtils.sign(
                owner.ossConfig.get("ossKeyId").getAsString(),
                owner.ossConfig.get("ossKeySecret").getAsString(),
                content
        );
    }
}
