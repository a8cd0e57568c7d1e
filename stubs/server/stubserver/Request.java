/*
 * Part of the stand-in learning server: one request. Its body is read the way the app sends it:
 * {"data": <cipher text>} is decrypted with the app's own cipher (see Cipher), plain JSON is
 * taken as it is, and form bodies are split into their fields.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Request {
    private final String method;
    private final String path;
    private final Map<String, String> query;
    private final HttpExchange exchange;
    private final byte[] bytes;

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        query = split(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
    }

    /** The method name: the last segment of the path. */
    public String name() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public String query(String key) {
        return query.get(key);
    }

    public String header(String key) {
        return exchange.getRequestHeaders().getFirst(key);
    }

    public byte[] bytes() {
        return bytes;
    }

    public String text() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The JSON body, decrypted when it came as {"data": <cipher text>}; {} without a body. */
    public JSONObject json() throws JSONException {
        String text = text().trim();
        if (!text.startsWith("{")) {
            return new JSONObject();
        }
        JSONObject json = new JSONObject(text);
        if (json.length() == 1 && json.opt("data") instanceof String) {
            return new JSONObject(Cipher.decrypt(json.getString("data")));
        }
        return json;
    }

    /** A field of a form body (application/x-www-form-urlencoded). */
    public String form(String key) {
        return split(text()).get(key);
    }

    private static Map<String, String> split(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }
}
