/*
 * Stand-in for the SDK server (token verify, api 56010) and the game's order server: one small
 * HTTP server on the loopback address that SdkConstants.SDK_URL names.
 */
package channelstub;

import com.brivivia.supersdk.core.SdkConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {
    private static HttpServer sServer;
    private static final Set<String> sSeenAccounts = new HashSet<String>();
    private static final AtomicLong sOrderCount = new AtomicLong();

    /**
     * Starts the server on SDK_URL's host and port, once.
     */
    public static synchronized void start() throws IOException {
        if (sServer != null) {
            return;
        }
        URI uri = URI.create(SdkConstants.SDK_URL);
        sServer = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        sServer.createContext(uri.getPath(), exchange -> answer(exchange, () -> tokenVerify(form(body(exchange)))));
        sServer.createContext("/order", exchange -> answer(exchange, () -> order(new JSONObject(body(exchange)))));
        sServer.start();
    }

    /**
     * The game's order server address, for SimulateCode.request.
     */
    public static String orderUrl() {
        URI uri = URI.create(SdkConstants.SDK_URL);
        return uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort() + "/order";
    }

    private static String tokenVerify(Map<String, String> params) throws JSONException {
        JSONObject element = new JSONObject();
        element.put("api", Integer.parseInt(params.get("api")));
        String channelJson = params.get("channelJson");
        String account = new JSONObject(channelJson).optString("uniqueVal");
        if (account.isEmpty()) {
            element.put("code", 0);
            element.put("message", "账号不能为空");
        } else {
            JSONObject data = new JSONObject();
            data.put("uniqueVal", account);
            data.put("gameToken", UUID.randomUUID().toString());
            synchronized (sSeenAccounts) {
                data.put("firstRegisterStatus", sSeenAccounts.add(account) ? 1 : 0);
            }
            data.put("channelJson", channelJson);
            element.put("code", 1);
            element.put("message", "");
            element.put("data", data);
        }
        return new JSONArray().put(element).toString();
    }

    private static String order(JSONObject request) throws JSONException {
        JSONObject order = new JSONObject();
        order.put("code", 1);
        order.put("orderId", "SO" + System.currentTimeMillis() + sOrderCount.incrementAndGet());
        order.put("cpOrderId", request.optString("orderId"));
        order.put("price", request.getInt("price"));
        order.put("productId", request.optString("productId"));
        order.put("productName", request.optString("productName"));
        order.put("roleId", request.optString("roleId"));
        order.put("serverId", request.optString("serverId"));
        return order.toString();
    }

    private interface Answer {
        String get() throws Exception;
    }

    private static void answer(HttpExchange exchange, Answer answer) throws IOException {
        byte[] bytes;
        int status = 200;
        try {
            bytes = answer.get().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 400;
            bytes = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
