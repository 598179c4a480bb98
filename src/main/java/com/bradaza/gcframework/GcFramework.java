package com.bradaza.gcframework;

import android.app.Activity;
import android.content.Intent;

import com.bradaza.gcframework.callback.GCADFrameworkCallback;
import com.bradaza.gcframework.callback.GCFrameworkCallback;
import com.bradaza.gcframework.controller.GCFNCAImplements;
import com.bradaza.gcframework.controller.GCFrameworImplements;
import com.bradaza.gcframework.helper.ChannelChecker;

import org.json.JSONArray;

/**
 * Abstract entry point of the SDK, obtained only through getInstance. The concrete subclass is
 * picked once from the channel check. Every abstract method here is implemented there. Methods
 * that return nothing report their outcome only through the callback passed in.
 */
public abstract class GcFramework {

    /**
     * Assigned only inside getInstance while the class lock is held. Once set it is never
     * replaced, so every caller shares one implementation for the life of the process.
     */
    private static GcFramework instance;

    /**
     * Every call takes the class lock, even after the instance exists. Concurrent first callers
     * are therefore serialized, and none of them can see a half-built instance or trigger a second
     * selection.
     */
    public static GcFramework getInstance(){
        synchronized (GcFramework.class) {
            if (instance == null) {
                // The channel check runs only on the call that finds no instance. A false
                // result selects GCFNCAImplements and a true result selects
                // GCFrameworImplements. If either constructor throws, instance stays unset
                // and the next call runs the selection again.
                if (!new ChannelChecker().checkChannel()) {
                    instance = new GCFNCAImplements();
                } else {
                    instance = new GCFrameworImplements();
                }
            }
            // Returned while still holding the lock, so the reference read here is the one just
            // assigned by this thread or a previous holder.
            return instance;
        }
    }

    /**
     * 初始化
     * @param activity
     * @param gameId:游戏gameId
     * @param gameVersion:游戏版本
     * @param orientation:屏幕方向
     * @param lang:语言
     * @param callback 监听各种回调
     */
    public abstract void sdkInit(Activity activity, String gameId, String gameVersion, final int orientation, final String lang, final GCFrameworkCallback callback);


    /**
     * 游戏日志  严重错误信息以及即时游戏的log打印
     */
    public abstract void sdkInitCrash();

    /**
     * 开启论坛界面
     * @param activity
     */
    public abstract void openForum(Activity activity);

    /**
     * 用户绑定手机号(绑定手机号)
     * @param activity
     * @param callback
     */
    public abstract void guestBindingPhone(Activity activity, final GCFrameworkCallback callback);

    /**
     * 渠道登陆
     * @param activity
     * @param loginType:登陆方式
     * @param callback:登陆回调
     */
    public abstract void sdkLogin(final Activity activity, final String loginType, final GCFrameworkCallback callback);

    /**
     * 登出
     * @param activity
     * @param gcJsonObjectData:登出扩展字段
     * @param callback:登出回调
     */
    public abstract void sdkLogout(final Activity activity, final String gcJsonObjectData, final GCFrameworkCallback callback);

    /**
     * 通过uid登陆
     * @param activity
     * @param channelType: 渠道类型
     * @param channelUserId: 渠道用户id
     * @param channelUsername:渠道用户名
     * @param gcJsonObjectData:登录扩展字段
     * @param callback:回调
     */
    public abstract void sdkChannelUidLoginFun(final Activity activity, final String channelType, final String channelUserId, final String channelUsername, final String gcJsonObjectData, final GCFrameworkCallback callback);

    /**
     * 设备注销
     * @param activity
     * @param gameUserInfoJson:角色信息
     * @param callback:注销回调
     */
    public abstract void sdkDeviceLogout(Activity activity, String gameUserInfoJson, GCFrameworkCallback callback);

    /**
     * 游戏请求支付信息
     * @param activity
     * @param payType:支付方式
     * @param payMoney:游戏币面值
     * @param productName:道具名称
     * @param productId:道具ID
     * @param gameExtraData:扩展信息
     * @param gameUserInfoJson:角色信息
     * @param callback: 回调
     */
    public abstract void sdkPayment(Activity activity, String payType,
                                    int payMoney, String productName, String productId, String gameExtraData, String gameUserInfoJson, GCFrameworkCallback callback);

    /**
     * 游戏角色登录
     * @param gcJsonObjectData:游戏中的角色信息
     */
    public abstract void sdkGameRoleLogin(String gcJsonObjectData);

    /**
     * 数据信息上传
     * @param type
     * @param gcJsonObjectData:data参数
     */
    public abstract void sdkFlushGameUserInfo(String type, String gcJsonObjectData);

    /**
     * 获取渠道ID
     * @return
     */
    public abstract String sdkGetChannelId();

    /**
     * 分享接口 参数说明：
     * @param activity
     * @param targetUrl:分享的游戏地址
     * @param imagePath:分享的图片路径
     * @param title:分享主题
     * @param description:分享内容
     * @param extInfo:分享的扩展字段
     * @param callback
     */
    public abstract void sdkShare(final Activity activity, final String targetUrl, final String imagePath, final String title, final String description, final String extInfo, final GCFrameworkCallback callback);

    /**
     * 获取服务器列表
     * @param activity
     * @param callback
     */
    public abstract void sdkGetServerList(Activity activity, GCFrameworkCallback callback);

    /**
     * 获取分享状态
     * @return 返回true表示渠道开启分享 false表示关闭
     */
    public abstract boolean sdkGetShareStatus();

    /**
     * 兑换码
     * @param activity
     * @param code:兑码码
     * @param callback:回调
     */
    public abstract void sdkRedeemCode(Activity activity, String code, GCFrameworkCallback callback);

    /**
     * 游戏中设置的账户切换回调
     * @param accountChangeCallback :
     */
    public abstract void sdkSetFloatAccountChangeCallback(final GCFrameworkCallback accountChangeCallback);
    /**
     * 设置登出回调
     */
    public abstract void sdkSetFloatLogoutCallback(final GCFrameworkCallback logoutCallback);

    /**
     * 渠道进入用户中心
     * @param activity
     */
    public abstract void userCenter(Activity activity);

    /**
     * 弹出sdk的问卷调查界面
     * @param activity 当前activity
     */
    public abstract void sdkShowQuestionnaire(Activity activity);

    /**
     * simcity 埋点统计
     * @param gameName　"测试游戏名称",
     * @param channelID　"sdk渠道ＩＤ",
     * @param accountID　"渠道用户ＩＤ",
     * @param roleID　"以角色名称拼接的字符串",
     * @param roleName　"角色名称",
     * @param level  "角色等级字符串",
     * @param region  "伺服器ID",
     * @param roleRegionName  "伺服器名称",
     * @param vip  "角色VIP等级",
     * @param gold  "角色游戏币余额",
     * @param family  "角色帮派/家族/公会",
     * @param job  "角色帮派/家族/公会ID",
     * @param familyRank  "角色帮派/家族/公会级别",
     * @param missionName  "任务名称",
     * @param remark  "备注说明",
     * @param products [{
     "itemName":"部落战士11",商品名称（如：英雄联盟）
     "itemID":"ID112233",商品ID
     "number":"number112233",商品数量
     "itemType":"itemType112233",商品类别
     "payment":"9610",游戏币数量
     "cash":10,現金金額(單位:分)
     "orderNumber":"orderNumber112233",订单编号
     "cashType":"TWD"現金類型(TWD...)
     }],dict形态的数据组成的列表
     * @param countryID   玩家地区
     */
    public abstract void simcityEvent(Activity activity,String gameName,String channelID,String accountID,String roleID,String roleName,String level,
                                      String region,String roleRegionName,String vip,String gold,String family,String job,String familyRank,String missionName,
                                      String remark,String eventType,String extendInfo,JSONArray products,int countryID,String creatRoleTime);



    /**
     * SIMCITY档案埋点
     * @param activity
     * @param userId
     * @param eventName
     * @param playTime
     * @param endlevel
     * @param combatPower
     */
    public abstract void simcityArchiv(Activity activity, String userId, String eventName, long playTime, int endlevel, int combatPower);

    /**
     * 游戏商城
     * @param activity
     * @param roleId
     * @param serverId
     * @param extra
     * @param callback
     */
    public abstract void queryGift(Activity activity, String roleId, String serverId, String extra,
                                   GCFrameworkCallback callback);

    /**
     * 获取头像
     * @param activity
     * @param roleIds
     * @param callback
     */
    public abstract void sdkGetAvatar(Activity activity, String roleIds, GCFrameworkCallback callback);

    /**
     * 上传头像
     * @param activity
     * @param callback
     */
    public abstract void sdkUploadAvatar(Activity activity, GCFrameworkCallback callback);

    /**
     * 分享
     * @param activity
     * @param extInfo
     * @param callback
     */
    public abstract void sdkMashupShare(Activity activity, String targetUrl, String imagePath, String title, String description, String extInfo, GCFrameworkCallback callback);

    /**
     * 显示广告
     * @param activity :
     * @param adType :广告类型
     * @param adId:游戏在广告后台的广告位Id(ad_id)
     * @param callback :
     */
    public abstract void showAd(Activity activity, String adType, String gamepositionsId, GCADFrameworkCallback callback);

    public abstract void jumpLeisureSubject(Activity activity);

    /**
     * 游戏日志
     * @param eventId
     * @param eventType
     * @param eventData
     * @param roleLevel
     * @param vipLevel
     */
    public abstract void sdkDataEvent(String eventId, String eventType, String eventData, int roleLevel, int vipLevel);

    /**
     * 游戏日志
     * @param action
     * @param missionId
     * @param reason
     * @param payMoney
     * @param currencyType
     * @param roleLevel
     * @param vipLevel
     */
    public abstract void sdkDataTask(String action, String missionId, String reason, int payMoney, String currencyType, int roleLevel, int vipLevel);

    /**
     *
     * @param action
     * @param campaign
     * @param campaignMode
     * @param roleLevel
     * @param vipLevel
     */
    public abstract void sdkDataActivity(String action, String campaign, String campaignMode, int roleLevel, int vipLevel);

    /**
     *
     * @param checkLabel
     * @param checkDays
     * @param roleLevel
     * @param vipLevel
     */
    public abstract void sdkDataSignIn(String checkLabel, int checkDays, int roleLevel, int vipLevel);

    /**
     *
     * @param action
     * @param item
     * @param itemNumber
     * @param price
     * @param missionId
     * @param trueCurrency
     * @param roleLevel
     * @param vipLevel
     */
    public abstract void sdkDataVirturalProps(String action, String item, long itemNumber, double price,
                                              String missionId, int trueCurrency, int roleLevel, int vipLevel);

    /**
     *
     * @param currencyAmount
     * @param reason
     * @param roleLevel
     * @param vipLevel
     */
    public abstract void sdkDataVirturalVurrency(long currencyAmount, String reason, int roleLevel, int vipLevel);

    /**
     * Hooks named after the Activity lifecycle callbacks. Each one takes the Activity the event
     * belongs to, so the host should call it from that Activity's matching callback.
     */
    public abstract void sdkOnCreate(Activity activity);

    public abstract void sdkOnStart(Activity activity);

    public abstract void sdkOnRestart(Activity activity);

    public abstract void sdkOnResume(Activity activity);

    public abstract void sdkOnPause(Activity activity);

    public abstract void sdkOnStop(Activity activity);

    /**
     * The intent is the one the host Activity received in onNewIntent.
     */
    public abstract void sdkOnNewIntent(Activity activity, Intent intent);

    public abstract void sdkOnDestroy(Activity activity);

    /**
     * requestCode, resultCode and data are passed as the host Activity received them in
     * onActivityResult. data may be null when the finished activity returned no intent.
     */
    public abstract void sdkOnActivityResult(final Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * As with Activity.onRequestPermissionsResult, grantResults[i] is the outcome for
     * permissions[i]. Both arrays can be empty when the request was interrupted.
     */
    public abstract void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * Nothing is returned, so the result of the check reaches the caller only through callback.
     */
    public abstract void  checkSensitiveWord(Activity activity, String word, GCFrameworkCallback callback);

    /**
     * 游戏更新: the channel checks for an update.
     */
    public abstract void sdkGameUpdate(Activity activity, GCFrameworkCallback callback);

    /**
     * 检查订单
     * @param activity
     * @param callback
     */
    public abstract void checkSingleOrder(Activity activity, GCFrameworkCallback callback);

}
