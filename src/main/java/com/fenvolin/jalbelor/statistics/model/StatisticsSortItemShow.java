/*
 * Module entry that always reports TYPE_SHOWING and also implements Parcelable, so it can be
 * passed through a Parcel. writeToParcel writes mode_en and then mode_name. The Parcel constructor
 * reads them back in that same order, and CREATOR calls that constructor.
 */
package com.fenvolin.jalbelor.statistics.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StatisticsSortItemShow implements StatisticsItem, Parcelable {
    public String mode_en;
    public String mode_name;

    /**
     * Leaves both fields null until they are assigned.
     */
    public StatisticsSortItemShow() {
    }

    @Override
    public int type() {
        return TYPE_SHOWING;
    }

    @Override
    public String modelName() {
        return this.mode_name;
    }

    @Override
    public String modelEn() {
        return this.mode_en;
    }

    public StatisticsSortItemShow(String mode_en, String mode_name) {
        this.mode_en = mode_en;
        this.mode_name = mode_name;
    }

    /**
     * The read order must match writeToParcel exactly. If the two reads are swapped, mode_en and
     * mode_name trade values after unparcelling.
     */
    protected StatisticsSortItemShow(Parcel in) {
        mode_en = in.readString();
        mode_name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mode_en);
        dest.writeString(mode_name);
    }

    /**
     * Android unparcels this type through this static CREATOR field. newArray only allocates an
     * array of nulls of the given size.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<StatisticsSortItemShow> CREATOR = new Parcelable.Creator<StatisticsSortItemShow>() {
        @Override
        public StatisticsSortItemShow createFromParcel(Parcel in) {
            return new StatisticsSortItemShow(in);
        }

        @Override
        public StatisticsSortItemShow[] newArray(int size) {
            return new StatisticsSortItemShow[size];
        }
    };
}
