/*
 * Describes a goods statistics reply with a date_time, a last_sell value and a list of Item
 * entries. The annotation names ApiGsonParser as the parser for HTTP responses, and the Parcelable
 * members let an instance travel in a Parcel.
 */
package com.fenvolin.jalbelor.statistics.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.fenvolin.jalbelor.network.annotation.HttpResponseParser
import com.fenvolin.jalbelor.network.parser.ApiGsonParser

@HttpResponseParser(parser = ApiGsonParser::class)
data class StatisticsGoods(
    @Expose
    val date_time: String,
    @Expose
    val last_sell: String,
    @Expose
    val item_list: List<Item>
) : Parcelable {
    /**
     * Reads back date_time, last_sell and then item_list, the same order writeToParcel writes
     * them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(Item.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date_time)
        parcel.writeString(last_sell)
        parcel.writeTypedList(item_list)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The framework uses this companion to rebuild single instances and to size arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<StatisticsGoods> {
        override fun createFromParcel(parcel: Parcel): StatisticsGoods {
            return StatisticsGoods(parcel)
        }

        override fun newArray(size: Int): Array<StatisticsGoods?> {
            return arrayOfNulls(size)
        }
    }
}
