/*
 * Full-screen activity that shows a Huawei splash ad and finishes itself when the ad is dismissed,
 * fails to load, or a 10-second timeout fires, reporting to a callback stored by start. start
 * saves the callback in a static field and launches the activity in a new task. onCreate locks the
 * orientation, goes full-screen and calls loadAd. loadAd inflates the layout by resource name,
 * wires display and load listeners onto the SplashView, requests the ad and arms the timeout. Each
 * of those exits goes through jump, whose hasPaused flag reports completion and calls finish no
 * more than once until onRestart clears it. Pause, resume and destroy are forwarded to the
 * SplashView.
 */
package com.bradaza.huawei.adactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.bradaza.gcframework.callback.GCADChannelCallback;
import com.bradaza.huawei.utils.GCContent;
import com.bradaza.huawei.utils.UiHelper;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.openalliance.ad.inter.HiAd;

/**
 * 开屏广告，开屏广告只在onCreate向广告平台请求广告信息。如果开屏广告没有填充
 * 即没有开屏广告，直接结束开屏页面。见loadAd中的onAdFailedToLoad函数
 * 如果开屏有广告，并加载成功，那么在开屏广告超时或者广告被关闭后结束开屏页面，
 * 见loadAd中的onAdDismissed函数
 */
public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";

    /**
     * 开屏广告加载超时时间(毫秒)
     */
    private static final int AD_TIMEOUT = 10000;

    private static final int MSG_AD_TIMEOUT = 1001;

    /**
     * Static so that start, which has no instance, can pass the callback to the activity it
     * launches; each start call replaces it.
     */
    private static GCADChannelCallback mgcadChannelCallback;

    public static void start(Context context, GCADChannelCallback gcadChannelCallback) {
        mgcadChannelCallback = gcadChannelCallback;
        Intent intent = new Intent(context, SplashActivity.class);
        // Lets start launch the activity from a context that is not itself an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private SplashView splashView;

    /* 超时后不再等待结果直接跳转 */
    @SuppressLint("HandlerLeak")
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        // Runs on the main thread AD_TIMEOUT ms after loadAd. The window-focus check means the
        // timeout only finishes the page while it is in front. Returning false lets Handler's own
        // handleMessage run too.
        @Override
        public boolean handleMessage(Message msg) {
            // 此时已进入开屏页面
            if (hasWindowFocus()) {
                System.out.println("timeouthandler");
                // 超时后不再等待,直接跳转
                jump();
            }
            return false;
        }
    });


    /**
     * Overwritten in loadAd with an ActivityInfo screen-orientation constant, which is then passed
     * to SplashView.load.
     */
    private int orientation = Configuration.ORIENTATION_UNDEFINED;
    // 避免双次调用jump函数
    private boolean hasPaused = false;

    @SuppressLint({"SourceLockedOrientationActivity", "InlinedApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 锁定屏幕方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The translucent-navigation flag is added only on API 19 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        loadAd();
    }

    /**
     * 在这里加载开屏广告
     */
    private void loadAd() {
        Log.d(TAG, "loadAd");
        // The layout, view IDs and drawables are looked up by name, so the host app must provide
        // hiad_splash, splash_ad_view, logo and hiad_default_slogan; getIdentifier returns 0 for a
        // name it cannot find.
        setContentView(getResources().getIdentifier("hiad_splash", "layout", getPackageName()));

        //是否允许SDK访问用户信息(华为)
        HiAd.getInstance(this).enableUserInfo(true);

        // Follows the current screen: in landscape the ad is requested with
        // SCREEN_ORIENTATION_LANDSCAPE, otherwise with SCREEN_ORIENTATION_PORTRAIT.
        orientation = UiHelper.isLandscape(this) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        //1.创建SplashView的广告参数对象
        AdParam adParam = new AdParam.Builder().build();

        // 2. 拉取开屏广告
        splashView = (SplashView) findViewById(getResources().getIdentifier("splash_ad_view", "id", getPackageName()));
        splashView.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                Log.i(TAG, "SplashAdDisplayListener onAdShowed.");
                // The callback is null-checked here and below because it is set only through
                // start.
                if (mgcadChannelCallback != null) {
                    mgcadChannelCallback.onAdShown();
                }
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "SplashAdDisplayListener onAdClick.");
                if (mgcadChannelCallback != null) {
                    mgcadChannelCallback.onAdClicked();
                }
            }
        });
        splashView.setSloganResId(getResources().getIdentifier("hiad_default_slogan", "drawable", getPackageName()));
        splashView.setLogo(findViewById(getResources().getIdentifier("logo", "id", getPackageName())));
        // 设置默认显示的Logo
        splashView.setLogoResId(getResources().getIdentifier("logo", "drawable", getPackageName()));
        splashView.setAudioFocusType(1);
        // onAdLoaded only reports the load; the page is finished by onAdDismissed, by
        // onAdFailedToLoad or by the timeout.
        splashView.load(GCContent.gcAdSplashID, orientation, adParam, new SplashView.SplashAdLoadListener() {
            public void onAdDismissed() {
                Log.i(TAG, "SplashAdLoadListener onAdDismissed.");
                jump();
            }

            // 拉取开屏广告成功。
            public void onAdLoaded() {
                Log.i(TAG, "SplashAdLoadListener onAdLoaded.");
                if (mgcadChannelCallback != null) {
                    mgcadChannelCallback.onAdLoadSuccess();
                }

            }

            // 拉取开屏广告失败。
            public void onAdFailedToLoad(int errorCode) {
                Log.i(TAG, "SplashAdLoadListener onAdFailedToLoad, errorCode: " + errorCode);
                if (mgcadChannelCallback != null) {
                    mgcadChannelCallback.onAdLoadFail(errorCode, "onAdFailedToLoad");
                }
                // 开屏展示失败跳转
                jump();
            }
        });
        Log.i(TAG, "End to load ad");
        // 设置开屏最长展示时间
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        // Any pending timeout is removed first so only one is queued; ten seconds later the
        // handler calls jump if the window still has focus.
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);

    }

    /**
     * 结束开屏页面并回调广告结束，hasPaused为true时不执行
     */
    private void jump() {
        // Example: if the ad is dismissed and the timeout fires afterwards, the second jump finds
        // hasPaused true and does nothing.
        if (!hasPaused) {
            hasPaused = true;
            Log.d(TAG, "jump into application");
            //执行广告结束回调
            if (mgcadChannelCallback != null) {
                mgcadChannelCallback.onAdCompleted();
            }
            finish();
        }
    }

    @Override
    protected void onStop() {
        // Cancels the timeout and blocks jump while the page is hidden, so nothing finishes it in
        // the background.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return to the page, for instance after an ad click opened another screen, the flag is
        // cleared so that jump reports completion and finishes at once instead of resuming the ad.
        hasPaused = false;
        System.out.println("onrestart");
        jump();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashView != null) {
            // Releases the SDK view; pauseView and resumeView below follow the activity lifecycle
            // in the same way.
            splashView.destroyView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splashView != null) {
            splashView.pauseView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (splashView != null) {
            splashView.resumeView();
        }
    }
}
