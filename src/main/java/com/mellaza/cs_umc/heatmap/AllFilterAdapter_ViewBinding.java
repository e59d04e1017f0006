/*
 * Connects AllFilterAdapter's seven view fields to the views with matching ids inside a row view,
 * and disconnects them again. The constructor does all the lookups and unbind nulls the same
 * fields; an instance can be unbound once, since a second unbind finds its target already cleared
 * and throws.
 */
package com.mellaza.cs_umc.heatmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaza.cs_umc.R;

public class AllFilterAdapter_ViewBinding implements Unbinder {
  private AllFilterAdapter target;

  @UiThread
  public AllFilterAdapter_ViewBinding(AllFilterAdapter target, View source) {
    this.target = target;

    // Each lookup finds the view by id inside source and casts it to the field's type; it throws
    // if the id is absent, naming the quoted field in the message.
    target.mTextViewEnv = Utils.findRequiredViewAsType(source, R.id.textViewEnv, "field 'mTextViewEnv'", TextView.class);
    target.mImageViewOne = Utils.findRequiredViewAsType(source, R.id.imageViewOne, "field 'mImageViewOne'", ImageView.class);
    target.mImageViewTwo = Utils.findRequiredViewAsType(source, R.id.imageViewTwo, "field 'mImageViewTwo'", ImageView.class);
    target.mTextViewVal = Utils.findRequiredViewAsType(source, R.id.textViewVal, "field 'mTextViewVal'", TextView.class);
    target.mImageViewCheck = Utils.findRequiredViewAsType(source, R.id.ImageViewCheckbox, "field 'mImageViewCheck'", ImageView.class);
    target.mLayoutHeat = Utils.findRequiredViewAsType(source, R.id.layoutHeat, "field 'mLayoutHeat'", LinearLayout.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllFilterAdapter target = this.target;
    // A null target means unbind already ran on this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so any later unbind fails at
    // the check above.
    this.target = null;

    target.mTextViewEnv = null;
    target.mImageViewOne = null;
    target.mImageViewTwo = null;
    target.mTextViewVal = null;
    target.mImageViewCheck = null;
    target.mLayoutHeat = null;
    target.mTextViewTitle = null;
  }
}
