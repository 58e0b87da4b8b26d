/*
 * Loads a table of Stroke entries from a JSON asset once and looks them up by code. The private
 * constructor reads the whole asset, parses the array and fills a map keyed by each entry's code.
 * `getInstance` builds that single shared instance on first use.
 */
package com.valvavia.android.util;

import android.content.Context;
import android.util.Log;

import com.valvavia.android.ui.main.bean.Stroke;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class StrokeUtils {

    public static final String STROKE_ASSET = "stroke.json";
    private static StrokeUtils instance;
    /**
     * Filled only in the constructor. When two entries share a code, the later one replaces the
     * earlier.
     */
    private final Map<String, Stroke> strokes = new HashMap<>();

    private StrokeUtils(Context context) {
        // The lines are joined without separators, which is enough for JSON because line breaks
        // only separate tokens there.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(STROKE_ASSET), "UTF-8"))) {
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
            JSONArray array = new JSONArray(text.toString());
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Stroke stroke = new Stroke();
                // optString yields an empty string for a missing key, so an entry without "c" is
                // stored under "".
                stroke.setOrder(item.optString("o"));
                stroke.setName(item.optString("n"));
                stroke.setCode(item.optString("c"));
                stroke.setStrokeSum(item.optString("s"));
                strokes.put(stroke.getCode(), stroke);
            }
        } catch (Exception e) {
            Log.w("StrokeUtils", "stroke table not loaded", e);
        }
    }

    /**
     * Synchronized so concurrent first calls build only one instance. The application context is
     * kept so the instance does not hold an activity.
     */
    public static synchronized StrokeUtils getInstance(Context context) {
        if (instance == null) {
            instance = new StrokeUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns null for a code that is not in the table, including when the asset failed to load.
     */
    public Stroke getStroke(String code) {
        return strokes.get(code);
    }
}
