/*
 * Wraps an OkHttp Cookie for Java serialization. writeObject emits the cookie's fields in a fixed
 * order, and readObject rebuilds a new Cookie from them. getCookie returns the rebuilt cookie
 * after deserialization and the wrapped one otherwise.
 */
package com.valrivel.common.network.cookie.store;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * @des Cookie的序列化工具
 */
public class SerializableHttpCookie implements Serializable {

    /**
     * Stored cookies carry this value. Changing it makes older stored data fail to read, and
     * PersistentCookieStore then drops those cookies.
     */
    private static final long serialVersionUID = 6374381323722046732L;

    /**
     * Transient, so default serialization writes no fields. After deserialization this is null and
     * clientCookie holds the cookie instead.
     */
    private transient final Cookie cookie;

    private transient Cookie clientCookie;

    public SerializableHttpCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    public Cookie getCookie() {
        Cookie bestCookie = cookie;
        if (clientCookie != null) {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
        out.writeBoolean(cookie.persistent());
    }

    /**
     * Reads must follow the exact order and types of writeObject.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        boolean persistent = in.readBoolean();

        Cookie.Builder cookieBuilder = new Cookie.Builder().name(name).value(value);
        // Only persistent cookies get an expiry; others are rebuilt as session cookies. hostOnly
        // chooses between hostOnlyDomain and domain so that the domain-matching rule survives the
        // round trip.
        if (persistent) cookieBuilder.expiresAt(expiresAt);
        if (hostOnly) cookieBuilder.hostOnlyDomain(domain);
        else cookieBuilder.domain(domain);
        cookieBuilder.path(path);
        if (secure) cookieBuilder.secure();
        if (httpOnly) cookieBuilder.httpOnly();
        clientCookie = cookieBuilder.build();
    }
}
