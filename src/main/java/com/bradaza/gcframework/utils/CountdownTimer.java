package com.bradaza.gcframework.utils;

import android.app.Activity;
import android.os.CountDownTimer;

import com.bradaza.gcframework.helper.DialogHelper;

/**
 * The anti-addiction slot timer. When a slot (the timer's run) ends, the slot counter under
 * counterKey in the prefs file prefsName is checked: at slotLimit the player is logged out with
 * the message; below it the counter goes up by one and the next slot starts.
 */
public class CountdownTimer extends CountDownTimer {

    private final Activity activity;
    private final String message;
    private final String prefsName;
    private final String counterKey;
    private final int slotLimit;

    public CountdownTimer(Activity activity, long millisInFuture, long interval, String message,
                          String prefsName, String counterKey, int slotLimit) {
        super(millisInFuture, interval);
        this.activity = activity;
        this.message = message;
        this.prefsName = prefsName;
        this.counterKey = counterKey;
        this.slotLimit = slotLimit;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (activity.isFinishing()) {
            return;
        }
        int used = SharedPrefs.getInstance(prefsName).getInt(counterKey, 0);
        if (used >= slotLimit) {
            DialogHelper.showLogoutDialog(message);
        } else {
            SharedPrefs.getInstance(prefsName).putInt(counterKey, used + 1);
            start();
        }
    }
}
