/*
 * Response model that splits sort items into a shown list and a hidden list, with ApiGsonParser
 * named as its parser through HttpResponseParser. Both fields are @Expose, so an expose-only Gson
 * fills them. The setters store the given list itself, so a getter returns the same list object a
 * caller passed in.
 */
package com.fenvolin.jalbelor.statistics.model;

import com.google.gson.annotations.Expose;
import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

import java.io.Serializable;
import java.util.ArrayList;

@HttpResponseParser(parser = ApiGsonParser.class)
public class StatisticsSortItems implements Serializable {
    private static final long serialVersionUID = -3144916911138347117L;
    @Expose
    private ArrayList<StatisticsSortItem> show_list;
    @Expose
    private ArrayList<StatisticsSortItem> hide_list;

    /**
     * Null until it is set or filled by parsing.
     */
    public ArrayList<StatisticsSortItem> getShow_list() {
        return show_list;
    }

    public void setShow_list(ArrayList<StatisticsSortItem> show_list) {
        this.show_list = show_list;
    }

    public ArrayList<StatisticsSortItem> getHide_list() {
        return hide_list;
    }

    public void setHide_list(ArrayList<StatisticsSortItem> hide_list) {
        this.hide_list = hide_list;
    }
}
