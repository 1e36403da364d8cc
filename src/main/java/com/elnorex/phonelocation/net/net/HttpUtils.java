/*
 * Builds a dynamic proxy for a service interface, and each call blocks for the whole HTTP round
 * trip, so it must run off the main thread, as AppExecutors does. The method's generic return type
 * tells Gson how to read the reply. An IOException becomes a reply of that same type with code -1.
 */
package com.elnorex.phonelocation.net.net;

import com.elnorex.phonelocation.util.PublicUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Each service method POSTs its argument as JSON to BASE_URL + its name, with the cached token.
 */
public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();
    private final Gson gson = new Gson();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> service) {
        // Each interface method must take exactly one argument, the body; renaming a method
        // changes the path it posts to.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> post(method.getName(), args[0], method.getGenericReturnType()));
    }

    private Object post(String path, Object body, Type type) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(PublicUtil.metadata("BASE_URL") + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Read from the cache on each call; before any login it is the empty string from
            // LoginVO's default.
            connection.setRequestProperty("token", CacheUtils.getLoginData().getToken());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            // An HTTP error status makes getInputStream throw IOException, so it also ends in the
            // code -1 reply below.
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return gson.fromJson(in, type);
            }
        } catch (IOException e) {
            // Parsed into the caller's return type, so success() is false and getData() is null,
            // and no exception reaches the caller.
            return gson.fromJson("{\"code\":-1}", type);
        }
    }
}
