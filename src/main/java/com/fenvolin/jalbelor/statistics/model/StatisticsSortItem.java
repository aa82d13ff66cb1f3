/*
 * Serializable pair of a mode key and its display name; a Gson built with
 * excludeFieldsWithoutExposeAnnotation reads and writes only these two @Expose fields.
 */
package com.fenvolin.jalbelor.statistics.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class StatisticsSortItem implements Serializable {
    private static final long serialVersionUID = 2888402072436531339L;
    @Expose
    private String mode_en;
    @Expose
    private String mode_name;

    public String getMode_en() {
        return mode_en;
    }

    public void setMode_en(String mode_en) {
        this.mode_en = mode_en;
    }

    public String getMode_name() {
        return mode_name;
    }

    public void setMode_name(String mode_name) {
        this.mode_name = mode_name;
    }
}
