/*
 * Supplies view holders for an expandable statistics list where each group is a
 * StatisticsCustomer.GroupInfo and each child is an Item, a StatisticsCustomer.ChartInfo or null.
 * Each row's data picks an int view type, and a second method maps that type to a nested holder
 * class. The group mapping stores the position of the goods group in goodsGroupPosition, and the
 * child mapping reads it, so a goods group's type must be resolved before its children. Every
 * holder finds its views in onViewCreated and fills them in onBindViewHolder. GoodsGroup passes
 * the picked customer type id to its group through sendMessageGroup.
 */
package com.fenvolin.jalbelor.statistics.ui.holder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.jalbelor.statistics.R;
import com.fenvolin.jalbelor.statistics.model.StatisticsCustomer;
import com.fenvolin.jalbelor.statistics.model.Item;
import com.fenvolin.jalbelor.statistics.ui.adapter.CustomerTypeAdapter;
import com.fenvolin.jalbelor.statistics.ui.formatter.BarValueFormatter;
import com.fenvolin.jalbelor.statistics.util.StatisticsDialogs;
import com.fenvolin.jalbelor.ui.recycler.holders.ChildViewHolder;
import com.fenvolin.jalbelor.ui.recycler.holders.GroupViewHolder;
import com.fenvolin.jalbelor.ui.recycler.holders.creator.ViewHolderCreatorGroup;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.List;

public class StatisticsCustomerHolder implements ViewHolderCreatorGroup<StatisticsCustomer.GroupInfo, Object> {
    /**
     * Group position of the last record with style "0", written by resolveGroupType. It is 0 until
     * then, so a null child in group 0 counts as a goods placeholder even before any goods group
     * is resolved.
     */
    int goodsGroupPosition;

    /**
     * Holder for a null child of the goods group: it only inflates its layout and binds nothing.
     */
    public static class GoodsChildNul extends ChildViewHolder<StatisticsCustomer.GroupInfo, Object> {

        public GoodsChildNul(Context context, final
        @Nullable RecyclerView recyclerView) {
            super(context, recyclerView, R.layout.statistics_customer_goods_null);
        }

        @Override
        protected void onViewCreated(View view) {

        }

        @Override
        protected void onBindViewHolder(int groupPosition, int position, StatisticsCustomer
                .GroupInfo record, int childPosition, Object item) {
        }

    }


    /**
     * Holder for one Item row with an image, a name, a sale count and a price.
     */
    public static class GoodsChild extends ChildViewHolder<StatisticsCustomer.GroupInfo, Object> {

        ImageView mImageView;
        TextView mTitle;
        TextView mSaleCount;
        TextView mSalePrice;

        public GoodsChild(Context context, final
        @Nullable RecyclerView recyclerView) {
            super(context, recyclerView, R.layout.statistics_customer_item_goods);
        }

        @Override
        public void onBindViewHolder(int groupPosition, int position, StatisticsCustomer
                .GroupInfo record, int childPosition, Object item) {
            // Any item that is not an Item leaves the views as they were, including text from an
            // earlier bind of this recycled holder.
            final Item goods = item instanceof Item ? (Item) item : null;
            if (goods != null) {
                final Context context = getContext();
                // The image service is looked up by name on each bind, and the cast requires that
                // whatever is registered under that name implements IImageService.
                IImageService imageService = (IImageService) Framework.service("image_service");
                imageService.with(context)
                        .load(goods.img).centerCrop().query(120, false).placeholder(R.drawable.statistics_drawable_d0d0d0).into(mImageView);
                mTitle.setText(goods.item_name);
                // Count and price are formatted into string resources rather than set as raw text.
                mSaleCount.setText(context.getString(R.string.statistics_sale_count, goods.sale_count));
                mSalePrice.setText(context.getString(R.string.statistics_price, goods.price));
            }
        }

        /**
         * Must run before onBindViewHolder, which writes into these fields.
         */
        public void onViewCreated(View view) {
            mImageView = view.findViewById(R.id.header);
            mTitle = view.findViewById(R.id.title);
            mSaleCount = view.findViewById(R.id.sale_count);
            mSalePrice = view.findViewById(R.id.price);
        }
    }

    /**
     * Horizontal bar chart child that also formats its own x-axis labels, turning bar positions
     * back into entries of labels.
     */
    public static class BarChartChild extends ChildViewHolder<StatisticsCustomer.GroupInfo, Object> implements IAxisValueFormatter {

        HorizontalBarChart mHorizontalBarChart;
        /**
         * Replaced on each bind and read by getFormattedValue, so a bind must happen before the
         * chart draws its axis.
         */
        ArrayList<String> labels;

        public BarChartChild(Context context, final
        @Nullable RecyclerView recyclerView) {
            super(context, recyclerView, R.layout.statistics_customer_item_child_bar);
        }

        @Override
        public void onBindViewHolder(int groupPosition, int position, StatisticsCustomer
                .GroupInfo record, int childPosition, Object item) {
            final StatisticsCustomer.ChartInfo chartInfo = item instanceof StatisticsCustomer.ChartInfo ? (StatisticsCustomer.ChartInfo) item : null;
            if (chartInfo != null) {
                labels = chartInfo.labels;
                ArrayList<BarEntry> entries = new ArrayList<>();
                float max = 0;
                BarEntry tempEntry;
                float temp;
                // Each value string is parsed to a float and placed at x = i * 3, leaving three x
                // units per bar; values ["5","12","8"] give bars at 0, 3 and 6 with max 12. A
                // non-numeric string makes parseFloat throw, and an empty list gives no bars and
                // max 0.
                for (int i = 0; i < chartInfo.values.size(); i++) {
                    temp = Float.parseFloat(chartInfo.values.get(i));
                    tempEntry = new BarEntry(i * 3, temp);
                    entries.add(tempEntry);
                    if (max < temp) {
                        max = temp;
                    }
                }
                BarDataSet barDataSet = new BarDataSet(entries, "");
                ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
                barDataSets.add(barDataSet);
                // Colors are applied only when present, so a null or empty list keeps the data
                // set's default color.
                if (chartInfo.colors != null && !chartInfo.colors.isEmpty()) {
                    barDataSet.setColors(chartInfo.colors);
                }
                barDataSet.setDrawValues(true);
                barDataSet.setValuePosition(BarDataSet.BarValuePosition.ALIGN_X_AXIS);
                barDataSet.setValueTextColor(Color.parseColor("#404040"));
                barDataSet.setValueTextSize(12);
                // The formatter gets the same spacing of 3 that the entries use, together with the
                // raw value strings and their units.
                barDataSet.setValueFormatter(new BarValueFormatter(3, chartInfo.values, chartInfo.pre_unit, chartInfo.pos_unit));

                final BarData barData = new BarData(barDataSets);
                barData.setValueTextSize(10f);
                // A width of 0.4 x units against the spacing of 3 leaves wide gaps between bars.
                barData.setBarWidth(0.4f);

                YAxis leftAxis = mHorizontalBarChart.getAxisLeft();
                // The value axis ends a quarter above the largest value, plus an eighth more when
                // the float prints with 7 or more characters. Max 12 prints "12.0" and gives 15;
                // max 123456 prints "123456.0" and gives 123456 + 30864 + 15432 = 169752. Max 0
                // gives an axis maximum of 0.
                float topMargin = max / 4;
                if (String.valueOf(max).length() < 7) {
                    leftAxis.setAxisMaximum(max + topMargin);
                } else {
                    leftAxis.setAxisMaximum(max + topMargin + max / 8);
                }
                // Data is set after the axis maximum so the chart is drawn with the bound already
                // in place.
                mHorizontalBarChart.setData(barData);
            }
        }

        @Override
        public void onViewCreated(View view) {
            // Settings made once per inflated view: touch, legend and description are off, and
            // both value axes are hidden further down, so only bar values and category labels
            // show. With a value count limit of 500, values stay drawn unless there are more than
            // 500 bars.
            mHorizontalBarChart = view.findViewById(R.id.bar_chart);
            mHorizontalBarChart.setDrawBarShadow(false);
            mHorizontalBarChart.setDrawValueAboveBar(true);
            mHorizontalBarChart.getDescription().setEnabled(false);
            mHorizontalBarChart.setPinchZoom(false);
            mHorizontalBarChart.setDrawGridBackground(false);
            Legend l = mHorizontalBarChart.getLegend();
            l.setEnabled(false);
            mHorizontalBarChart.setTouchEnabled(false);
            mHorizontalBarChart.setMaxVisibleValueCount(500);
            mHorizontalBarChart.setExtraOffsets(20, 20, 20, 20);
            mHorizontalBarChart.setClipValuesToContent(true);


            XAxis xAxis = mHorizontalBarChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(true);
            xAxis.setAxisLineColor(Color.WHITE);
            xAxis.setLabelCount(5);
            xAxis.setDrawLabels(true);
            xAxis.setDrawGridLines(false);
            // Granularity 1 lets the axis ask for labels at positions between bars;
            // getFormattedValue maps each one to a bar by integer division.
            xAxis.setGranularity(1);
            xAxis.setTextColor(Color.parseColor("#9a9a9a"));
            xAxis.setTextSize(12);
            xAxis.setXOffset(0);

            // This holder acts as the formatter, so labels come from the most recent bind.
            xAxis.setValueFormatter(this);
            YAxis leftAxis = mHorizontalBarChart.getAxisLeft();
            leftAxis.setEnabled(false);
            YAxis rightAxis = mHorizontalBarChart.getAxisRight();
            rightAxis.setEnabled(false);
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The cast happens before the division, so 4.5 becomes 4 and then 1, and 6 becomes 2;
            // -1 also gives 0 because Java division truncates toward zero. Positions past the end
            // of labels give an empty label.
            int pos = (int) value / 3;
            if (pos < labels.size()) {
                return labels.get(pos);
            }
            return "";
        }
    }

    /**
     * Donut pie chart child whose legend lists each non-zero value with its units.
     */
    public static class PieChartChild extends ChildViewHolder<StatisticsCustomer.GroupInfo, Object> {

        public PieChartChild(Context context, final
        @Nullable RecyclerView recyclerView) {
            super(context, recyclerView, R.layout.statistics_customer_item_child_pie);
        }

        PieChart mPieChart;

        @Override
        public void onBindViewHolder(int groupPosition, int position, StatisticsCustomer
                .GroupInfo record, int childPosition, Object item) {
            final StatisticsCustomer.ChartInfo chart = item instanceof StatisticsCustomer.ChartInfo ? (StatisticsCustomer.ChartInfo) item : null;
            if (chart != null) {
                ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();

                ArrayList<Integer> colors = chart.colors;
                ArrayList<String> values = chart.values;
                ArrayList<String> xNames = chart.labels;

                ArrayList<String> titles = new ArrayList<>();
                ArrayList<Integer> sliceColors = new ArrayList<>();

                int xNamesSize = xNames.size();
                String percent;
                String name;
                // Values equal to the string "0" are skipped, so "0.0" still becomes a slice. A
                // color is taken only when the colors list has one entry per value, which keeps
                // indices aligned. With values ["30","0","70"] and colors [r,g,b], slices 30 (r)
                // and 70 (b) are produced, and a missing label becomes "".
                for (int i = 0; i < values.size(); i++) {
                    if ("0".equals(values.get(i))) continue;

                    percent = values.get(i);
                    titles.add(chart.pre_unit + percent + chart.pos_unit);

                    if (colors != null
                            && colors.size() == values.size()) {
                        sliceColors.add(colors.get(i));
                    }
                    name = i < xNamesSize ? xNames.get(i) : "";
                    yValues.add(new PieEntry(Float.parseFloat(percent), name));

                }
                PieDataSet dataSet = new PieDataSet(yValues, "");
                dataSet.setSliceSpace(2);
                dataSet.setSelectionShift(0);
                // sliceColors is never null here; an empty list leaves the data set's default
                // colors.
                if (sliceColors != null && !sliceColors.isEmpty()) {
                    dataSet.setColors(sliceColors);
                }
                dataSet.setDrawValues(false);
                PieData data = new PieData(dataSet);
                Legend legend = mPieChart.getLegend();
                // The unit-wrapped titles become the legend's value texts, shown beside each entry
                // because onViewCreated enables value display.
                legend.setValues(titles);
                mPieChart.setData(data);
            }
        }

        @Override
        public void onViewCreated(View view) {
            mPieChart = view.findViewById(R.id.pie_chart);
            // Slices use the raw parsed numbers rather than the chart's percent conversion.
            mPieChart.setUsePercentValues(false);
            mPieChart.getDescription().setEnabled(false);

            mPieChart.setRotationAngle(-90);// 初始旋转角度
            mPieChart.setExtraOffsets(15, 13, 13, 13);
            mPieChart.setDrawHoleEnabled(true);
            mPieChart.setHoleColor(Color.WHITE);// 中间的空心颜色
            mPieChart.setHoleRadius(60f);
            mPieChart.setTransparentCircleRadius(0f);

            mPieChart.setDrawCenterText(false);
            mPieChart.setRotationEnabled(false);// 是否能手动旋转
            mPieChart.setHighlightPerTapEnabled(false);// 点击高亮

            // Slice names are not drawn on the chart, so names appear only through the legend.
            mPieChart.setDrawEntryLabels(false);


            Legend legend = mPieChart.getLegend();
            legend.setEnabled(true);
            legend.setDrawInside(false);
            legend.setOrientation(Legend.LegendOrientation.VERTICAL);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setXEntrySpace(0);
            legend.setYEntrySpace(5);

            legend.setTextColor(Color.parseColor("#404040"));
            legend.setTextSize(12);

            legend.setYOffset(-15);
            legend.setXOffset(13);
            legend.setForm(Legend.LegendForm.CIRCLE);
            legend.setTextToValueSpace(10);
            legend.setShowValueEnable(true);
            legend.setValueTextColor(Color.parseColor("#9a9a9a"));
            legend.setValueTextSize(12f);
        }
    }

    public static class Group extends GroupViewHolder<StatisticsCustomer.GroupInfo, Object> {

        TextView title;

        public Group(Context context, final
        @NonNull RecyclerView recyclerView, int resId) {
            super(context, recyclerView, resId);
        }

        @CallSuper
        @Override
        public void onBindViewHolder(int groupPosition, final int position, StatisticsCustomer
                .GroupInfo data, final List<Object> payloads) {
            // Title "Visitors" with title_val "120" shows "Visitors 120"; an empty or null
            // title_val shows the title alone.
            String value = data.title;
            if (!TextUtils.isEmpty(data.title_val)) {
                value = value + " " + data.title_val;
            }
            title.setText(value);
        }

        @CallSuper
        @Override
        public void onViewCreated(View view) {
            title = view.findViewById(R.id.title);
        }

    }

    /**
     * Chart group header with an info icon that opens a dialog showing the group's desc.
     */
    public static class ChartGroup extends Group implements View.OnClickListener {

        View icInfo;

        public ChartGroup(Context context, final
        @NonNull RecyclerView recyclerView) {
            super(context, recyclerView, R.layout.statistics_customer_item_group_chart);
        }

        @Override
        public void onBindViewHolder(int groupPosition, int position, StatisticsCustomer
                .GroupInfo data, List<Object> objects) {
            super.onBindViewHolder(groupPosition, position, data, objects);
            if (TextUtils.isEmpty(data.desc)) {
                icInfo.setVisibility(View.GONE);
                // Clearing the tag means a recycled view with an empty desc cannot open an earlier
                // group's text, because onClick returns on a null tag.
                icInfo.setTag(null);
            } else {
                icInfo.setVisibility(View.VISIBLE);
                icInfo.setTag(data);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.info) {
                Object tag = v.getTag();
                if (tag == null) return;
                final StatisticsCustomer.GroupInfo groupInfo = (StatisticsCustomer.GroupInfo) tag;

                // The dialog is built from its layout on each click; the close button dismisses
                // it, and the event is logged with the group title.
                final Dialog dialog = StatisticsDialogs.createDialog(getContext(), R.layout.statistics_customer_dialog);
                ((TextView) dialog.findViewById(R.id.content)).setText(groupInfo.desc);
                dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                SendStatisticsLog.sendUserLog(R.string.flurry_040601, null, null, new String[]{groupInfo.title});
            }
        }

        @Override
        public void onViewCreated(View view) {
            super.onViewCreated(view);
            icInfo = view.findViewById(R.id.info);
            icInfo.setOnClickListener(this);
        }
    }

    /**
     * Goods group header that shows the current customer type and lets the user pick another from
     * a popup list.
     */
    public static class GoodsGroup extends Group implements View.OnClickListener {

        /**
         * mCustomerTypes and selectedPos persist across binds of this holder, and the click
         * handler reads them.
         */
        ArrayList<StatisticsCustomer.CustomerType> mCustomerTypes;
        int selectedPos;
        TextView userType;

        public GoodsGroup(Context context, final
        @NonNull RecyclerView recyclerView) {
            super(context, recyclerView, R.layout.statistics_customer_item_group_goods);
        }

        @Override
        public void onBindViewHolder(int groupPosition, int position, StatisticsCustomer
                .GroupInfo data, List<Object> objects) {
            super.onBindViewHolder(groupPosition, position, data, objects);

            mCustomerTypes = data.customer_type_list;
            // Without customer types (no show_user_list) there is no type to name or choose.
            if (mCustomerTypes == null) {
                userType.setText("");
                return;
            }
            String typeId = data.selectedTypeID;
            // If no type id matches, selectedPos keeps its value from an earlier bind, or 0 on the
            // first bind. Each id must be non-null for equals.
            for (int i = 0; i < mCustomerTypes.size(); i++) {
                if (mCustomerTypes.get(i).id.equals(typeId)) {
                    selectedPos = i;
                    break;
                }
            }
            // The list must be non-empty here, because selectedPos indexes into it even when no id
            // matched.
            userType.setText(mCustomerTypes.get(selectedPos).name);
        }

        @Override
        public void onViewCreated(View view) {
            super.onViewCreated(view);
            userType = view.findViewById(R.id.user_type);
            userType.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // With no customer types the click does nothing, matching the blank text set in
            // onBindViewHolder.
            if (v.getId() != R.id.user_type || mCustomerTypes == null) return;
            showPopupMenu(v);
        }

        private void showPopupMenu(View anchor) {
            // A new popup is built on each click, and the adapter receives selectedPos so it can
            // mark the current type.
            final ListPopupWindow popup = new ListPopupWindow(getContext(), null, 0, R.style.CustomerPopup);
            popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setAnchorView(anchor);
            popup.setModal(true);
            popup.setAdapter(new CustomerTypeAdapter(getContext(), mCustomerTypes, selectedPos));
            popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a type only sends its id to the group as a "type_id" message;
                    // selectedPos changes later, when a bind finds that id in data.selectedTypeID.
                    StatisticsCustomer.CustomerType item = mCustomerTypes.get(position);
                    final Bundle bundle = new Bundle();
                    bundle.putString("type_id", item.id);
                    sendMessageGroup("type_id", bundle);
                    popup.dismiss();
                    SendStatisticsLog.sendUserLog(R.string.flurry_040403, null, null, new String[]{item.name});
                }
            });
            popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            popup.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.statistics_customer_popup_bg));
            popup.show();
            // Selection is set after show because the popup's list view exists only once it is
            // shown.
            popup.setSelection(selectedPos);
            SendStatisticsLog.sendUserLog(R.string.flurry_040402, null, null, new String[]{""});
        }

    }

    /**
     * The record must be a GroupInfo, or the cast throws ClassCastException.
     */
    @Override
    public int getGroupHolder(int flatPosition, int groupPosition, Object record) {
        StatisticsCustomer.GroupInfo groupInfo = (StatisticsCustomer.GroupInfo) record;
        return resolveGroupType(flatPosition, groupPosition, groupInfo);
    }

    // Group view types: 0 = goods group, 1 = chart group
    public int resolveGroupType(int flatPosition, int groupPosition, StatisticsCustomer.GroupInfo record) {
        // Style "0" gives type 0 and records the group position, and "1" gives type 1. Any other
        // style, including null, also gives 0 but does not update goodsGroupPosition.
        int resType = 0;
        if (TextUtils.equals(record.style, "0")) {
            resType = 0;
            goodsGroupPosition = groupPosition;
        } else if (TextUtils.equals(record.style, "1")) {
            resType = 1;
        }

        return resType;
    }

    @Override
    public Class<? extends GroupViewHolder<StatisticsCustomer.GroupInfo, Object>> getGroupHolder
            (int viewType) {
        Class<? extends GroupViewHolder<StatisticsCustomer.GroupInfo, Object>> holderClass;
        // Only type 1 selects ChartGroup; 0 and any unknown type get GoodsGroup.
        if (viewType == 1) {
            holderClass = ChartGroup.class;
        } else {
            holderClass = GoodsGroup.class;
        }
        return holderClass;
    }

    // Child view types: 0 = goods, 1 = pie chart, 2 = bar chart, 3 = empty goods placeholder
    @Override
    public int getChildHolder(int flatPosition, int groupPosition, int position, Object record) {
        // A null child in the goods group gets the empty placeholder; a null child elsewhere has
        // style "" and falls through to the pie type. An Item gives 0, and a ChartInfo uses its
        // own style, so a ChartInfo with style "0" reaches GoodsChild, which shows nothing for it.
        if (goodsGroupPosition == groupPosition && record == null) return 3;
        String style = "";
        if (record instanceof Item) {
            style = "0";
        } else if (record instanceof StatisticsCustomer.ChartInfo) {
            style = ((StatisticsCustomer.ChartInfo) record).style;
        }
        if (TextUtils.equals(style, "1")) {
            return 1;
        } else if (TextUtils.equals(style, "2")) {
            return 2;
        } else if (TextUtils.equals(style, "0")) {
            return 0;
        }
        return 1;
    }

    @Override
    public Class<? extends ChildViewHolder<StatisticsCustomer.GroupInfo, Object>> getChildHolder
            (int viewType) {
        Class<? extends ChildViewHolder<StatisticsCustomer.GroupInfo, Object>> holderClass;
        // Type 1 selects pie, 2 bar, 3 placeholder, and 0 or any other value selects GoodsChild.
        if (viewType == 1) {
            holderClass = PieChartChild.class;
        } else if (viewType == 2) {
            holderClass = BarChartChild.class;
        } else if (viewType == 3) {
            holderClass = GoodsChildNul.class;
        } else {
            holderClass = GoodsChild.class;
        }
        return holderClass;
    }
}
