package com.drateno.nohttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Head of a cached response: header names with their values, stored as JSON.
 */
public class Response {

    /**
     * Insertion order is kept, so headers come back in the order they were added.
     */
    private Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();

    public Response() {
    }

    /**
     * A JSON object of name to array of values; a null name (the status line) is skipped.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            // HttpURLConnection puts the status line under a null key, and a JSON object can't
            // hold a null name.
            if (entry.getKey() == null) continue;
            JSONArray values = new JSONArray();
            for (String value : entry.getValue()) {
                values.put(value);
            }
            try {
                // A header that fails is logged and left out; the others are still written.
                json.put(entry.getKey(), values);
            } catch (JSONException e) {
                NoHttpUtils.logError(e);
            }
        }
        return json.toString();
    }

    /**
     * Replaces the headers with those in the JSON from toJson; on error they are left unchanged.
     */
    public void fromJson(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        Map<String, List<String>> parsed = new LinkedHashMap<String, List<String>>();
        Iterator<String> names = json.keys();
        while (names.hasNext()) {
            String name = names.next();
            // Throws when a value isn't an array, e.g. {"Server": "x"}.
            JSONArray values = json.getJSONArray(name);
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < values.length(); i++) {
                list.add(values.getString(i));
            }
            parsed.put(name, list);
        }
        // Assigning only after the whole parse is what keeps the old headers when it throws.
        headers = parsed;
    }
}
