/*
 * Gives StatisticsMoudleEditActivity a ContentView implemented in code rather than declared,
 * naming layout statistics_editor_activity and title statistics_edit, with appbar and overlay
 * true; getContentView returns that one field instance.
 */
package com.fenvolin.jalbelor.statistics.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.statistics.R;

import java.lang.annotation.Annotation;

public class StatisticsMoudleEditActivity_Secretary<T extends StatisticsMoudleEditActivity> extends BaseSecretary<T> {

    /**
     * Every method returns a constant and the field is final, so this one instance serves every
     * call unchanged.
     */
    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.statistics_editor_activity;
        }

        @Override
        public int title() {
            return R.string.statistics_edit;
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
