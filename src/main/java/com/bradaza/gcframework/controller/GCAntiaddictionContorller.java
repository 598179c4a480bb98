/*
 * Applies playtime limits from a server-supplied JsonObject. It first cancels the running timers
 * and notification 0, then branches on guest versus registered account. Guests are tracked through
 * a first-seen timestamp and a session counter stored per openid; when the allowance is used up
 * they get a toast and the phone-binding flow, whose cancel or failure ends in a logout dialog.
 * Registered accounts skip every limit while isAudit is true. Otherwise they get a counter that
 * resets daily, a logout dialog once over the cap, and a notification scheduled at the offline
 * time. Each started session is a CountdownTimer registered with GCTimeDetectionGlobalManager, the
 * same manager whose timeDetectionCancel runs at the start of each call.
 */
package com.bradaza.gcframework.controller;

import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCFrameworkCallback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalUser;
import com.bradaza.gcframework.global.GCTimeDetectionGlobalManager;
import com.bradaza.gcframework.helper.DialogHelper;
import com.bradaza.gcframework.utils.CountdownTimer;
import com.bradaza.gcframework.utils.DateUtil;
import com.bradaza.gcframework.utils.JsonUtil;
import com.bradaza.gcframework.utils.NotificationHelper;
import com.bradaza.gcframework.utils.NotificationHelperApi24;
import com.bradaza.gcframework.utils.SharedPrefs;
import com.bradaza.gcframework.utils.TimeConstants;
import com.google.gson.JsonObject;

/**
 * Each addAntiaddiction call recomputes its decision from config and SharedPrefs. The instance
 * fields only hold the last counter values read and the guest message.
 */
public class GCAntiaddictionContorller {

    /*
    *游客账号时间检测key
     */
    private static final String TIME_VISITOR_KEY = "time_visitor_key";
    /*
    *时间检测文件名
     */
    private static final String TIME_DETECTION_FILE = "time_detection";
    /*
    *游客账号超过时长检测key
     */
    private static final String TIME_DETECTION_VISITOR_KEY = "time_detection_visitor_key";
    /*
    *下线提醒toast标记key
     */
    private static final String TIME_DETECTION_KEY = "time_detection_key";
    /*
    *检测时间key
     */
    private static final String TIME_KEY = "time_key";

    /**
     * Guest session counter as last read from TIME_DETECTION_VISITOR_KEY. It is incremented before
     * being written back and matters only within one call.
     */
    private int alreadyTime_visitor;

    /**
     * Registered-account counter as last read from TIME_DETECTION_KEY, handled the same way as the
     * guest counter.
     */
    private int alreadyTime;

    /**
     * Default guest message. A guestTimeMsg in config overwrites it, and the new value stays for
     * later calls on this instance even when later configs omit the key. The binding callbacks
     * read this field when they fire.
     */
    private String guestTimeMsg = "游客超过累计时长下线";

    /**
     * 防沉迷
     *
     * @param activity 当前Activity
     * @param config   防沉迷配置
     */
    public void addAntiaddiction(Activity activity, JsonObject config) {
        //防沉迷
        String gameId = GCGlobalConfig.getInstance().getGameId();
        // A call for game id "252" does nothing at all, not even cancelling existing timers or the
        // notification.
        if ("252".equals(gameId)) {
            return;
        }
        // Returns when the SDK config bean is absent or its anti-addiction flag equals
        // FrameworkConfig.STATUS_DISABLED. An exception while reading these is swallowed, and the
        // method carries on as if the feature were enabled.
        try {
            if (null == GCGlobalConfig.getInstance().getGCSdkConfigBean() ||
                    FrameworkConfig.STATUS_DISABLED.equals(GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnableAntiaddiction())) {
                return;
            }
        } catch (Exception e) {
        }

        // With an empty or missing config no rule can be evaluated, so the else branch logs the
        // user out through a dialog with a null message.
        if (JsonUtil.isNotEmpty(config)) {
            try {
                String offlinemsg = null;
                String offlineAlertmsg = null;
                String offlineTime = null;
                String preferenceKey = null;
                // Defaults for absent keys: isAudit true, so a registered account without that key
                // is not limited; isGameTime true; guestSpace 15; offline time "22:00:00". Numeric
                // limits default to 0, so without nonageTime, cus_time is 0 and the first check
                // already logs out.
                boolean isAudit = true;
                boolean isGameTime = true;
                long currentTimeMillis = 0;
                int age = 0;
                int nonageTime = 0;
                int guestSpace = 15;
                int guestTime = 0;
                boolean isGuest = false;

                // A key present with the wrong JSON type makes its getAs call throw. That lands in
                // the outer catch and shows the system error toast before anything is cancelled.
                if (config.has("isGameTime")) {
                    isGameTime = config.get("isGameTime").getAsBoolean();
                }
                if (config.has("isAudit")) {
                    isAudit = config.get("isAudit").getAsBoolean();
                }
                if (config.has("currentTime")) {
                    currentTimeMillis = config.get("currentTime").getAsLong();
                }
                if (config.has("age")) {
                    age = config.get("age").getAsInt();
                }
                if (config.has("nonageTime")) {
                    nonageTime = config.get("nonageTime").getAsInt();
                }
                if (config.has("guestTime")) {
                    guestTime = config.get("guestTime").getAsInt();
                }
                if (config.has("guestSpace")) {
                    guestSpace = config.get("guestSpace").getAsInt();
                }
                if (config.has("offlineTime")) {
                    offlineTime = config.get("offlineTime").getAsString();
                } else {
                    offlineTime = "22:00:00";
                }
                if (config.has("offlineTimeMsg")) {
                    offlinemsg = config.get("offlineTimeMsg").getAsString();
                } else {
                    offlinemsg = "到点下线";
                }
                if (config.has("limitTimeMsg")) {
                    offlineAlertmsg = config.get("limitTimeMsg").getAsString();
                } else {
                    offlineAlertmsg = "注册账号超过累计时长下线";
                }
                if (config.has("guestTimeMsg")) {
                    guestTimeMsg = config.get("guestTimeMsg").getAsString();
                }
                if (config.has("isGuest")) {
                    isGuest = config.get("isGuest").getAsBoolean();
                }
                // Cancels earlier timers and notification 0 before any branch, so each call
                // replaces earlier scheduling. The guest path never schedules a new notification.
                GCTimeDetectionGlobalManager.getInstance().timeDetectionCancel();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    NotificationHelperApi24.cancelNotification(activity, 0);
                } else {
                    NotificationHelper.cancelNotification(activity, 0);
                }
                // Each account gets its own store: the name is the openid followed by
                // "time_detection", so timestamps and counters are kept per user.
                preferenceKey = GCGlobalUser.getInstance().getGcOpenid() + TIME_DETECTION_FILE;
                if(isGuest){
                    long currentTimeMillis_visitor = SharedPrefs.getInstance(preferenceKey).getLong(TIME_VISITOR_KEY, 0L);
                    // A stored value of 0, the default, means this guest has no first-seen time
                    // yet.
                    if(currentTimeMillis_visitor > 0) {
                        //不是第一次提示游客
                        long guest_data = currentTimeMillis - currentTimeMillis_visitor;
                        // Elapsed time since the stored first-seen timestamp, truncated to whole
                        // TimeConstants minutes and days. For example, with guestTime 60, 59
                        // minutes takes the else branch and 60 or more enters this one.
                        int minute = (int) (guest_data / TimeConstants.MINUTE);

                        //距上次记录时间的天数
                        int apart = (int) (guest_data / TimeConstants.DAY);

                        if (minute >= guestTime) {
                            //超过游客最大累计时长，下线游客账号
                            if(apart > guestSpace){

                                //间隔天数大于guestSpace，保存时间，重新累计时间
                                SharedPrefs.getInstance(preferenceKey).putLong(TIME_VISITOR_KEY,currentTimeMillis);

                                // Integer division: guestTime 60 gives an allowance of 6, and any
                                // guestTime below 10 gives 0, which the check below treats as
                                // already exhausted.
                                int guest_cus_time = guestTime/10;

                                // Removing the counter restarts the count for the new period, so
                                // the read just below normally gets the default 0.
                                SharedPrefs.getInstance(preferenceKey).remove(TIME_DETECTION_VISITOR_KEY);

                                alreadyTime_visitor =
                                        SharedPrefs.getInstance(preferenceKey).getInt(TIME_DETECTION_VISITOR_KEY, 0);
                                System.out.println("alreadyTime_visitor:" + alreadyTime_visitor);
                                if (alreadyTime_visitor >= guest_cus_time) {
                                    /*
                                     *已达到累计时长上限
                                     */
                                    Toast.makeText(activity, guestTimeMsg, Toast.LENGTH_LONG).show();
                                    // A successful binding does nothing here. Cancel or failure
                                    // shows the logout dialog with guestTimeMsg, read from the
                                    // field when the callback fires.
                                    GcFramework.getInstance().guestBindingPhone(activity, new GCFrameworkCallback() {
                                        @Override
                                        public void onSuccess(String msg) {

                                        }

                                        @Override
                                        public void onCancel(String msg) {
                                            DialogHelper.showLogoutDialog(guestTimeMsg);

                                        }

                                        @Override
                                        public void onFailed(String msg) {
                                            DialogHelper.showLogoutDialog(guestTimeMsg);

                                        }
                                    });
                                    return;
                                } else {
                                    // Counts this session before starting its timer. The timer
                                    // also receives the store name, counter key and limit along
                                    // with the message.
                                    alreadyTime_visitor += 1;
                                    SharedPrefs.getInstance(preferenceKey).putInt(TIME_DETECTION_VISITOR_KEY, alreadyTime_visitor);
                                    CountdownTimer countdownTimer =
                                            new CountdownTimer(activity, 600000, 600000, guestTimeMsg,
                                                    preferenceKey, TIME_DETECTION_VISITOR_KEY,
                                                    guest_cus_time);
                                    countdownTimer.start();
                                    // Registering the timer with the global manager ties it to the
                                    // timeDetectionCancel that starts the next configured call.
                                    GCTimeDetectionGlobalManager.getInstance().addTimer(countdownTimer);
                                }
                                return;
                            }

                            //间隔天数未超过guestSpace，直接提示下线并绑定手机
                            Toast.makeText(activity, guestTimeMsg, Toast.LENGTH_LONG).show();
                            GcFramework.getInstance().guestBindingPhone(activity, new GCFrameworkCallback() {
                                @Override
                                public void onSuccess(String msg) {

                                }

                                @Override
                                public void onCancel(String msg) {
                                    DialogHelper.showLogoutDialog(guestTimeMsg);

                                }

                                @Override
                                public void onFailed(String msg) {
                                    DialogHelper.showLogoutDialog(guestTimeMsg);

                                }
                            });
                            return;
                        } else {
                            //没有超过游客最大累计时长
                            int guest_cus_time = guestTime/10;
                            // Within guestTime minutes of the first-seen time, the decision rests
                            // only on the stored session counter versus guestTime/10.
                            alreadyTime_visitor =
                                    SharedPrefs.getInstance(preferenceKey).getInt(TIME_DETECTION_VISITOR_KEY, 0);
                            System.out.println("alreadyTime_visitor:" + alreadyTime_visitor);
                            if (alreadyTime_visitor >= guest_cus_time) {
                                /*
                                 *已达到累计时长上限
                                 */
                                Toast.makeText(activity, guestTimeMsg, Toast.LENGTH_LONG).show();
                                GcFramework.getInstance().guestBindingPhone(activity, new GCFrameworkCallback() {
                                    @Override
                                    public void onSuccess(String msg) {

                                    }

                                    @Override
                                    public void onCancel(String msg) {
                                        DialogHelper.showLogoutDialog(guestTimeMsg);

                                    }

                                    @Override
                                    public void onFailed(String msg) {
                                        DialogHelper.showLogoutDialog(guestTimeMsg);

                                    }
                                });
                                return;
                            } else {
                                alreadyTime_visitor += 1;
                                SharedPrefs.getInstance(preferenceKey).putInt(TIME_DETECTION_VISITOR_KEY, alreadyTime_visitor);
                                CountdownTimer countdownTimer =
                                        new CountdownTimer(activity, 600000, 600000, guestTimeMsg,
                                                preferenceKey, TIME_DETECTION_VISITOR_KEY,
                                                guest_cus_time);
                                countdownTimer.start();
                                GCTimeDetectionGlobalManager.getInstance().addTimer(countdownTimer);
                            }
                            return;
                        }
                    }else{
                        //第一次提示游客
                        SharedPrefs.getInstance(preferenceKey).putLong(TIME_VISITOR_KEY,currentTimeMillis);

                        int guest_cus_time = guestTime/10;
                        alreadyTime_visitor =
                                SharedPrefs.getInstance(preferenceKey).getInt(TIME_DETECTION_VISITOR_KEY, 0);
                        System.out.println("alreadyTime_visitor:" + alreadyTime_visitor);
                        if (alreadyTime_visitor >= guest_cus_time) {
                            /*
                             *已达到累计时长上限
                             */
                            Toast.makeText(activity, guestTimeMsg, Toast.LENGTH_LONG).show();
                            GcFramework.getInstance().guestBindingPhone(activity, new GCFrameworkCallback() {
                                @Override
                                public void onSuccess(String msg) {

                                }

                                @Override
                                public void onCancel(String msg) {
                                    DialogHelper.showLogoutDialog(guestTimeMsg);

                                }

                                @Override
                                public void onFailed(String msg) {
                                    DialogHelper.showLogoutDialog(guestTimeMsg);

                                }
                            });
                            return;
                        } else {
                            alreadyTime_visitor += 1;
                            SharedPrefs.getInstance(preferenceKey).putInt(TIME_DETECTION_VISITOR_KEY, alreadyTime_visitor);
                            CountdownTimer countdownTimer =
                                    new CountdownTimer(activity, 600000, 600000, guestTimeMsg,
                                            preferenceKey, TIME_DETECTION_VISITOR_KEY,
                                            guest_cus_time);
                            countdownTimer.start();
                            GCTimeDetectionGlobalManager.getInstance().addTimer(countdownTimer);
                        }
                        return;
                    }
                }
                // Every guest branch returns above, so everything from here on applies only to
                // non-guest accounts.
                if (isAudit) {
                    //审核中，不限制任何条件
                    return;
                }
                if(!isGameTime){
                    // When the config sets isGameTime false, the user is logged out with the
                    // offline message before any counter is read or changed.
                    DialogHelper.showLogoutDialog(offlinemsg);
                    return;
                }
                // TIME_KEY holds the reference time for the current day. It is written only on the
                // first call or when DateUtil.isNewDay reports a new day, which also clears the
                // played counter.
                long currentTimeMillis_old = SharedPrefs.getInstance(preferenceKey).getLong(TIME_KEY, 0L);
                if (currentTimeMillis_old > 0) {
                    //不是第一次，每天第一次打开应用则把上一天保存的游玩时长重置为0
                    if (DateUtil.isNewDay(currentTimeMillis_old, currentTimeMillis)) {
                        //保存本次时间
                        SharedPrefs.getInstance(preferenceKey).putLong(TIME_KEY, currentTimeMillis);

                        //清除之前游玩时长
                        SharedPrefs.getInstance(preferenceKey).remove(TIME_DETECTION_KEY);
                    }
                } else {
                    //第一次打开APP,游行时长为0
                    SharedPrefs.getInstance(preferenceKey).putLong(TIME_KEY, currentTimeMillis);
                }
                // Example: nonageTime 90 gives cus_time 9. Calls that find the counter at 0 to 8
                // increment it and start a timer, so nine sessions run; the call that finds 9
                // shows the dialog.
                int cus_time = nonageTime/10;
                alreadyTime =
                        SharedPrefs.getInstance(preferenceKey).getInt(TIME_DETECTION_KEY, 0);
                System.out.println("alreadyTime:" + alreadyTime);
                // Over the cap, the dialog is shown and the method returns before the offline
                // notification is scheduled.
                if (alreadyTime >= cus_time) {
                    /*
                     *已达到累计时长上限
                     */
                    DialogHelper.showLogoutDialog(offlineAlertmsg);
                    return;
                } else {
                    alreadyTime += 1;
                    SharedPrefs.getInstance(preferenceKey).putInt(TIME_DETECTION_KEY, alreadyTime);
                    CountdownTimer countdownTimer =
                            new CountdownTimer(activity, 600000, 600000, offlineAlertmsg,
                                    preferenceKey, TIME_DETECTION_KEY,
                                    cus_time);
                    countdownTimer.start();
                    GCTimeDetectionGlobalManager.getInstance().addTimer(countdownTimer);
                }

                String hour;
                String min;
                if (offlineTime != null) {
                    // Splits offlineTime on ':' and uses the first two parts, so "22:00:00" gives
                    // hour 22 and minute 0. A value without ':' or with non-digits throws after
                    // the timer has already started and the counter has been saved.
                    hour = offlineTime.split(":")[0];
                    min = offlineTime.split(":")[1];
                } else {
                    hour = "22";
                    min = "0";
                }
                // Both helpers get identical arguments and notification id 0, the same id
                // cancelled at the top of each call, so only one offline reminder is pending at a
                // time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    NotificationHelperApi24.scheduleNotification(activity, 0,
                            Integer.parseInt(hour), Integer.parseInt(min), 0, 0, offlinemsg, 0);
                } else {
                    NotificationHelper.scheduleNotification(activity, 0,
                            Integer.parseInt(hour), Integer.parseInt(min), 0, 0, offlinemsg, 0);
                }
            } catch (Exception e) {
                // Any exception in the block above ends in a toast with the system error text from
                // CodeMsgConfig. Work already done, such as cancelled timers, saved counters or
                // started timers, is not undone.
                CodeMsgConfig.getInstance();
                Toast.makeText(activity, CodeMsgConfig.getValue(MessageKeys.systemErrorMsg),
                        Toast.LENGTH_LONG).show();
            }
        } else {
            DialogHelper.showLogoutDialog(null);
        }
    }
}
