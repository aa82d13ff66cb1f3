/*
 * Gives StatisticsMainActivity a fixed screen description through the BaseSecretary hook: the
 * statistics_main_activity layout, an app bar, overlay mode and the statistics_main title string.
 */
package com.fenvolin.jalbelor.statistics.home;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.statistics.R;

import java.lang.annotation.Annotation;

public class StatisticsMainActivity_Secretary<T extends StatisticsMainActivity> extends BaseSecretary<T> {
  /**
   * Built once per instance as an anonymous ContentView, so getContentView hands back the same
   * object on every call.
   */
  private final ContentView contentView = new ContentView() {
    @Override
    public Class<? extends Annotation> annotationType() {
      return ContentView.class;
    }

    @Override
    public int value() {
      return R.layout.statistics_main_activity;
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
    public int title() {
      return R.string.statistics_main;
    }
  };

  @Override
  public ContentView getContentView() {
    return contentView;
  }
}
