/*
 * Persists cookies in a private SharedPreferences file and mirrors them in memory, grouped per
 * url.host() and keyed by name@domain. The constructor loads every host list and decodes each
 * cookie once. After that, reads come from memory, and each add or remove updates memory and
 * queues a preferences write with apply(). A cookie is stored as hex text of the Java
 * serialization of a SerializableHttpCookie. Expired cookies are deleted when getCookies reads
 * them or when they arrive in an add.
 */
package com.valrivel.common.network.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * @des SharePreferences存储Cookie
 */
public class PersistentCookieStore implements CookieStore {

    @SuppressWarnings("unused")
    private static final String LOG_TAG = "PersistentCookieStore";

    /**
     * Layout: each url.host() key holds a comma-joined list of cookie keys. COOKIE_KEY_PREFIX plus a
     * cookie key holds that cookie as hex.
     */
    private static final String PREFS_NAME = "vcom_cookie";
    private static final String COOKIE_KEY_PREFIX = "cookie_";

    private final SharedPreferences preferences;
    /**
     * Maps host to (cookie key to cookie). The inner maps are concurrent so that getCookies can
     * remove entries while iterating over their values.
     */
    private final HashMap<String, ConcurrentHashMap<String, Cookie>> cookieMap;


    /**
     * Only this constructor reads cookies from preferences; every later read comes from cookieMap.
     */
    public PersistentCookieStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        cookieMap = new HashMap<>();

        // 将持久化的cookies缓存到内存中
        Map<String, ?> prefsMap = preferences.getAll();
        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
            // Only host entries are walked, and cookie bodies are reached through their host's
            // list, so a body that no list names is never loaded.
            if (entry.getValue() != null && !entry.getKey().startsWith(COOKIE_KEY_PREFIX)) {
                String[] cookieNames = TextUtils.split((String) entry.getValue(), ",");
                for (String name : cookieNames) {
                    // A listed key with no stored body, or a body that fails to decode, is
                    // skipped. A host whose cookies all fail gets no map entry.
                    String encodedCookie = preferences.getString(COOKIE_KEY_PREFIX + name, null);
                    if (encodedCookie != null) {
                        Cookie decodedCookie = decodeCookie(encodedCookie);
                        if (decodedCookie != null) {
                            if (!cookieMap.containsKey(entry.getKey()))
                                cookieMap.put(entry.getKey(), new ConcurrentHashMap<>());
                            cookieMap.get(entry.getKey()).put(name, decodedCookie);
                        }
                    }
                }

            }
        }
    }

    /**
     * 生成cookie的存储key，格式为 名称@域名
     *
     * @param cookie cookie
     * @return cookieKey
     */
    private String cookieKey(Cookie cookie) {
        // The same name under different domains gives different keys, such as sid@x and sid@y, so
        // both can be kept for one host.
        return cookie.name() + "@" + cookie.domain();
    }

    /**
     * 判断Cookie是否过期，true 代表过期，false 代表没有过期
     */
    private static boolean isExpired(Cookie cookie) {
        // Compares in epoch milliseconds. OkHttp gives session cookies a far-future expiresAt, so
        // only cookies with a past expiry count as expired.
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    @Override
    public List<Cookie> getCookies(HttpUrl httpUrl) {
        ArrayList<Cookie> ret = new ArrayList<>();
        // Lookup is by the exact host string, so cookies are not shared with subdomains or parent
        // domains through this map.
        if (cookieMap.containsKey(httpUrl.host())) {
            Collection<Cookie> cookies = cookieMap.get(httpUrl.host()).values();
            for (Cookie cookie : cookies) {
                // Expired cookies are deleted from memory and preferences as they are found and
                // are left out of the result.
                if (isExpired(cookie)) removeCookie(httpUrl, cookie);
                else ret.add(cookie);
            }
        }
        return ret;
    }

    @Override
    public void addCookies(HttpUrl httpUrl, List<Cookie> cookies) {
        // The host map must exist before saveCookie, which writes into it without a check.
        if (!cookieMap.containsKey(httpUrl.host()))
            cookieMap.put(httpUrl.host(), new ConcurrentHashMap<>());
        for (Cookie cookie : cookies) {
            // An already-expired cookie from the server deletes any stored cookie with the same
            // name@domain; this is how a server clears a cookie.
            if (isExpired(cookie)) removeCookie(httpUrl, cookie);
            else saveCookie(httpUrl, cookie, cookieKey(cookie));
        }
    }

    @Override
    public void addCookie(HttpUrl httpUrl, Cookie cookie) {
        if (!cookieMap.containsKey(httpUrl.host()))
            cookieMap.put(httpUrl.host(), new ConcurrentHashMap<>());
        if (isExpired(cookie)) removeCookie(httpUrl, cookie);
        else saveCookie(httpUrl, cookie, cookieKey(cookie));
    }

    /**
     * 将cookie对象同时保存到内存和SharePreferences中
     *
     * @param httpUrl    httpUrl
     * @param cookie    cookie
     * @param cookieKey cookieKey
     */
    private void saveCookie(HttpUrl httpUrl, Cookie cookie, String cookieKey) {
        //缓存到内存
        cookieMap.get(httpUrl.host()).put(cookieKey, cookie);
        //缓存到perference
        SharedPreferences.Editor prefsWriter = preferences.edit();
        //保存url对应的key
        prefsWriter.putString(httpUrl.host(), TextUtils.join(",", cookieMap.get(httpUrl.host()).keySet()));
        //保存cookie
        prefsWriter.putString(COOKIE_KEY_PREFIX + cookieKey, encodeCookie(new SerializableHttpCookie(cookie)));
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // The host list is rewritten in full from the current key set each time.
        prefsWriter.apply();
    }

    @Override
    public boolean removeCookie(HttpUrl httpUrl, Cookie cookie) {
        String cookieKey = cookieKey(cookie);
        // Returns false and writes nothing when the key is not stored for this host.
        if (cookieMap.containsKey(httpUrl.host()) && cookieMap.get(httpUrl.host()).containsKey(cookieKey)) {
            //移除内存缓存
            cookieMap.get(httpUrl.host()).remove(cookieKey);
            //移除perference缓存
            SharedPreferences.Editor prefsWriter = preferences.edit();
            if (preferences.contains(COOKIE_KEY_PREFIX + cookieKey)) prefsWriter.remove(COOKIE_KEY_PREFIX + cookieKey);
            // The host list is rebuilt from the remaining keys. For a host left with none it
            // becomes an empty string, which the constructor splits into no names.
            prefsWriter.putString(httpUrl.host(), TextUtils.join(",", cookieMap.get(httpUrl.host()).keySet()));
            prefsWriter.apply();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean removeCookies(HttpUrl httpUrl) {
        if (cookieMap.containsKey(httpUrl.host())) {
            // keys is a live view of the host's map and is read before the map is removed below.
            Set<String> keys = cookieMap.get(httpUrl.host()).keySet();
            //移除perference缓存
            SharedPreferences.Editor prefsWriter = preferences.edit();
            for (String key : keys)
                if (preferences.contains(COOKIE_KEY_PREFIX + key))
                    prefsWriter.remove(COOKIE_KEY_PREFIX + key);
            // Cookie bodies and the host list are removed in one edit; the memory entry is dropped
            // afterwards.
            prefsWriter.remove(httpUrl.host()).apply();
            //移除内存缓存
            cookieMap.remove(httpUrl.host());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean removeAllCookies() {
        SharedPreferences.Editor prefsWriter = preferences.edit();
        // clear() deletes every key in the preferences file, host lists and cookie bodies alike.
        prefsWriter.clear().apply();
        cookieMap.clear(); //清空内存
        return true;
    }

    @Override
    public List<Cookie> getAllCookies() {
        List<Cookie> ret = new ArrayList<>();
        // Includes expired cookies, since no expiry check happens here.
        for (Map.Entry<String, ConcurrentHashMap<String, Cookie>> entry : cookieMap.entrySet())
            ret.addAll(entry.getValue().values());
        return ret;
    }

    @Override
    public List<Cookie> copyCookies(HttpUrl httpUrl) {
        List<Cookie> re = new ArrayList<>();
        // Copies the values into a new list, expired cookies included.
        Map<String, Cookie> hostCookie = cookieMap.get(httpUrl.host());
        if (hostCookie != null)
            re.addAll(hostCookie.values());
        return re;
    }

    /**
     * 序列化Cookie
     *
     * @param cookie cookie
     * @return encodedCookie
     */
    private String encodeCookie(SerializableHttpCookie cookie) {
        // Null in gives null out, and an IOException during serialization also gives null.
        if (cookie == null) return null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Hex text lets the binary stream be kept as a SharedPreferences string.
        return bytesToHex(os.toByteArray());
    }

    /**
     * 反序列化Cookie
     *
     * @param cookieString cookieString
     * @return cookie
     */
    private Cookie decodeCookie(String cookieString) {
        // An IOException or ClassNotFoundException while reading returns null, which the
        // constructor treats as a cookie to skip.
        byte[] bytes = hexToBytes(cookieString);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        Cookie cookie = null;
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            cookie = ((SerializableHttpCookie) objectInputStream.readObject()).getCookie();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return cookie;
    }

    /**
     * 二进制转字符串
     *
     * @param bytes bytes
     * @return String
     */
    private String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking turns a signed byte into 0..255. Values under 16 get a leading zero so that
            // each byte is exactly two characters: 10 gives 0A and -1 gives FF.
            int v = b & 0xFF;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toUpperCase(Locale.US);
    }

    /**
     * 字符串转二进制
     *
     * @param hexString hexString
     * @return byte[]
     */
    private byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // Each pair of characters becomes one byte with the high digit shifted four bits. For
            // example, 0A gives 0*16+10 = 10, and FF gives 255, which the cast stores as -1.
            // Expects the even-length output of bytesToHex.
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }
}
