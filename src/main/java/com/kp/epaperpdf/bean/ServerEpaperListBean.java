/*
 * Models a nested catalogue: a list of language groups, each holding papers, each paper holding
 * items with a URL, title and page counts. The outer list and every nested class implement
 * Serializable so the whole tree can be written as one object; this holds only if the runtime list
 * objects are themselves serializable. Papers and items sort alphabetically by their names,
 * ignoring case, while language groups have no ordering.
 */
package com.kp.epaperpdf.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServerEpaperListBean implements Serializable {
    /**
     * Null until setData is called; callers must check before iterating.
     */
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    /**
     * One language group, identified by an integer code and a display name.
     */
    public static class Data implements Serializable {


        private int languageCode;
        private String languageName;
        /**
         * Null until set, so a group with no papers may return null rather than an empty list.
         */
        private List<PaperList> paperList = null;

        public int getLanguageCode() {
            return languageCode;
        }

        public String getLanguageName() {
            return languageName;
        }

        public List<PaperList> getPaperList() {
            return paperList;
        }

        public void setLanguageCode(int languageCode) {
            this.languageCode = languageCode;
        }

        public void setLanguageName(String languageName) {
            this.languageName = languageName;
        }

        public void setPaperList(List<PaperList> paperList) {
            this.paperList = paperList;
        }
    }

    /**
     * Exposes getters only, so nothing in this class writes its fields; they keep their defaults
     * (false, 0 or null) unless filled by code that sets fields directly.
     */
    public static class PaperList implements Serializable , Comparable<PaperList> {



        private boolean enabled;
        private String epaperUrl;
        private int extensionType;
        private List<Item> items = null;
        private int newspaperCode;
        private String newspaperName;
        private String npUrl;
        private boolean redirect;
        private String redirectUrl;

        public String getEpaperUrl() {
            return epaperUrl;
        }

        public int getExtensionType() {
            return extensionType;
        }

        public List<Item> getItems() {
            return items;
        }

        public int getNewspaperCode() {
            return newspaperCode;
        }

        public String getNewspaperName() {
            return newspaperName;
        }

        public String getNpUrl() {
            return npUrl;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isRedirect() {
            return redirect;
        }

        @Override
        public int compareTo(PaperList lsBean) {
            // Orders papers by name ignoring case; a null name on either side throws
            // NullPointerException.
            return this.newspaperName.compareToIgnoreCase(lsBean.getNewspaperName());
        }
    }

    /**
     * One entry within a paper, with a title, URL, count and a starting count.
     */
    public static class Item implements Serializable , Comparable<Item> {

        private int count;
        private String displayTitle;
        /**
         * Starts at 1 for every new instance, so an item whose start is never set counts from 1.
         */
        private int startCount = 1;
        private String url;

        public int getCount() {
            return count;
        }

        public String getDisplayTitle() {
            return displayTitle;
        }

        public int getStartCount() {
            return startCount;
        }

        public String getUrl() {
            return url;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDisplayTitle(String displayTitle) {
            this.displayTitle = displayTitle;
        }

        public void setStartCount(int startCount) {
            this.startCount = startCount;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int compareTo(Item lsBean) {
            // A null display title on either side throws NullPointerException, so titles must be
            // present before sorting.
            return this.displayTitle.compareToIgnoreCase(lsBean.getDisplayTitle());
        }
    }
}
