/*
 * Wraps two HMS IAP client calls, checking whether the IAP environment is ready and listing owned
 * purchases, and forwards the task's result to the caller's IapApiCallback: onSuccess with the
 * result object, or onFail with the exception.
 */
package com.bradaza.huawei.util;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;

/**
 * IAP requests, with their results handed to an IapApiCallback.
 */
public class IapRequestHelper {

    public static void isEnvReady(IapClient mClient, final IapApiCallback<IsEnvReadyResult> callback) {
        mClient.isEnvReady().addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                callback.onSuccess(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The exception reaches onFail as thrown, so an IapApiException keeps its status
                // code for a handler such as ExceptionHandle.
                callback.onFail(e);
            }
        });
    }

    /**
     * The price type picks which kind of products to list, and the continuation token chooses the
     * page of owned purchases this request returns.
     */
    public static void obtainOwnedPurchases(IapClient mClient, int type, String continuationToken,
                                            final IapApiCallback<OwnedPurchasesResult> callback) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(type);
        req.setContinuationToken(continuationToken);
        mClient.obtainOwnedPurchases(req).addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                callback.onSuccess(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onFail(e);
            }
        });
    }
}
