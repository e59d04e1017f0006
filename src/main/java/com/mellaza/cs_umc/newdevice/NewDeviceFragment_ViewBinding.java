/*
 * Looks up the fragment's Done and No buttons by id in the given root view and stores them on its
 * fields, then sets them back to null in unbind. unbind clears target before the fields, so a
 * second unbind finds null and throws IllegalStateException instead of failing on a missing
 * fragment.
 */
package com.mellaza.cs_umc.newdevice;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaza.cs_umc.R;

public class NewDeviceFragment_ViewBinding implements Unbinder {
  private NewDeviceFragment target;

  @UiThread
  public NewDeviceFragment_ViewBinding(NewDeviceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view is not a Button.
    target.mButtonDone = Utils.findRequiredViewAsType(source, R.id.buttonDone, "field 'mButtonDone'", Button.class);
    target.mButtonNo = Utils.findRequiredViewAsType(source, R.id.buttonNo, "field 'mButtonNo'", Button.class);
  }

  @Override
  public void unbind() {
    NewDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonDone = null;
    target.mButtonNo = null;
  }
}
