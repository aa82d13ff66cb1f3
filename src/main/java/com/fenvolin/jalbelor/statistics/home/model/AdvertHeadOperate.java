/*
 * Serializable data holder for an advert header, made of a list of top banner entries, each
 * carrying a type code, image references, display texts, a button label, a redirect target and a
 * diagnosis flag.
 */
package com.fenvolin.jalbelor.statistics.home.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AdvertHeadOperate implements Serializable {

    public ArrayList<TopBanner> topBanners;

    public static class TopBanner implements Serializable {

        public int type;

        // 背景图
        public String backgroundUrl;
        public String icon;
        public String textPrefix;
        public String highlightValue;
        public String textSuffix;
        public String subText;
        public String buttonDesc;
        public String redirect;
        public String img;
        public boolean showDiagnosis;

    }

}
