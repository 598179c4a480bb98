/*
 * Keeps the current user's identity, session and profile values in one lazily created instance
 * shared by the whole process. Callers write each value through its setter and read it back
 * unchanged; nothing here validates or clears them, so a value stays until it is overwritten.
 * Reference fields read null and the numeric ones 0 until they are set.
 */
package com.bradaza.gcframework.global;

import com.google.gson.JsonObject;

/**
 * 用户数据
 */
public class GCGlobalUser {

    private static GCGlobalUser instance = null;
    private String accountType;
    private String gcOpenid;//用户ID
    private String gcUserName;//登陆账号
    private String gcNickname;//注释:账号昵称
    private String gcToken;//游戏用户token
    private String sdkSessionId; //sessionId
    /**
     * A primitive long, so it reads 0 until setGcStartGameTime is called; the unit is whatever the
     * caller passes, since no conversion happens here.
     */
    private long gcStartGameTime;
    private JsonObject extra;
    /**
     * Defaults to 0 when never set, so a stored 0 cannot be told apart from an unset age.
     */
    private int age;

    /**
     * 单例模式
     *
     * @return
     */
    public static synchronized GCGlobalUser getInstance() {
        // Runs under the class lock because the method is synchronized, so concurrent first calls
        // cannot create two users.
        if (instance == null) {
            instance = new GCGlobalUser();
        }
        return instance;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getGcOpenid() {
        return gcOpenid;
    }

    public void setGcOpenid(String gcOpenid) {
        this.gcOpenid = gcOpenid;
    }

    public String getGcUserName() {
        return gcUserName;
    }

    public void setGcUserName(String gcUserName) {
        this.gcUserName = gcUserName;
    }

    public String getGcNickname() {
        return gcNickname;
    }

    public void setGcNickname(String gcNickname) {
        this.gcNickname = gcNickname;
    }

    public String getGcToken() {
        return gcToken;
    }

    public void setGcToken(String gcToken) {
        this.gcToken = gcToken;
    }

    public String getSdkSessionId() {
        return sdkSessionId;
    }

    public void setSdkSessionId(String sdkSessionId) {
        this.sdkSessionId = sdkSessionId;
    }

    public long getGcStartGameTime() {
        return gcStartGameTime;
    }

    public void setGcStartGameTime(long gcStartGameTime) {
        this.gcStartGameTime = gcStartGameTime;
    }

    public JsonObject getExtra() {
        return extra;
    }

    public void setExtra(JsonObject extra) {
        this.extra = extra;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
