package com.bradaza.huawei.util;

/**
 * 常量
 *
 */
public class Constants {
    /**
     * 登录请求码
     */
    public static final int REQ_CODE_LOGIN = 2001;

    /**
     * 支付请求码
     */
    public static final int REQ_CODE_BUY = 4002;

}
