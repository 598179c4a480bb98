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

    /**
     * ACTION_KEY must be present. Empty or absent input is ignored and no channel is notified.
     */
    public void flushGameUserInfo(JsonObject soureData) {
        if (JsonUtil.isNotEmpty(soureData)) {
            String type = ((JsonObject) soureData).get(FrameworkConfig.ACTION_KEY).getAsString();
            GCLogUtil.debug(new Object[]{"gameRole type:" + type, "gameRole json:" + ((JsonObject) soureData).toString()});

            // An absent or empty value keeps the previous global value. userLevel must be a
            // numeric string, because it is read as an int.
            if (soureData.has("roleId") && !soureData.get("roleId").getAsString().isEmpty()) {
                GCGlobalGame.getInstance().setRoleId(soureData.get("roleId").getAsString());
            }

            if (soureData.has("roleName") && !soureData.get("roleName").getAsString().isEmpty()) {
                GCGlobalGame.getInstance().setRoleName(soureData.get("roleName").getAsString());
            }

            if (soureData.has("userLevel") && !soureData.get("userLevel").getAsString().isEmpty()) {
                GCGlobalGame.getInstance().setUserLevel(soureData.get("userLevel").getAsInt());
            }

            if (soureData.has("gameServerId") && !soureData.get("gameServerId").getAsString().isEmpty()) {
                GCGlobalGame.getInstance().setGameServerId(soureData.get("gameServerId").getAsString());
            }

            if (soureData.has("gameServerName") && !soureData.get("gameServerName").getAsString().isEmpty()) {
                GCGlobalGame.getInstance().setGameServerName(soureData.get("gameServerName").getAsString());
            }

            if (soureData.has("balance") && !soureData.get("balance").getAsString().isEmpty()) {
                GCGlobalGame.getInstance().setBalance(soureData.get("balance").getAsString());
            }

            // partyName and vipLevel have no emptiness check, so any present value, even empty,
            // overwrites the stored one.
            if (soureData.has("partyName")) {
                GCGlobalGame.getInstance().setPartyName(soureData.get("partyName").getAsString());
            }

            if (soureData.has("vipLevel")) {
                GCGlobalGame.getInstance().setVipLevel(soureData.get("vipLevel").getAsInt());
            }

            // Unlike the other fields, roleCTime is reset to 0 whenever it is absent or not
            // positive.
            if (soureData.has("roleCTime") && soureData.get("roleCTime").getAsLong() > 0) {
                GCGlobalGame.getInstance().setRoleCTime(soureData.get("roleCTime").getAsLong());
            } else {
                GCGlobalGame.getInstance().setRoleCTime(0L);
            }

            if (soureData.has("userGroupLabel")) {
                GCGlobalGame.getInstance().setUserGroupLabel(soureData.get("userGroupLabel").getAsString());
            }

            // 将角色信息提交给各渠道
            Map<String, GCChannelBaseAccess> gcChannelBaseList = GCGlobalConfig.getInstance().getGCChannelBaseAccessList();
            // Each channel receives the type and the full input JSON, including fields the global
            // state skipped.
            if (gcChannelBaseList != null && gcChannelBaseList.entrySet() != null) {
                Iterator it = gcChannelBaseList.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    GCChannelBaseAccess gcChannelBaseAccess = (GCChannelBaseAccess) entry.getValue();
                    gcChannelBaseAccess.channelSubmitExtendData(type, soureData.toString());
                }
            }

            // 创建角色时上报数据事件
            if (FrameworkConfig.CREATE_ROLE_EVENT.equals(type)) {
                JsonObject eventData = new JsonObject();
                eventData.addProperty("eventValue01", FrameworkConfig.FLAG_ON);
                GcFramework.getInstance().sdkDataEvent(FrameworkConfig.EVENT_CODE_AD_C, "0", eventData.toString(), GCGlobalGame.getInstance().getUserLevel(), GCGlobalGame.getInstance().getVipLevel());
            }
        }
    }

}
