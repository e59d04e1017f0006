/*
 * Assigns the dialog's two button fields from views found by id under a root view, and nulls them
 * again on unbind.
 */
package com.mellaza.cs_umc.upload;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaza.cs_umc.R;

public class ImageSelectDialog_ViewBinding implements Unbinder {
  private ImageSelectDialog target;

  @UiThread
  public ImageSelectDialog_ViewBinding(ImageSelectDialog target) {
    // Uses the window's decor view as the root, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageSelectDialog_ViewBinding(ImageSelectDialog target, View source) {
    this.target = target;

    target.mButtonStart = Utils.findRequiredViewAsType(source, R.id.buttonStart, "field 'mButtonStart'", Button.class);
    target.mButtonEnd = Utils.findRequiredViewAsType(source, R.id.buttonEnd, "field 'mButtonEnd'", Button.class);
  }

  @Override
  public void unbind() {
    ImageSelectDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonStart = null;
    target.mButtonEnd = null;
  }
}
