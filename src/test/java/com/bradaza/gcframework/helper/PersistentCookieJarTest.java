/*
 * Checks that PersistentCookieJar, built with null, merges cookies per host by name. A later
 * lang=en replaces lang=zh while session=s1 stays, and loading returns them in the order they were
 * first stored, session before lang.
 */
package com.bradaza.gcframework.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieJarTest {

    @Test
    public void aLaterCookieKeepsTheSessionCookieOfTheSameHost() {
        HttpUrl url = HttpUrl.get("http://localhost:18600/api/init");
        PersistentCookieJar jar = new PersistentCookieJar(null);
        jar.saveFromResponse(url, Arrays.asList(Cookie.parse(url, "session=s1"), Cookie.parse(url, "lang=zh")));
        jar.saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "lang=en")));
        List<Cookie> cookies = jar.loadForRequest(url);
        assertEquals(2, cookies.size());
        assertEquals("session=s1", cookies.get(0).name() + "=" + cookies.get(0).value());
        assertEquals("lang=en", cookies.get(1).name() + "=" + cookies.get(1).value());
    }
}
