package com.bradaza.huawei.util;

import android.util.Base64;

import com.bradaza.huawei.utils.GCChannelLogUtil;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 验签: checks the IAP purchase data's signature against the game's Base64 (X.509) RSA public key.
 */
public class CipherUtil {

    private static final String SIGN_ALGORITHMS = "SHA256WithRSA";

    /**
     * False for a wrong signature, a missing input or a key that can't be read.
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        if (content == null || sign == null || publicKey == null) {
            return false;
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(pubKey);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            GCChannelLogUtil.log("doCheck failed: " + e.getMessage());
            return false;
        }
    }
}
