/*
 * Supplies the screen settings for StatisticsDataActivity through a ContentView object built in
 * code rather than read from an annotation. The settings are layout statistics_fragment_data,
 * title 0, and appbar and overlay both true. getContentView returns the same instance on every
 * call.
 */
package com.fenvolin.jalbelor.statistics.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.statistics.R;

import java.lang.annotation.Annotation;

public class StatisticsDataActivity_Secretary<T extends StatisticsDataActivity> extends BaseSecretary<T> {

    /**
     * An annotation interface can be implemented like any interface. annotationType must return
     * ContentView.class so this object reports itself as that annotation.
     */
    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int title() {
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

        @Override
        public int value() {
            return R.layout.statistics_fragment_data;
        }
    };

    public ContentView getContentView() {
        return contentView;
    }

}
