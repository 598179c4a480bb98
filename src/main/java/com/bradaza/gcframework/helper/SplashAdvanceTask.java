/*
 * Each run shows the next queued splash bitmap and reposts itself with that image's delay; once
 * the queue is empty it calls the completion callback.
 */
package com.bradaza.gcframework.helper;

import android.os.Handler;

/**
 * 下一张闪屏切换任务
 */
class SplashAdvanceTask implements Runnable {
    final GcSplashHelper splashHelper;
    final GcSplashHelper.GcSplashCompleteCallback completeCallback;

    SplashAdvanceTask(GcSplashHelper splashHelper, GcSplashHelper.GcSplashCompleteCallback completeCallback) {
        this.splashHelper = splashHelper;
        this.completeCallback = completeCallback;
    }

    @Override
    public void run() {
        // Incremented before the lookup so it matches the image polled here: show() used delays[0]
        // for the first image, so this run uses delays[1] for the second.
        splashHelper.index++;
        if (!splashHelper.bitmaps.isEmpty()) {
            splashHelper.splashImage.setImageBitmap(splashHelper.bitmaps.poll());
            new Handler().postDelayed(this, splashHelper.delays.get(splashHelper.index));
        } else
            completeCallback.onFinished();
    }

}
