/*
 * Answers for StatisticsGoodsActivity the settings a ContentView annotation would hold, using an
 * anonymous implementation kept in a field: layout statistics_goods_activity, title
 * statistics_goods_title, and appbar and overlay both true.
 */
package com.fenvolin.jalbelor.statistics.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.statistics.R;

import java.lang.annotation.Annotation;

public class StatisticsGoodsActivity_Secretary<T extends StatisticsGoodsActivity> extends BaseSecretary<T> {

    private final ContentView contentView = new ContentView() {
        // Reporting ContentView.class lets this object pass as a real ContentView annotation
        // wherever annotationType() is checked.
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.statistics_goods_activity;
        }

        @Override
        public int title() {
            return R.string.statistics_goods_title;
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
