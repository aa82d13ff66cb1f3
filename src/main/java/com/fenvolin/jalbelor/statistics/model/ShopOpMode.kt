/*
 * Holds tab labels and a table of Info rows, and moves them through an Android Parcel. The
 * secondary constructor reads the fields in the order writeToParcel writes them: tab first, then
 * table. CREATOR passes that constructor to the framework.
 */
package com.fenvolin.jalbelor.statistics.model

import android.os.Parcel
import android.os.Parcelable
import com.fenvolin.jalbelor.statistics.model.StatisticsMain.Info
import com.google.gson.annotations.Expose

data class ShopOpMode(
    @Expose
    val tab: ArrayList<String>? = null,
    @Expose val table: ArrayList<ArrayList<Info>>? = null
) : Parcelable {
    /**
     * The table argument is always a fresh list filled by readList, so it is never passed as null
     * here.
     */
    constructor(source: Parcel) : this(
        source.createStringArrayList(),
        ArrayList<ArrayList<Info>>().apply { source.readList(this, ArrayList::class.java.classLoader) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeStringList(tab)
        writeList(table)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopOpMode> = object : Parcelable.Creator<ShopOpMode> {
            override fun createFromParcel(source: Parcel): ShopOpMode = ShopOpMode(source)
            override fun newArray(size: Int): Array<ShopOpMode?> = arrayOfNulls(size)
        }
    }
}
