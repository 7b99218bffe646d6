/*
 * Part of the stand-in backend (see BackendServer): the records it holds, loaded from data.json,
 * and the records users store through it, kept in memory while it runs.
 */
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public final Map<String, List<Map<String, Object>>> data;
    private final Map<String, List<Map<String, Object>>> saved = new LinkedHashMap<>();

    Store() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson(in, new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The records of one kind from data.json (an empty list for a kind it lacks). */
    public List<Map<String, Object>> records(String kind) {
        return data.getOrDefault(kind, new ArrayList<>());
    }

    /** The records of one kind whose field equals the value. */
    public List<Map<String, Object>> where(String kind, String field, String value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : records(kind)) {
            if (value.equals(text(record.get(field)))) {
                found.add(record);
            }
        }
        return found;
    }

    /** What users stored of one kind, oldest first; callers lock the store while they use it. */
    public synchronized List<Map<String, Object>> saved(String kind) {
        return saved.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** Adds or removes a user's bookmark of an item under a forID. */
    public void bookmark(String user, String forID, String id, boolean on) {
        bookmark(user, forID, id, "", on);
    }

    /** Adds or removes a user's bookmark of an item, or of one record (recID) within it. */
    public synchronized void bookmark(String user, String forID, String id, String recID, boolean on) {
        Map<String, Object> mark = record("userID", user, "forID", forID, "ID", id, "recID", recID);
        saved("bookmarks").remove(mark);
        if (on) {
            saved("bookmarks").add(mark);
        }
    }

    /** The ids of the items a user bookmarked under a forID, oldest first. */
    public synchronized List<String> bookmarks(String user, String forID) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> mark : saved("bookmarks")) {
            if (mark.get("userID").equals(user) && mark.get("forID").equals(forID)) {
                ids.add((String) mark.get("ID"));
            }
        }
        return ids;
    }

    /** "1" when the user bookmarked the item under the forID, else "0". */
    public String bookmarked(String user, String forID, String id) {
        return bookmarks(user, forID).contains(id) ? "1" : "0";
    }

    /** A record's value as text. */
    public static String text(Object value) {
        return String.valueOf(value);
    }

    /** A new record of the given fields, in order: key, value, key, value... */
    public static Map<String, Object> record(Object... fields) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            record.put((String) fields[i], fields[i + 1]);
        }
        return record;
    }

    /** A copy of the record with the given fields added: key, value, key, value... */
    public static Map<String, Object> with(Map<String, Object> record, Object... fields) {
        Map<String, Object> copy = new LinkedHashMap<>(record);
        copy.putAll(record(fields));
        return copy;
    }
}
