/*
 * Loads one interstitial ad from the Huawei ads SDK and shows it as soon as it arrives, reporting
 * each stage to the caller's GCADChannelCallback. getInstance hands out one shared instance, and
 * each showAd call builds a fresh InterstitialAd with the configured slot ID, attaches a listener
 * and starts the load. On success the listener reports the load and then calls showInterstitialAd,
 * which shows the ad only if it is still loaded.
 */
package com.bradaza.huawei.adactivity;

import android.app.Activity;
import android.util.Log;

import com.bradaza.gcframework.callback.GCADChannelCallback;
import com.bradaza.huawei.utils.GCChannelLogUtil;
import com.bradaza.huawei.utils.GCContent;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.openalliance.ad.inter.HiAd;

/**
 * 插屏广告
 */
public class InterstitialHwAd {

    private static final String TAG = "InterstitialHwAd";
    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls still
     * share one object.
     */
    private static InterstitialHwAd instance = null; // 单例模式

    // 定义一个广告接口
    private InterstitialAd interstitialAd;

    public static synchronized InterstitialHwAd getInstance() {
        if (instance == null) {
            instance = new InterstitialHwAd();
        }
        return instance;
    }

    public void showAd(final Activity activity, final GCADChannelCallback gcadChannelCallback) {

        //是否允许SDK访问用户信息(华为)
        HiAd.getInstance(activity).enableUserInfo(true);

        // 1.创建InterstitialAd广告对象
        interstitialAd = new InterstitialAd(activity);
        GCChannelLogUtil.log("GCContent.gcAdInterstitialID:" + GCContent.gcAdInterstitialID);
        // 设置广告ID
        interstitialAd.setAdId(GCContent.gcAdInterstitialID);
        // 设置广告监听
        interstitialAd.setAdListener(new AdListener() {
            // 广告加载事件回调
            @Override
            public void onAdLoaded() {
                // Success is reported before the show attempt, so the caller sees onAdLoadSuccess
                // followed by either onAdShown or onAdError.
                gcadChannelCallback.onAdLoadSuccess();
                showInterstitialAd(gcadChannelCallback);
            }

            // 广告加载失败回调
            @Override
            public void onAdFailed(int errorCode) {
                Log.d(TAG, "获取广告失败，errorCode：" + errorCode);
                // The SDK error code is passed through unchanged, with the fixed message "0".
                gcadChannelCallback.onAdLoadFail(errorCode, "0");
            }

            // 广告点击事件回调
            @Override
            public void onAdClicked() {
                gcadChannelCallback.onAdClicked();
            }

            // 广告关闭事件回调
            @Override
            public void onAdClosed() {
            }

            // 广告曝光回调方法
            @Override
            public void onAdImpression() {
            }

            // 广告返回回调
            @Override
            public void onAdLeave() {
            }

            // 广告打开回调
            @Override
            public void onAdOpened() {
            }
        });

        // 2.初始化广告请求参数
        AdParam adParam = new AdParam.Builder().build();
        // 3.加载广告
        interstitialAd.loadAd(adParam);
    }

    /**
     * Reads the interstitialAd field set by the latest showAd call; the else branch reports error
     * code 0.
     */
    private void showInterstitialAd(GCADChannelCallback callback) {
        // 4.判断广告是否ready
        if ((interstitialAd != null) && interstitialAd.isLoaded()) {
            // 5.展示广告，一定要判断广告是否ready
            interstitialAd.show();
            // onAdShown fires right after show() is requested, not from the listener's onAdOpened,
            // which is left empty.
            callback.onAdShown();
        } else {
            callback.onAdError(0, "0");
        }
    }
}
