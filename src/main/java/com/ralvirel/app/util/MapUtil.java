package com.ralvirel.app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MapUtil {

    /**
     * Returns the entries ordered by the text of their values, so Integer 10 sorts before "9";
     * equal values keep the map's own order.
     */
    public static Map<String, Object> sortMapByValue(Map<String, Object> map) {
        // Sorting a copy of the entries leaves the input map unchanged.
        List<Map.Entry<String, Object>> entries = new ArrayList<Map.Entry<String, Object>>(map.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                // A null value compares as the text "null"; the comparison goes by char code, so
                // it is case-sensitive.
                return String.valueOf(a.getValue()).compareTo(String.valueOf(b.getValue()));
            }
        });
        // LinkedHashMap keeps the sorted insertion order; a HashMap would lose it.
        Map<String, Object> sorted = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> entry : entries) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        return sorted;
    }

    /**
     * Turns form values into text/plain parts for a @PartMap; null values are left out, because
     * Retrofit rejects a null part.
     */
    public static Map<String, RequestBody> buildRequestBodies(Map<String, Object> params) {
        // The result is a HashMap, so its order need not match params.
        Map<String, RequestBody> bodies = new HashMap<String, RequestBody>();
        MediaType textType = MediaType.parse("text/plain");
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                // Every value is sent as its String.valueOf text, e.g. Integer 5 becomes "5".
                bodies.put(entry.getKey(), RequestBody.create(textType, String.valueOf(entry.getValue())));
            }
        }
        return bodies;
    }
}
