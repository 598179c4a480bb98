/*
 * Queries gifts for a role through the first channel in channelList and then sends the result to
 * the gift service. The channel's queryGift runs first. When it succeeds, its gameExtraData JSON
 * is flattened into a GiftService request along with role, server and extra. GiftService's reply
 * is then mapped to status codes for the caller on the UI thread. The channel map is set in the
 * constructor, while the channel name is picked again on each call.
 */
package com.bradaza.gcframework.controller;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.callback.GCChannelCallback;
import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.DialogHelper;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.helper.LogUtil;
import com.bradaza.gcframework.network.GiftService;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.JsonUtil;
import com.bradaza.gcframework.utils.MessageFormatter;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class GCQueryGiftController extends GCBaseController {

    /**
     * Set once, in the constructor, from the global config's channel access map.
     */
    Map<String, GCChannelBaseAccess> gcChannelBaseList = new HashMap<String, GCChannelBaseAccess>();
    String channelName = null;

    public GCQueryGiftController() {
        gcChannelBaseList = GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
    }


    /**
     * Results arrive later through gcInterfaceCallback. If init has not run, only a dialog is
     * shown and no callback fires.
     */
    public void queryGift(final String roleId, final String serverId, final String extra,
                          final GCInterfaceCallback gcInterfaceCallback) {
        if (!GCGlobalConfig.getInstance().getIsInitStatus()) {
            //未初始化
            GCLogUtil.log("queryGift no init");
            DialogHelper.showAlertDialog(CodeMsgConfig.getInstance().getValue(MessageKeys.statusErrorMsg),
                    CodeMsgConfig.getInstance().getValue(MessageKeys.initNoExecuteErrorMsg), true);
            return;
        }

        final JsonObject channelConfig = GCGlobalConfig.getInstance().getChannelConfig();
        // Always the first entry of channelList, so "a,b" gives "a". When that name has no
        // registered access object, the caller gets code9000 through onFailed on the UI thread.
        channelName = channelConfig.get("channelList").getAsString().split(",")[0];
        if (channelName == null || gcChannelBaseList.get(channelName) == null) {
            final String errorMsg = MessageFormatter.format(StatusCodes.code9000,
                    CodeMsgConfig.getInstance().getValue(MessageKeys.channelQuerygiftErrorMsg));
            GCLogUtil.log(errorMsg);
            LogUtil.log(StatusCodes.code9000, errorMsg);
            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                public void run() {
                    gcInterfaceCallback.onFailed(errorMsg);
                }
            });
            return;
        }
        gcChannelBaseList.get(channelName).queryGift(GCGlobalConfig.getInstance().getActivityContext(), roleId, serverId, extra, new GCChannelCallback() {
            @Override
            public void onSuccess(final String gameExtraData) {
                // Role, server and extra are added before gameExtraData is parsed. If parsing
                // throws, the exception is printed and the request still goes out with those
                // fields. Each key of the channel's JSON is then copied in as a string, and it
                // replaces any public param of the same name.
                JsonObject sendJsonParams = GCQueryGiftController.super.makePublicParams();

                try {
                    sendJsonParams.addProperty("roleId", roleId);
                    sendJsonParams.addProperty("serverId", serverId);
                    sendJsonParams.addProperty("extra", extra);
                    JSONObject jsonObject = new JSONObject(gameExtraData);
                    Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        sendJsonParams.addProperty(key, jsonObject.getString(key));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                GiftService.getInstance().queryGift(sendJsonParams, new GCDataCallbackInterface() {

                    @Override
                    public void onSuccess(final String resultJsonString) {
                        final JsonObject returnResultJson = JsonHelper.getInstance().fromJson(resultJsonString, JsonObject.class);

                        // A reply without errCode gives code5002, and errCode above zero gives
                        // codeOne with the server's msg. Otherwise an empty data object is also a
                        // codeOne failure, while a non-empty one returns codeZero carrying msg and
                        // data.
                        if (returnResultJson.has("errCode")) {
                            if (returnResultJson.get("errCode").getAsInt() > 0) {
                                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                    public void run() {
                                        final String failMsg = MessageFormatter.format(StatusCodes.codeOne,
                                                returnResultJson.get("msg").getAsString());
                                        gcInterfaceCallback.onFailed(failMsg);
                                    }
                                });
                            } else {
                                GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                    public void run() {
                                        final JsonObject dataJson = returnResultJson.get("data").getAsJsonObject();
                                        if (JsonUtil.isEmpty(dataJson)) {
                                            final String failMsg = MessageFormatter.format(StatusCodes.codeOne,
                                                    returnResultJson.get("msg").getAsString());
                                            gcInterfaceCallback.onFailed(failMsg);
                                        } else {
                                            //查询成功
                                            String successMsg = MessageFormatter.format(StatusCodes.codeZero,
                                                    returnResultJson.get("msg").getAsString(), dataJson);
                                            gcInterfaceCallback.onSuccess(successMsg);
                                        }
                                    }
                                });
                            }
                        } else {
                            GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                                public void run() {
                                    gcInterfaceCallback.onFailed(MessageFormatter.format(StatusCodes.code5002,
                                            CodeMsgConfig.getInstance().getValue(MessageKeys.networkResultContentErrorMsg)));
                                }
                            });
                        }
                    }

                    // A network failure is reported as code4000 with the raw error string.
                    @Override
                    public void onFailed(final String errorString) {
                        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
                            public void run() {
                                gcInterfaceCallback.onFailed(MessageFormatter.format(StatusCodes.code4000, errorString));
                            }
                        });
                    }

                });
            }

            // A channel failure or cancel is ignored, so the caller receives no callback in either
            // case.
            @Override
            public void onFailed(String failMessage) {
            }

            @Override
            public void onCancel(String cancelMessage) {
            }
        });
    }
}
