/*
 * Supplies the screen settings for StatisticsModuleEditActivity through a ContentView object built
 * in code. The settings are layout statistics_editor_activity, the statistics_edit string as the
 * title, and appbar and overlay both true. getContentView returns the same instance on every call.
 */
package com.fenvolin.jalbelor.statistics.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.statistics.R;

import java.lang.annotation.Annotation;

public class StatisticsModuleEditActivity_Secretary<T extends StatisticsModuleEditActivity> extends BaseSecretary<T> {

    /**
     * As in the other classes of this kind, annotationType returns ContentView.class so the object
     * reports itself as that annotation.
     */
    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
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

        @Override
        public int value() {
            return R.layout.statistics_editor_activity;
        }
    };

    public ContentView getContentView() {
        return contentView;
    }

}
