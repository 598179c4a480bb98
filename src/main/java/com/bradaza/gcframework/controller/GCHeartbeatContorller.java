/*
 * Runs a periodic heartbeat. startHeartbeat records a start time and schedules heartbeat on a
 * timer at the configured cycle. Each tick reports a running data event with the session id,
 * elapsed seconds and cycle length, then posts role and user fields to the heartbeat service. When
 * the reply's errCode is 0, its event object is read on the UI thread to choose a dialog or toast,
 * whether to log the player out, and whether to send the messageKey back through a second call.
 * The timer and startTime belong to one lazily created shared instance, and cancel stops the
 * timer.
 */
package com.bradaza.gcframework.controller;

import android.widget.Toast;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.network.HeartbeatCallbackClient;
import com.bradaza.gcframework.network.HeartbeatClient;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.global.GCGlobalUser;
import com.bradaza.gcframework.helper.DialogHelper;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.utils.LogoutUtils;
import com.bradaza.gcframework.utils.TimeConstants;
import com.bradaza.gcframework.utils.TimeUtil;
import com.google.gson.JsonObject;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Desc: 心跳逻辑管理
 */
public class GCHeartbeatContorller extends GCBaseController {
    /**
     * A single Timer background thread runs the scheduled ticks in turn, so heartbeat never runs
     * on the UI thread.
     */
    private Timer timer = new Timer();//定时器对象
    private static GCHeartbeatContorller instance = null;//实例

    /**
     * 获取单例
     *
     * @return 心跳控制器实例
     */
    public static GCHeartbeatContorller getInstance() {
        // Locking on the class makes the null check and the creation one atomic step, so
        // concurrent callers get the same instance; the lock is taken on every call.
        synchronized (GCHeartbeatContorller.class) {
            if (instance == null) {
                instance = new GCHeartbeatContorller();
            }
            return instance;
        }
    }

    /**
     * Set by startHeartbeat, in the units TimeUtil.getCurrentTime returns; heartbeat subtracts it
     * to report elapsed time.
     */
    private long startTime = 0;


    /**
     * Called once per cycle from the Timer thread; the server reply arrives later through the
     * callback, and any UI work is posted to the activity.
     */
    private void heartbeat() {

        JsonObject params = new JsonObject();
        params.addProperty("eventValue01", GCGlobalUser.getInstance().getSdkSessionId());
        // Elapsed time in whole seconds, truncated. With millisecond timestamps, 125400 elapsed
        // gives 125.
        params.addProperty("eventValue02", (TimeUtil.getCurrentTime() - startTime) / TimeConstants.SECOND);
        // Reports the raw configured cycle, the same value startHeartbeat multiplies into the
        // timer period.
        params.addProperty("eventValue03", GCGlobalConfig.getInstance().getGCSdkConfigBean().getHeartbeat_cycle_time());
        //数据事件：游戏运行中
        GcFramework.getInstance().sdkDataEvent(FrameworkConfig.EVENT_CODE_RUN_C, "0", params.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());

        // Starts from the base controller's shared request fields and adds the role id, open id,
        // age and channel server version.
        JsonObject jsonObject = super.makePublicParams();
        jsonObject.addProperty("roleId", GCGlobalGame.getInstance().getRoleId());
        jsonObject.addProperty("gcOpenId", GCGlobalUser.getInstance().getGcOpenid());
        jsonObject.addProperty("age", GCGlobalUser.getInstance().getAge());
        jsonObject.addProperty("channelServerVersion", GCGlobalConfig.getInstance().getChannelServerVersion());
        HeartbeatClient.getInstance().heartbeat(jsonObject, new GCDataCallbackInterface() {
            @Override
            public void onSuccess(final String msg) {
                // A non-zero errCode skips all handling, and onFailed does nothing, so the next
                // tick simply sends again.
                final JsonObject dataJson = JsonHelper.getInstance().fromJson(msg, JsonObject.class);
                int errCode = dataJson.get("errCode").getAsInt();
                if (errCode == 0) {
                    // Toasts and dialogs need the UI thread, so the event handling is posted to
                    // the activity instead of running on the callback's thread.
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reads all five fields directly, so the reply's data event is
                            // expected to carry logout, promptMode, limitMode, message and
                            // messageKey.
                            JsonObject event = dataJson.get(FrameworkConfig.DATA_EVENT).getAsJsonObject();
                            int isLogout = event.get("logout").getAsInt();
                            int promptMode = event.get("promptMode").getAsInt();
                            int limitMode = event.get("limitMode").getAsInt();
                            String message = event.get("message").getAsString();
                            String messageKey = event.get("messageKey").getAsString();
                            // 如果需要转出需要上传数据事件
                            if (isLogout == 1) {
                                JsonObject params = new JsonObject();
                                params.addProperty("eventValue01", limitMode);
                                // A limitMode of 1 is reported as a2, and any other value as b1,
                                // next to the raw limitMode.
                                params.addProperty("eventValue02", limitMode == 1 ? "a2" : "b1");
                                //数据事件：强制转出logout
                                GcFramework.getInstance().sdkDataEvent("c01006", "0", params.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());

                            }
                            // promptMode 1 shows a dialog, and 2 shows a long toast. Any other
                            // value shows nothing and sends no messageKey report, though the
                            // logout data event above has already been sent.
                            if (promptMode == 1) {//ui提示
                                if (isLogout == 1) {//需要转出
                                    DialogHelper.showLogoutDialog(message);
                                } else {//不需要转出
                                    DialogHelper.showAlertDialog("", message, false);
                                }
                                // The string none means there is no key to acknowledge. Any other
                                // key is posted back, and both results of that call are ignored.
                                if (!"none".equals(messageKey)) {//发送上报
                                    JsonObject params = new JsonObject();
                                    params.addProperty("messageKey", messageKey);
                                    HeartbeatCallbackClient.getInstance().heartbeatCallback(params, new GCDataCallbackInterface() {
                                        @Override
                                        public void onSuccess(String msg) {

                                        }

                                        @Override
                                        public void onFailed(String msg) {

                                        }
                                    });
                                }
                            } else if (promptMode == 2) {//toast提示
                                Toast.makeText(GCGlobalConfig.getInstance().getActivityContext(), message, Toast.LENGTH_LONG).show();
                                if (isLogout == 1) {//需要转出
                                    // In toast mode the logout is started here directly, right
                                    // after the toast is shown.
                                    LogoutUtils.logout();
                                }
                                if (!"none".equals(messageKey)) {//发送上报
                                    JsonObject params = new JsonObject();
                                    params.addProperty("messageKey", messageKey);
                                    HeartbeatCallbackClient.getInstance().heartbeatCallback(params, new GCDataCallbackInterface() {
                                        @Override
                                        public void onSuccess(String msg) {

                                        }

                                        @Override
                                        public void onFailed(String msg) {

                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });



    }

    /**
     * 启动心跳
     */
    public void startHeartbeat() {
        // Reset on each start, so the elapsed seconds count from the most recent call.
        startTime = TimeUtil.getCurrentTime();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                heartbeat();

            }
        };
        // The first tick runs at once (delay 0), then repeats every cycle times
        // TimeConstants.SECOND. For a cycle of 60 the period is 60 × SECOND. The cycle is read
        // only here, so a later config change does not alter an already scheduled task.
        timer.schedule(task, 0, GCGlobalConfig.getInstance().getGCSdkConfigBean().getHeartbeat_cycle_time() * TimeConstants.SECOND);
    }

    /**
     * 停止心跳
     */
    public void cancel() {
        // Cancelling drops all scheduled ticks; a tick that is already running still finishes.
        timer.cancel();
    }
}
