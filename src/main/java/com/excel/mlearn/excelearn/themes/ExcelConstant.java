/*
 * Keeps a static theme JSONObject slot; loadJSONFromAsset only fetches the context's asset
 * manager, printing any exception.
 */
package com.excel.mlearn.excelearn.themes;

import android.content.Context;

import org.json.JSONObject;

public class ExcelConstant {

    public static JSONObject themeObject;

    public static void loadJSONFromAsset(Context ctx) {
        try {

            ctx.getAssets();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
