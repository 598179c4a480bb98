package com.bradaza.huawei.util;

import android.app.Activity;

import com.bradaza.huawei.utils.GCChannelLogUtil;
import com.huawei.hms.iap.IapApiException;

/**
 * 异常处理: logs what an IAP failure means and returns its status code (-1 for any other error).
 * The caller resolves the status itself.
 */
public class ExceptionHandle {

    public static int handle(Activity activity, Exception e) {
        if (!(e instanceof IapApiException)) {
            GCChannelLogUtil.log("external error: " + e);
            return -1;
        }
        int code = ((IapApiException) e).getStatusCode();
        switch (code) {
            case 60000:
                GCChannelLogUtil.log("order has been canceled");
                break;
            case 60050:
                GCChannelLogUtil.log("account not logged in");
                break;
            case 60051:
                GCChannelLogUtil.log("product already owned");
                break;
            case 60055:
                GCChannelLogUtil.log("agreement not accepted");
                break;
            default:
                GCChannelLogUtil.log("IAP error " + code);
                break;
        }
        return code;
    }
}
