/*
 * Stand-in for the app's backend: an HTTP server on 127.0.0.1 that keeps its data in memory and
 * answers CommonApiService's calls (POST /<call>, JSON; code 200 success, 900 unknown token).
 */
package com.elnorex.phonelocation.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BackendStub {
    public final Set<String> devices = new LinkedHashSet<>();
    private final Map<String, String> passwords;
    private final Map<String, String> config;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<Long, List<String>> requests = new LinkedHashMap<>(); // id: from, to
    private final Set<List<String>> friendships = new LinkedHashSet<>(); // both ways: user, friend
    private final HttpServer server;
    private long nextRequestId = 1;

    public BackendStub(int port, Map<String, String> passwords, Map<String, String> config) throws IOException {
        this.passwords = passwords;
        this.config = config;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Gson gson = new Gson();
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        String caller = tokens.get(exchange.getRequestHeaders().getFirst("token"));
        Map<String, Object> reply = new HashMap<>(Map.of("code", 200));
        answer(exchange.getRequestURI().getPath().substring(1), body, caller, reply);
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private void answer(String call, JsonObject body, String caller, Map<String, Object> reply) {
        String userName = body.has("userName") ? body.get("userName").getAsString() : "";
        List<Object> list = new ArrayList<>();
        if (call.equals("login")) {
            if (!body.get("password").getAsString().equals(passwords.get(userName))) {
                fail(reply, 400, "用户名或密码错误");
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, userName);
            reply.put("data", Map.of("token", token, "config", config));
        } else if (call.equals("newDeviceUser")) {
            devices.add(body.get("deviceId").getAsString());
        } else if (caller == null) {
            fail(reply, 900, "token无效");
        } else if (call.equals("requestFriend")) {
            if (!passwords.containsKey(userName)) {
                fail(reply, 400, "用户不存在");
                return;
            }
            requests.put(nextRequestId++, List.of(caller, userName));
        } else if (call.equals("isNotFriend")) {
            if (friendships.contains(List.of(caller, userName))) {
                fail(reply, 400, "已是好友");
            }
        } else if (call.equals("getRequestAddList")) {
            requests.forEach((id, request) -> {
                if (request.get(1).equals(caller)) {
                    list.add(Map.of("id", id, "userName", request.get(0)));
                }
            });
            page(list, body, reply);
        } else if (call.equals("processRequest")) {
            List<String> request = requests.remove(body.get("id").getAsLong());
            if (request == null) {
                fail(reply, 400, "请求不存在");
            } else if (body.get("accept").getAsBoolean()) {
                friendships.add(request);
                friendships.add(List.of(caller, request.get(0)));
            }
        } else if (call.equals("friendList")) {
            friendships.stream().filter(f -> f.get(0).equals(caller)).forEach(f -> list.add(Map.of("userName", f.get(1))));
            page(list, body, reply);
        } else {
            fail(reply, 404, "no such call");
        }
    }

    private static void fail(Map<String, Object> reply, int code, String message) {
        reply.put("code", code);
        reply.put("message", message);
    }

    private static void page(List<Object> all, JsonObject body, Map<String, Object> reply) {
        int size = body.get("size").getAsInt();
        int from = Math.min(body.get("page").getAsInt() * size, all.size());
        reply.put("data", Map.of("content", all.subList(from, Math.min(from + size, all.size())),
                "totalPages", (all.size() + size - 1) / size));
    }
}
