package com.bradaza.gcframework.global;

import com.bradaza.gcframework.utils.CountdownTimer;

import java.util.ArrayList;

public class GCTimeDetectionGlobalManager {
    private static GCTimeDetectionGlobalManager Instance;
    /**
     * Timers stay in the list after they are cancelled; nothing removes them.
     */
    private ArrayList<CountdownTimer> INSTARRAY = new ArrayList<>();

    public static GCTimeDetectionGlobalManager getInstance() {

        if (Instance == null)
            Instance = new GCTimeDetectionGlobalManager();
        return Instance;
    }

    public void setGcTimeDetectionUtil(CountdownTimer countDownTimer) {
        if (INSTARRAY == null)
            INSTARRAY = new ArrayList<>();
        INSTARRAY.add(countDownTimer);
    }

    /**
     * Cancels every registered timer in insertion order and forgets them; an empty list does nothing.
     */
    public void timeDetectionCancel() {
        if (INSTARRAY != null && INSTARRAY.size() > 0) {
            for (int i = 0; i < INSTARRAY.size(); i++) {
                INSTARRAY.get(i).cancel();
            }
            INSTARRAY.clear();
        }
    }
}
