/*
 * Connects the game framework's channel interface to Huawei Mobile Services for the anti-addiction
 * check, account login, consumable in-app purchases, update checks, the floating game icon and
 * ads. channelInit reads the payment public key and starts JOS init; on success that init creates
 * the IAP client and resends any paid but unconsumed purchases. channelPayment checks the IAP
 * environment and opens the cashier, whose result comes back through onActivityResult. From there
 * the purchase data is posted to the game server on a background thread, and the server's answer
 * decides whether deliverProduct verifies the signature and consumes the purchase. Order ID,
 * product ID, notify URL and callbacks live in fields that each new call overwrites, and payments
 * need a completed init because mClient is only set there.
 */
package com.bradaza.huawei;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bradaza.gcframework.GCChannelBaseAccess;
import com.bradaza.gcframework.callback.GCADChannelCallback;
import com.bradaza.gcframework.callback.GCChannelCallback;
import com.bradaza.gcframework.callback.GCChannelLoginCallback;
import com.bradaza.gcframework.callback.GCChannelPayCallback;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.huawei.adactivity.InterstitialHwAd;
import com.bradaza.huawei.adactivity.RewardAdHuawei;
import com.bradaza.huawei.adactivity.SplashActivity;
import com.bradaza.huawei.util.CipherUtil;
import com.bradaza.huawei.util.Constants;
import com.bradaza.huawei.util.ExceptionHandle;
import com.bradaza.huawei.util.GCHttpHelper;
import com.bradaza.huawei.util.IapApiCallback;
import com.bradaza.huawei.util.IapRequestHelper;
import com.bradaza.huawei.utils.GCChannelLogUtil;
import com.bradaza.huawei.utils.GCContent;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.HuaweiGame;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity lifecycle hooks call super first, then toggle the floating icon or release the update
 * callback.
 */
public class GCChannelAccess extends GCChannelBaseAccess {

    private static final String CHANNEL_TYPE = "Huawei";
    private static final String PAY_TYPE = "Huawei";
    private static final String TAG = "GCChannelAccess";

    /**
     * Set to true only inside a successful JOS init, in either initChannelSDK or channelLogin;
     * channelLogin reads it to choose between signing in at once and running init first.
     */
    private boolean isInit = false;

    /**
     * Callbacks are kept in fields so asynchronous listeners and onActivityResult can reach them
     * later; each new login, payment or init call replaces the previous one.
     */
    private GCChannelLoginCallback gcChannelLoginCallback;
    private GCChannelPayCallback gcChannelPayCallback;
    private GCChannelCallback gcInitCallback;

    /**
     * Request code for the interactive sign-in activity; onActivityResult matches it to route the
     * returned intent to handleSignInResult.
     */
    private static final int SIGN_IN_INTENT = 3000;
    /**
     * Created only after JOS init succeeds, so it stays null if init never completes; onDestroy
     * checks for that before releasing its callback.
     */
    private AppUpdateClient client;
    /**
     * Activity from channelInit, used for toasts and dialogs and passed to
     * notifySDKServersPayResult from background threads, which need an Activity for runOnUiThread.
     */
    private Activity mContext;
    private final int REQ_CODE_NOT_LOGIN = 4001;
    private final int REQ_CODE_ORDER_NOT_ACCEPT_AGREEMENT = 4003;

    /**
     * Order data of the latest channelPayment, read later by onActivityResult, queryPurchases and
     * deliverProduct; a second payment started before the first returns overwrites them.
     */
    private String mGcOrderId;
    private String mGcProductId;
    private String mGcNotifyUrl;

    /**
     * Assigned only in a JOS init success listener; isEnvReady, consumeOwnedPurchase and both
     * purchase queries use it, so they depend on init having finished.
     */
    private IapClient mClient;

    /**
     * Filled from the init JSON and used by deliverProduct to check each purchase signature; it
     * stays null if parsing fails.
     */
    private String GAME_PAY_PUBLIC_KEY;

    /**
     * Stores the activity and callback, reads the pay key, opens a Huawei API client with the game
     * API, then hands off to initChannelSDK. The init outcome reaches the callback asynchronously
     * from initChannelSDK's listeners, not from this method.
     */
    @Override
    public void channelInit(final Activity context, String noticeParams, final GCChannelCallback callback) {
        super.channelInit(context, noticeParams, callback);
        this.mContext = context;
        this.gcInitCallback = callback;

        try {
            JSONObject jsonObject = new JSONObject(noticeParams);
            // The key must be present under "channel_pay_public_key". If it is missing or the JSON
            // is invalid, onFailed is called, the field stays null, and the SDK init below does not
            // run, so no second init callback follows.
            GAME_PAY_PUBLIC_KEY = jsonObject.getString("channel_pay_public_key");//公钥
            Log.d(TAG, "channelInit: " + GCGlobalConfig.getInstance().getPayHost());
        } catch (JSONException e) {
            String toastMsg = String.format(RETURN_MSG, 1, "C:初始化参数异常");
            callback.onFailed(toastMsg);
            return;
        }

        // All connection callbacks are empty, so the connection result is never observed; whether
        // init succeeds depends only on the JOS init in initChannelSDK.
        new HuaweiApiClient.Builder(context)
                .addApi(HuaweiGame.GAME_API)
                .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected() {

                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                })
                .addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {

                    }
                })
                .build()
                .connect(context);

        // 游戏防沉迷,初始化华为渠道
        initChannelSDK(context);

        // 打印log
        HiAd.getInstance(context).initLog(true, Log.INFO);
    }


    /**
     * Starts JOS init with the default game auth params and an anti-addiction handler. On success
     * it checks for updates, creates the IAP client, scans unconsumed purchases and reports
     * success; on failure it exits, retries or reports an error, depending on the status code.
     */
    private void initChannelSDK(final Activity context) {
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        AppParams appParams = new AppParams(authParams, new AntiAddictionCallback() {
            // Runs when the anti-addiction check ends play: the dialog cannot be dismissed by back
            // or outside taps, and its one button finishes the activity and ends the process.
            @Override
            public void onExit() {
                // 防沉迷解锁失败，直接退出游戏
                new AlertDialog.Builder(context)
                        .setTitle(android.R.string.dialog_alert_title)
                        .setMessage("根据国家新闻出版署《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》规定，由于您未满18周岁，仅可在周五、周六、周日和法定节假日每日20时至21时，提供1小时网络游戏时间，为了您的身心健康，请合理安排时间。")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                context.finish();
                                System.exit(0);
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            }
        });

        // init is asynchronous; nothing below in this method waits for it, and only the listeners
        // react to its result.
        Task<Void> initTask = JosApps.getJosAppsClient(context).init(appParams);
        initTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void v) {
                // Init success
                // 检测升级
                client = JosApps.getAppUpdateClient(context);
                // UpdateCallBack shows the update dialog only when the returned intent carries
                // upgrade info; this check does not affect the init callback.
                client.checkAppUpdate(context, new UpdateCallBack(context, client));


                // The IAP client must exist before initQueryPurchases, which passes mClient
                // straight to obtainOwnedPurchases.
                mClient = Iap.getIapClient(context);
                //初始化后---进行补发检测
                initQueryPurchases(null);

                String toastMsg = String.format(RETURN_MSG, 0, "C:初始化成功");
                // isInit is set before the success callback so that a login started from inside
                // that callback takes the direct sign-in branch.
                isInit = true;
                gcInitCallback.onSuccess(toastMsg);

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only ApiException failures are examined; any other exception type leaves
                // gcInitCallback without a result.
                if (e instanceof ApiException) {
                    int statusCode = ((ApiException) e).getStatusCode();
                    GCChannelLogUtil.log("statusCode:" + statusCode);
                    switch (statusCode) {
                        case 7401: {
                            // has reject the protocol, need exit app
                            GCChannelLogUtil.log("has reject the protocol");
                            context.finish();
                            System.exit(0);
                            break;
                        }
                        // This status and -10 below restart the whole init, including a fresh
                        // anti-addiction handler; each further failure with the same code starts
                        // another attempt, with no count kept.
                        case 907135003: {
                            initChannelSDK(context);
                            break;
                        }
                        case -10: {
                            initChannelSDK(context);
                            break;
                        }
                        // Any other status is passed as the code in the failure message, so the
                        // caller sees the raw HMS status.
                        default: {
                            String toastMsg = String.format(RETURN_MSG, statusCode, "C:初始化错误");
                            gcInitCallback.onFailed(toastMsg);
                        }
                    }
                }

            }
        });
    }

    /**
     * When init is done, tries silent sign-in first and falls back to the interactive sign-in
     * activity, whose result returns through onActivityResult with SIGN_IN_INTENT. Otherwise it
     * runs its own copy of the init steps, then signs in from the init success listener.
     */
    @Override
    public void channelLogin(final Activity context, final GCChannelLoginCallback gcChannelLoginCallback) {
        this.gcChannelLoginCallback = gcChannelLoginCallback;

        if (isInit) {
            HuaweiIdAuthParams authParams = getHuaweiIdParams();
            HuaweiIdAuthService authService = HuaweiIdAuthManager.getService(context, authParams);
            // A successful silent sign-in goes straight to currentPlayerInfo, which fetches the
            // player and reports login success.
            authService.silentSignIn()
                    .addOnSuccessListener(
                            new OnSuccessListener<AuthHuaweiId>() {
                                @Override
                                public void onSuccess(AuthHuaweiId authHuaweiId) {
                                    currentPlayerInfo(context);
                                }
                            })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // Any silent sign-in failure opens the interactive sign-in screen; the
                            // login callback is only reached later via handleSignInResult.
                            HuaweiIdAuthParams authParams = getHuaweiIdParams();
                            HuaweiIdAuthService authService = HuaweiIdAuthManager.getService(context, authParams);
                            context.startActivityForResult(authService.getSignInIntent(), SIGN_IN_INTENT);
                        }
                    });
        } else {
            // This branch repeats initChannelSDK's steps but never calls gcInitCallback and has no
            // retry codes, so a failed init here only reaches the login callback.
            new HuaweiApiClient.Builder(context)
                    .addApi(HuaweiGame.GAME_API)
                    .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected() {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {

                        }
                    })
                    .addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {

                        }
                    })
                    .build()
                    .connect(context);

            // 游戏防沉迷
            AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
            AppParams appParams = new AppParams(authParams, new AntiAddictionCallback() {
                @Override
                public void onExit() {
                    // 防沉迷解锁失败，直接退出游戏
                    new AlertDialog.Builder(context)
                            .setTitle(android.R.string.dialog_alert_title)
                            .setMessage("根据国家新闻出版署《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》规定，由于您未满18周岁，仅可在周五、周六、周日和法定节假日每日20时至21时，提供1小时网络游戏时间，为了您的身心健康，请合理安排时间。")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    context.finish();
                                    System.exit(0);
                                }
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                }
            });

            Task<Void> initTask = JosApps.getJosAppsClient(context).init(appParams);
            initTask.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void v) {
                    // Init success
                    //检测更新
                    client = JosApps.getAppUpdateClient(context);
                    client.checkAppUpdate(context, new UpdateCallBack(context, client));

                    mClient = Iap.getIapClient(context);
                    initQueryPurchases(null);

                    // Marking init here lets later logins use the fast branch and lets payments
                    // use the mClient set just above.
                    isInit = true;
                    HuaweiIdAuthParams authParams = getHuaweiIdParams();
                    HuaweiIdAuthService authService = HuaweiIdAuthManager.getService(context, authParams);
                    authService.silentSignIn()
                            .addOnSuccessListener(
                                    new OnSuccessListener<AuthHuaweiId>() {
                                        @Override
                                        public void onSuccess(AuthHuaweiId authHuaweiId) {
                                            currentPlayerInfo(context);
                                        }
                                    })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    HuaweiIdAuthParams authParams = getHuaweiIdParams();
                                    HuaweiIdAuthService authService = HuaweiIdAuthManager.getService(context, authParams);
                                    context.startActivityForResult(authService.getSignInIntent(), SIGN_IN_INTENT);
                                }
                            });
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof ApiException) {
                        int statusCode = ((ApiException) e).getStatusCode();
                        GCChannelLogUtil.log("statusCode:" + statusCode);
                        // As in initChannelSDK, only ApiException failures get a result: 7401 ends
                        // the process, and every other status fails the login with code 1.
                        switch (statusCode) {
                            case 7401: {
                                // has reject the protocol, need exit app
                                GCChannelLogUtil.log("has reject the protocol");
                                context.finish();
                                System.exit(0);
                                break;
                            }
                            default: {
                                String toastMsg = String.format(RETURN_MSG, 1, "C:登陆失败" + "|" + "signIn intent is null");
                                gcChannelLoginCallback.onFailed(toastMsg);
                            }
                        }
                    }


                }
            });
        }
    }

    /**
     * Stores the order fields, then checks the IAP environment before asking for a consumable
     * purchase intent. Only setup errors report back here; a launched cashier reports through
     * onActivityResult with Constants.REQ_CODE_BUY. The order ID becomes the purchase's developer
     * payload.
     */
    @Override
    public void channelPayment(final Activity context, String orderID, String notifyParams,
                               String payType, final int price, String productName,
                               final String productID, String orderResult, final GCChannelPayCallback gcChannelPayCallback) {
        mGcOrderId = orderID;
        mGcProductId = productID;
        mGcNotifyUrl = notifyParams;
        this.gcChannelPayCallback = gcChannelPayCallback;

        IapRequestHelper.isEnvReady(mClient, new IapApiCallback<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                PurchaseIntentReq req = new PurchaseIntentReq();
                req.setProductId(productID);
                // 请注意普通道具的类型选择
                req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
                // The payload carries the game order ID into the purchase data;
                // notifySDKServersPayResult reads it back as "developerPayload", and
                // deliverProduct sends it as the developer challenge on consume.
                req.setDeveloperPayload(orderID);
                IapClient iapClient = Iap.getIapClient(context);
                Task<PurchaseIntentResult> task = iapClient.createPurchaseIntent(req);
                task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                    @Override
                    public void onSuccess(PurchaseIntentResult result) {
                        // A null result or null status both end the payment with code 1, because
                        // there is no intent to launch.
                        if (result == null) {
                            String toastMsg = String.format(RETURN_MSG, 1, "C:支付失败");
                            if (gcChannelPayCallback != null) {
                                gcChannelPayCallback.onFailed(toastMsg);
                            }
                            GCChannelLogUtil.log("result is null");
                            return;
                        }
                        Status status = result.getStatus();
                        if (status == null) {
                            String toastMsg = String.format(RETURN_MSG, 1, "C:支付失败");
                            if (gcChannelPayCallback != null) {
                                gcChannelPayCallback.onFailed(toastMsg);
                            }
                            GCChannelLogUtil.log("status is null");
                            return;
                        }
                        // With a resolution the cashier opens and no callback is made here;
                        // without one the payment fails at once.
                        if (status.hasResolution()) {
                            try {
                                // 拉起收银台，结果在 onActivityResult 的 REQ_CODE_BUY 中处理
                                status.startResolutionForResult(context, Constants.REQ_CODE_BUY);
                            } catch (IntentSender.SendIntentException exp) {
                                String toastMsg = String.format(RETURN_MSG, 1, "C:支付失败");
                                if (gcChannelPayCallback != null) {
                                    gcChannelPayCallback.onFailed(toastMsg);
                                }
                                GCChannelLogUtil.log(exp.getMessage());
                            }
                        } else {
                            String toastMsg = String.format(RETURN_MSG, 1, "C:支付失败");
                            if (gcChannelPayCallback != null) {
                                gcChannelPayCallback.onFailed(toastMsg);
                            }
                            GCChannelLogUtil.log("intent is null");
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                        GCChannelLogUtil.log("createPurchaseIntent onFailure");
                        if (e instanceof IapApiException) {
                            IapApiException apiException = (IapApiException) e;
                            Status status = apiException.getStatus();
                            int returnCode = apiException.getStatusCode();
                            // Already-owned product: queryPurchases searches owned consumables for
                            // this product and resends any match to the server, so the final pay
                            // callback comes from that path.
                            if (returnCode == 60051) {
                                // check if there exists undelivered products
                                // If the delivery is successful, order consumption will be performed
                                queryPurchases(null, productID);
                            } else if (returnCode == 60055) {
                                // Agreement not accepted
                                try {
                                    // The agreement page is launched, yet the payment is still
                                    // reported failed below, so the user has to start the purchase
                                    // again after accepting.
                                    status.startResolutionForResult(context, REQ_CODE_ORDER_NOT_ACCEPT_AGREEMENT);
                                } catch (IntentSender.SendIntentException exp) {
                                    exp.printStackTrace();
                                }

                                String toastMsg = String.format(RETURN_MSG, 1, "C:支付失败");
                                if (gcChannelPayCallback != null) {
                                    gcChannelPayCallback.onFailed(toastMsg);
                                }
                            } else {
                                String toastMsg = String.format(RETURN_MSG, 1, "C:支付失败");
                                if (gcChannelPayCallback != null) {
                                    gcChannelPayCallback.onFailed(toastMsg);
                                }
                            }
                        } else {
                            String toastMsg = String.format(RETURN_MSG, 1, "C:支付失败");
                            if (gcChannelPayCallback != null) {
                                gcChannelPayCallback.onFailed(toastMsg);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail(Exception e) {
                // Every environment failure ends in a pay failure; when the status is the
                // not-logged-in code with a resolution, the HMS login screen is also opened,
                // though its result is not routed back into this payment.
                GCChannelLogUtil.log("isEnvReady fail, " + e.getMessage());
                ExceptionHandle.handle(context, e);
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    // 60050: 账号未登录
                    if (status.getStatusCode() == 60050) {
                        if (status.hasResolution()) {
                            try {
                                status.startResolutionForResult(context, REQ_CODE_NOT_LOGIN);
                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    }
                }

                String toastMsg = String.format(RETURN_MSG, 1, "C:支付失败");
                if (gcChannelPayCallback != null) {
                    gcChannelPayCallback.onFailed(toastMsg);
                }
            }

        });



    }

    /**
     * 交付商品
     *
     * @param inAppPurchaseData  支付成功后返回的支付数据
     * @param inAppSignature     支付成功后返回的支付签名
     * @param mustGcNotifyResult true-消耗后按支付失败回调，false-消耗后按支付成功回调
     */
    private void deliverProduct(String inAppPurchaseData, String inAppSignature, boolean mustGcNotifyResult) {
        // 使用公钥对支付数据和支付签名进行验签
        boolean doCheck = CipherUtil.doCheck(inAppPurchaseData, inAppSignature, GAME_PAY_PUBLIC_KEY);
        // Only data whose signature verifies against GAME_PAY_PUBLIC_KEY is parsed and consumed; a
        // failed check consumes nothing, so the purchase stays owned.
        if (doCheck) {
            try {
                InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                // Any purchase state other than 0 is reported as a failure and the purchase is not
                // consumed.
                if (inAppPurchaseDataBean.getPurchaseState() != 0) {
                    String toastMsg = String.format(RETURN_MSG, 1, "C:支付失败");
                    if (gcChannelPayCallback != null) {
                        gcChannelPayCallback.onFailed(toastMsg);
                    }
                    return;
                }


                GCChannelLogUtil.log("call consumeOwnedPurchase");
                // The purchase token identifies what to consume; the developer challenge reuses
                // the payload, which channelPayment set to the game order ID.
                ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
                req.setPurchaseToken(inAppPurchaseDataBean.getPurchaseToken());
                req.setDeveloperChallenge(inAppPurchaseDataBean.getDeveloperPayload());

                Task<ConsumeOwnedPurchaseResult> task = mClient.consumeOwnedPurchase(req);
                task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
                    @Override
                    public void onSuccess(ConsumeOwnedPurchaseResult result) {
                        // Consume success
                        GCChannelLogUtil.log("consumeOwnedPurchase success");
                        if (mContext != null) {
                            Toast.makeText(mContext, "支付成功后，如遇网络问题造成的到账延迟等情况，请您耐心等待，稍后重启游戏查询是否到账。如仍未解决，请与客服联系", Toast.LENGTH_LONG).show();
                        }
                        // Example: server result 0 gives false, so after consuming the caller gets
                        // onSuccess with mGcOrderId; result 99 gives true, so the item is consumed
                        // but the caller gets onFailed. The order ID reported is the last one
                        // stored by channelPayment, not the consumed purchase's payload.
                        if (mustGcNotifyResult) {
                            String toastMsg = String.format(RETURN_MSG, 1, "C:支付失败，消耗成功");
                            if (gcChannelPayCallback != null) {
                                gcChannelPayCallback.onFailed(toastMsg);
                            }
                        } else {
                            String toastMsg = String.format(RETURN_MSG, 0, "C:支付成功");
                            if (gcChannelPayCallback != null) {
                                gcChannelPayCallback.onSuccess(mGcOrderId, toastMsg);
                            }
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof IapApiException) {
                            IapApiException apiException = (IapApiException) e;
                            GCChannelLogUtil.log("consumeOwnedPurchase fail, IapApiException returnCode: " + apiException.getStatusCode());
                        } else {
                            GCChannelLogUtil.log(e.getMessage());
                        }
                        String toastMsg = String.format(RETURN_MSG, 1, "C:支付失败");
                        if (gcChannelPayCallback != null) {
                            gcChannelPayCallback.onFailed(toastMsg);
                        }
                    }
                });
            } catch (Exception e) {
                // Catches errors while parsing InAppPurchaseData or building the consume request,
                // and reports them as a pay failure.
                GCChannelLogUtil.log("delivery:" + e.getMessage());
                String toastMsg = String.format(RETURN_MSG, 1, "C:支付失败");
                if (gcChannelPayCallback != null) {
                    gcChannelPayCallback.onFailed(toastMsg);
                }
            }
        } else {
            // A bad signature shows a short toast as well as the failure callback, and skips
            // consumption.
            GCChannelLogUtil.log("delivery:验签失败");
            Toast.makeText(mContext, "C:验签失败", Toast.LENGTH_SHORT).show();
            String toastMsg = String.format(RETURN_MSG, 1, "C:支付失败" + "|" + "验签失败");
            if (gcChannelPayCallback != null) {
                gcChannelPayCallback.onFailed(toastMsg);
            }
        }
    }

    // 将支付数据发送到服务器验证，并按返回结果交付商品
    private void notifySDKServersPayResult(final Activity activity, final String purchaseData, final String dataSignature, String gcOrderId, String notifyParams) {

        // If purchaseData is not JSON, the exception is only printed and the request is still sent
        // with whatever fields were added before it, possibly none.
        JSONObject params = new JSONObject();
        try {
            JSONObject purchaseDataObject = new JSONObject(purchaseData);
            String hwGcOrderId = purchaseDataObject.optString("developerPayload");
            Log.d(TAG, "notifySDKServersPayResult:hwGcOrderId " + hwGcOrderId);
            params.put("purchaseData", purchaseData);
            params.put("dataSignature", dataSignature);
            params.put("hwGcOrderId", hwGcOrderId);
            params.put("version", "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 每次请求使用自己的响应缓冲，避免并发请求互相覆盖
        final ByteArrayOutputStream responseStream = new ByteArrayOutputStream();
        // httpPost returns the status only after the exchange finishes, which is why every caller
        // runs this method on a new thread rather than the UI thread.
        final int status = GCHttpHelper.getInstance().httpPost(notifyParams, params.toString().getBytes(), responseStream);
        // Result handling moves to the UI thread because deliverProduct shows toasts and calls the
        // framework's callbacks.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Example: HTTP 200 with {"result":0} delivers as success, {"result":99} consumes
                // but reports failure, and any other result value or non-200 status fails without
                // consuming, leaving the purchase owned.
                if (status == 200) {
                    try {
                        String rspJson = new String(responseStream.toByteArray(), "UTF-8");
                        GCChannelLogUtil.log("rspJson:" + rspJson);
                        JSONObject rsp = new JSONObject(rspJson);
                        // A missing or non-integer "result" throws, which the catch below turns
                        // into a pay failure.
                        if (rsp.getInt("result") == 0) {
                            deliverProduct(purchaseData, dataSignature, false);
                        } else if (rsp.getInt("result") == 99) {
                        	deliverProduct(purchaseData, dataSignature, true);
                        } else {
                            String toastMsg = String.format(RETURN_MSG, 1, "C:支付失败");
                            if (gcChannelPayCallback != null) {
                                gcChannelPayCallback.onFailed(toastMsg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        String toastMsg = String.format(RETURN_MSG, 1, "C:支付失败");
                        if (gcChannelPayCallback != null) {
                            gcChannelPayCallback.onFailed(toastMsg);
                        }
                    }
                } else {
                    String toastMsg = String.format(RETURN_MSG, 1, "C:支付失败");
                    if (gcChannelPayCallback != null) {
                        gcChannelPayCallback.onFailed(toastMsg);
                    }
                }
            }
        });
    }

    @Override
    public void onPause(final Activity context) {
        super.onPause(context);
        // The floating icon is hidden while the activity is paused and shown again in onResume.
        Games.getBuoyClient(context).hideFloatWindow();
    }

    @Override
    public void onResume(final Activity context) {
        super.onResume(context);
        // 显示浮标
        Games.getBuoyClient(context).showFloatWindow();
    }

    @Override
    public void onDestroy(Activity context) {
        super.onDestroy(context);
        GCChannelLogUtil.log("destroy");
        // Only set after a successful JOS init, hence the null check.
        if (client != null) {
            client.releaseCallBack();
        }
    }

    /**
     * Routes sign-in and cashier results; other request codes, including the resolution codes used
     * in channelPayment, get no handling here beyond super.
     */
    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);

        if (requestCode == SIGN_IN_INTENT) {
            handleSignInResult(context, data);
        }

        // 收银台支付结果
        if (requestCode == Constants.REQ_CODE_BUY) {
            // A cashier result without data cannot be parsed, so the payment fails immediately.
            if (data == null) {
                GCChannelLogUtil.log("data is null");
                String toastMsg = String.format(RETURN_MSG, 1, "C:支付失败" + "|" + "data is null");
                if (gcChannelPayCallback != null) {
                    gcChannelPayCallback.onFailed(toastMsg);
                }
                return;
            }

            // The parse uses a fresh IAP client for this context rather than mClient, so it works
            // even if mClient is unset.
            PurchaseResultInfo purchaseIntentResult = Iap.getIapClient(context).parsePurchaseResultInfoFromIntent(data);

            if (purchaseIntentResult != null) {
                //支付成功后--进行验证
                GCChannelLogUtil.log("onActivityResult " + purchaseIntentResult.getReturnCode());
                // The return code selects the path: 0 goes to server verification, 60000 is a
                // cancel, -1 and 60051 trigger an owned-purchase query, and anything else fails
                // with that code.
                switch (purchaseIntentResult.getReturnCode()) {
                    case 0: // Pay success
                        // Server notification runs on a new thread because httpPost blocks; it
                        // uses mContext and the notify URL stored by channelPayment.
                        new Thread() {
                            @Override
                            public void run() {
                                notifySDKServersPayResult(mContext, purchaseIntentResult.getInAppPurchaseData(), purchaseIntentResult.getInAppDataSignature(), mGcOrderId, mGcNotifyUrl);
                            }
                        }.start();
                        break;
                    // The cancel code itself becomes the code in the failure message.
                    case 60000: // User cancel payment

                        String toastMsg = String.format(RETURN_MSG, 60000, "C:支付失败" + "|" + "Order has been canceled!");
                        if (gcChannelPayCallback != null) {
                            gcChannelPayCallback.onFailed(toastMsg);
                        }
                        break;
                    // Both codes are handled as a possibly owned product: owned consumables are
                    // searched for mGcProductId and any match is resent to the server.
                    case -1:
                    case 60051: // Product owned
                        queryPurchases(null, mGcProductId);
                        break;
                    default:
                        toastMsg = String.format(RETURN_MSG, purchaseIntentResult.getReturnCode(), "C:支付失败");
                        gcChannelPayCallback.onFailed(toastMsg);
                        break;
                }
            } else {
                String toastMsg = String.format(RETURN_MSG, 1, "C:支付失败");
                if (gcChannelPayCallback != null) {
                    gcChannelPayCallback.onFailed(toastMsg);
                }
            }
        }
    }

    /**
     * Turns the interactive sign-in result into a login outcome: missing data or a failed parse
     * fails the login, and success continues to currentPlayerInfo.
     */
    private void handleSignInResult(final Activity context, Intent data) {
        if (data == null) {
            Log.i(TAG, "signIn intent is null");
            String toastMsg = String.format(RETURN_MSG, 1, "C:登陆失败" + "|" + "signIn intent is null");
            gcChannelLoginCallback.onFailed(toastMsg);
            return;
        }
        // The parse is asynchronous; the login callback is reached only from these listeners.
        Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
        authHuaweiIdTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                Log.i(TAG, "sign in success.");
                currentPlayerInfo(context);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "parseAuthResultFromIntent failed");
                String toastMsg = String.format(RETURN_MSG, 1, "C:登陆失败" + "|" + "parseAuthResultFromIntent failed");
                if (gcChannelLoginCallback != null) {
                    gcChannelLoginCallback.onFailed(toastMsg);
                }
            }
        });
    }

    /**
     * Holds the player ID from the latest successful player fetch; it is also sent to the caller
     * inside the attach JSON.
     */
    private String playerId;

    /**
     * Fetches the current game player and reports the open ID as the login ID, null as the second
     * value and an attach JSON carrying the player ID. Example: player ID "P1" gives the attach
     * string {"channelPlayerId":"P1"}. The floating icon is shown before the callback.
     */
    private void currentPlayerInfo(final Activity context) {
        Task<Player> playerInfoTask = Games.getPlayersClient(context).getGamePlayer(true);
        playerInfoTask.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                playerId = player.getPlayerId();
                String openId = player.getOpenId();
                System.out.println("playerid:" + playerId);
                System.out.println("channelOpenId:" + openId);

                JSONObject jsonAttach = new JSONObject();
                try {
                    jsonAttach.put("channelPlayerId", playerId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Show the floating icon.
                Games.getBuoyClient(context).showFloatWindow();

                if (gcChannelLoginCallback != null) {
                    gcChannelLoginCallback.onSuccess(openId, null, jsonAttach.toString());
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // API failures report their own status code; any other exception reports code 1.
                if (e instanceof ApiException) {
                    GCChannelLogUtil.log("getPlayerInfo failed, status: " + ((ApiException) e).getStatusCode());
                    String toastMsg = String.format(RETURN_MSG, ((ApiException) e).getStatusCode(), "C:登陆失败");
                    if (gcChannelLoginCallback != null) {
                        gcChannelLoginCallback.onFailed(toastMsg);
                    }
                    return;
                }
                String toastMsg = String.format(RETURN_MSG, 1, "C:登陆失败");
                gcChannelLoginCallback.onFailed(toastMsg);
            }
        });
    }

    /**
     * Static nested class, so it holds only the activity and update client it is given and no
     * reference to the outer access object.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {
        private AppUpdateClient client;
        private Activity apiActivity;

        private UpdateCallBack(Activity activity, AppUpdateClient client) {
            this.client = client;
            this.apiActivity = activity;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            // Only an ApkUpgradeInfo under "updatesdk_update_info" opens the dialog; a null intent
            // or any other extra does nothing.
            if (intent != null) {
                Serializable info = intent
                        .getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    client.showUpdateDialog(apiActivity, (ApkUpgradeInfo) info, false);
                }
            }

        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            // Only logs; no dialog or callback follows.
            Log.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");

        }

        @Override
        public void onMarketStoreError(int i) {
        }

        @Override
        public void onUpdateStoreError(int i) {
        }
    }

    /**
     * Scans owned consumables at startup (IN_APP_CONSUMABLE, as also used in channelPayment) so that
     * purchases paid but never consumed get verified and delivered.
     */
    private void initQueryPurchases(String continuationToken) {
        // Results are read from this one call's page; every failure is only logged, because no
        // payment is in progress during this scan and no pay callback applies.
        IapRequestHelper.obtainOwnedPurchases(mClient, IapClient.PriceType.IN_APP_CONSUMABLE, continuationToken,
                new IapApiCallback<OwnedPurchasesResult>() {
                    @Override
                    public void onSuccess(OwnedPurchasesResult result) {
                        // A null result is ignored, so startup continues with no dialog.
                        if (null == result) {
                            GCChannelLogUtil.log("initobtainOwnedPurchases result is null");
                            return;
                        }
						
						GCChannelLogUtil.log("obtainOwnedPurchases, success");
                    	if (result.getInAppPurchaseDataList() != null){
                    		final List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
                    		final List<String> inAppSignature = result.getInAppSignature();
                    		// Example: payHost H gives H/callback/post/Huawei. The URL is set here
                    		// because no channelPayment has stored one yet at startup.
                    		mGcNotifyUrl = GCGlobalConfig.getInstance().getPayHost() + "/callback/post/"+PAY_TYPE;
                    		if (inAppPurchaseDataList.size() > 0){
                    			// One thread per owned purchase; each pairs the data with the
                    			// signature at the same index, so the two lists must be
                    			// index-aligned and equal in length.
                    			for (int i=0; i<inAppPurchaseDataList.size(); i++){
                    				final int index = i;
        	                        new Thread() {
        	                            @Override
        	                            public void run() {
        	                                notifySDKServersPayResult(mContext, inAppPurchaseDataList.get(index), inAppSignature.get(index), mGcOrderId, mGcNotifyUrl);
        	                            }
        	                        }.start();
                                }

                                // The notice appears as soon as the threads start, before any
                                // server reply, and only when at least one purchase was found.
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setMessage("您可能存在异常订单，如果付款后商品没到账，重启游戏后间隔5分钟自动进行补发。如仍未解决，请与客服联系")
                                        .setPositiveButton("确认", null);
                                builder.create().show();
                    		}
                    	}
                    }

                    @Override
                    public void onFail(Exception e) {
                        GCChannelLogUtil.log("obtainOwnedPurchases, type=" + IapClient.PriceType.IN_APP_CONSUMABLE + ", " + e.getMessage());
                    }
                });
    }

    /**
     * 订单校验：查询已购买的商品，找到与 productId 匹配的商品后通知服务器。
     *
     * @param continuationToken 商品查询结果分页的标志，首次查询传 null；
     *                          返回结果中仍有 ContinuationToken 时继续查询下一页。
     */
    private void queryPurchases(String continuationToken, final String productId) {
        // Searches owned consumables page by page for productId and resends each match to the
        // server; a pay failure is reported when the list is null, the query fails, or no page
        // contains the product.
        IapRequestHelper.obtainOwnedPurchases(mClient, IapClient.PriceType.IN_APP_CONSUMABLE, continuationToken,
                new IapApiCallback<OwnedPurchasesResult>() {
                    @Override
                    public void onSuccess(OwnedPurchasesResult result) {

                        if (result == null) {
                            String toastMsg = String.format(RETURN_MSG, 1, "C:支付失败");
                            if (gcChannelPayCallback != null) {
                                gcChannelPayCallback.onFailed(toastMsg);
                            }
                            GCChannelLogUtil.log("obtainOwnedPurchases result is null");
                            return;
                        }
                        GCChannelLogUtil.log("obtainOwnedPurchases, success");
                        // Tracks whether this page had a match; a match suppresses both the
                        // failure below and the request for the next page.
                        boolean isProductGained = false;
                        if (result.getInAppPurchaseDataList() != null) {
                            final List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
                            final List<String> inAppSignature = result.getInAppSignature();
                            for (int i = 0; i < inAppPurchaseDataList.size(); i++) {
                                GCChannelLogUtil.log("obtainOwnedPurchases:"+result.getItemList().get(i));
                                // Matching uses the item list at the same index as the purchase
                                // data, so these lists must line up entry for entry.
                                if (productId.equals(result.getItemList().get(i))){
                                    GCChannelLogUtil.log("======================"+productId);
                                	isProductGained = true;
                                	final String inAppPurchaseData = inAppPurchaseDataList.get(i);
                                	final String inAppPurchaseDataSignature = inAppSignature.get(i);
                                	new Thread() {
	                                    @Override
	                                    public void run() {
	                                        notifySDKServersPayResult(mContext, inAppPurchaseData, inAppPurchaseDataSignature, mGcOrderId, mGcNotifyUrl);
	                                    }
	                                }.start();
                                }
                            }
                        }else{
                        	// A null data list ends the search with a failure, even if more pages
                        	// might exist.
                        	String toastMsg = String.format(RETURN_MSG, 1, "C:支付失败");
	                        if (gcChannelPayCallback != null) {
	                            gcChannelPayCallback.onFailed(toastMsg);
	                        }
	                        return;
                        }
                        
                        // Example: the product sits on page 2 of 2. Page 1 has no match and
                        // returns a token, so the recursion below runs; page 2 matches and starts
                        // a thread, and no failure is sent. With no match and no token, code 2 is
                        // reported.
                        if (!isProductGained && TextUtils.isEmpty(result.getContinuationToken())) {
                            String toastMsg = String.format(RETURN_MSG, 2, "C:支付失败" + "：");
                            if (gcChannelPayCallback != null) {
                                gcChannelPayCallback.onFailed(toastMsg);
                            }
                        }
                        // Pagination recurses with the same product ID until the product is found
                        // or the token comes back empty. Every matching purchase on that page is
                        // sent to the server, each on its own thread.
                        if (!isProductGained && !TextUtils.isEmpty(result.getContinuationToken())) {
                            GCChannelLogUtil.log("!TextUtils.isEmpty(result.getContinuationToken())");
                            queryPurchases(result.getContinuationToken(), productId);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // ExceptionHandle gets the error with mContext before the failure callback
                        // is made.
                        GCChannelLogUtil.log("obtainOwnedPurchases, type=" + IapClient.PriceType.IN_APP_CONSUMABLE + ", " + e.getMessage());
                        ExceptionHandle.handle(mContext, e);
                        String toastMsg = String.format(RETURN_MSG, 1, "C:支付失败");
                        if (gcChannelPayCallback != null) {
                            gcChannelPayCallback.onFailed(toastMsg);
                        }
                    }
                });
    }

    /**
     * 检测更新: an available update opens the update dialog and reports success; no update reports
     * a cancel, and a store error a failure.
     */
    @Override
    public void gameUpdate(final Activity context, final GCChannelCallback callback) {
        // Uses its own update client, separate from the field, so onDestroy does not release this
        // one's callback.
        final AppUpdateClient updateClient = JosApps.getAppUpdateClient(context);
        updateClient.checkAppUpdate(context, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                // A null intent counts as no update and ends in onCancel.
                Serializable info = intent == null ? null : intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    updateClient.showUpdateDialog(context, (ApkUpgradeInfo) info, false);
                    callback.onSuccess(String.format(RETURN_MSG, 0, "C:有新版本"));
                } else {
                    callback.onCancel(String.format(RETURN_MSG, 2, "C:已是最新版本"));
                }
            }

            @Override
            public void onMarketInstallInfo(Intent intent) {
            }

            // Both store error hooks pass the error code into the failure message;
            // onMarketInstallInfo above makes no callback.
            @Override
            public void onMarketStoreError(int code) {
                callback.onFailed(String.format(RETURN_MSG, code, "C:检查更新失败"));
            }

            @Override
            public void onUpdateStoreError(int code) {
                callback.onFailed(String.format(RETURN_MSG, code, "C:检查更新失败"));
            }
        });
    }

    /**
     * Same value as PAY_TYPE, which forms the last segment of the startup notify URL.
     */
    @Override
    public String getChannelType() {
        return CHANNEL_TYPE;
    }

    /**
     * The ad type is chosen by adKey, which must also be a key in the adConfig JSON; its value is
     * stored in GCContent before the ad is started. Example: adKey "rewardAD" with
     * {"rewardAD":"X"} sets gcAdRewardID to "X" and shows a reward ad. An unknown key or a missing
     * entry does nothing and calls no callback.
     */
    @Override
    public void showAd(final Activity context, String adKey, String adShowPlacement, String adConfig, GCADChannelCallback adCallback) {
        try {
            JSONObject jsonObject = new JSONObject(adConfig);
            if ("splashAD".equals(adKey) && jsonObject.has(adKey)) {
                GCContent.gcAdSplashID = jsonObject.getString(adKey);
                SplashActivity.start(context, adCallback);
            } else if ("rewardAD".equals(adKey) && jsonObject.has(adKey)) {
                GCContent.gcAdRewardID = jsonObject.getString(adKey);
                RewardAdHuawei.getInstance().showAd(context, adCallback);
            } else if ("interstitialAD".equals(adKey) && jsonObject.has(adKey)) {
                GCContent.gcAdInterstitialID = jsonObject.getString(adKey);
                InterstitialHwAd.getInstance().showAd(context, adCallback);
            }
        } catch (Exception e) {
            // Invalid adConfig JSON, or any exception from starting the ad, reports error 0 with
            // message "0".
            e.printStackTrace();
            adCallback.onAdError(0, "0");
        }
    }

    /**
     * Builds new sign-in params from the game default on every call; login and the sign-in
     * fallbacks each call this for a fresh auth service.
     */
    public HuaweiIdAuthParams getHuaweiIdParams() {
        return new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
    }
}
