/*
 * Fills EnvironmentActivity's view fields by id from a root view and clears them on unbind.
 * ButterKnife.bind(this) in onCreate goes through this class, which is why those fields are not
 * private.
 */
package com.mellaza.cs_umc.environment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaza.cs_umc.R;

public class EnvironmentActivity_ViewBinding implements Unbinder {
  private EnvironmentActivity target;

  public EnvironmentActivity_ViewBinding(EnvironmentActivity target) {
    // The window's decor view is used as the root, so ids anywhere in the content layout resolve.
    this(target, target.getWindow().getDecorView());
  }

  public EnvironmentActivity_ViewBinding(EnvironmentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and its
    // message names the field.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.dataListView, "field 'mListView'", ListView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mButtonBack = Utils.findRequiredViewAsType(source, R.id.buttonBack, "field 'mButtonBack'", ImageButton.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.layoutMsg, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mButtonGetStart = Utils.findRequiredViewAsType(source, R.id.buttonGetStart, "field 'mButtonGetStart'", Button.class);
  }

  @Override
  public void unbind() {
    EnvironmentActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mTextViewTitle = null;
    target.mButtonBack = null;
    target.mRelativeLayout = null;
    target.mButtonGetStart = null;
  }
}
