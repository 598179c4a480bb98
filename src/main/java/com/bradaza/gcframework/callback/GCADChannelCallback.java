/*
 * Declares the events an ad channel reports to its caller: load start, success and failure,
 * showing, clicks, playback, completion, reward and errors.
 */
package com.bradaza.gcframework.callback;

public interface GCADChannelCallback {

    void onAdLoadSuccess();

    void onVideoAdLoadBegin();

    void onAdShown();

    void onAdLoadFail(int errCode, String errMsg);

    void onAdError(int errCode, String errMsg);

    void onAdClicked();

    void onAdVideoBeginPlay();

    void onAdCompleted();

    void onRewarded();

    void onAdVideoNoCompleteClosed();

}
