package com.bradaza.gcframework.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The body encoding of the platform protocol: AES/ECB/PKCS5Padding under the first 16 bytes of the
 * key (padded with zeros), then Base64 without line breaks. The encoded form is ASCII text with no
 * quote character, so it can be stored as text and read back.
 */
public class ByteEncoder {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static byte[] encrypt(String key, String text) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encode(sealed, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalArgumentException("encrypt failed", e);
        }
    }

    /**
     * Returns null when the body isn't an encoded text under this key.
     */
    public static String decrypt(String key, String body) {
        if (body == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
            byte[] plain = cipher.doFinal(Base64.decode(body.trim(), Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec secretKey(String key) {
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES");
    }
}
