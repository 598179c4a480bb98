// Stand-in for Huawei HMS, a sign-in, billing and ads service that can't be had here.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {

    private final String versionName;

    public ApkUpgradeInfo(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }
}
