/*
 * Passes an ad request from the game to every registered channel and relays the channel's ad
 * events back through a single GCADFrameworkCallback. showAd reads the channel map and the SDK
 * config from GCGlobalConfig, so both have to be set before a call. It then checks the config's
 * show-ad switch and hands each channel the activity context, ad type, position id and the
 * config's adParams.
 */
package com.bradaza.gcframework.controller;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.bean.GCSdkConfigBean;
import com.bradaza.gcframework.callback.GCADChannelCallback;
import com.bradaza.gcframework.callback.GCADFrameworkCallback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.LogUtil;
import com.bradaza.gcframework.utils.MessageFormatter;

import java.util.Map;

/**
 * controller层：-广告展示
 */
public class GCADController extends GCBaseController {

    /**
     * Each registered channel shows the ad whose id the init config's adParams gives under adType.
     * The channel's load events are not handed on; a load failure is an error. Without a channel,
     * or with ads switched off in the config, the game gets an error.
     */
    public void showAd(String adType, String gamepositionsId, final GCADFrameworkCallback callback) {
        // callback is final so the anonymous listener below can call it; it must not be null, as
        // both early returns call it directly.
        Map<String, GCChannelBaseAccess> gcChannelBaseList = GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
        GCSdkConfigBean config = GCGlobalConfig.getInstance().getGCSdkConfigBean();
        // An empty map or a missing config logs code6000 with the config-file error message and
        // reports the same code and message to the game.
        if (null == gcChannelBaseList || gcChannelBaseList.size() == 0 || config == null) {
            String msg = CodeMsgConfig.getInstance().getValue(MessageKeys.channelConfigFileErrorMsg);
            LogUtil.log(StatusCodes.code6000, MessageFormatter.format(StatusCodes.code6000, msg));
            callback.onAdError(StatusCodes.code6000, msg);
            return;
        }
        // Only the value 1 turns ads on; any other value, null included, ends here with codeOne
        // and the fail message.
        if (!FrameworkConfig.STATUS_ENABLED.equals(config.getEnableShowAD())) {
            callback.onAdError(StatusCodes.codeOne, CodeMsgConfig.getInstance().getValue(MessageKeys.statusFailMsg));
            return;
        }
        // With several channels, each one shows an ad and all report to the same callback, so the
        // game can receive each event more than once.
        for (GCChannelBaseAccess baseAccess : gcChannelBaseList.values()) {
            baseAccess.showAd(GCGlobalConfig.getInstance().getActivityContext(), adType, gamepositionsId, config.getAdParams(), new GCADChannelCallback() {
                @Override
                public void onAdLoadSuccess() {
                }

                @Override
                public void onVideoAdLoadBegin() {
                }

                @Override
                public void onAdShown() {
                    callback.onAdShown();
                }

                @Override
                public void onAdLoadFail(int errCode, String errMsg) {
                    callback.onAdError(errCode, errMsg);
                }

                @Override
                public void onAdError(int errCode, String errMsg) {
                    callback.onAdError(errCode, errMsg);
                }

                @Override
                public void onAdClicked() {
                    callback.onAdClicked();
                }

                // Video start has no counterpart in GCADFrameworkCallback and is dropped, as are
                // the load-progress events.
                @Override
                public void onAdVideoBeginPlay() {
                }

                @Override
                public void onAdCompleted() {
                    callback.onAdCompleted();
                }

                @Override
                public void onRewarded() {
                    callback.onRewarded();
                }

                @Override
                public void onAdVideoNoCompleteClosed() {
                    callback.onAdVideoNoCompleteClosed();
                }
            });
        }
    }
}
