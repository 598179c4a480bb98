/*
 * Custom OSS signer: each signContent call reads ossKeyId and ossKeySecret from the ossConfig of
 * the OssUploader held in outer, and returns OSSUtils.sign over the given content.
 */
package com.bradaza.gcframework.helper;

import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;

class OssSignerProvider extends OSSCustomSignerCredentialProvider {

    final OssUploader outer;

    OssSignerProvider(OssUploader outer) {
        this.outer = outer;
    }

    @Override
    public String signContent(String content) {
        return OSSUtils.sign(
                outer.ossConfig.get("ossKeyId").getAsString(),
                outer.ossConfig.get("ossKeySecret").getAsString(),
                content
        );
    }
}
