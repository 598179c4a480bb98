/*
 * Applies a role-info submission to the global game state, forwards it to every channel instance,
 * and on role creation also raises an SDK data event. Fields are copied into GCGlobalGame only
 * when present, and most also only when their string form is non-empty, so a partial submission
 * keeps earlier values. roleCTime is the exception: it is reset to 0 unless a positive value is
 * sent. The event is built after the updates, so it carries the current levels, including any just
 * submitted.
 */
package com.bradaza.gcframework.controller;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.JsonUtil;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map;

/**
 * 游戏角色信息提交实现接口
 */
public class GCGameUserController {

    public void flushGameUserInfo(JsonObject sourceData) {
        // Input rejected by JsonUtil.isNotEmpty is ignored entirely. Otherwise the ACTION_KEY
        // entry is required, because get returns null when it is absent and reading the type then
        // throws.
        if (JsonUtil.isNotEmpty(sourceData)) {
            String type = sourceData.get(FrameworkConfig.ACTION_KEY).getAsString();
            GCLogUtil.debug("gameRole type:" + type, "gameRole json:" + sourceData.toString());

            if (sourceData.has("roleId") && !sourceData.get("roleId").getAsString().isEmpty()) {
                GCGlobalGame.getInstance().setRoleId(sourceData.get("roleId").getAsString());
            }

            if (sourceData.has("roleName") && !sourceData.get("roleName").getAsString().isEmpty()) {
                GCGlobalGame.getInstance().setRoleName(sourceData.get("roleName").getAsString());
            }

            // userLevel must pass the empty-string check and is then read as an int. For example,
            // "" leaves the level unchanged, while "12" or 12 sets it to 12.
            if (sourceData.has("userLevel") && !sourceData.get("userLevel").getAsString().isEmpty()) {
                GCGlobalGame.getInstance().setUserLevel(sourceData.get("userLevel").getAsInt());
            }

            if (sourceData.has("gameServerId") && !sourceData.get("gameServerId").getAsString().isEmpty()) {
                GCGlobalGame.getInstance().setGameServerId(sourceData.get("gameServerId").getAsString());
            }

            if (sourceData.has("gameServerName") && !sourceData.get("gameServerName").getAsString().isEmpty()) {
                GCGlobalGame.getInstance().setGameServerName(sourceData.get("gameServerName").getAsString());
            }

            if (sourceData.has("balance") && !sourceData.get("balance").getAsString().isEmpty()) {
                GCGlobalGame.getInstance().setBalance(sourceData.get("balance").getAsString());
            }

            // partyName and vipLevel only need to be present, so an empty partyName does overwrite
            // the stored one.
            if (sourceData.has("partyName")) {
                GCGlobalGame.getInstance().setPartyName(sourceData.get("partyName").getAsString());
            }

            if (sourceData.has("vipLevel")) {
                GCGlobalGame.getInstance().setVipLevel(sourceData.get("vipLevel").getAsInt());
            }

            // A missing, zero or negative roleCTime stores 0, so each submission without it clears
            // the previously stored creation time.
            if (sourceData.has("roleCTime") && sourceData.get("roleCTime").getAsLong() > 0) {
                GCGlobalGame.getInstance().setRoleCTime(sourceData.get("roleCTime").getAsLong());
            } else {
                GCGlobalGame.getInstance().setRoleCTime(0L);
            }

            if (sourceData.has("userGroupLabel")) {
                GCGlobalGame.getInstance().setUserGroupLabel(sourceData.get("userGroupLabel").getAsString());
            }

            // 将角色信息提交给各渠道
            Map<String, GCChannelBaseAccess> gcChannelBaseList = GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
            // Every channel receives the action type and the whole JSON as a string, including
            // keys this method does not copy into GCGlobalGame.
            if (gcChannelBaseList != null && gcChannelBaseList.entrySet() != null) {
                Iterator it = gcChannelBaseList.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    GCChannelBaseAccess gcChannelBaseAccess = (GCChannelBaseAccess) entry.getValue();
                    gcChannelBaseAccess.channelSubmitExtendData(type, sourceData.toString());
                }
            }

            // 创建角色时上报数据事件
            if (FrameworkConfig.CREATE_ROLE_EVENT.equals(type)) {
                JsonObject eventData = new JsonObject();
                eventData.addProperty("eventValue01", FrameworkConfig.FLAG_ON);
                // The event id is EVENT_CODE_AD_C, the event type is the fixed string "0", and the
                // payload holds only eventValue01 set to FLAG_ON.
                GcFramework.getInstance().sdkDataEvent(FrameworkConfig.EVENT_CODE_AD_C, "0", eventData.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());
            }
        }
    }

}
