/*
 * Describes a ranking list: a title and description, the ranked rows, the order tabs and the id of
 * the selected tab. OrderTab implements TabIdentity, so each tab can be read through that
 * interface by id and name.
 */
package com.fenvolin.jalbelor.statistics.trade.model;

import com.fenvolin.jalbelor.statistics.view.TabIdentity;

import java.util.List;

public class RankModel {
    public String title;
    public String desc;

    public List<RankItem> datas;

    //ranking list 最左侧展示指标tab 按成交金额/成交人数排序
    public List<OrderTab> orderTabs;
    //返回当前选中Tab的Key；
    public String currentSelectedTabId;

    public static class OrderTab implements TabIdentity {
        /**
         * Both fields start as empty strings, so tabId and tabName give "" rather than null unless
         * null is assigned later.
         */
        public String name = "";
        public String id = "";

        @Override
        public String tabId() {
            return id;
        }

        @Override
        public String tabName() {
            return name;
        }
    }

    public static class RankItem {
        /**
         * value1 is 分销商name
         */
        public String value1;
        public String value2;
        public String value3;
        /**
         * "value4": 分销商头像URL
         */
        public String value4;
        public String shopName;
        public String shopLogo;

        public String fxShopId;

        /**
         * value排序编号
         */
        public int valueIndex;
    }
}
