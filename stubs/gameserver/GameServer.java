// Stand-in for the game's server (not served): a JDK HttpServer on 127.0.0.1 that answers the two
// requests SDKCenter makes. Point the api.host setting at it: http://127.0.0.1:<port>.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class GameServer {

    /**
     * Starts on a free port. The ticket request gets code 0 and data.open_id made from the ticket,
     * or code 1 without data when ticket or sign is missing; the gross profit query gets code 0
     * and grossProfit, or code 1 when tuid is missing.
     */
    public static HttpServer start(final String grossProfit) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/x/open/user/ticket", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = query(exchange);
                String ticket = query.get("ticket");
                boolean ok = !isEmpty(ticket) && !isEmpty(query.get("sign"));
                reply(exchange, ok, "open_id", "openid_" + ticket);
            }
        });
        server.createContext("/x/open/deviceinfo/query", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, !isEmpty(query(exchange).get("tuid")), "gross_profit", grossProfit);
            }
        });
        server.start();
        return server;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, boolean ok, String key, String value) throws IOException {
        byte[] body;
        try {
            JSONObject reply = new JSONObject().put("code", ok ? 0 : 1);
            if (ok) {
                reply.put("data", new JSONObject().put(key, value));
            }
            body = reply.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
