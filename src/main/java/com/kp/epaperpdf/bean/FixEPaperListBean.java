/*
 * Describes a news paper by code, name and language code, all given to the constructor and
 * replaceable through setters. Instances sort alphabetically by news paper name, ignoring case;
 * the code and language code play no part in ordering, so two papers with the same name in
 * different languages compare as equal.
 */
package com.kp.epaperpdf.bean;

public class FixEPaperListBean implements Comparable<FixEPaperListBean> {
    private String newspapercode;
    private String newspapername;
    private String languagecode;

    public FixEPaperListBean(String newspapercode ,String newspapername , String languagecode){
        this.newspapercode = newspapercode;
        this.newspapername = newspapername;
        this.languagecode = languagecode;
    }

    public String getLanguagecode() {
        return languagecode;
    }

    public String getNewspapercode() {
        return newspapercode;
    }

    public String getNewspapername() {
        return newspapername;
    }

    public void setLanguagecode(String languagecode) {
        this.languagecode = languagecode;
    }

    public void setNewspapercode(String newspapercode) {
        this.newspapercode = newspapercode;
    }

    public void setNewspapername(String newspapername) {
        this.newspapername = newspapername;
    }

    @Override
    public int compareTo(FixEPaperListBean lsBean) {
        // A null name on this bean or the argument throws NullPointerException, so a name must be
        // set before sorting.
        return this.newspapername.compareToIgnoreCase(lsBean.getNewspapername());
    }
}
