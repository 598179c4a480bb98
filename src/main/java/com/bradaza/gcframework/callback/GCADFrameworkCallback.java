package com.bradaza.gcframework.callback;

/**
 * Ad events as the framework hands them on to the game.
 */
public interface GCADFrameworkCallback {

    void onAdShown();

    void onAdClicked();

    void onAdCompleted();

    void onAdVideoNoCompleteClosed();

    void onRewarded();

    void onAdError(int code, String message);

}
