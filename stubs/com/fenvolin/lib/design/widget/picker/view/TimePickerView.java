/** Stand-in for the host UI library's time picker view; only its OnTimeSelectListener callback (View first, then the Date) is used. */
package com.fenvolin.lib.design.widget.picker.view;

import android.view.View;

import java.util.Date;

public class TimePickerView {

    private TimePickerView() {
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(View v, Date date);
    }
}
