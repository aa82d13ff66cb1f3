/*
 * Binds a customer statistics card inside a RecyclerView. On bind, a StatisticsMain.Customer model
 * fills the shared header, the three yesterday metric rows and the tail click. It also draws a
 * thin two-slice ring chart whose labels are separate TextViews. initChart styles the PieChart and
 * then calls updateData. updateData picks either a grey one-slice placeholder or a real two-slice
 * dataset and sets the two label views to match.
 */
package com.fenvolin.jalbelor.statistics.home.holder

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.base.util.WDWebPageHelper
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil
import com.fenvolin.jalbelor.statistics.R
import com.fenvolin.jalbelor.statistics.home.model.StatisticsMain

/**
 *            ViewHolder-客流
 **/
class CrmViewHolder(context: Context, parent: RecyclerView) : BaseViewHolder(context, parent, R.layout.statistics_main_item_crm){
    /**
     * The tips container is looked up from the item layout and is null when itemView has no such
     * view.
     */
    override fun getTipsView(): LinearLayout?  = itemView?.findViewById<LinearLayout>(R.id.layout_tips)

    /**
     * This card has no grid section, so it always reports null.
     */
    override fun getGridLayout(): ViewGroup?  = null

    override fun getFlurry(): Int = R.string.flurry_100354

    override fun onBindViewHolder(  position: Int, data: StatisticsMain.IStatisticsMainModel?) {
        // The base holder runs first. A model that is not a Customer fails the safe cast, so the
        // card's own views are left exactly as they were.
        super.onBindViewHolder(position, data)
        (data as? StatisticsMain.Customer)?.run {
            initChart(this)
            // The tip icon and refresh control inside the included head layout are hidden, so only
            // the title and the statistic time remain.
            itemView.findViewById<View>(R.id.head).findViewById<ImageView>(R.id.title_tip).visibility= View.GONE
            itemView.findViewById<View>(R.id.head).findViewById<TextView>(R.id.refresh).visibility= View.GONE
            itemView.findViewById<View>(R.id.head).findViewById<TextView>(R.id.title).text=this.title
            itemView.findViewById<View>(R.id.head).findViewById<TextView>(R.id.desc).text=this.statisticTime
            // Tapping the tail logs flurry_100311 and then routes detailUrl1. A URL that is
            // neither a network URL nor a bridge URL is ignored without any feedback.
            itemView.findViewById<View>(R.id.tail).setOnClickListener{
                SendStatisticsLog.sendClickLog(LogModule.STATISTICS,  R.string.flurry_100311,null,null)
                val url = detailUrl1
                // Web links open in a web page, bridge links go to the hybrid page handler
                if (URLUtil.isNetworkUrl(url)) {
                    val bundle = Bundle()
                    bundle.putString("url", url)
                    WDWebPageHelper.openWebPage(context, bundle)
                } else if (WDBridgeUtil.isBridgeUrl(url)) {
                    WDBridgeUtil.handleBridgeUrl(url, BridgePageHandler(context))
                }
            }
            // Each metric row shows the model's name as its label and num as its value, both
            // copied verbatim.
            itemView.findViewById<TextView>(R.id.text_deal_label).text=yesterdayOrderCustomer.name
            itemView.findViewById<TextView>(R.id.text_deal_num).text=yesterdayOrderCustomer.num
            itemView.findViewById<TextView>(R.id.text_label_visitor).text=yesterdayTotalVisitor.name
            itemView.findViewById<TextView>(R.id.text_visitor).text=yesterdayTotalVisitor.num
            itemView.findViewById<TextView>(R.id.text_label_browse).text=yesterdayViewPage.name
            itemView.findViewById<TextView>(R.id.text_browse).text=yesterdayViewPage.num
        }

    }
    /**
     * The chart is restyled on every bind. A hole radius of 82 leaves only a thin ring, and the
     * legend, description, entry labels and center text are all off because the text lives in the
     * text_pie views.
     */
    private fun initChart(model: StatisticsMain.Customer){
        itemView.findViewById<PieChart>(R.id.pie_chart).run {
            this.setUsePercentValues(true)
            this.getDescription().setEnabled(false)
            val l = this.getLegend()
            l.setEnabled(false)
            this.setExtraOffsets(0f, 0f, 0f, 0f)
            this.setDragDecelerationFrictionCoef(0.95f)
            this.setDrawCenterText(false)
            this.setDrawEntryLabels(false)
            this.setDrawHoleEnabled(true)
            this.setHoleColor(Color.TRANSPARENT)
            this.setHoleRadius(82f)
            this.setRotationAngle(0f)
            this.setRotationEnabled(true)
            this.setHighlightPerTapEnabled(true)
            updateData(model)
        }
    }

    /**
     * The entries list is shared by the local placeholder builder and the real branch, and only
     * one of them fills it per call.
     */
    private fun updateData(model: StatisticsMain.Customer) {
        val entries = ArrayList<PieEntry>()
        // The placeholder adds a single entry of value 1, so the whole ring draws in one light
        // grey colour. A non-null label is shown as the title with 0% and a 0 count, and a null
        // label hides its text view.
        fun createPieDataSet(label1:String?=null,label2:String?=null):PieDataSet{
            entries.add(PieEntry(1f, ""))
            val  dataSet = PieDataSet(entries,"")
                dataSet.setSliceSpace(0f)
                dataSet.setSelectionShift(0f)
                dataSet.setColors(listOf(Color.rgb(248, 248, 248)))
            if (label1!=null){
                itemView.findViewById<TextView>(R.id.text_pie_1).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.text_pie_1).text = label1 + "0%" + "\n" + "0" + "人"
            }else{
                itemView.findViewById<TextView>(R.id.text_pie_1).visibility = View.GONE
            }
            if (label2!=null){
                itemView.findViewById<TextView>(R.id.text_pie_2).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.text_pie_2).text = label2 + "0%" + "\n" + "0" + "人"
            }else{
                itemView.findViewById<TextView>(R.id.text_pie_2).visibility = View.GONE
            }
            return dataSet
        }
        // If either pie model is missing, the placeholder runs with both labels hidden. If both
        // counts come out as 0, the placeholder shows both titles. Otherwise the counts become
        // slices, so nums "30" and "10" draw a 3:1 ring.
        var dataSet =
            if (model.customerPie1 == null || model.customerPie2 == null) createPieDataSet()
        else {
                // A num that cannot be parsed, such as "abc", becomes 0f. With only one count at
                // zero, the real branch still runs and adds an empty slice.
                val ct1= try { model.customerPie1.num.toFloat()  }catch (e :java.lang.Exception){0f}
                val ct2= try { model.customerPie2.num.toFloat()  }catch (e :java.lang.Exception){0f}
                if(ct1==0f&&ct2==0f){
                    createPieDataSet(model.customerPie1.title,model.customerPie2.title)
                }else{
                    model.customerPie1.run {
                        entries.add(PieEntry(ct1, this.title))
                        itemView.findViewById<TextView>(R.id.text_pie_1).visibility = View.VISIBLE
                        // The label text uses percentNum from the model as given, not a share
                        // computed from ct1 and ct2.
                        itemView.findViewById<TextView>(R.id.text_pie_1).text = this.title + this.percentNum + "%" + "\n" + this.num + "人"
                    }
                    model.customerPie2.run {
                        entries.add(PieEntry(ct2, this.title))
                        itemView.findViewById<TextView>(R.id.text_pie_2).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.text_pie_2).text = this.title + this.percentNum + "%" + "\n" + this.num + "人"
                    }
                    // Colours follow entry order, so the first pie takes the today colour and the
                    // second takes the yesterday colour.
                    PieDataSet(entries, "").apply {
                        this.setSliceSpace(2f)
                        this.setSelectionShift(3f)
                        this.setColors(listOf(
                            context.resources.getColor(R.color.statistics_chart_today),
                            context.resources.getColor(R.color.statistics_chart_yesterday)
                        ))


                    }
                }
            }
        // Slice values are not drawn, so the ring shows only proportions.
        dataSet.setDrawIcons(false)
        val data = PieData(dataSet)
        data.setDrawValues(false)
        itemView.findViewById<PieChart>(R.id.pie_chart).setData(data)
        // Clearing highlights stops a selection made on the previous bind from carrying over when
        // the holder is reused, and invalidate then redraws the chart with the new data.
        itemView.findViewById<PieChart>(R.id.pie_chart).highlightValues(null)
        itemView.findViewById<PieChart>(R.id.pie_chart).invalidate()

    }
}
