/*
 * Forwards each host Activity lifecycle callback to every channel adapter in the global channel
 * map, passing the activity that GCGlobalConfig holds at call time rather than a stored reference.
 * The map reference is taken once, at construction, so channels added later are seen only if they
 * go into that same map object. When the map is null or empty, each callback logs the
 * channel-config error message under its own status code instead of forwarding. onActivityResult
 * and onNewIntent also call a share module through reflection, so this class compiles and runs
 * whether or not that module is packaged.
 */
package com.bradaza.gcframework.controller;

import android.app.Activity;
import android.content.Intent;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.GCPermissionUtil;
import com.bradaza.gcframework.helper.LogUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GCActivityLifeCycleController extends GCBaseController {
    /**
     * After construction this holds whatever reference GCGlobalConfig returns, not the HashMap
     * created here, so it can be null; that is why every method checks for null before calling
     * size.
     */
    Map<String, GCChannelBaseAccess> gcChannelBaseList = new HashMap<String, GCChannelBaseAccess>();

    String channelName = null;

    /**
     * Reads the shared channel map once. Later changes to the entries are visible here because the
     * reference is shared, but a replacement map in the global config is not.
     */
    public GCActivityLifeCycleController() {
        gcChannelBaseList = GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
    }

    /**
     * onActivityResult事件
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Channels get the result first and the share module second. The share step runs even when
        // no channel is registered and only the error log was written.
        if (gcChannelBaseList != null && gcChannelBaseList.size() > 0) {
            Iterator<GCChannelBaseAccess> iter = gcChannelBaseList.values().iterator();
            while (iter.hasNext()) {
                GCChannelBaseAccess gcChannelBaseAccess = iter.next();
                // The activity is read again from GCGlobalConfig for each channel, so all channels
                // see whichever activity is current while the loop runs, in the map's iteration
                // order.
                gcChannelBaseAccess.onActivityResult(GCGlobalConfig.getInstance().getActivityContext(), requestCode, resultCode, data);
            }
        } else {
            //渠道类文件编译异常，请重新编译apk
            LogUtil.log(StatusCodes.code6001, CodeMsgConfig.getInstance().getValue(MessageKeys.channelConfigFileErrorMsg));
        }
        //分享回流
        try {
            // If the share class is not on the classpath, Class.forName throws
            // ClassNotFoundException. The empty catch turns that, and any exception raised inside
            // the share module's handler, into a silent no-op.
            Class<?> gc_share_cls = Class.forName("com.bradaza.share.GCSDKShare");
            // getMethod matches declared parameter types exactly, so the share class must declare
            // onActivityResult(Activity, int, int, Intent) with primitive ints. Method.invoke
            // unboxes the Integer values in paramValues.
            Class[] parameterTypes = new Class[]{Activity.class, int.class, int.class, Intent.class};
            Object[] paramValues = new Object[]{GCGlobalConfig.getInstance().getActivityContext(), requestCode, resultCode, data};

            // getInstance is invoked with a null receiver, so it has to be static. The object it
            // returns is the one whose onActivityResult is looked up by its runtime class.
            Method lifecycle_method_gcshare = gc_share_cls.getMethod("getInstance");
            Object gc_share_obj = lifecycle_method_gcshare.invoke(null);
            //执行
            lifecycle_method_gcshare = gc_share_obj.getClass().getMethod("onActivityResult", parameterTypes);
            lifecycle_method_gcshare.invoke(gc_share_obj, paramValues);

        } catch (Exception e) {

        }
    }

    public void onCreate() {
        // Same fan-out as the other callbacks. Only the status code in the else branch differs,
        // which lets a log line show which lifecycle event found no channels.
        if (gcChannelBaseList != null && gcChannelBaseList.size() > 0) {
            Iterator<GCChannelBaseAccess> iter = gcChannelBaseList.values().iterator();
            while (iter.hasNext()) {
                GCChannelBaseAccess gcChannelBaseAccess = iter.next();
                gcChannelBaseAccess.onCreate(GCGlobalConfig.getInstance().getActivityContext());
            }
        } else {
            //渠道类文件编译异常，请重新编译apk
            LogUtil.log(StatusCodes.code6003, CodeMsgConfig.getInstance().getValue(MessageKeys.channelConfigFileErrorMsg));
        }

    }

    public void onDestroy() {
        // Channels receive onDestroy in map order; an exception thrown by one channel stops the
        // loop, so the remaining channels miss the event.
        if (gcChannelBaseList != null && gcChannelBaseList.size() > 0) {
            Iterator<GCChannelBaseAccess> iter = gcChannelBaseList.values().iterator();
            while (iter.hasNext()) {
                GCChannelBaseAccess gcChannelBaseAccess = iter.next();
                gcChannelBaseAccess.onDestroy(GCGlobalConfig.getInstance().getActivityContext());
            }
        } else {
            //渠道类文件编译异常，请重新编译apk
            LogUtil.log(StatusCodes.code6004, CodeMsgConfig.getInstance().getValue(MessageKeys.channelConfigFileErrorMsg));
        }
    }

    public void onNewIntent(Intent intent) {
        if (gcChannelBaseList != null && gcChannelBaseList.size() > 0) {
            Iterator<GCChannelBaseAccess> iter = gcChannelBaseList.values().iterator();
            while (iter.hasNext()) {
                GCChannelBaseAccess gcChannelBaseAccess = iter.next();
                gcChannelBaseAccess.onNewIntent(GCGlobalConfig.getInstance().getActivityContext(), intent);
            }
        } else {
            //渠道类文件编译异常，请重新编译apk
            LogUtil.log(StatusCodes.code6005, CodeMsgConfig.getInstance().getValue(MessageKeys.channelConfigFileErrorMsg));
        }
        // Same reflective bridge as in onActivityResult, but with the signature (Activity,
        // Intent). It runs after the channels, whether or not any channel exists.
        try {
            Class<?> gc_share_cls = Class.forName("com.bradaza.share.GCSDKShare");
            Class[] parameterTypes = new Class[]{Activity.class, Intent.class};
            Object[] paramValues = new Object[]{GCGlobalConfig.getInstance().getActivityContext(), intent};

            Method lifecycle_method_gcshare = gc_share_cls.getMethod("getInstance");
            Object gc_share_obj = lifecycle_method_gcshare.invoke(null);
            //执行
            lifecycle_method_gcshare = gc_share_obj.getClass().getMethod("onNewIntent", parameterTypes);
            lifecycle_method_gcshare.invoke(gc_share_obj, paramValues);

        } catch (Exception e) {

        }
    }

    public void onPause() {
        if (gcChannelBaseList != null && gcChannelBaseList.size() > 0) {
            Iterator<GCChannelBaseAccess> iter = gcChannelBaseList.values().iterator();
            while (iter.hasNext()) {
                GCChannelBaseAccess gcChannelBaseAccess = iter.next();
                gcChannelBaseAccess.onPause(GCGlobalConfig.getInstance().getActivityContext());
            }
        } else {
            //渠道类文件编译异常，请重新编译apk
            LogUtil.log(StatusCodes.code6006, CodeMsgConfig.getInstance().getValue(MessageKeys.channelConfigFileErrorMsg));
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        GCLogUtil.log("onRequestPermissionsResult requestCode:" + requestCode);
        // The framework's own permission callback runs before the channels, and only for
        // GCPermissionUtil.REQUEST_CODE. Channels still receive every result, including results
        // with that code.
        if (GCPermissionUtil.REQUEST_CODE == requestCode) {
            GCPermissionUtil.permissionCallback.onResult(GCGlobalConfig.getInstance().getActivityContext());
        }
        if (gcChannelBaseList != null && gcChannelBaseList.size() > 0) {
            Iterator<GCChannelBaseAccess> iter = gcChannelBaseList.values().iterator();
            while (iter.hasNext()) {
                GCChannelBaseAccess gcChannelBaseAccess = iter.next();
                gcChannelBaseAccess.onRequestPermissionsResult(GCGlobalConfig.getInstance().getActivityContext(), requestCode, permissions, grantResults);
            }
        } else {
            //渠道类文件编译异常，请重新编译apk
            LogUtil.log(StatusCodes.code6011, CodeMsgConfig.getInstance().getValue(MessageKeys.channelConfigFileErrorMsg));
        }
    }

    public void onRestart() {
        if (gcChannelBaseList != null && gcChannelBaseList.size() > 0) {
            Iterator<GCChannelBaseAccess> iter = gcChannelBaseList.values().iterator();
            while (iter.hasNext()) {
                GCChannelBaseAccess gcChannelBaseAccess = iter.next();
                gcChannelBaseAccess.onRestart(GCGlobalConfig.getInstance().getActivityContext());
            }
        } else {
            //渠道类文件编译异常，请重新编译apk
            LogUtil.log(StatusCodes.code6007, CodeMsgConfig.getInstance().getValue(MessageKeys.channelConfigFileErrorMsg));
        }
    }

    public void onResume() {
        if (gcChannelBaseList != null && gcChannelBaseList.size() > 0) {
            Iterator<GCChannelBaseAccess> iter = gcChannelBaseList.values().iterator();
            while (iter.hasNext()) {
                GCChannelBaseAccess gcChannelBaseAccess = iter.next();
                gcChannelBaseAccess.onResume(GCGlobalConfig.getInstance().getActivityContext());
            }
        } else {
            //渠道类文件编译异常，请重新编译apk
            LogUtil.log(StatusCodes.code6008, CodeMsgConfig.getInstance().getValue(MessageKeys.channelConfigFileErrorMsg));
        }

    }

    public void onStart() {
        if (gcChannelBaseList != null && gcChannelBaseList.size() > 0) {
            Iterator<GCChannelBaseAccess> iter = gcChannelBaseList.values().iterator();
            while (iter.hasNext()) {
                GCChannelBaseAccess gcChannelBaseAccess = iter.next();
                gcChannelBaseAccess.onStart(GCGlobalConfig.getInstance().getActivityContext());
            }
        } else {
            //渠道类文件编译异常，请重新编译apk
            LogUtil.log(StatusCodes.code6009, CodeMsgConfig.getInstance().getValue(MessageKeys.channelConfigFileErrorMsg));
        }
    }

    public void onStop() {
        if (gcChannelBaseList != null && gcChannelBaseList.size() > 0) {
            Iterator<GCChannelBaseAccess> iter = gcChannelBaseList.values().iterator();
            while (iter.hasNext()) {
                GCChannelBaseAccess gcChannelBaseAccess = iter.next();
                gcChannelBaseAccess.onStop(GCGlobalConfig.getInstance().getActivityContext());
            }
        } else {
            //渠道类文件编译异常，请重新编译apk
            LogUtil.log(StatusCodes.code6010, CodeMsgConfig.getInstance().getValue(MessageKeys.channelConfigFileErrorMsg));
        }

    }
}
