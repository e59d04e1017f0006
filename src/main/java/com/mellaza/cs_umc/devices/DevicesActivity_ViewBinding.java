/*
 * Binds the DevicesActivity view fields to layout views by id and clears them again. Each lookup
 * uses ButterKnife's findRequiredViewAsType, which throws naming the field if the id is absent or
 * the view has a different type, so a layout mismatch fails at bind time. unbind nulls every field
 * and the stored target, so a second call throws IllegalStateException.
 */
package com.mellaza.cs_umc.devices;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaza.cs_umc.R;

public class DevicesActivity_ViewBinding implements Unbinder {
  private DevicesActivity target;

  public DevicesActivity_ViewBinding(DevicesActivity target) {
    // This form binds against the window's decor view, so it must run after the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public DevicesActivity_ViewBinding(DevicesActivity target, View source) {
    this.target = target;

    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mBtnScan = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'mBtnScan'", Button.class);
    target.mDeviceListView = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'mDeviceListView'", ListView.class);
    target.mEmptyMsg = Utils.findRequiredViewAsType(source, R.id.no_device, "field 'mEmptyMsg'", TextView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mButtonRight = Utils.findRequiredViewAsType(source, R.id.buttonRight, "field 'mButtonRight'", ImageButton.class);
    target.mButtonPair = Utils.findRequiredViewAsType(source, R.id.btn_pair, "field 'mButtonPair'", Button.class);
  }

  @Override
  public void unbind() {
    DevicesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatus = null;
    target.mBtnScan = null;
    target.mDeviceListView = null;
    target.mEmptyMsg = null;
    target.mTextViewTitle = null;
    target.mButtonRight = null;
    target.mButtonPair = null;
  }
}
