/*
 * Shared base for the controllers: it builds the common request fields every service call starts
 * from and signs them with the game id and key.
 */
package com.bradaza.gcframework.controller;

import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.helper.DeviceIdUtil;
import com.bradaza.gcframework.utils.HashUtil;
import com.bradaza.gcframework.utils.TimeUtil;
import com.google.gson.JsonObject;

public class GCBaseController {
    private static GCBaseController instance = null;
    private Boolean isCanRun = true;
    private String errorMsg = "";

    GCBaseController() {
    }

    /**
     * Lazily creates one shared instance under a class lock; subclasses are built through their
     * own constructors and do not use it.
     */
    public static GCBaseController getInstance() {
        synchronized (GCBaseController.class) {
            if (instance == null) {
                instance = new GCBaseController();
            }
            return instance;
        }
    }

    public void controllerInit() {

    }

    /**
     * Each call returns a new object with a fresh sign and the current client time. gameVersion
     * and gcSessionId are read from global state at call time, so they reflect whatever init has
     * stored by then. Callers add or overwrite keys on the returned object.
     */
    public JsonObject makePublicParams() {
        JsonObject jsonObject = new JsonObject();
        final String sign = makeSign();
        jsonObject.addProperty("platform", FrameworkConfig.osName);
        jsonObject.addProperty("gcSdk_Lite_Version", FrameworkConfig.sdkVersion);
        jsonObject.addProperty("gameId", GCGlobalConfig.getInstance().getGameId());
        jsonObject.addProperty("channelId", GCGlobalConfig.getInstance().getChannelId());
        jsonObject.addProperty("deviceId", DeviceIdUtil.getOrCreateId());
        jsonObject.addProperty("sign", sign);//sign
        jsonObject.addProperty("gameVersion", GCGlobalGame.getInstance().getGameVersion());
        jsonObject.addProperty("gcSessionId", GCGlobalConfig.getInstance().getGcSessionId());
        jsonObject.addProperty("optime_client", TimeUtil.getCurrentTime());
        return jsonObject;
    }

    // sign = hash(gameId + hash(gameKey)), both hashes lowercased
    public String makeSign() {
        return HashUtil.hash(GCGlobalConfig.getInstance().getGameId() + HashUtil.hash(GCGlobalConfig.getInstance().getGameKey()).toLowerCase()).toLowerCase();
    }
}
