/*
 * Supplies StatisticsChartActivity's screen settings through a ContentView built in code rather
 * than read from a declared annotation: layout statistics_chart_activity, no title string, and
 * appbar and overlay both true.
 */
package com.fenvolin.jalbelor.statistics.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.statistics.R;

import java.lang.annotation.Annotation;

public class StatisticsChartActivity_Secretary<T extends StatisticsChartActivity> extends BaseSecretary<T> {

    /**
     * Built once per object, so every getContentView call returns this same instance.
     */
    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.statistics_chart_activity;
        }

        @Override
        public int title() {
            // Returns 0 instead of a string resource, and 0 is never a valid Android resource ID.
            return 0;
        }

        @Override
        public boolean appbar() {
            return true;
        }

        @Override
        public boolean overlay() {
            return true;
        }
    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
