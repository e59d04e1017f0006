/*
 * Binds VisualiseDataFragment's views in ButterKnife style: the constructor keeps the fragment and
 * sets its four button fields from the source view, and unbind later clears them. Binding must
 * come first, and unbind may run only once.
 */
package com.mellaza.cs_umc.visualise;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaza.cs_umc.R;

public class VisualiseDataFragment_ViewBinding implements Unbinder {
  private VisualiseDataFragment target;

  public VisualiseDataFragment_ViewBinding(VisualiseDataFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a Button, naming the
    // field in its message.
    target.mButtonFilter = Utils.findRequiredViewAsType(source, R.id.buttonFilter, "field 'mButtonFilter'", Button.class);
    target.mButtonCurrent = Utils.findRequiredViewAsType(source, R.id.buttonCurrent, "field 'mButtonCurrent'", Button.class);
    target.mButtonMoving = Utils.findRequiredViewAsType(source, R.id.buttonMoving, "field 'mButtonMoving'", Button.class);
    target.mButtonHistory = Utils.findRequiredViewAsType(source, R.id.buttonHistory, "field 'mButtonHistory'", Button.class);
  }

  @Override
  public void unbind() {
    VisualiseDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the check above and throw.
    this.target = null;

    target.mButtonFilter = null;
    target.mButtonCurrent = null;
    target.mButtonMoving = null;
    target.mButtonHistory = null;
  }
}
