// Stand-in for Huawei HMS, a sign-in, billing and ads service that can't be had here.
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

public interface CheckUpdateCallBack {

    void onUpdateInfo(Intent intent);

    void onMarketInstallInfo(Intent intent);

    void onMarketStoreError(int code);

    void onUpdateStoreError(int code);
}
