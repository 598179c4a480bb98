/*
 * Builds analytics records for device activation, login, events, campaigns, check-ins, missions,
 * item changes and currency changes. Each record is stored in the local database through a queued
 * insert, and the log sender is woken when the SDK config enables data upload. Every public data*
 * method fills the one shared sendDataParams object with device fields from setDataParamsDevice,
 * role fields from one of the two setDataParamsRole overloads, and its own fields, then hands it
 * to sendDataThread. setAccountOnlineTime and setDeviceOnlineTime keep a login row per kind with
 * the latest login and logout stamps, which getAccountOnlineTime and getDeviceOnlineTime turn into
 * a duration for the login and activation reports. Events are also passed to every listed channel
 * class on the UI thread.
 */
package com.bradaza.gcframework.controller;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.bean.db.GCDbAccountLoginBean;
import com.bradaza.gcframework.bean.db.GCDbDataLogBean;
import com.bradaza.gcframework.bean.db.GCDbDeviceLoginBean;
import com.bradaza.gcframework.bean.db.GCDbThreadBean;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.db.DbManager;
import com.bradaza.gcframework.logsend.DbActionThread;
import com.bradaza.gcframework.logsend.LogSenderThread;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.global.GCGlobalUser;
import com.bradaza.gcframework.helper.GcUrls;
import com.bradaza.gcframework.helper.ChannelChecker;
import com.bradaza.gcframework.helper.SignatureMd5Helper;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.IpUtil;
import com.bradaza.gcframework.utils.AndroidIdUtil;
import com.bradaza.gcframework.utils.DensityUtil;
import com.bradaza.gcframework.utils.TimeUtil;
import com.google.gson.JsonObject;

// 数据分析上报
public class GCDataReportController extends GCBaseController {

    /**
     * Created once per controller and reused by every report. addProperty replaces a key that is
     * already present, but keys written only by an earlier report stay in the object unless a
     * later report writes the same key.
     */
    private JsonObject sendDataParams = null;

    public GCDataReportController() {
        // Seeds the shared object with what makePublicParams returns; the data* methods only add
        // to it afterwards.
        sendDataParams = super.makePublicParams();
    }

    // 执行渠道数据上报
    private void executeChannelData(String pEventId, String pEventType, String pEventData, int pRoleLevel, int pVipLevel) {
        // When ChannelChecker rejects the current channel, the channel event is dropped before the
        // config is even read.
        if (!new ChannelChecker().checkChannel()) {
            return;
        }
        // The channel config must contain channelList, a comma-separated list of ids. For example,
        // "a,b" gives two ids and two class names through channelAccessClassFormat. An empty
        // string splits into one empty id, whose class lookup fails and is logged.
        String mChannelConfigStr = GCGlobalConfig.getInstance().getChannelConfig().get("channelList").getAsString();
        String[] mChannelListArray = mChannelConfigStr.split(",");
        if (mChannelListArray.length > 0) {
            for (int i = 0; i < mChannelListArray.length; i++) {
                // 这里得到每个子渠道id
                String channelId = mChannelListArray[i];
                // 拼接得到渠道初始化类名
                String classPath = String.format(FrameworkConfig.channelAccessClassFormat, channelId);

                if (classPath != null) {
                    // A new channel instance is created for every event, so the class needs a
                    // no-argument constructor. A failure in one channel is logged and does not stop
                    // the loop.
                    try {
                        ((GCChannelBaseAccess) Class.forName(classPath).newInstance()).sdkDataEvent(pEventId, pEventType, pEventData, pRoleLevel, pVipLevel);
                    } catch (IllegalAccessException e) {
                        GCLogUtil.error(FrameworkConfig.frameworkTag, e);
                    } catch (InstantiationException e) {
                        GCLogUtil.error(FrameworkConfig.frameworkTag, e);
                    } catch (ClassNotFoundException e) {
                        GCLogUtil.error(FrameworkConfig.frameworkTag, e);
                    } catch (Exception e) {
                        GCLogUtil.error(FrameworkConfig.frameworkTag, e);
                    }
                }
            }
        }
    }

    /**
     * 获取账号在线时间
     */
    private Long getAccountOnlineTime() {
        // Returns 0 unless the stored row has a positive logout stamp that is later than its login
        // stamp. For example, login 1000 and logout 4000 give 3000, while a newer login 5000 over
        // logout 4000 gives -1000 and falls back to 0.
        Long accountOnlineTime = 0L;

        GCDbAccountLoginBean gcDbEntity = null;
        try {
            // Reads the row that setAccountOnlineTime inserts or updates. A read failure is logged
            // and treated like no row, giving 0.
            gcDbEntity = DbManager.getInstance().findFirst(GCDbAccountLoginBean.class);
        } catch (Exception e) {
            GCLogUtil.error(FrameworkConfig.frameworkTag, e);
        }

        if (gcDbEntity == null || gcDbEntity.getId() == null) {
            return accountOnlineTime;
        }

        if (gcDbEntity.getLogoutTime() != null && gcDbEntity.getLogoutTime() > 0) {
            Long onLineTime = gcDbEntity.getLogoutTime() - gcDbEntity.getLoginTime();

            if (onLineTime > 0) {
                return onLineTime;
            }
        }

        return accountOnlineTime;
    }

    /**
     * 获取设备在线时间
     */
    private Long getDeviceOnlineTime() {
        // Same rule as getAccountOnlineTime, applied to the device row kept by
        // setDeviceOnlineTime: a missing row, an absent or zero logout stamp, or a logout not
        // after login all give 0.
        Long deviceOnlineTime = 0L;

        GCDbDeviceLoginBean gcDbEntity = null;
        try {
            gcDbEntity = DbManager.getInstance().findFirst(GCDbDeviceLoginBean.class);
        } catch (Exception e) {
            GCLogUtil.error(FrameworkConfig.frameworkTag, e);
        }

        if (gcDbEntity == null || gcDbEntity.getId() == null) {
            return deviceOnlineTime;
        }

        if (gcDbEntity.getLogoutTime() != null && gcDbEntity.getLogoutTime() > 0) {
            Long onLineTime = gcDbEntity.getLogoutTime() - gcDbEntity.getLoginTime();

            if (onLineTime > 0) {
                return onLineTime;
            }
        }

        return deviceOnlineTime;
    }

    /**
     * Serializes pData to a string at this moment, so later changes to the shared sendDataParams
     * do not alter the queued record. The insert is always queued. The sender is only submitted
     * when the SDK config bean exists and enableData equals STATUS_ENABLED.
     */
    private void sendDataThread(JsonObject pData, String pDataType) {
        GCLogUtil.debug(pDataType + "---data:" + pData);

        GCDbDataLogBean gcDbDataLogBean = new GCDbDataLogBean();
        gcDbDataLogBean.setData(pData.toString());
        gcDbDataLogBean.setDataType(pDataType);

        GCDbThreadBean gcDbThreadBean = new GCDbThreadBean();
        gcDbThreadBean.setActionType(FrameworkConfig.SQL_INSERT);
        gcDbThreadBean.setGcDbBaseBean(gcDbDataLogBean);

        // The record is labelled with pDataType, which each caller takes from GcUrls. The write is
        // handed to the DbActionThread queue rather than done here.
        DbActionThread.getInstance().enqueue(gcDbThreadBean);

        // 根据配置中的 enableData 字段判断是否开启数据上传
        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null && GCGlobalConfig.getInstance().getGCSdkConfigBean().getEnableData().equals(FrameworkConfig.STATUS_ENABLED))
            LogSenderThread.getInstance().submit(FrameworkConfig.DATA_TYPE);
    }

    /**
     * 数据-激活<br>
     */
    public void dataActivation() {
        // 设置数据通用参数，设备相关
        setDataParamsDevice(sendDataParams);
        // 厂商
        sendDataParams.addProperty("manufacturer", AndroidIdUtil.getManufacturer());
        // 设备在线时长
        sendDataParams.addProperty("onDeviceTime", getDeviceOnlineTime());
        // app安装包签名
        sendDataParams.addProperty("packageSign", SignatureMd5Helper.getSignatureMd5(GCGlobalConfig.getInstance().getActivityContext()));

        // Activation adds only device fields, manufacturer, the device online time and the package
        // signature from SignatureMd5Helper. Any role fields present come from an earlier report
        // on this controller.
        sendDataThread(sendDataParams, GcUrls.dspActiveName());
    }

    /**
     * 数据-运营活动参与<br>
     */
    public void dataActivity(final JsonObject pDate) {
        // 设置数据通用参数，设备相关
        setDataParamsDevice(sendDataParams);
        // 设置数据通用参数，角色相关
        setDataParamsRole(sendDataParams, pDate);
        // 运营活动ID
        sendDataParams.addProperty("campaign", pDate.get("campaign").getAsString());
        // 类型
        sendDataParams.addProperty("campaignMode", pDate.get("campaignMode").getAsString());
        // 参与&完成
        sendDataParams.addProperty("action", pDate.get("action").getAsString());

        // pDate must hold roleLevel, vipLevel, campaign, campaignMode and action. A missing key
        // makes get return null, so the getAs call throws before anything is stored.
        sendDataThread(sendDataParams, GcUrls.dspCampaignName());
    }

    /**
     * 数据-事件<br>
     */
    public void dataEvent(final JsonObject pDate) {
        // 设置数据通用参数，设备相关
        setDataParamsDevice(sendDataParams);
        // 设置数据通用参数，角色相关
        setDataParamsRole(sendDataParams, pDate);
        // 事件ID
        sendDataParams.addProperty("eventId", pDate.get("eventId").getAsString());
        // 事件类型
        sendDataParams.addProperty("eventType", pDate.get("eventType").getAsString());
        // 事件数据
        sendDataParams.addProperty("eventData", pDate.get("eventData").getAsString());

        // The record is stored first, and then the same event goes to the channel classes. pDate
        // needs eventId, eventType, eventData, roleLevel and vipLevel, the last two readable as
        // ints.
        sendDataThread(sendDataParams, GcUrls.dspEventName());

        // The channel calls are posted to the activity's UI thread, so they run after this method
        // returns. pDate is captured by the Runnable and its values are read again there.
        GCGlobalConfig.getInstance().getActivityContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 渠道单独处理部分逻辑
                executeChannelData(pDate.get("eventId").getAsString(), pDate.get("eventType").getAsString(), pDate.get("eventData").getAsString(), pDate.get("roleLevel").getAsInt(), pDate.get("vipLevel").getAsInt());
            }
        });
    }

    /**
     * 数据-登入日志<br>
     */
    public void dataLogin(final JsonObject pDate) {
        // 设置数据通用参数，设备相关
        setDataParamsDevice(sendDataParams);
        // 设置数据通用参数，角色相关
        setDataParamsRole(sendDataParams);
        // 日志类型
        sendDataParams.addProperty("logtype", pDate.get("logType").getAsString());
        // 注册方式
        sendDataParams.addProperty("accountType", pDate.get("accountType").getAsString());
        // 账号在线时间
        sendDataParams.addProperty("onlineTime", getAccountOnlineTime());
        // 玩家所属的标签
        sendDataParams.addProperty("userGroupLabel", GCGlobalGame.getInstance().getUserGroupLabel());
        // 用户年龄
        sendDataParams.addProperty("age", GCGlobalUser.getInstance().getAge());

        // Login uses the one-argument setDataParamsRole, so roleLevel and vipLevel come from
        // GCGlobalGame rather than pDate. The input key logType is written out as logtype.
        // onlineTime is logout minus login from getAccountOnlineTime, or 0.
        sendDataThread(sendDataParams, GcUrls.dspLoginBehaviorName());
    }

    /**
     * 数据-签到<br>
     */
    public void dataSignIn(final JsonObject pDate) {
        // 设置数据通用参数，设备相关
        setDataParamsDevice(sendDataParams);
        // 设置数据通用参数，角色相关
        setDataParamsRole(sendDataParams, pDate);
        // 签到类型
        sendDataParams.addProperty("checkLabel", pDate.get("checkLabel").getAsString());
        // 累计签到天数
        sendDataParams.addProperty("checkDays", pDate.get("checkDays").getAsInt());

        // checkDays is read as an int, so a non-numeric value throws before the record is stored.
        sendDataThread(sendDataParams, GcUrls.dspCheckInName());
    }

    /**
     * 数据-任务<br>
     */
    public void dataTask(final JsonObject pDate) {
        // 设置数据通用参数，设备相关
        setDataParamsDevice(sendDataParams);
        // 设置数据通用参数，角色相关
        setDataParamsRole(sendDataParams, pDate);
        // 领取或完成事件的ID
        sendDataParams.addProperty("missionId", pDate.get("missionId").getAsString());
        // 领取或者完成
        sendDataParams.addProperty("action", pDate.get("action").getAsString());
        // 任务失败的原因
        sendDataParams.addProperty("reason", pDate.get("reason").getAsString());
        // 付费金额
        sendDataParams.addProperty("payMoney", pDate.get("payMoney").getAsInt());
        // 货币类型
        sendDataParams.addProperty("currencyType", pDate.get("currencyType").getAsString());

        // Every listed key is required in pDate, including reason; payMoney is read as an int.
        sendDataThread(sendDataParams, GcUrls.dspGCGAMissionName());
    }

    /**
     * 数据-虚拟道具相关<br>
     */
    public void dataVirturalProps(final JsonObject pDate) {
        // 设置数据通用参数，设备相关
        setDataParamsDevice(sendDataParams);
        // 设置数据通用参数，角色相关
        setDataParamsRole(sendDataParams, pDate);
        // 操作标识
        sendDataParams.addProperty("action", pDate.get("action").getAsString());
        // 道具ID
        sendDataParams.addProperty("item", pDate.get("item").getAsString());
        // 道具数量
        sendDataParams.addProperty("itemNumber", pDate.get("itemNumber").getAsLong());
        // 单个道具的价格
        sendDataParams.addProperty("price", pDate.get("price").getAsDouble());
        // 任务ID
        sendDataParams.addProperty("missionId", pDate.get("missionId").getAsString());
        // 是否为真实货币购买的道具
        sendDataParams.addProperty("trueCurrency", pDate.get("trueCurrency").getAsInt());

        // itemNumber is read as a long and price as a double, so a price of 0.5 keeps its
        // fraction; trueCurrency is an int flag.
        sendDataThread(sendDataParams, GcUrls.dspItemName());
    }

    /**
     * 数据-虚拟货币相关<br>
     */
    public void dataVirturalVurrency(final JsonObject pDate) {
        // 设置数据通用参数，设备相关
        setDataParamsDevice(sendDataParams);
        // 设置数据通用参数，角色相关
        setDataParamsRole(sendDataParams, pDate);
        // 虚拟货币变化数量
        sendDataParams.addProperty("currencyAmount", pDate.get("currencyAmount").getAsLong());
        // 货币数量变化的原因
        sendDataParams.addProperty("reason", pDate.get("reason").getAsString());

        // currencyAmount is read as a signed long, so a change such as -200 is stored as given.
        sendDataThread(sendDataParams, GcUrls.dspVirtualCurrencyName());
    }

    /**
     * 设置账号操作在线时间<br>
     *
     * @param pData type 为登入时记录登入时间，否则记录离线时间
     */
    public void setAccountOnlineTime(final JsonObject pData) {
        GCDbAccountLoginBean gcDbEntity = null;
        try {
            // A read failure is logged and treated as no row, which leads to an insert.
            gcDbEntity = DbManager.getInstance().findFirst(GCDbAccountLoginBean.class);
        } catch (Exception e) {
            GCLogUtil.error(FrameworkConfig.frameworkTag, e);
        }

        GCDbThreadBean gcDbThreadBean = new GCDbThreadBean();

        // With no row, or a row without an id, a fresh bean is queued as an insert. Otherwise the
        // loaded row is updated, so the same row carries both stamps over time.
        if (gcDbEntity == null || gcDbEntity.getId() == null) {
            gcDbEntity = new GCDbAccountLoginBean();
            gcDbThreadBean.setActionType(FrameworkConfig.SQL_INSERT);
        } else {
            gcDbThreadBean.setActionType(FrameworkConfig.SQL_UPDATE);
        }

        // pData must contain type, and any value other than ACTION_LOGIN counts as a logout. Only
        // one stamp changes per call, so after a new login the row still holds the older logout
        // stamp. getAccountOnlineTime then sees a negative difference and returns 0.
        if (pData.get("type").getAsString().equals(FrameworkConfig.ACTION_LOGIN)) {
            gcDbEntity.setLoginTime(TimeUtil.getCurrentTime());
        } else {
            gcDbEntity.setLogoutTime(TimeUtil.getCurrentTime());
        }

        gcDbThreadBean.setGcDbBaseBean(gcDbEntity);

        DbActionThread.getInstance().enqueue(gcDbThreadBean);
    }

    /**
     * 设置所有数据通用参数，设备相关
     */
    public void setDataParamsDevice(final JsonObject sendDataParams) {
        // 品牌类型
        sendDataParams.addProperty("brandType", AndroidIdUtil.getBrand());

        // 系统版本
        sendDataParams.addProperty("osVersion", AndroidIdUtil.getOsVersion());

        // 系统平台型号
        sendDataParams.addProperty("platType", FrameworkConfig.sdkPlatformId);

        // 设备分辨率
        sendDataParams.addProperty("resolution", DensityUtil.getResolution());

        // 运营商
        sendDataParams.addProperty("telecomoper", IpUtil.getTelecomOperator());

        // 网络类型
        sendDataParams.addProperty("netenvir", IpUtil.getNetworkType().toString());
    }

    /**
     * 设置所有数据通用参数，角色相关
     */
    public void setDataParamsRole(final JsonObject sendDataParams) {
        // 用户ID
        sendDataParams.addProperty("userId", GCGlobalUser.getInstance().getGcOpenid());

        // 游戏角色ID
        sendDataParams.addProperty("roleId", GCGlobalGame.getInstance().getRoleId());

        // 游戏角色名
        sendDataParams.addProperty("roleName", GCGlobalGame.getInstance().getRoleName());

        // 游戏角色区服ID
        sendDataParams.addProperty("gameServerId", GCGlobalGame.getInstance().getGameServerId());

        // 游戏角色等级
        sendDataParams.addProperty("roleLevel", GCGlobalGame.getInstance().getUserLevel());

        // 游戏角色VIP等级
        sendDataParams.addProperty("vipLevel", GCGlobalGame.getInstance().getVipLevel());
    }

    /**
     * 设置所有数据通用参数，角色相关，等级取自传入数据<br>
     */
    public void setDataParamsRole(final JsonObject sendDataParams, final JsonObject pData) {
        // 用户ID
        sendDataParams.addProperty("userId", GCGlobalUser.getInstance().getGcOpenid());

        // 游戏角色ID
        sendDataParams.addProperty("roleId", GCGlobalGame.getInstance().getRoleId());

        // 游戏角色名
        sendDataParams.addProperty("roleName", GCGlobalGame.getInstance().getRoleName());

        // 游戏角色区服ID
        sendDataParams.addProperty("gameServerId", GCGlobalGame.getInstance().getGameServerId());

        // 游戏角色等级
        sendDataParams.addProperty("roleLevel", pData.get("roleLevel").getAsInt());

        // 游戏角色VIP等级
        sendDataParams.addProperty("vipLevel", pData.get("vipLevel").getAsInt());
    }

    /**
     * 设置设备操作在线时间<br>
     *
     * @param pData type 为登入时记录登入时间，否则记录离线时间
     */
    public void setDeviceOnlineTime(final JsonObject pData) {
        GCDbDeviceLoginBean gcDbEntity = null;
        try {
            gcDbEntity = DbManager.getInstance().findFirst(GCDbDeviceLoginBean.class);
        } catch (Exception e) {
            GCLogUtil.error(FrameworkConfig.frameworkTag, e);
        }

        GCDbThreadBean gcDbThreadBean = new GCDbThreadBean();

        if (gcDbEntity == null || gcDbEntity.getId() == null) {
            gcDbEntity = new GCDbDeviceLoginBean();
            gcDbThreadBean.setActionType(FrameworkConfig.SQL_INSERT);
        } else {
            gcDbThreadBean.setActionType(FrameworkConfig.SQL_UPDATE);
        }

        // Mirrors setAccountOnlineTime on the device row, with ACTION_DEVICE_LOGIN as the login
        // marker; any other type stamps the logout time.
        if (pData.get("type").getAsString().equals(FrameworkConfig.ACTION_DEVICE_LOGIN)) {
            gcDbEntity.setLoginTime(TimeUtil.getCurrentTime());
        } else {
            gcDbEntity.setLogoutTime(TimeUtil.getCurrentTime());
        }

        gcDbThreadBean.setGcDbBaseBean(gcDbEntity);

        DbActionThread.getInstance().enqueue(gcDbThreadBean);
    }

}
