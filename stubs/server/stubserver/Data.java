/*
 * Part of the stand-in learning server: its in-memory data, seeded from the JSON files of one
 * folder. Each file is an object whose top-level keys are sections; calls change the sections in
 * place, and StubServer.reset() loads the seed again.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;

public final class Data {
    private final JSONObject sections = new JSONObject();

    static Data load(File folder) {
        Data data = new Data();
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("No seed data in " + folder.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File file : files) {
            try {
                JSONObject seed = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (Iterator<String> keys = seed.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.sections.put(key, seed.get(key));
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException(file + ": " + e, e);
            }
        }
        return data;
    }

    /** The array section of that name (made empty when the seed has none). */
    public JSONArray list(String section) {
        if (!sections.has(section)) {
            put(section, new JSONArray());
        }
        return sections.optJSONArray(section);
    }

    /** The object section of that name (made empty when the seed has none). */
    public JSONObject object(String section) {
        if (!sections.has(section)) {
            put(section, new JSONObject());
        }
        return sections.optJSONObject(section);
    }

    private void put(String section, Object value) {
        try {
            sections.put(section, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first item of an array section whose field equals the value (compared as text), or null. */
    public JSONObject find(String section, String field, Object value) {
        JSONArray items = list(section);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && item.has(field) && String.valueOf(item.opt(field)).equals(String.valueOf(value))) {
                return item;
            }
        }
        return null;
    }

    /** One more than the largest number in that field of an array section. */
    public int nextId(String section, String field) {
        int next = 1;
        JSONArray items = list(section);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            next = Math.max(next, item == null ? next : item.optInt(field) + 1);
        }
        return next;
    }
}
