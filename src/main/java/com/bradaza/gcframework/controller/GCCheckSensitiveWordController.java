/*
 * Asks the sensitive-word service about one word and reports the answer to a GCInterfaceCallback
 * on the activity's UI thread. The request is the public parameters plus the word. Transport
 * errors, server errors and replies without a data object each end in onFailed; only a data object
 * yields onSuccess.
 */
package com.bradaza.gcframework.controller;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.network.SensitiveWordClient;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.JsonUtil;
import com.bradaza.gcframework.utils.MessageFormatter;
import com.google.gson.JsonObject;

public class GCCheckSensitiveWordController extends GCBaseController {

    /**
     * word is sent as given under the word key; Gson stores a null word as JSON null.
     */
    public void checkSensitiveWord(String word, final GCInterfaceCallback interfaceCallback) {
        final JsonObject jsonObject = super.makePublicParams();
        jsonObject.addProperty("word", word);
        SensitiveWordClient.getInstance().checkSensitiveWord(jsonObject, new GCDataCallbackInterface() {
            @Override
            public void onFailed(String errorMsg) {
                GCLogUtil.log("onFailed", errorMsg);
                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int code = StatusCodes.code6203;
                        CodeMsgConfig.getInstance();
                        String msgStr = CodeMsgConfig.getValue(MessageKeys.checkSensitiveWordUrlErrorMsg) + errorMsg;
                        String retStr = MessageFormatter.format(code, msgStr);
                        interfaceCallback.onFailed(retStr);
                    }
                });
            }

            @Override
            public void onSuccess(String dataStr) {
                GCLogUtil.log("onSuccess", dataStr);
                final JsonObject dataJson = JsonHelper.getInstance().fromJson(dataStr, JsonObject.class);
                // A positive errCode fails with the server's own code and msg, so msg must then be
                // present; a zero, negative or missing errCode moves on to the data check.
                if (dataJson.has("errCode") && dataJson.get("errCode").getAsInt() > 0) {
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String retStr = MessageFormatter.format(dataJson.get("errCode").getAsInt(), dataJson.get("msg").getAsString());
                            interfaceCallback.onFailed(retStr);
                        }
                    });
                } else {
                    GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success needs a JSON object under data, passed on with errCode or
                            // codeZero and msg or an empty string. For example,
                            // {"errCode":0,"data":{...}} succeeds with code 0 and an empty
                            // message, while an array or null under data is reported as code6203
                            // with no error suffix.
                            if (dataJson.has("data") && JsonUtil.isJsonObject(dataJson.get("data"))) {
                                JsonObject object = dataJson.get("data").getAsJsonObject();
                                String retStr = MessageFormatter.format(dataJson.has("errCode") ? dataJson.get("errCode").getAsInt() : StatusCodes.codeZero, dataJson.has("msg") ? dataJson.get("msg").getAsString() : "", object);
                                interfaceCallback.onSuccess(retStr);
                            } else {
                                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int code = StatusCodes.code6203;
                                        CodeMsgConfig.getInstance();
                                        String msgStr = CodeMsgConfig.getValue(MessageKeys.checkSensitiveWordUrlErrorMsg);
                                        String retStr = MessageFormatter.format(code, msgStr);
                                        interfaceCallback.onFailed(retStr);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }
}
