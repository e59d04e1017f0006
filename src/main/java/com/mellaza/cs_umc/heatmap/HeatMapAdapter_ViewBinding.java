/*
 * Assigns a HeatMapAdapter's four view fields from views found by id under one row view and nulls
 * them on unbind. The lookups are required, so a row layout missing any of the ids, or holding a
 * view of another class under one, fails at bind time.
 */
package com.mellaza.cs_umc.heatmap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaza.cs_umc.R;

public class HeatMapAdapter_ViewBinding implements Unbinder {
  private HeatMapAdapter target;

  public HeatMapAdapter_ViewBinding(HeatMapAdapter target, View source) {
    this.target = target;

    target.mImageViewOne = Utils.findRequiredViewAsType(source, R.id.imageViewOne, "field 'mImageViewOne'", ImageView.class);
    target.mImageViewTwo = Utils.findRequiredViewAsType(source, R.id.imageViewTwo, "field 'mImageViewTwo'", ImageView.class);
    target.mTextViewVal = Utils.findRequiredViewAsType(source, R.id.textViewVal, "field 'mTextViewVal'", TextView.class);
    target.mImageViewCheck = Utils.findRequiredViewAsType(source, R.id.ImageViewCheckbox, "field 'mImageViewCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    HeatMapAdapter target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewOne = null;
    target.mImageViewTwo = null;
    target.mTextViewVal = null;
    target.mImageViewCheck = null;
  }
}
