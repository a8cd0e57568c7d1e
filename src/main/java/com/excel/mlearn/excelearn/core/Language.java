package com.excel.mlearn.excelearn.core;

/**
 * One entry of the server's language list (GetLanguageCodes: LanguageID, LanguageName,
 * LanguageCode), with whether it is the one chosen.
 */
public class Language {
    private final int id;
    private final String languageName;
    private final String languageCode;
    private boolean selected;

    public Language(int id, String languageName, String languageCode) {
        this.id = id;
        this.languageName = languageName;
        this.languageCode = languageCode;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
