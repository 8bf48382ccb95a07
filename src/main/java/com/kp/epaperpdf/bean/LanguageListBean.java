/*
 * Holds a language code and display name that are fixed at construction, since neither has a
 * setter, plus a selection flag that callers toggle.
 */
package com.kp.epaperpdf.bean;

public class LanguageListBean {
    /**
     * Starts false for every new instance and changes only through setSelected.
     */
    private boolean isSelected;
    private String languageName;
    private String languagecode;

    public LanguageListBean(String languagecode , String languageName){
        this.languagecode = languagecode;
        this.languageName = languageName;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguagecode() {
        return languagecode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
