/*
 * Describes a news paper by name, code, URL and language code, all supplied to the constructor and
 * replaceable through setters. Ordering uses the name alone, ignoring case, so the other three
 * fields never affect sort position.
 */
package com.kp.epaperpdf.bean;

public class NewsPaperListBean implements Comparable<NewsPaperListBean>{
    private String newspapername;
    private String url;

    public String getLanguagecode() {
        return languagecode;
    }

    public String getNewspapercode() {
        return newspapercode;
    }

    public String getNewspapername() {
        return newspapername;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Declared after the getters that read them; field order has no effect on behavior.
     */
    private String newspapercode;
    private String languagecode;

    public void setLanguagecode(String languagecode) {
        this.languagecode = languagecode;
    }

    public void setNewspapercode(String newspapercode) {
        this.newspapercode = newspapercode;
    }

    public void setNewspapername(String newspapername) {
        this.newspapername = newspapername;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Arguments come in the order name, code, URL, language code, which differs from the order the
     * getters and fields appear in, so callers must match positions carefully since all four are
     * strings.
     */
    public NewsPaperListBean(String newspapername,String newspapercode,String url,String languagecode){
        this.newspapername = newspapername;
        this.url = url;
        this.newspapercode = newspapercode;
        this.languagecode =languagecode;
    }

    @Override
    public int compareTo(NewsPaperListBean lsBean) {
        // For example, "daily news" and "Daily News" compare as 0. A null name on either side
        // throws NullPointerException.
        return this.newspapername.compareToIgnoreCase(lsBean.getNewspapername());
    }
}
