/*
 * Connects an AdvertTopBannerHolder to its layout: the constructor finds five views in the source
 * view by id, casts each to the expected type and stores it in the holder's fields, while unbind
 * later nulls those fields and drops the holder reference.
 */
package com.fenvolin.jalbelor.statistics.home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.statistics.R;

public final class AdvertTopBannerHolder_ViewBinding implements Unbinder {
  private AdvertTopBannerHolder target;

  public AdvertTopBannerHolder_ViewBinding(AdvertTopBannerHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the layout must contain all five views.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.advert_icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.advert_title, "field 'mTitle'", TextView.class);
    target.mSubText = Utils.findRequiredViewAsType(source, R.id.advert_sub, "field 'mSubText'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.advert_button, "field 'mButton'", TextView.class);
    target.advertBg = Utils.findRequiredViewAsType(source, R.id.advert_bg, "field 'advertBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdvertTopBannerHolder target = this.target;
    // Because target is cleared right after this check, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mSubText = null;
    target.mButton = null;
    target.advertBg = null;
  }
}
