/*
 * Gives StatisticsTradeActivity a fixed screen description through the BaseSecretary hook: the
 * statistics_trade_activity layout with an app bar and overlay on.
 */
package com.fenvolin.jalbelor.statistics.trade;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.statistics.R;

import java.lang.annotation.Annotation;

public class StatisticsTradeActivity_Secretary<T extends StatisticsTradeActivity> extends BaseSecretary<T> {
  private final ContentView contentView = new ContentView() {
    @Override
    public Class<? extends Annotation> annotationType() {
      return ContentView.class;
    }

    @Override
    public int value() {
      return R.layout.statistics_trade_activity;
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
      // 0 is never a valid resource id, so no title string comes from here even though appbar
      // returns true.
      return 0;
    }
  };

  @Override
  public ContentView getContentView() {
    return contentView;
  }
}
