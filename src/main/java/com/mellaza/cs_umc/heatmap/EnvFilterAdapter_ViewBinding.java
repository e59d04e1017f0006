/*
 * Binds EnvFilterAdapter's single text field to the textViewEnv view of a row and nulls it on
 * unbind; unbinding the same instance twice throws.
 */
package com.mellaza.cs_umc.heatmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaza.cs_umc.R;

public class EnvFilterAdapter_ViewBinding implements Unbinder {
  private EnvFilterAdapter target;

  @UiThread
  public EnvFilterAdapter_ViewBinding(EnvFilterAdapter target, View source) {
    this.target = target;

    // Throws if source has no textViewEnv view of TextView type.
    target.mTextViewEnv = Utils.findRequiredViewAsType(source, R.id.textViewEnv, "field 'mTextViewEnv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnvFilterAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewEnv = null;
  }
}
