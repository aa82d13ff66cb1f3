/*
 * Supplies the screen settings for StatisticsMainActivity through a ContentView object built in
 * code. The settings are layout statistics_main_activity, the statistics_main string as the title,
 * and appbar and overlay both true. getContentView returns the same instance on every call.
 */
package com.fenvolin.jalbelor.statistics.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.statistics.R;

import java.lang.annotation.Annotation;

public class StatisticsMainActivity_Secretary<T extends StatisticsMainActivity> extends BaseSecretary<T> {

    /**
     * annotationType returns ContentView.class so this hand-built object identifies itself as that
     * annotation type.
     */
    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int title() {
            return R.string.statistics_main;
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
            return R.layout.statistics_main_activity;
        }
    };

    public ContentView getContentView() {
        return contentView;
    }

}
