/*
 * One source entry that Gson maps from JSON through the exposed fields and that can be parcelled
 * into a Bundle. Reading and writing use one fixed order of the six strings, and CREATOR rebuilds
 * instances from a parcel.
 */
package com.fenvolin.jalbelor.statistics.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/** A source of visitors, orders or amount: its logo, name and figures. */
public class StatisticsSource implements Parcelable {
    @Expose
    public String logo;
    @Expose
    public String name;
    @Expose
    public String order;
    @Expose
    public String sum;
    @Expose
    public String person;
    @Expose
    public String overview;

    /**
     * Lets a source be created empty and filled afterwards, by code or by Gson.
     */
    public StatisticsSource() {
    }

    /**
     * The read order must match writeToParcel: logo, name, order, sum, person, overview. A
     * mismatch would silently swap values.
     */
    protected StatisticsSource(Parcel in) {
        logo = in.readString();
        name = in.readString();
        order = in.readString();
        sum = in.readString();
        person = in.readString();
        overview = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logo);
        dest.writeString(name);
        dest.writeString(order);
        dest.writeString(sum);
        dest.writeString(person);
        dest.writeString(overview);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The static creator that Parcel needs to rebuild sources and arrays of them.
     */
    public static final Creator<StatisticsSource> CREATOR = new Creator<StatisticsSource>() {
        @Override
        public StatisticsSource createFromParcel(Parcel in) {
            return new StatisticsSource(in);
        }

        @Override
        public StatisticsSource[] newArray(int size) {
            return new StatisticsSource[size];
        }
    };
}
