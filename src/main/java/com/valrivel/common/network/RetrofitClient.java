/*
 * Builds one lazily created OkHttpClient and Retrofit shared by the whole app, with Gson
 * conversion and RxJava 2 call adapters. Every request passes the switchDomain interceptor, which
 * reads and strips the Domain-Name header and rewrites the URL's scheme, host, port and path
 * prefix from the DOMAINS map. Network failures are posted on LiveBus before being rethrown.
 * putDomain works even after services are created, because the lookup happens per request.
 */
package com.valrivel.common.network;

import com.valrivel.common.network.beans.NetErrorEvent;
import com.valrivel.common.network.config.NetworkConfig;
import com.valrivel.lib_base.bus.LiveBus;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit factory. A request carrying the "Domain-Name" header goes to the base URL
 * registered under that name by putDomain; other requests go to NetworkConfig.BASE_URL.
 */
public class RetrofitClient {

    private static final String DOMAIN_HEADER = "Domain-Name";
    /**
     * A concurrent map, because putDomain and the interceptor running on OkHttp threads can use it
     * at the same time.
     */
    private static final Map<String, HttpUrl> DOMAINS = new ConcurrentHashMap<>();
    private static OkHttpClient client;
    private static Retrofit retrofit;

    /**
     * Registers (or replaces) the base URL for a Domain-Name key; a null or invalid URL is ignored.
     */
    public static void putDomain(String name, String baseUrl) {
        // HttpUrl.parse returns null for anything that is not an http or https URL, so such values
        // never reach the map.
        HttpUrl url = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        if (url != null) {
            DOMAINS.put(name, url);
        }
    }

    public static <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * synchronized so concurrent first callers share one client. DownloadManager and
     * RequestManager use this same client, so its timeouts and interceptor apply to downloads too.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(NetworkConfig.CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(NetworkConfig.SHORT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(NetworkConfig.SHORT_TIMEOUT, TimeUnit.SECONDS)
                    .addInterceptor(RetrofitClient::switchDomain)
                    .build();
        }
        return client;
    }

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // BASE_URL is the default host; requests with a registered Domain-Name are redirected
            // by the interceptor after Retrofit has built them.
            retrofit = new Retrofit.Builder()
                    .client(getClient())
                    .baseUrl(NetworkConfig.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static Response switchDomain(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String name = request.header(DOMAIN_HEADER);
        if (name != null) {
            // The header is removed whether or not the name is registered, so it never reaches the
            // server; an unknown name leaves the URL on BASE_URL.
            Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_HEADER);
            HttpUrl domain = DOMAINS.get(name);
            if (domain != null) {
                HttpUrl.Builder url = request.url().newBuilder()
                        .scheme(domain.scheme()).host(domain.host()).port(domain.port());
                // A base URL with a path keeps it in front of the request's path.
                String basePath = domain.encodedPath();
                // Example: base path /api/ and request path /user/info give /api/user/info, with
                // the trailing slash dropped first. A base path of only / has length 1 and leaves
                // the request path alone.
                if (basePath.length() > 1) {
                    url.encodedPath(basePath.replaceAll("/$", "") + request.url().encodedPath());
                }
                builder.url(url.build());
            }
            request = builder.build();
        }
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            // The report names the final URL and the exception, and the same IOException is
            // rethrown so the caller's error handling still runs.
            LiveBus.get(NetErrorEvent.class).post(new NetErrorEvent(request.url() + " " + e));
            throw e;
        }
    }
}
