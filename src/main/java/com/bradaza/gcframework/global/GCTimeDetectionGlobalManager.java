package com.bradaza.gcframework.global;

import com.bradaza.gcframework.utils.CountdownTimer;

import java.util.ArrayList;

public class GCTimeDetectionGlobalManager {
    private static GCTimeDetectionGlobalManager instance;
    /**
     * The running timers, until timeDetectionCancel cancels them.
     */
    private ArrayList<CountdownTimer> timers = new ArrayList<>();

    public static GCTimeDetectionGlobalManager getInstance() {

        if (instance == null)
            instance = new GCTimeDetectionGlobalManager();
        return instance;
    }

    public void addTimer(CountdownTimer countDownTimer) {
        if (timers == null)
            timers = new ArrayList<>();
        timers.add(countDownTimer);
    }

    /**
     * Cancels every registered timer in insertion order and forgets them; an empty list does nothing.
     */
    public void timeDetectionCancel() {
        if (timers != null && timers.size() > 0) {
            for (int i = 0; i < timers.size(); i++) {
                timers.get(i).cancel();
            }
            timers.clear();
        }
    }
}
