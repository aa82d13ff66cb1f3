/*
 * One chart day that Gson maps from JSON through the exposed fields and that a Bundle can carry as
 * a Parcelable. The parcel constructor and writeToParcel must agree on field order, and CREATOR is
 * how Parcel rebuilds instances.
 */
package com.fenvolin.jalbelor.statistics.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/** One day of a chart: its date and the day's figures (numbers as text). */
public class StatisticsChart implements Parcelable {
    @Expose
    public String date;
    @Expose
    public String order;
    @Expose
    public String sum;
    @Expose
    public String sum_refund;
    @Expose
    public String person;
    @Expose
    public String overview;

    /**
     * The no-argument constructor lets code or Gson create an empty day whose public fields are
     * filled afterwards.
     */
    public StatisticsChart() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: date, order, sum, sum_refund, person,
     * overview.
     */
    protected StatisticsChart(Parcel in) {
        date = in.readString();
        order = in.readString();
        sum = in.readString();
        sum_refund = in.readString();
        person = in.readString();
        overview = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(order);
        dest.writeString(sum);
        dest.writeString(sum_refund);
        dest.writeString(person);
        dest.writeString(overview);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel looks up this public static CREATOR to rebuild days and arrays of them.
     */
    public static final Creator<StatisticsChart> CREATOR = new Creator<StatisticsChart>() {
        @Override
        public StatisticsChart createFromParcel(Parcel in) {
            return new StatisticsChart(in);
        }

        @Override
        public StatisticsChart[] newArray(int size) {
            return new StatisticsChart[size];
        }
    };
}
