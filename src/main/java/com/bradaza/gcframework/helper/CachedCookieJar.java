package com.bradaza.gcframework.helper;

import com.bradaza.gcframewroklib.GCLibSaveDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie 持久化相关类
 * @ClassName: CachedCookieJar
 */
class CachedCookieJar implements CookieJar {
    /***
     * 所属的Cookie管理实例
     */
    final PersistentCookieJar persistentCookieJar;
    /***
     * cookie表，按主机名存放
     */
    HashMap<String, List<Cookie>> cookies;

    /***
     * 构造方法
     * @param client 所属的Cookie管理实例
     */
    CachedCookieJar(PersistentCookieJar client) {
        this.persistentCookieJar = client;
        this.cookies = new HashMap<>();
    }

    /***
     * 读取HTTP请求
     * @param url HTTP地址
     * @return 当前cookie列表
     */
    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        // Lookup uses only the host name, so all paths and ports on one host share the same
        // cookies.
        List<Cookie> cookieList = cookies.get(url.host());
        // A host with no entry yields a fresh empty list rather than null.
        return cookieList != null ? cookieList : new ArrayList<>();
    }

    /***
     * 保存HTTP响应
     * @param url HTTP地址
     * @param cookies 当前cookie列表
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // This response's list is merged into what the host held before. The full table, not just
        // this host, is then handed over to be saved.
        this.cookies.put(url.host(), PersistentCookieJar.merge(this.cookies.get(url.host()), cookies));
        GCLibSaveDataUtils.setSaveCookieData(this.cookies);
    }
}
