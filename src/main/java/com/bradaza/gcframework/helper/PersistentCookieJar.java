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
 * @ClassName: PersistentCookieJar
 */
public class PersistentCookieJar implements CookieJar {
    /***
     * HTTP客户端
     */
    final HttpClient client;
    /***
     * cookie表，按主机名存放
     */
    HashMap<String, List<Cookie>> cookies;

    /***
     * 构造方法
     * @param client HTTP客户端
     */
    PersistentCookieJar(HttpClient client) {
        this.client = client;
        this.cookies = new HashMap<>();
    }

    /***
     * 读取HTTP请求
     * @param url HTTP地址
     * @return 当前cookie列表
     */
    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        // Cookies are looked up by host alone, so every path, port and scheme on the same host
        // shares one list.
        List<Cookie> cookieList = cookies.get(url.host());
        // A host with nothing stored gets a new empty list, never null.
        return cookieList != null ? cookieList : new ArrayList<>();
    }

    /***
     * 保存HTTP响应
     * @param url HTTP地址
     * @param cookies 当前cookie列表
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // This response's cookies are merged into the host's stored list. The whole table is then
        // saved after every response.
        this.cookies.put(url.host(), merge(this.cookies.get(url.host()), cookies));
        GCLibSaveDataUtils.setSaveCookieData(this.cookies);
    }

    /**
     * The stored cookies, less those a received cookie of the same name replaces, then the
     * received ones.
     */
    static List<Cookie> merge(List<Cookie> stored, List<Cookie> received) {
        List<Cookie> merged = new ArrayList<>();
        if (stored != null) {
            for (Cookie cookie : stored) {
                boolean replaced = false;
                for (Cookie newCookie : received) {
                    replaced |= newCookie.name().equals(cookie.name());
                }
                if (!replaced) {
                    merged.add(cookie);
                }
            }
        }
        merged.addAll(received);
        return merged;
    }
}
