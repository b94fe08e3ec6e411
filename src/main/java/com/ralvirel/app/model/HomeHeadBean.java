/*
 * Holds home-head data: banner entries with name, value, type, id, logo and url, plus single-value
 * info items.
 */
package com.ralvirel.app.model;

import java.util.List;

public class HomeHeadBean {
    public List<BannerBean> banner;
    public List<Info> info;

    public static class BannerBean {
        public String name;
        public String value;
        public String type;
        public String id;
        public String logo;
        public String url;
    }

    public static class Info {
        public String value;
    }
}
