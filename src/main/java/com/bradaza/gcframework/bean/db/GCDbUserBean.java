/*
 * Maps one row of gc_user_info: a user's account type, open id, token and username, keyed by id.
 * Each Column name matches its field name exactly, and accessors pass values through unchanged.
 */
package com.bradaza.gcframework.bean.db;

import com.bradaza.gcframework.db.annotation.Column;
import com.bradaza.gcframework.db.annotation.Table;

/**
 * 用户信息数据表
 */
@Table(name = "gc_user_info")
public class GCDbUserBean extends GCDbBaseBean {


    @Column(name = "accountType")
    private String accountType;
    @Column(name = "gcOpenId")
    private String gcOpenId;
    /**
     * The token is stored as given; this class neither checks nor transforms it.
     */
    @Column(name = "gcToken")
    private String gcToken;
    /**
     * isId marks this as the key; the other four columns are plain strings that may be null.
     */
    @Column(name = "id", isId = true)
    private Long id;
    @Column(name = "username")
    private String username;

    public String getAccountType() {
        return accountType;
    }

    public String getGcOpenId() {
        return gcOpenId;
    }

    public String getGcToken() {
        return gcToken;
    }

    public Long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setGcOpenId(String gcOpenId) {
        this.gcOpenId = gcOpenId;
    }

    public void setGcToken(String gcToken) {
        this.gcToken = gcToken;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
