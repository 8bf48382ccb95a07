/*
 * Keeps one process-wide application object that other code reaches through the static getter,
 * plus an ads flag and two parsed list beans that callers set and read. The static reference is
 * assigned only in onCreate, so getInstance returns null until the framework has created the
 * application. Until their setters run, the flag reads false and both lists read null.
 */
package com.kp.epaperpdf.utils;

import android.app.Application;

import com.kp.epaperpdf.bean.BannerrListBean;
import com.kp.epaperpdf.bean.ServerEpaperListBean;

/**
 * The application: one instance per process, holding the ads flag from the sync data and the
 * parsed edition and banner lists.
 */
public class MainApplication extends Application {
    private static MainApplication instance;
    private boolean adsEnabled;
    private ServerEpaperListBean epaperList;
    private BannerrListBean bannerList;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public ServerEpaperListBean getEpaperList() {
        return epaperList;
    }

    public void setEpaperList(ServerEpaperListBean epaperList) {
        this.epaperList = epaperList;
    }

    public BannerrListBean getBannerList() {
        return bannerList;
    }

    public void setBannerList(BannerrListBean bannerList) {
        this.bannerList = bannerList;
    }
}
