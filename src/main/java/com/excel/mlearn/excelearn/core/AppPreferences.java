/*
 * Singleton over Android SharedPreferences that spreads values across three private files:
 * "LANG_NAME" for language codes, "KEY_APP_SETTING" for string settings, and "LMS" for booleans,
 * longs and ints. initialize and getInstance hand back the same eagerly created instance, but only
 * initialize also calls ColorCodes.getInstance(context). String reads look in "LANG_NAME" first
 * and fall back to "KEY_APP_SETTING", so a key saved through setLanguagePreference hides a string
 * setting saved under the same name.
 */
package com.excel.mlearn.excelearn.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.excel.mlearn.excelearn.themes.ColorCodes;

public class AppPreferences {
    private static final String LANGUAGE_VALUE = "language";
    /**
     * Download states carry the int codes 1 to 4, so a state can be saved as an int and rebuilt
     * with setValue.
     */
    public enum CP_DOWNLOAD_STATUS{
        NOT_DOWNLOADED(1),
        DOWNLOAD_IN_PROGRESS(2),
        DOWNLOADED(3),
        DEFAULT(4);
        private int val;

        private CP_DOWNLOAD_STATUS(int type)
        {
            val = type;
        }
        /**
         * Only codes 1 to 3 map to their states; 4 and any other number, for example setValue(7),
         * fall through to DEFAULT.
         */
        static public CP_DOWNLOAD_STATUS setValue(int num)
        {
            CP_DOWNLOAD_STATUS t = DEFAULT;
            switch (num)
            {
                case 1:
                    t = NOT_DOWNLOADED;
                    break;
                case 2:
                    t = DOWNLOAD_IN_PROGRESS;
                    break;
                case 3:
                    t = DOWNLOADED;
                    break;
            }
            return t;
        }
        public int getValue()
        {
            return val;
        }
    }
    private static AppPreferences _instance = new AppPreferences();

    private AppPreferences(){}

    /**
     * ColorCodes.getInstance(context) runs here for its side effect, and the returned object is
     * the same one getInstance returns.
     */
    public static AppPreferences initialize(Context context){
        ColorCodes.getInstance(context);
        return _instance;
    }

    public static AppPreferences getInstance(){
        return _instance;
    }

    /**
     * Written to "LANG_NAME" with apply(), which saves in the background, while the setters below
     * use commit(), which writes before returning.
     */
    public void setLanguagePreference(Context context,String title,String langCode){
        SharedPreferences preferences = context.getSharedPreferences("LANG_NAME",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(title,langCode);
        editor.apply();
    }
    /**
     * String settings go to "KEY_APP_SETTING", not "LMS", so they are read back only through
     * getStringSharedPreferenceValue.
     */
    public void setSharedPreferenceValue(Context activityContext, String name, String value){
        SharedPreferences preferences = activityContext.getSharedPreferences("KEY_APP_SETTING", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(name,value);
        editor.commit();
    }
    /**
     * Booleans, longs and ints share the "LMS" file, so one name saved with two types keeps only
     * the last value, and reading it with another type's getter throws ClassCastException.
     */
    public void setSharedPreferenceValue(Context activityContext, String name, boolean value){
        SharedPreferences preferences = activityContext.getSharedPreferences("LMS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(name,value);
        editor.commit();

    }
    public void setSharedPreferenceValue(Context activityContext, String name, long value){
        SharedPreferences preferences = activityContext.getSharedPreferences("LMS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(name,value);
        editor.commit();
    }
    public void setSharedPreferenceValue(Context activityContext, String name, int value){
        SharedPreferences preferences = activityContext.getSharedPreferences("LMS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(name,value);
        editor.commit();
    }

    /**
     * Returns "" when the name is in neither file.
     */
    public String getStringSharedPreferenceValue(Context activityContext, String name){
        SharedPreferences preferences = activityContext.getSharedPreferences("LANG_NAME",Context.MODE_PRIVATE);
        if (!preferences.contains(name)) {
            preferences = activityContext.getSharedPreferences("KEY_APP_SETTING", Context.MODE_PRIVATE);
        }
        return  preferences.getString(name,"");
    }
    /**
     * A missing name reads as false, the same as a stored false.
     */
    public boolean getBooleanSharedPreferenceValue(Context activityContext, String name){
        SharedPreferences preferences = activityContext.getSharedPreferences("LMS", Context.MODE_PRIVATE);
        return  preferences.getBoolean(name,false);
    }
    /**
     * A missing name reads as -1, so a stored -1 cannot be told apart from an absent value.
     */
    public int getIntSharedPreferenceValue(Context activityContext, String name){
        SharedPreferences preferences = activityContext.getSharedPreferences("LMS", Context.MODE_PRIVATE);
        return  preferences.getInt(name,-1);
    }
}
