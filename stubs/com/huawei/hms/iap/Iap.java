// Stand-in for Huawei HMS, a sign-in, billing and ads service that can't be had here.
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Billing: the environment is ready and a purchase opens the cashier screen, whose result is
 * unpaid (60000, cancelled). Only a test's own call to setPaid makes the next result paid, with the
 * purchase data and signature it gives; the paid purchase is owned until consumed. Only a paid
 * result and addOwnedPurchase add owned purchases. Consuming
 * a purchase removes it from the owned ones.
 */
public final class Iap {

    private static String paidData;
    private static String paidSignature;
    private static final List<String[]> owned = new ArrayList<String[]>();

    public static synchronized void setPaid(String purchaseData, String signature) {
        paidData = purchaseData;
        paidSignature = signature;
    }

    public static synchronized void addOwnedPurchase(String purchaseData, String signature) throws Exception {
        owned.add(new String[]{new InAppPurchaseData(purchaseData).getProductId(), purchaseData, signature});
    }

    public static synchronized void reset() {
        paidData = null;
        paidSignature = null;
        owned.clear();
    }

    public static IapClient getIapClient(Activity activity) {
        return new IapClient() {
            @Override
            public Task<IsEnvReadyResult> isEnvReady() {
                return Task.fromResult(new IsEnvReadyResult());
            }

            @Override
            public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
                Intent cashier = new Intent("com.huawei.hms.iap.cashier");
                cashier.putExtra("productId", req.getProductId());
                cashier.putExtra("developerPayload", req.getDeveloperPayload());
                return Task.fromResult(new PurchaseIntentResult(new Status(0, cashier)));
            }

            @Override
            public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
                synchronized (Iap.class) {
                    for (int i = owned.size() - 1; i >= 0; i--) {
                        try {
                            if (new InAppPurchaseData(owned.get(i)[1]).getPurchaseToken().equals(req.getPurchaseToken())) {
                                owned.remove(i);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                return Task.fromResult(new ConsumeOwnedPurchaseResult());
            }

            // The request's price type and continuation token are ignored, so every owned purchase
            // comes back in one page, whereas HMS returns only the owned purchases of the price
            // type asked for.
            @Override
            public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
                List<String> items = new ArrayList<String>();
                List<String> data = new ArrayList<String>();
                List<String> signatures = new ArrayList<String>();
                synchronized (Iap.class) {
                    for (String[] purchase : owned) {
                        items.add(purchase[0]);
                        data.add(purchase[1]);
                        signatures.add(purchase[2]);
                    }
                }
                return Task.fromResult(new OwnedPurchasesResult(items, data, signatures));
            }

            // The data intent is ignored: the result comes only from what setPaid stored, whereas
            // HMS reads it from the intent the cashier screen returns.
            @Override
            public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
                synchronized (Iap.class) {
                    if (paidData == null) {
                        return new PurchaseResultInfo(60000, null, null);
                    }
                    PurchaseResultInfo paid = new PurchaseResultInfo(0, paidData, paidSignature);
                    try {
                        addOwnedPurchase(paidData, paidSignature);
                    } catch (Exception ignored) {
                    }
                    paidData = null;
                    paidSignature = null;
                    return paid;
                }
            }
        };
    }
}
