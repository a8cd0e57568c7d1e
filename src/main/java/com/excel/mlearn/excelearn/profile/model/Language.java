/*
 * Plain holder for a language entry; both flags start false.
 */
package com.excel.mlearn.excelearn.profile.model;

public class Language {
    public String key;
    public String languageName;
    public String label;
    public Boolean isEncoded = false;
    public boolean selected = false;
}
