package com.kp.epaperpdf.bean;

import java.util.ArrayList;

/**
 * The banner list parsed from banner.json.
 */
public class BannerrListBean {
    private ArrayList<Banner> banner;

    public ArrayList<Banner> getBanner() {
        return banner;
    }

    public static class Banner {
        private String name;
        private String imageUrl;
        private String redirectionUrl;

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getRedirectionUrl() {
            return redirectionUrl;
        }
    }
}
