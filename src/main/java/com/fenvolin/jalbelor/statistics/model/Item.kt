/*
 * A goods row that Gson fills and that can travel in a Bundle or Intent as a Parcelable. The
 * parcel constructor and writeToParcel handle the six strings in one shared order. CREATOR
 * rebuilds an Item from a parcel through that constructor.
 */
package com.fenvolin.jalbelor.statistics.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

/**
 * One goods row of StatisticsGoods.item_list: image URL, name, sales, price, and the conversion
 * rate and view count as display-ready text.
 */
data class Item(
    @Expose @JvmField
    val img: String?,
    @Expose @JvmField
    val item_name: String?,
    @Expose @JvmField
    val sale_count: String?,
    @Expose @JvmField
    val price: String?,
    @Expose @JvmField
    val orders_rate: String?,
    @Expose @JvmField
    val seen_count: String?
) : Parcelable {
    /**
     * Reads in declaration order. Changing the order here or in writeToParcel without the other
     * would put values in the wrong properties. A null that was written is read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(img)
        parcel.writeString(item_name)
        parcel.writeString(sale_count)
        parcel.writeString(price)
        parcel.writeString(orders_rate)
        parcel.writeString(seen_count)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Parcelable machinery finds it as Item's static creator field.
     */
    companion object CREATOR : Parcelable.Creator<Item> {
        override fun createFromParcel(parcel: Parcel): Item {
            return Item(parcel)
        }

        override fun newArray(size: Int): Array<Item?> {
            return arrayOfNulls(size)
        }
    }
}
