/*
 * Maps one row of gc_device_login, with id as the key column and the login and logout times held
 * as boxed Long values. Each Column annotation names the column for its field, and the accessors
 * store and return values unchanged, null included.
 */
package com.bradaza.gcframework.bean.db;

import com.bradaza.gcframework.db.annotation.Column;
import com.bradaza.gcframework.db.annotation.Table;

/**
 * 设备登录相关记录
 */
@Table(name = "gc_device_login")
public class GCDbDeviceLoginBean extends GCDbBaseBean {

    @Column(name = "id", isId = true)
    private Long id;
    @Column(name = "loginTime")
    private Long loginTime;
    @Column(name = "logoutTime")
    private Long logoutTime;

    public Long getId() {
        return id;
    }

    public Long getLoginTime() {
        return loginTime;
    }

    public Long getLogoutTime() {
        return logoutTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLoginTime(Long loginTime) {
        this.loginTime = loginTime;
    }

    public void setLogoutTime(Long logoutTime) {
        this.logoutTime = logoutTime;
    }
}
