/*
 * Holds the shown and hidden module lists, plus a separate list of strings.
 */
package com.fenvolin.jalbelor.statistics.model;

import java.util.ArrayList;

public class StatisticsSortItemList {
    public ArrayList<StatisticsSortItemShow> show_list;
    public ArrayList<StatisticsSortItemHide> hide_list;
    public ArrayList<String> show;
}
