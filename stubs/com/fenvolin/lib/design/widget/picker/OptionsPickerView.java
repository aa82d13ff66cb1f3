/** Stand-in for the host UI library's options picker: shows the items' texts in a list dialog and calls back the chosen index. */
package com.fenvolin.lib.design.widget.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolin.lib.design.widget.picker.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of options. show() opens an android.app.AlertDialog listing each item's
 * IPickerViewData.getPickerViewText() (toString() otherwise), followed by the first label;
 * tapping a row dismisses the dialog and calls onOptionsSelect(index, 0, 0, listView).
 * A "取消" (cancel) button just closes it.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private Integer dividerColor;
        private Integer textColorCenter;
        private boolean outSideCancelable = true;
        private int contentTextSize = 18;
        private int subCalSize = 17;
        private String label1 = "";

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        /** Row text size in sp. */
        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        /** Cancel button text size in sp. */
        public Builder setSubCalSize(int size) {
            subCalSize = size;
            return this;
        }

        /** Labels shown after the options of each column; only one column exists here. */
        public Builder setLabels(String label1, String label2, String label3) {
            this.label1 = label1 == null ? "" : label1;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final Builder builder;
    private final List<T> items = new ArrayList<>();
    private AlertDialog dialog;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options) {
        items.clear();
        if (options != null) {
            items.addAll(options);
        }
    }

    public void show() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            String text = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            texts.add(text + builder.label1);
        }
        ArrayAdapter<String> rows = new ArrayAdapter<String>(builder.context,
                android.R.layout.simple_list_item_1, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
                if (builder.textColorCenter != null) {
                    tv.setTextColor(builder.textColorCenter);
                }
                return tv;
            }
        };
        dialog = new AlertDialog.Builder(builder.context)
                .setAdapter(rows, (d, which) -> {
                    if (builder.listener != null) {
                        builder.listener.onOptionsSelect(which, 0, 0, ((AlertDialog) d).getListView());
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        ListView list = dialog.getListView();
        if (builder.dividerColor != null && list != null) {
            list.setDivider(new ColorDrawable(builder.dividerColor));
            list.setDividerHeight(1);
        }
        dialog.show();
        Button cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (cancel != null) {
            cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.subCalSize);
        }
    }
}
