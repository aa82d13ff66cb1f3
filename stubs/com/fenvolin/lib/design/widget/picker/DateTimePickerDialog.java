/** Stand-in for the host UI library's date-time picker: shows an android.app.DatePickerDialog and reports the picked date through TimePickerView.OnTimeSelectListener. */
package com.fenvolin.lib.design.widget.picker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;

import com.fenvolin.lib.design.widget.picker.view.TimePickerView;

import java.util.Calendar;

public class DateTimePickerDialog {

    private DateTimePickerDialog() {
    }

    /**
     * Picks year, month and day. The time of day (and any field setType leaves out) keeps the
     * value of the start date (setDate, or now when null). isCyclic is kept only for the callers:
     * a DatePickerDialog has no wheels to wrap.
     */
    public static class Builder {
        private final Context context;
        private TimePickerView.OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private boolean cyclic;
        private Calendar date;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnTimeSelectListener(TimePickerView.OnTimeSelectListener listener) {
            this.listener = listener;
            return this;
        }

        /** Which of year, month, day, hour, minute, second are shown. */
        public Builder setType(boolean[] type) {
            if (type != null) {
                this.type = type.clone();
            }
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** The start date; null means now. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** Shows the picker; OK calls the listener with the picked date. */
        public Dialog show() {
            final Calendar start = date != null ? (Calendar) date.clone() : Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
                Calendar picked = (Calendar) start.clone();
                if (shows(0)) picked.set(Calendar.YEAR, year);
                if (shows(1)) picked.set(Calendar.MONTH, month);
                if (shows(2)) picked.set(Calendar.DAY_OF_MONTH, day);
                if (listener != null) {
                    listener.onTimeSelect(view, picked.getTime());
                }
            }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
            dialog.show();
            return dialog;
        }

        private boolean shows(int field) {
            return field >= type.length || type[field];
        }
    }
}
