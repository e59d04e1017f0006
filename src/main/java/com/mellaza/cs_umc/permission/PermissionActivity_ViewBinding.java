/*
 * Looks up PermissionActivity's Location, Bluetooth and Next buttons by id and assigns them to its
 * fields, then nulls those fields in unbind.
 */
package com.mellaza.cs_umc.permission;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaza.cs_umc.R;

public class PermissionActivity_ViewBinding implements Unbinder {
  private PermissionActivity target;

  @UiThread
  public PermissionActivity_ViewBinding(PermissionActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view is not
    // a Button.
    target.buttonLocation = Utils.findRequiredViewAsType(source, R.id.buttonLocation, "field 'buttonLocation'", Button.class);
    target.buttonBluetooth = Utils.findRequiredViewAsType(source, R.id.buttonBluetooth, "field 'buttonBluetooth'", Button.class);
    target.buttonNext = Utils.findRequiredViewAsType(source, R.id.buttonNext, "field 'buttonNext'", Button.class);
  }

  @Override
  public void unbind() {
    PermissionActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonLocation = null;
    target.buttonBluetooth = null;
    target.buttonNext = null;
  }
}
