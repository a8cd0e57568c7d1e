/*
 * Stand-in for the learning server, which can't be had: it answers the calls the app makes
 * (WebServiceURL, the test player's TestURLs) on this machine only, from in-memory data seeded
 * from stubs/server/data/*.json. Each topic's calls live in a <Topic>Calls class listed in
 * REGISTRARS. Request bodies sent as {"data": <cipher text>} are read with the app's own cipher
 * code (core.Constants) and the development values in stubs/native-lib/settings.properties.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public final class StubServer {

    /** The property that WebServiceURL reads for the server's address. */
    public static final String ADDRESS_PROPERTY = "excelearn.server";

    /** Each topic's calls register themselves here. */
    static final List<Consumer<Map<String, Call>>> REGISTRARS = List.of(
            SettingCalls::register,
            AccountCalls::register,
            CatalogCalls::register,
            DashboardCalls::register,
            TestCalls::register,
            ResourceCalls::register,
            NoticeCalls::register,
            PlayerCalls::register);

    private static final Map<String, Call> CALLS = new HashMap<>();
    private static HttpServer server;
    private static String address;
    private static Data data;

    private StubServer() {
    }

    /** The folder that holds the stand-ins (stubs/ of the project, or -Dstubs.dir). */
    public static File stubs() {
        return new File(System.getProperty("stubs.dir", "stubs"));
    }

    /** Starts the server once per JVM on a free port and points the app at it. */
    public static synchronized String start() {
        return start(0);
    }

    static synchronized String start(int port) {
        if (server == null) {
            try {
                reset();
                for (Consumer<Map<String, Call>> registrar : REGISTRARS) {
                    registrar.accept(CALLS);
                }
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                server.createContext("/", StubServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "stub-server");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
                address = "http://127.0.0.1:" + server.getAddress().getPort();
                // Constants reads the address when it loads, so it is set before Cipher touches it.
                System.setProperty(ADDRESS_PROPERTY, address);
                Cipher.load();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(ADDRESS_PROPERTY, address);
        return address;
    }

    /** Reloads the seed data, dropping what earlier calls changed. */
    public static synchronized void reset() {
        data = Data.load(new File(stubs(), "server/data"));
    }

    public static synchronized Data data() {
        return data;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        Object answer;
        int status = 200;
        try {
            File file = new File(stubs(), "server/files" + request.path());
            Call call = CALLS.get(request.name());
            if (request.method().equals("GET") && file.isFile()) {
                answer = file;
            } else if (call != null) {
                synchronized (StubServer.class) {
                    answer = call.answer(request);
                }
            } else {
                status = 404;
                answer = "{\"statusCode\":\"E404\",\"message\":\"No call " + request.name() + "\"}";
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = "{\"statusCode\":\"E500\"}";
        }
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (answer instanceof File) {
            body = Files.readAllBytes(((File) answer).toPath());
            String guessed = URLConnection.guessContentTypeFromName(((File) answer).getName());
            type = guessed != null ? guessed : "application/octet-stream";
        } else if (answer instanceof byte[]) {
            body = (byte[]) answer;
            type = "application/octet-stream";
        } else {
            body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
            if (answer instanceof String && !((String) answer).startsWith("{") && !((String) answer).startsWith("[")) {
                type = "text/html; charset=utf-8";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server alone: `StubServer [port]`. */
    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }

    /** Shortcut for the answers most calls give. */
    static JSONObject status(String code) throws JSONException {
        return new JSONObject().put("statusCode", code);
    }

    static JSONArray array(Object... items) {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            array.put(item);
        }
        return array;
    }

    /** The items of an array (a section, say), as objects. */
    static List<JSONObject> objects(JSONArray array) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    /** One page of a list, pages counted from 1. */
    static JSONArray page(JSONArray all, int pageNumber, int pageSize) throws JSONException {
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, (pageNumber - 1) * pageSize); i < Math.min(all.length(), pageNumber * pageSize); i++) {
            page.put(all.get(i));
        }
        return page;
    }
}
