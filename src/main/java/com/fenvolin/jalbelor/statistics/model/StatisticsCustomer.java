/*
 * Serializable model for the customer statistics screen: a list of groups, where a group is either
 * a chart group whose child_list holds ChartInfo entries or a favourite-goods group holding
 * customer types and goods. The activity fills it by parsing and hands its groups to the adapter.
 */
package com.fenvolin.jalbelor.statistics.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StatisticsCustomer implements Serializable {

    public ArrayList<GroupInfo> table_list;

    // 图表
    public static class ChartInfo implements Serializable {
        public String style;
        public String pre_unit;
        public String pos_unit;
        public ArrayList<String> labels;
        public ArrayList<String> values;
        /**
         * Holds ints already converted by Color.parseColor, one per matched key.
         */
        public ArrayList<Integer> colors;
    }

    public static class CustomerType implements Serializable {
        public String id;
        public String name;
    }

    // 组信息
    public static class GroupInfo implements Serializable {
        public String style;          // 0 代表最喜爱商品，1 代表图表
        public String title;
        public String title_val;
        public String desc;   // 文字说明
        /**
         * For a chart group this holds a single ChartInfo.
         */
        public ArrayList<Object> child_list;   // 图表数据
        public ArrayList<CustomerType> customer_type_list;  // 客户类型列表
        public String selectedTypeID;   // 当前选择的客户类型
        public List<Object> goods_list;     // 最喜爱商品
    }
}
