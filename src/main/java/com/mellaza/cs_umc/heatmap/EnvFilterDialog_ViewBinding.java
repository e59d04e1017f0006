/*
 * Binds EnvFilterDialog's title, list and Done fields to its views and nulls them on unbind. The
 * one-argument form searches the dialog window's decor view, so it only works once the content
 * view is set; a second unbind throws.
 */
package com.mellaza.cs_umc.heatmap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaza.cs_umc.R;

public class EnvFilterDialog_ViewBinding implements Unbinder {
  private EnvFilterDialog target;

  @UiThread
  public EnvFilterDialog_ViewBinding(EnvFilterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnvFilterDialog_ViewBinding(EnvFilterDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mButtonDone = Utils.findRequiredViewAsType(source, R.id.buttonDone, "field 'mButtonDone'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnvFilterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mListView = null;
    target.mButtonDone = null;
  }
}
