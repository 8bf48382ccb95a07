/*
 * Groups one bundle of app-wide settings: sponsored flags for three positions, a banner and a PDF
 * data entry that each pair a URL with an integer version, an optional notice, an extra URL,
 * redirect timing and count, a list of version records, and a lock flag for PDFs. The nested
 * classes are static, so each can be created without an outer instance, and each is a plain holder
 * with getters and setters. Getters hand back the stored references themselves, so a caller that
 * modifies the returned version list changes this object's state.
 */
package com.kp.epaperpdf.bean;

import java.util.List;

public class SynchData {
    /**
     * Null until set; callers must check before reading its URL or version.
     */
    private Banner banner;
    /**
     * Like the other two sponsored flags, defaults to false when never set.
     */
    private boolean belowSponsored;
    private EpaperPDFData epaperPDFData;
    private boolean leftSponsored;
    private Notice notice;
    private String otherUrl;
    private boolean rightSponsored;
    /**
     * Gson binds by field name, so the sync data's key is "redirectionCount".
     */
    private int redirectionCount;
    /**
     * Defaults to 0 when never set; its unit is not fixed by this class.
     */
    private int redirectTime;
    /**
     * Starts null rather than empty, so callers must null-check before iterating.
     */
    private List<Version> version = null;
    /**
     * Has a getter but no setter, so it stays false unless filled by code that writes fields
     * directly.
     */
    private boolean shouldLockPDF;

    public Banner getBanner() {
        return banner;
    }

    public EpaperPDFData getEpaperPDFData() {
        return epaperPDFData;
    }

    public Notice getNotice() {
        return notice;
    }

    public String getOtherUrl() {
        return otherUrl;
    }

    public int getRedirectTime() {return redirectTime;}

    public int getRedirectionCount() {return redirectionCount;}

    public List<Version> getVersion() {
        return version;
    }

    public boolean isBelowSponsored() {
        return belowSponsored;
    }

    public boolean isLeftSponsored() {
        return leftSponsored;
    }

    public boolean isRightSponsored() {
        return rightSponsored;
    }

    public boolean isShouldLockPDF() {
        return shouldLockPDF;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setBelowSponsored(boolean belowSponsored) {
        this.belowSponsored = belowSponsored;
    }

    public void setEpaperPDFData(EpaperPDFData epaperPDFData) {
        this.epaperPDFData = epaperPDFData;
    }

    public void setLeftSponsored(boolean leftSponsored) {
        this.leftSponsored = leftSponsored;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public void setOtherUrl(String otherUrl) {
        this.otherUrl = otherUrl;
    }

    /**
     * The parameter is named time, but it writes redirectTime.
     */
    public void setRedirectTime(int time) {
        this.redirectTime = time;
    }

    public void setRedirectionCount(int count) {
        this.redirectionCount = count;
    }

    public void setRightSponsored(boolean rightSponsored) {
        this.rightSponsored = rightSponsored;
    }

    public void setVersion(List<Version> version) {
        this.version = version;
    }

    /**
     * Banner location paired with an integer version, both settable.
     */
    public static class Banner {

        private String url;
        private int version;

        public String getUrl() {
            return url;
        }

        public int getVersion() {
            return version;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    /**
     * Same shape as Banner, a URL and an integer version, kept as a separate type so the two
     * entries are not interchangeable.
     */
    public static class EpaperPDFData {
        private String url;
        private int version;

        public String getUrl() {
            return url;
        }

        public int getVersion() {
            return version;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    /**
     * A notice's text with an optional URL; either may be null.
     */
    public static class Notice {

        private String noticeUrl;
        private String text;

        public String getNoticeUrl() {
            return noticeUrl;
        }

        public String getText() {
            return text;
        }

        public void setNoticeUrl(String noticeUrl) {
            this.noticeUrl = noticeUrl;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * One version record made of three strings: an app name, a feature and a name.
     */
    public static class Version {

        private String appName;
        private String feature;
        private String name;

        public String getAppName() {
            return appName;
        }

        public String getFeature() {
            return feature;
        }

        public String getName() {
            return name;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setFeature(String feature) {
            this.feature = feature;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
