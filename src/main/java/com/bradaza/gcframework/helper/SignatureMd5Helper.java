/*
 * Computes the app's first signing certificate as a lowercase hex MD5 string and caches it in a
 * static field for later calls.
 */
package com.bradaza.gcframework.helper;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureMd5Helper {

    private static String cachedMd5 = "";

    public static String getSignatureMd5(Activity activity) {
        // An empty cache means nothing has been computed yet; a failed lookup returns empty
        // without caching, so the next call tries again.
        if (TextUtils.isEmpty(cachedMd5)) {
            try {
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
                // Only the first signature is hashed, so an app signed with several certificates
                // is identified by that one alone.
                Signature signature = packageInfo.signatures[0];
                StringBuffer md5 = new StringBuffer();
                try {
                    MessageDigest instance = MessageDigest.getInstance("MD5");
                    instance.reset();
                    instance.update(signature.toByteArray());
                    byte[] array = instance.digest();
                    for (int i = 0; i < array.length; i++) {
                        // Masking with 255 turns a signed byte such as -1 into 255, or "ff"; a
                        // byte of 10 gives "a", which is padded to "0a", so each byte yields two
                        // digits and 32 in all.
                        if (Integer.toHexString(array[i] & 255).length() == 1) {
                            md5.append("0").append(Integer.toHexString(array[i] & 255));
                        } else {
                            md5.append(Integer.toHexString(array[i] & 255));
                        }
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                cachedMd5 = md5.toString();

            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return cachedMd5;
    }
}
