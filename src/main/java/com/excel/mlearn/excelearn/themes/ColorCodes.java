package com.excel.mlearn.excelearn.themes;

import android.content.Context;

import org.json.JSONObject;

public class ColorCodes {

    public static final String DEFAULT_BLACK_COLOR = null;

    /**
     * Created eagerly when the class loads, so both getInstance overloads always return this same
     * object.
     */
    private static ColorCodes _instance = new ColorCodes();

    private JSONObject colorJson;


    private ColorCodes() {

    }

    /**
     * Returns the singleton instance after calling loadJSONFromAsset.
     * ColorCodes.getInstance(context).getColorValue("");
     *
     * @param context context
     * @return instance ColorCodes
     */
    public static ColorCodes getInstance(Context context) {
        // The load step runs again on every call with a context, not just the first.
        _instance.loadJSONFromAsset(context);
        return _instance;
    }


    /**
     * Returns the singleton instance without loading anything.
     * ColorCodes.getInstance().getColorValue("");
     *
     * @return ColorCodes Instance
     */
    public static ColorCodes getInstance() {
        return _instance;
    }


    public void loadJSONFromAsset(Context ctx) {
        try {

            ctx.getAssets();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public String getColorValue(String colorId) {
        // A missing key yields DEFAULT_BLACK_COLOR, which is null.
        return colorJson.optString(colorId, DEFAULT_BLACK_COLOR);
    }
}
