/*
 * Gives StatisticsDataFragment a fixed screen description through the BaseSecretary hook: the
 * statistics_fragment_data layout with overlay on and no app bar.
 */
package com.fenvolin.jalbelor.statistics.trade;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.statistics.R;

import java.lang.annotation.Annotation;

public class StatisticsDataFragment_Secretary<T extends StatisticsDataFragment> extends BaseSecretary<T> {
  private final ContentView contentView = new ContentView() {
    @Override
    public Class<? extends Annotation> annotationType() {
      return ContentView.class;
    }

    @Override
    public int value() {
      return R.layout.statistics_fragment_data;
    }

    @Override
    public boolean appbar() {
      return false;
    }

    @Override
    public boolean overlay() {
      return true;
    }

    @Override
    public int title() {
      // 0 is never a valid resource id, so no title string is supplied, in line with appbar
      // returning false.
      return 0;
    }
  };

  @Override
  public ContentView getContentView() {
    return contentView;
  }
}
