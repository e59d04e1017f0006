/*
 * Connects DateFilterDialog's four buttons to their views and later clears them; unbind throws if
 * it is called twice.
 */
package com.mellaza.cs_umc.reviewresults;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaza.cs_umc.R;

public class DateFilterDialog_ViewBinding implements Unbinder {
  private DateFilterDialog target;

  /**
   * This uses the window's decor view as the source, so the dialog's layout must already be set;
   * onCreate binds right after setContentView.
   */
  public DateFilterDialog_ViewBinding(DateFilterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DateFilterDialog_ViewBinding(DateFilterDialog target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or names a view of another type.
    target.mButtonStart = Utils.findRequiredViewAsType(source, R.id.buttonStart, "field 'mButtonStart'", Button.class);
    target.mButtonEnd = Utils.findRequiredViewAsType(source, R.id.buttonEnd, "field 'mButtonEnd'", Button.class);
    target.mButtonCancel = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'mButtonCancel'", Button.class);
    target.mButtonDone = Utils.findRequiredViewAsType(source, R.id.buttonDone, "field 'mButtonDone'", Button.class);
  }

  @Override
  public void unbind() {
    DateFilterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the guard above catches a repeat call.
    this.target = null;

    target.mButtonStart = null;
    target.mButtonEnd = null;
    target.mButtonCancel = null;
    target.mButtonDone = null;
  }
}
