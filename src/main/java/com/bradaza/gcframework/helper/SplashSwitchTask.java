/*
 * Runnable that steps a GcSplashHelper's splash sequence: each run advances the index, shows the
 * next queued bitmap and reposts itself after the delay at the new index, and calls the completion
 * callback once the queue is empty.
 */
package com.bradaza.gcframework.helper;

import android.os.Handler;

class SplashSwitchTask implements Runnable {

	final GcSplashHelper.GcSplashCompleteCallback completeCallback;
	final GcSplashHelper splashHelper;

	SplashSwitchTask(GcSplashHelper splash, GcSplashHelper.GcSplashCompleteCallback callback) {
		this.splashHelper = splash;
		this.completeCallback = callback;
	}

    @Override
    public void run() {
        // Incremented before the delay lookup, so if index was 0 before this run the shown image
        // waits delays.get(1).
        splashHelper.index++;//开屏图序列号+1
        if (splashHelper.bitmaps.isEmpty()) {//开屏图列表为空时
            completeCallback.onFinished();//调用完成回调
        } else {
            splashHelper.splashImage.setImageBitmap(splashHelper.bitmaps.poll());//展示队列头部开屏图
            // A Handler built with no arguments binds to the calling thread's Looper, so this must
            // run on a thread that has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(this, splashHelper.delays.get(splashHelper.index));//延迟切换下一张
        }
    }
}
