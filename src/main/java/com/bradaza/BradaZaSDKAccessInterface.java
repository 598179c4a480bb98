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
        // Returns the one shared object created when this class is first initialized. The field is
        // private and has no setter, so every caller gets the same BradaZaSDKAccessImpl for the
        // life of the process, and this method never returns null. The object is built in a static
        // initializer. If its constructor throws, the first access here fails with
        // ExceptionInInitializerError, and later accesses fail with NoClassDefFoundError rather
        // than retrying. The abstract methods below fix only the signatures. What each String
        // argument must contain, and what may be null or empty, is up to the implementation. Money
        // arguments use different Java types across methods (int for SDK_Pay, long for
        // SDK_GameDataVirtualCurrency, double for the payment in SDK_GameDataVirtualProps), so
        // values must fit the type of the method being called. The lifecycle methods take the same
        // arguments the host Activity receives, so the host forwards each of its own callbacks
        // unchanged.
        return instance;
    }

    // ------------------------------------------------接口调用-------------------------------------------------------

    /**
     * 角色登录
     * @param activity 调用对应的Activity
     * @param data 登录参数
     */
    public abstract void SDK_GameRoleLogin(Activity activity, String data);


    /**
     * 角色退出游戏事件
     * @param activity 调用对应的Activity
     * @param eventType 事件类型
     */
    public abstract void SDK_GameExit(Activity activity, String eventType);

    /**
     * GameSDK Init
     * @param activity 调用对应的Activity
     * @param data 初始化参数
     *
     */
    public abstract void SDK_Init(Activity activity, String data);

    /**
     * GameSDK Login
     * @param activity 调用对应的Activity
     * @param data 登录参数
     */
    public abstract void SDK_Login(Activity activity, String data);

    /**
     * GameSDK UID Login
     * @param activity 调用对应的Activity
     */
    public abstract void SDK_LoginUid(Activity activity, String elk_uid, String elk_token, String frame_share_uid, String data);

    /**
     * GameSDK Pay
     * @param activity 调用对应的Activity
     * @param cpPayInfo CP透传参数集合
     * @param money  价格
     * @param productName 商品名称
     * @param extra   透传参数
     * @param orderId 订单号
     * @param goodId  商品id
     */
    public abstract void SDK_Pay(Activity activity, String cpPayInfo, int money, String productName, String extra, String orderId, String goodId);

    /**
     * 注销登录；
     * @param activity 调用对应的Activity
     * @param data 登出参数
     */
    public abstract void SDK_Logout(Activity activity, String data);

    /**
     * 游戏数据上报接口
     * @param activity 调用对应的Activity
     * @param eventId 事件ID
     * @param eventName 事件名称
     * @param eventData 事件描述
     * @param eventType 事件类型
     * @param eventNum 事件数量
     */
    public abstract void SDK_GameSendEvent(Activity activity, String eventId, String eventName, String eventData, int eventType, int eventNum);

    /**
     * 活动数据上报
     * @param activity 调用对应的Activity
     */
    public abstract void SDK_GameCampaign(Activity activity, String campaignId, String campaignName, String campaignType, int status, int count);

    /**
     * 签到数据上报
     * @param activity 调用对应的Activity
     */
    public abstract void SDK_GameCheckIn(Activity activity, String checkInId, int day, int status, int count);

    /**
     * 任务数据上报
     * @param activity 调用对应的Activity
     */
    public abstract void SDK_GameMission(Activity activity, String missionId, String missionName, String missionType, int status, String reason, int count, int duration);

    /**
     * SDK游戏数据上报接口
     * @param activity 调用对应的Activity
     * @param extendDatas 事件描述
     */
    public abstract void SDK_SubmitExtendData(Activity activity, String extendDatas,String data);

    /**
     *支付虚拟货币充值数据上报
     * @param activity 调用对应的Activity
     * @param payments 玩家累计充值总额
     * @param gameRoleId 游戏角色ID
     * @param onlineTime 玩家在线时长
     * @param coins 玩家当前游戏币余额
     */
    public abstract void SDK_GameDataVirtualCurrency(Activity activity, long payments, String gameRoleId, int onlineTime, int coins);

    /**
     *支付虚拟货币消耗数据上报
     * @param activity 调用对应的Activity
     * @param gameRoleId  游戏角色ID
     * @param gameAccount 游戏账号
     * @param coins 玩家当前游戏币余额
     * @param payment    玩家累计充值总额
     * @param consumePoint 道具消耗点
     * @param consumeCoins 消耗游戏币数量
     * @param onlineTime 玩家在线时长
     */
    public abstract void SDK_GameDataVirtualProps(Activity activity, String gameRoleId, String gameAccount, long coins, double payment, String consumePoint, int consumeCoins, int onlineTime, int propsCount);

    /**
     * 闪屏跳转到休闲专题
     * @param activity
     */
    public abstract void jumpLeisureSubject(Activity activity);

    /**
     * 广告接口
     * @param activity 调用对应的Activity
     */
    public abstract void showAd(Activity activity,String errMsg,String adType);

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
    public abstract void getAvatar(Activity activity,String url);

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
    public abstract void share(Activity activity,String title,String content,String imgUrl,String url,String callback);

    /**
     * 上传头像
     */
    public abstract void uploadAvatar(Activity activity);

    /**
     * 渠道马甲包的分享
     */
    public abstract void mashupShare(Activity activity,String title, String content, String imgPath,String type,String callback);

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
    public abstract void checkSensitiveWord(Activity activity,String content);

    //问卷调查接口
    public abstract void showQuestionnaire(Activity activity);

}
