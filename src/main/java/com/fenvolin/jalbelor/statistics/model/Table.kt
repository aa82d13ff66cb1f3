/*
 * Describes one labelled value with optional prefix and suffix units and a description, all as
 * nullable strings. The five strings go into a Parcel as name, value, pre_unit, pos_unit and desc,
 * and the secondary constructor reads them back in that same order.
 */
package com.fenvolin.jalbelor.statistics.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Table(
    @Expose
    val name: String? = null,
    @Expose
    @SerializedName("val")
    var value: String? = null,
    @Expose
    val pre_unit: String? = null,
    @Expose
    val pos_unit: String? = null,
    @Expose
    val desc: String? = null
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(value)
        writeString(pre_unit)
        writeString(pos_unit)
        writeString(desc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Table> = object : Parcelable.Creator<Table> {
            override fun createFromParcel(source: Parcel): Table = Table(source)
            override fun newArray(size: Int): Array<Table?> = arrayOfNulls(size)
        }
    }
}
