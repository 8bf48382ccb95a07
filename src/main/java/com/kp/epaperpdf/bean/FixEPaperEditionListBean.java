/*
 * Pairs a file name with an edition name, both set in the constructor, and orders instances by
 * edition name alone, ignoring case.
 */
package com.kp.epaperpdf.bean;

public class FixEPaperEditionListBean implements Comparable<FixEPaperEditionListBean>{
    private String filename;
    private String editionname;

    public FixEPaperEditionListBean(String filename ,String editionname){
        this.filename = filename;
        this.editionname = editionname;
    }

    public String getEditionname() {
        return editionname;
    }

    public String getFilename() {
        return filename;
    }

    public void setEditionname(String editionname) {
        this.editionname = editionname;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    @Override
    public int compareTo(FixEPaperEditionListBean lsBean) {
        // For example, "morning" and "Morning" compare as 0, and "City" sorts before "metro". A
        // null edition name on either side throws NullPointerException.
        return  this.editionname.compareToIgnoreCase(lsBean.editionname);
    }
}
