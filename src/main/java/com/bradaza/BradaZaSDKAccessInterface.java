package com.bradaza;

import android.app.Activity;
import android.content.Intent;

/**
 *
 * SDK对接口，子类接口需重写所有抽象方法
 *
 */
public abstract class BradaZaSDKAccessInterface {

     /**
     * 单例对象
     */
    private static BradaZaSDKAccessInterface instance = new BradaZaSDKAccessImpl();


    /**
     * SDK接口调用
     * @return
     */
    public static final BradaZaSDKAccessInterface getInstance() {
        // The one BradaZaSDKAccessImpl made when this class is first loaded; never null.
        return instance;
    }

    // ------------------------------------------------接口调用-------------------------------------------------------

    /**
     * 角色登录
     * @param activity 调用对应的Activity
     * @param gcJsonObjectData 角色信息(json)
     */
    public abstract void SDK_GameRoleLogin(Activity activity, String gcJsonObjectData);


    /**
     * 角色退出游戏事件
     * @param activity 调用对应的Activity
     * @param gameUserInfoJson 角色信息(json)
     */
    public abstract void SDK_GameExit(Activity activity, String gameUserInfoJson);

    /**
     * GameSDK Init
     * @param activity 调用对应的Activity
     * @param gameId 游戏ID
     *
     */
    public abstract void SDK_Init(Activity activity, String gameId);

    /**
     * GameSDK Login
     * @param activity 调用对应的Activity
     * @param loginType 登录方式
     */
    public abstract void SDK_Login(Activity activity, String loginType);

    /**
     * GameSDK UID Login
     * @param activity 调用对应的Activity
     * @param channelType 渠道类型
     * @param channelUserId 渠道用户ID
     * @param channelUsername 渠道用户名
     * @param gcJsonObjectData 登录参数(json)
     */
    public abstract void SDK_LoginUid(Activity activity, String channelType, String channelUserId, String channelUsername, String gcJsonObjectData);

    /**
     * GameSDK Pay
     * @param activity 调用对应的Activity
     * @param payType 支付方式
     * @param payMoney  价格
     * @param productName 商品名称
     * @param productId   商品id
     * @param gameExtraData 透传参数
     * @param gameUserInfoJson  角色信息(json)
     */
    public abstract void SDK_Pay(Activity activity, String payType, int payMoney, String productName, String productId, String gameExtraData, String gameUserInfoJson);

    /**
     * 注销登录；
     * @param activity 调用对应的Activity
     * @param gcJsonObjectData 登出参数(json)
     */
    public abstract void SDK_Logout(Activity activity, String gcJsonObjectData);

    /**
     * 游戏数据上报接口
     * @param activity 调用对应的Activity
     * @param eventId 事件ID
     * @param eventType 事件类型
     * @param eventData 事件描述
     * @param roleLevel 角色等级
     * @param vipLevel VIP等级
     */
    public abstract void SDK_GameSendEvent(Activity activity, String eventId, String eventType, String eventData, int roleLevel, int vipLevel);

    /**
     * 活动数据上报
     * @param activity 调用对应的Activity
     */
    public abstract void SDK_GameCampaign(Activity activity, String action, String campaign, String campaignMode, int roleLevel, int vipLevel);

    /**
     * 签到数据上报
     * @param activity 调用对应的Activity
     */
    public abstract void SDK_GameCheckIn(Activity activity, String checkLabel, int checkDays, int roleLevel, int vipLevel);

    /**
     * 任务数据上报
     * @param activity 调用对应的Activity
     */
    public abstract void SDK_GameMission(Activity activity, String action, String missionId, String reason, int payMoney, String currencyType, int roleLevel, int vipLevel);

    /**
     * SDK游戏数据上报接口
     * @param activity 调用对应的Activity
     * @param type 上报类型
     * @param gcJsonObjectData 角色信息(json)
     */
    public abstract void SDK_SubmitExtendData(Activity activity, String type,String gcJsonObjectData);

    /**
     *支付虚拟货币充值数据上报
     * @param activity 调用对应的Activity
     * @param currencyAmount 虚拟货币数量
     * @param reason 获得原因
     * @param roleLevel 角色等级
     * @param vipLevel VIP等级
     */
    public abstract void SDK_GameDataVirtualCurrency(Activity activity, long currencyAmount, String reason, int roleLevel, int vipLevel);

    /**
     *支付虚拟货币消耗数据上报
     * @param activity 调用对应的Activity
     * @param action  行为
     * @param item 道具
     * @param itemNumber 道具数量
     * @param price    价格
     * @param missionId 任务ID
     * @param trueCurrency 消耗游戏币数量
     * @param roleLevel 角色等级
     * @param vipLevel VIP等级
     */
    public abstract void SDK_GameDataVirtualProps(Activity activity, String action, String item, long itemNumber, double price, String missionId, int trueCurrency, int roleLevel, int vipLevel);

    /**
     * 闪屏跳转到休闲专题
     * @param activity
     */
    public abstract void jumpLeisureSubject(Activity activity);

    /**
     * 广告接口
     * @param activity 调用对应的Activity
     */
    public abstract void showAd(Activity activity,String adType,String gamepositionsId);

    /**
     * 渠道使用的Activity的生命周期onStart方法需要调用改接口
     */
    public abstract void onStart(Activity activity);

    /**
     * 渠道使用的Activity的生命周期onResume方法需要调用改接口
     */
    public abstract void onResume(Activity activity);

    /**
     * 渠道使用的Activity的生命周期onPause方法需要调用改接口
     */
    public abstract void onPause(Activity activity);

    /**
     * 渠道使用的Activity的生命周期onStop方法需要调用改接口
     */
    public abstract void onStop(Activity activity);

    /**
     * 渠道使用的Activity的生命周期onDestroy方法需要调用改接口
     */
    public abstract void onDestroy(Activity activity);

    /**
     * 渠道使用的Activity的生命周期onActivityResult方法需要调用改接口
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    /**
     * 渠道使用的Activity的生命周期onNewIntent方法需要调用改接口
     */
    public abstract void onNewIntent(Activity activity, Intent intent);


    /**
     * 渠道使用的Activity的生命周期onRestart方法需要调用改接口
     */
    public abstract void onRestart(Activity activity);


    /**
     * 渠道使用的Activity的onRequestPermissionsResult方法需要调用改接口
     */
    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * 获取渠道方渠道id接口
     */
    public abstract void getChannelId();

    /**
     * 获取渠道id字符串
     */
    public abstract String getChannelIdStr();

    /**
     * 获取头像
     */
    public abstract void getAvatar(Activity activity,String roleIds);

    /**
     * 渠道方更新接口
     */
    public abstract void sdkGameUpdate(Activity activity);

    /**
     * 传递Unity游戏的ObjectName
     */
    public abstract void setUnityGameObjectName(String objectName);

    /**
     * 渠道获取游戏服务器
     */
    public abstract void getGameServerList(Activity activity);

    /**
     * 获取渠道支持的分享平台
     */
    public abstract void shareStatus();

    /**
     * 分享
     */
    public abstract void share(Activity activity,String targetUrl,String imagePath,String title,String description,String extInfo);

    /**
     * 上传头像
     */
    public abstract void uploadAvatar(Activity activity);

    /**
     * 渠道马甲包的分享
     */
    public abstract void mashupShare(Activity activity,String targetUrl, String imagePath, String title,String description,String extInfo);

    /**
     * 渠道调起用户中心界面
     */
    public abstract void userCenter(Activity activity);

    /**
     * 渠道兑换码的使用
     */
    public abstract void redeemCode(Activity activity,String code);

    /**
     * 渠道检测平台调单补单
     */
    public abstract void checkSingleOrder(Activity activity);

    // 敏感字符串检测接口
    public abstract void checkSensitiveWord(Activity activity,String word);

    //问卷调查接口
    public abstract void showQuestionnaire(Activity activity);

}
