/*
 * Carries the text describing one edition: its date, edition name, language and paper codes,
 * password, path, size text and byte count, plus an integer status. Every value is stored and
 * returned as given, with no validation or conversion. Only status takes part in ordering, so
 * sorting a list of these arranges editions by ascending status, and editions with equal status
 * compare as 0 whatever their other fields hold.
 */
package com.kp.epaperpdf.bean;

/**
 * One edition of a news paper, ordered by its status.
 * */
public class EPaperEditionListBean implements  Comparable<EPaperEditionListBean> {
    private String date;
    private String editionname;
    private String languagecode;
    private String newspapercode;
    private String newspapername;
    private String password;
    private String path;
    /**
     * Both sizes are kept as strings here, so any arithmetic on the byte count needs parsing by
     * the caller.
     */
    private String size;
    private String sizebytes;
    private int status;

    public String getDate() {
        return date;
    }

    public String getEditionname() {
        return editionname;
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

    public String getPassword() {
        return password;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public String getSizebytes() {
        return sizebytes;
    }

    public int getStatus() {
        return status;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEditionname(String editionname) {
        this.editionname = editionname;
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

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSizebytes(String sizebytes) {
        this.sizebytes = sizebytes;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int compareTo(EPaperEditionListBean lsBean) {
        // Explicit comparisons rather than subtraction keep the result to -1, 0 or 1 with no
        // integer overflow. For example, status 3 against 1 returns 1, placing this edition after
        // the other. A null argument throws NullPointerException. Because equals is not
        // overridden, two editions with the same status compare as 0 yet stay unequal, so a sorted
        // set would keep only one of them.
        if(this.status>lsBean.getStatus())
            return 1;
        else if(this.status<lsBean.getStatus())
            return -1;
        else
            return 0;
    }
}
