/*
 * Maps one row of the gc_account_login table: each Column annotation ties a field to the column of
 * that name, and isId marks id as the row key. Getters and setters pass the boxed Long values
 * through unchanged, so any of them may be null.
 */
package com.bradaza.gcframework.bean.db;

import com.bradaza.gcframework.db.annotation.Column;
import com.bradaza.gcframework.db.annotation.Table;

/**
 * 账号登/退相关记录
 */
@Table(name = "gc_account_login")
public class GCDbAccountLoginBean extends GCDbBaseBean {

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
