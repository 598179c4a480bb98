/*
 * Shows a Huawei rewarded video ad, reusing a loaded ad while it is fresh and preloading the next
 * one after each close. showAd stores the activity and callback, drops calls made within 500 ms of
 * the last accepted one, and then either shows the cached RewardAd or starts a load that shows on
 * success. A normal load reports failure with a toast and onAdLoadFail. An eager load, started
 * when an ad closes, reports success but neither shows nor reports failure. The click and load
 * timestamps are static and shared by every caller.
 */
package com.bradaza.huawei.adactivity;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.bradaza.gcframework.callback.GCADChannelCallback;
import com.bradaza.gcframework.utils.TimeConstants;
import com.bradaza.huawei.utils.GCContent;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.openalliance.ad.inter.HiAd;

/**
 * 激励广告
 */
public class RewardAdHuawei {
    private static final String TAG = "HwRewardAd";
    private static RewardAdHuawei instance = null;

    /**
     * Set when a load succeeds; while it is still 0, isValid treats any ad as expired.
     */
    private static long mLastLoadTime; // 上一次加载的时间
    /**
     * Updated only when isFastClick accepts a call.
     */
    private static long mLastClickTime; // 上次点击的时间
    private static final long CLICK_INTERVAL = 500; // 快速点击间隔
    /**
     * One hour. A loaded ad older than this is reloaded instead of shown.
     */
    private static final long LOAD_INTERVAL = TimeConstants.HOUR; // 加载间隔
    /**
     * Activity from the most recent showAd; rewardAdShow and the reload from onRewardAdClosed use
     * it when they run.
     */
    private Activity mContext;

    // 定义一个广告接口
    private RewardAd rewardedAd;
    /**
     * Listeners read this field when they fire, not when they were created, so events go to
     * whichever caller set it last.
     */
    private GCADChannelCallback gcadChannelCallback;

    public static synchronized RewardAdHuawei getInstance() {
        if (instance == null) {
            instance = new RewardAdHuawei();
        }
        return instance;
    }

    public void showAd(Activity activity, GCADChannelCallback gcadChannelCallback) {
        //是否允许SDK访问用户信息(华为)
        HiAd.getInstance(activity).enableUserInfo(true);

        // Both fields are set before the fast-click check, so even a dropped call replaces the
        // callback and activity used by pending listeners.
        this.gcadChannelCallback = gcadChannelCallback;
        mContext = activity;
        if (isFastClick()) {
            return;
        }
        // Example: an ad loaded at time T and requested at T+30 min is shown at once; requested at
        // T+2 h, it is reloaded and shown when the new load succeeds.
        if (rewardedAd != null && rewardedAd.isLoaded() && isValid()) {
            rewardAdShow();
        } else {
            loadAd(activity, false);
        }
    }

    private void loadAd(final Activity context, final boolean isEagerLoading) {
        // The RewardAd is built once and reused for every later load, so the slot ID is read only
        // on the first load.
        if (rewardedAd == null) {
            // 1.创建RewardedAd广告对象, 传入激励广告广告位id
            rewardedAd = new RewardAd(context, GCContent.gcAdRewardID);
        }

        // 2.创建广告加载回调监听
        RewardAdLoadListener listener = new RewardAdLoadListener() {
            // 成功加载的回调
            @Override
            public void onRewardedLoaded() {
                mLastLoadTime = System.currentTimeMillis();
                gcadChannelCallback.onAdLoadSuccess();
                // Eager loads come from onRewardAdClosed; they refresh the cached ad and
                // mLastLoadTime without showing anything.
                if (!isEagerLoading) {
                    rewardAdShow();
                }
            }

            // 加载失败的回调
            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                Log.e(TAG, "RewardAdListener.onAdFailed, errorCode:" + errorCode);
                if (!isEagerLoading) {
                    Toast.makeText(context, "暂无广告" + errorCode, Toast.LENGTH_LONG).show();
                    gcadChannelCallback.onAdLoadFail(errorCode, "获取广告失败回调接口");
                }
            }
        };
        // Called for every load, eager ones included, before the request is sent.
        gcadChannelCallback.onVideoAdLoadBegin();
        // 3.初始化广告请求参数
        AdParam adParam = new AdParam.Builder().build();

        // 4.加载广告
        rewardedAd.loadAd(adParam, listener);
    }

    /**
     * If the ad is no longer loaded, falls back to a normal load that shows the ad once it
     * arrives.
     */
    private void rewardAdShow() {
        if (rewardedAd.isLoaded()) {
            rewardedAd.show(mContext, new RewardAdStatusListener() {
                @Override
                public void onRewardAdClosed() {
                    System.out.println("onRewardAdClosed");
                    gcadChannelCallback.onAdCompleted();
                    // Preloads the next ad, so a later showAd within the hour can show it without
                    // waiting.
                    loadAd(mContext, true);
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    // 广告展示失败的回调。
                    gcadChannelCallback.onAdError(errorCode, "onRewardAdFailedToShow");
                }

                @Override
                public void onRewardAdOpened() {
                    System.out.println("onRewardAdOpened");
                    gcadChannelCallback.onAdShown();
                }


                @Override
                public void onRewarded(Reward reward) {
                    System.out.println("onRewarded");
                    // 广告奖励已生效时的回调。
                    gcadChannelCallback.onRewarded();
                }
            });
        } else {
            loadAd(mContext, false);
        }
    }

    /**
     * 快速点击判断函数
     *
     * @return true代表快速点击
     */
    protected static boolean isFastClick() {
        // Example: calls at 1000 ms and 1300 ms differ by 300 < 500, so the second returns true
        // and leaves the timestamp at 1000; a third call at 1600 ms is 600 ms later, passes, and
        // becomes the new reference.
        if (System.currentTimeMillis() - mLastClickTime < CLICK_INTERVAL) {
            return true;
        }
        mLastClickTime = System.currentTimeMillis();
        return false;
    }

    /**
     * 获取有效期判断函数
     *
     * @return true 代表有效. false代表过期已失效
     */
    protected static boolean isValid() {
        // Checks only the elapsed time, not whether the ad is still loaded.
        return System.currentTimeMillis() - mLastLoadTime < LOAD_INTERVAL;
    }
}
