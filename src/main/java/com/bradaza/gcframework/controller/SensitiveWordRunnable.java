/*
 * Checks for sensitive words on the UI thread for checkSensitiveWord, always reporting through
 * onSuccess that the text has no sensitive word.
 */
package com.bradaza.gcframework.controller;

import com.bradaza.gcframework.callback.GCFrameworkCallback;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.utils.MessageFormatter;
import com.google.gson.JsonObject;

class SensitiveWordRunnable implements Runnable {
    /**
     * Holds the GCFNCAImplements instance that created this task.
     */
    final GCFNCAImplements owner;
    final GCFrameworkCallback gcFrameworkCallback;

    SensitiveWordRunnable(GCFNCAImplements outer, GCFrameworkCallback callback) {
        owner = outer;
        gcFrameworkCallback = callback;
    }

    /**
     * Builds the reply with hasSensitiveWord "0" as a string and codeZero, then passes it to the
     * callback given at construction.
     */
    public void run() {
        JsonObject resultObject = new JsonObject();
        resultObject.addProperty("hasSensitiveWord", "0");
        final String codeMsg = MessageFormatter.format(StatusCodes.codeZero, CodeMsgConfig.getInstance().getValue(MessageKeys.statusSuccessMsg), resultObject);
        gcFrameworkCallback.onSuccess(codeMsg);
    }
}
