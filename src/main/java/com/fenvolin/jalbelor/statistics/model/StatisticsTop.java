/*
 * One top item that Gson maps from JSON and that can be parcelled into a Bundle, including the URL
 * its row opens. The parcel constructor and writeToParcel agree on one fixed order of the seven
 * strings, and CREATOR rebuilds instances through that constructor.
 */
package com.fenvolin.jalbelor.statistics.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/** A top item: image, name, price, figures and the page it opens. */
public class StatisticsTop implements Parcelable {
    @Expose
    public String imgUrl;
    @Expose
    public String name;
    @Expose
    public String price;
    @Expose
    public String order;
    @Expose
    public String person;
    @Expose
    public String overview;
    @Expose
    public String itemUrl;

    /**
     * Lets a top item be created empty and filled afterwards, by code or by Gson.
     */
    public StatisticsTop() {
    }

    /**
     * Reads in the same order that writeToParcel writes: imgUrl, name, price, order, person,
     * overview, itemUrl. Adding a field means adding it at the same place in both.
     */
    protected StatisticsTop(Parcel in) {
        imgUrl = in.readString();
        name = in.readString();
        price = in.readString();
        order = in.readString();
        person = in.readString();
        overview = in.readString();
        itemUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(order);
        dest.writeString(person);
        dest.writeString(overview);
        dest.writeString(itemUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this static creator to rebuild top items and arrays of them.
     */
    public static final Creator<StatisticsTop> CREATOR = new Creator<StatisticsTop>() {
        @Override
        public StatisticsTop createFromParcel(Parcel in) {
            return new StatisticsTop(in);
        }

        @Override
        public StatisticsTop[] newArray(int size) {
            return new StatisticsTop[size];
        }
    };
}
