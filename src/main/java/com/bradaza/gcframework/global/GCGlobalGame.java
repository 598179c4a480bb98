/*
 * Keeps the current player's game state, such as role, levels, server, balance and login flag, in
 * a shared instance that other SDK code reads and updates through plain getters and setters. The
 * constructor gives every field a non-null default except serverList, so readers can use the
 * values before any role data arrives.
 */
package com.bradaza.gcframework.global;

public class GCGlobalGame {
    /**
     * Set on the first getInstance call. Because the constructor is public, other code may still
     * build separate instances that do not share this state.
     */
    private static GCGlobalGame instance = null;
    /**
     * Boxed types: the constructor starts them at 0, but the setters accept null, and unboxing a
     * null later would throw.
     */
    private Integer userLevel,
            vipLevel;
    /**
     * roleId and balance hold numbers as text and start at "0"; the others start as empty strings.
     */
    private String roleName,
            partyName,
            roleId,
            balance,
            gameServerName,
            gameServerId,
            gameVersion,
            channelName,
            userGroupLabel;
    private Long roleCTime;
    private Boolean isLogin;
    /**
     * The only field the constructor leaves null.
     */
    private String serverList;

    public static synchronized GCGlobalGame getInstance() {
        if (instance == null) {
            instance = new GCGlobalGame();
        }
        return instance;
    }

    /**
     * These defaults are what readers see before the game reports any role, server or login data.
     */
    public GCGlobalGame() {
        userLevel = 0;
        vipLevel = 0;
        roleName = "";
        partyName = "";
        roleId = "0";
        balance = "0";
        gameServerName = "";
        gameServerId = "";
        roleCTime = 0L;
        gameVersion = "";
        isLogin = false;
        channelName = "";
        // Readers must check for null before using the server list.
        serverList = null;
        userGroupLabel = "";
    }

    public Integer getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(Integer userLevel) {
        this.userLevel = userLevel;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getGameServerName() {
        return gameServerName;
    }

    public void setGameServerName(String gameServerName) {
        this.gameServerName = gameServerName;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public Long getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(Long roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public Boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(Boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getServerList() {
        return serverList;
    }

    public void setServerList(String serverList) {
        this.serverList = serverList;
    }

    public String getUserGroupLabel() {
        return userGroupLabel;
    }

    public void setUserGroupLabel(String userGroupLabel) {
        this.userGroupLabel = userGroupLabel;
    }
}
