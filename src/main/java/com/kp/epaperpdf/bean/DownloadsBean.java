/*
 * Holds a download identifier paired with a news paper identifier as two plain strings, read and
 * written through getters and setters with no checks.
 */
package com.kp.epaperpdf.bean;

public class DownloadsBean {
    String downloadID;
    String newsPaperID;

    public String getDownloadID() {
        return downloadID;
    }

    public String getNewsPaperID() {
        return newsPaperID;
    }

    public void setDownloadID(String downloadID) {
        this.downloadID = downloadID;
    }

    public void setNewsPaperID(String newsPaperID) {
        this.newsPaperID = newsPaperID;
    }
}
