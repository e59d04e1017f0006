/*
 * ButterKnife-style binder that assigns MapActivity's five package-visible view fields by id from
 * a root view and sets them back to null on unbind.
 */
package com.mellaza.cs_umc.map;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaza.cs_umc.R;

public final class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  public MapActivity_ViewBinding(MapActivity target) {
    // The window's decor view is used as the root, so the ids are searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the root or the view is not of the given type;
    // the quoted field name appears in that error message.
    target.mButtonDone = Utils.findRequiredViewAsType(source, R.id.buttonDone, "field 'mButtonDone'", Button.class);
    target.mImageViewLoc = Utils.findRequiredViewAsType(source, R.id.imageViewLoc, "field 'mImageViewLoc'", ImageView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.layoutMap, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mButtonBack = Utils.findRequiredViewAsType(source, R.id.buttonBack, "field 'mButtonBack'", ImageButton.class);
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // Unbind works only once: target is cleared below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonDone = null;
    target.mImageViewLoc = null;
    target.mRelativeLayout = null;
    target.mTextViewTitle = null;
    target.mButtonBack = null;
  }
}
