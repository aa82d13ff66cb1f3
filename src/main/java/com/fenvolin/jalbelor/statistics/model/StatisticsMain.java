/*
 * Data holder for the statistics main screen. It holds shop header figures, an operating-mode
 * table and a list of modules, each with its own Table entries. fastjson fills these public fields
 * by name. On Info and Table, the JSONField annotation maps the JSON key val onto the Java field
 * value, so the Java field name can differ from the JSON key.
 */
package com.fenvolin.jalbelor.statistics.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class StatisticsMain {

    public HeadInfo head_info;

    public ShopOpMode shop_op_mode;
    public String fenXiaoWenan;
    public String fenXiaoReport;

    public ArrayList<Mode> mode_list;

    public static class HeadInfo {
        public String shop_id;
        public String shop_name;
        public String shop_logo;
        public String avg_guest_price;
        public String good_rate;
        public String backRate;
        public String backRateDesc;
        public String good_count;
        public String customerCount;
        public String collect_count;
        public String total_seen;
        public String last_active_time;

    }

    public static class ShopOpMode {
        public ArrayList<String> tab;

        /**
         * Two-level list: each inner list is a group of Info entries.
         */
        public ArrayList<ArrayList<Info>> table;
        
    }

    public static class Info{
        /**
         * fastjson reads and writes this field under the key val, not value.
         */
        @JSONField(name = "val")
        public String value;
        public String diff;
        public String trend;
        public String name;
        public String cname;
        public String desc;
    }

    public static class Mode {
        public String id;
        public String title;
        public String jump_type;
        public String jump_url;
        public String bridge_url;

        public ArrayList<Table> table;
    }

    public static class Table {
        public String name;
        public String pre_unit;
        public String pos_unit;
        /**
         * fastjson maps the JSON key val onto this field, as on Info.
         */
        @JSONField(name = "val")
        public String value;
        public String desc;
    }
}
