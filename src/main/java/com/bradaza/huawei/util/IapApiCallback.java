package com.bradaza.huawei.util;

/**
 * 回调接口
 *
 */
public interface IapApiCallback<T> {
    /**
     * 成功回调
     *
     * @param result
     */
    void onSuccess(T result);

    /**
     * 失败回调
     *
     * @param e
     */
    void onFail(Exception e);
}
