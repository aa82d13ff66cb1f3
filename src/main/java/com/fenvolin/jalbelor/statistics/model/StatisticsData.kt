/*
 * Carries a days string and lists of StatisticsSource and StatisticsTop entries, and flattens them
 * into an Android Parcel. Writing and reading follow one fixed order: days, source_list, top_list.
 */
package com.fenvolin.jalbelor.statistics.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

/**
 * @ClassName: StatisticsData
 */
data class StatisticsData(
    @Expose
    var days: String?,
    @Expose
    var source_list: ArrayList<StatisticsSource>?,
    @Expose
    var top_list: ArrayList<StatisticsTop>?
) : Parcelable {
    /**
     * Each typed list is rebuilt with its element type's CREATOR. Reordering these reads without
     * changing writeToParcel to match would misread the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(StatisticsSource.CREATOR),
        parcel.createTypedArrayList(StatisticsTop.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(days)
        parcel.writeTypedList(source_list)
        parcel.writeTypedList(top_list)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives Java the static CREATOR field that the Parcelable
     * framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<StatisticsData> {
        override fun createFromParcel(parcel: Parcel): StatisticsData {
            return StatisticsData(parcel)
        }

        override fun newArray(size: Int): Array<StatisticsData?> {
            return arrayOfNulls(size)
        }
    }
}
