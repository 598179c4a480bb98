/*
 * Holds two see-through helper activities. GCSplashActivity shows the splash through
 * GcSplashHelper, and its static fields hold the init result so that it can be reported around the
 * splash. finishInit reports at once when the splash is already over; otherwise
 * SplashFinishListener reads the stored fields when the splash ends. finishNoShowing reports
 * directly when no splash is used. PermissionActivity reads the pending request from
 * GCPermissionUtil.instance, asks the system for the permissions, hands the result back and
 * closes.
 */
package com.bradaza.gcframework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.GcSplashHelper;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.GCPermissionUtil;

import java.util.List;

public class GCActivity {


    public static class GCSplashActivity extends Activity {

        /**
         * Latest splash activity; finishInit uses it as the dialog context and to close the
         * splash.
         */
        public static GCSplashActivity instance = null;
        /**
         * Init outcome saved by finishInit so it can still be reported if the splash is showing.
         */
        static boolean initSuccess = false;
        static String initMessage;
        /**
         * Set by SplashFinishListener when the splash ends; finishInit reports right away only
         * once this is true.
         */
        static boolean splashFinished = false;
        static GCInterfaceCallback initCallback;

        public static boolean splashShowing = false;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Touches pass through this window instead of being handled by it.
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );
            super.onCreate(savedInstanceState);

            GCLogUtil.log("GCSplashActivity onCreate");


            // Stored before the splash starts, so a finishInit call that arrives during the splash
            // can reach this activity.
            instance = this;
            GCSplashActivity.splashShowing = true;
            GcSplashHelper.getInstance().show(this, new SplashFinishListener(this));

        }

        @Override
        protected void onDestroy() {
            // Releases the splash whether the activity ends normally or is destroyed early.
            GcSplashHelper.getInstance().dismiss();
            super.onDestroy();
        }


        public static void startSplashActivity(Context context){
            Intent i = new Intent(context, GCSplashActivity.class);
            // Required because the caller may be a non-activity context such as the Application.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            GCLogUtil.log("GCSplashActivity start");
        }

        public static void finishInit(boolean isSuccess,String msg,GCInterfaceCallback initCallback){
            GCLogUtil.log("init onfinish" + splashFinished);
            initSuccess = isSuccess;
            initMessage = msg;
            GCSplashActivity.initCallback = initCallback;
            // While the splash still runs, nothing more happens here; the values stored above wait
            // for SplashFinishListener.
            if(splashFinished){
                // With login disabled in the SDK config, init is never reported. A non-cancelable
                // warning shows the config message, and its OK button gets a listener that does
                // nothing, so the dialog stays up.
                if (FrameworkConfig.STATUS_DISABLED.equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnableLogin())){

                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(instance);
                        AlertDialog alert = builder
                                .setTitle(CodeMsgConfig.getInstance().getValue(MessageKeys.dialogWarningTitleMsg))
                                .setMessage(GCGlobalConfig.getInstance().getGCSdkConfigBean().getLoginDisableMsg())
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, null)
                                .create();
                        alert.show();

                        Button btnPositive = alert.getButton(DialogInterface.BUTTON_POSITIVE);

                        if (btnPositive != null) {
                            btnPositive.setOnClickListener(new EmptyClickListener());
                        }
                    }catch (Exception e){
                        // Fallback when the dialog cannot be shown: the same message appears as a
                        // long toast.
                        Toast toast=Toast.makeText(instance,  GCGlobalConfig.getInstance().getGCSdkConfigBean().getLoginDisableMsg(), Toast.LENGTH_LONG);
                        toast.show();
                    }

                }
                else {
                    try {
                        // This throws if no splash activity was created; the error is only
                        // printed, so the callback below still runs.
                        instance.finish();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                    // Marks init as done before the game's callback runs. The stored message then
                    // goes to onSuccess or onFailed, depending on the stored flag.
                    GCGlobalConfig.getInstance().setIsInitStatus(true);
                    if(initSuccess){
                        initCallback.onSuccess(initMessage);
                    }else{
                        initCallback.onFailed(initMessage);
                    }
                }
            }
        }




        /**
         * Same gate as finishInit for the case with no splash. The given activity hosts the
         * blocking dialog; otherwise init is marked done and the callback is called at once.
         */
        public static void finishNoShowing(Activity activity, boolean isSuccess, String msg, GCInterfaceCallback initCallback){
            GCLogUtil.log("onFinishNoShowing");
            if (FrameworkConfig.STATUS_DISABLED.equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnableLogin())){
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    AlertDialog alert = builder
                            .setTitle(CodeMsgConfig.getInstance().getValue(MessageKeys.dialogWarningTitleMsg))
                            .setMessage(GCGlobalConfig.getInstance().getGCSdkConfigBean().getLoginDisableMsg())
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, null)
                            .create();

                    alert.show();

                    Button btnPositive = alert.getButton(DialogInterface.BUTTON_POSITIVE);

                    if (btnPositive != null) {
                        btnPositive.setOnClickListener(new EmptyClickListener());
                    }
                }catch (Exception e){
                    Toast toast=Toast.makeText(activity,  GCGlobalConfig.getInstance().getGCSdkConfigBean().getLoginDisableMsg(), Toast.LENGTH_LONG);
                    toast.show();
                }

            }
            else {
                GCGlobalConfig.getInstance().setIsInitStatus(true);
                if(isSuccess){
                    initCallback.onSuccess(msg);
                }else{
                    initCallback.onFailed(msg);
                }
            }
        }

    }

    public static class PermissionActivity extends Activity {

        public static void startPermissionActivity(Context context){
            GCLogUtil.log("gcpermission permissionactivity start");
            Intent i = new Intent(context, PermissionActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            GCLogUtil.log("gcpermission permissionactivity oncreate");
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );
            super.onCreate(savedInstanceState);
            // Without a pending GCPermissionUtil request there is nothing to ask for, so the
            // activity closes at once.
            if (null == GCPermissionUtil.instance) {
                Log.e("GCPermissionUtil", "request permissions failed");
                finish();
                return;
            }

            GCLogUtil.log("gcpermission permissionactivity theme");
            // Optional hook that lets the requester set up this activity before asking.
            GCPermissionUtil.ThemeCallback cb = GCPermissionUtil.instance.themeCallback;
            if (null != cb) {
                cb.onActivityCreate(this);
            }

            // The requester may end the flow here, before any system dialog appears.
            if (GCPermissionUtil.instance
                    .shouldFinish(this)) {
                finish();
                return;
            }

            GCLogUtil.log("gcpermission permissionactivity rationale passed");

            List<String> permissions = GCPermissionUtil.instance.permissions;
            if(permissions !=null){
                int len = permissions.size();
                // An empty list would open no dialog, so the activity finishes instead of waiting.
                if (len <= 0) {
                    finish();
                    return;
                }
                GCLogUtil.log("gcpermission requestPermission dialog");
                requestPermissions(permissions.toArray(new String[len]),1);
            }



        }


        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The result arrays are not read here; GCPermissionUtil handles the outcome using this
            // activity, and then the activity closes.
            GCPermissionUtil.instance.handleResult(this);
            finish();
        }


        // 点击退出
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Any touch that reaches this activity closes it and is consumed.
            finish();
            return true;
        }
    }

}
