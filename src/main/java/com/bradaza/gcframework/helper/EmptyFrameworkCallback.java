/*
 * A framework callback whose success, failure and cancel handlers all ignore their message, for
 * callers that need no reply.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.callback.GCFrameworkCallback;

public class EmptyFrameworkCallback implements GCFrameworkCallback {
    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onFailed(String s) {

    }

    @Override
    public void onCancel(String s) {

    }
}
