/*
 * Connects CityListAdapter's four view fields to the views of one row and later disconnects them.
 * Each ButterKnife.bind(this, convertView) call in the adapter creates one of these.
 */
package com.mellaza.cs_umc.reviewresults;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaza.cs_umc.R;

public class CityListAdapter_ViewBinding implements Unbinder {
  private CityListAdapter target;

  public CityListAdapter_ViewBinding(CityListAdapter target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is absent from the source view or belongs to
    // a view of another type.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mRelativeLayoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'mRelativeLayoutContent'", RelativeLayout.class);
    target.mTextViewCityName = Utils.findRequiredViewAsType(source, R.id.textViewCityName, "field 'mTextViewCityName'", TextView.class);
    target.mImageViewCheck = Utils.findRequiredViewAsType(source, R.id.imageViewCheck, "field 'mImageViewCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    CityListAdapter target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mRelativeLayoutContent = null;
    target.mTextViewCityName = null;
    target.mImageViewCheck = null;
  }
}
