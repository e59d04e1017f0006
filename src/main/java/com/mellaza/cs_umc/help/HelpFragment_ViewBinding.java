/*
 * Binds the help fragment's content text view, found under a given root view, into the fragment's
 * field, and sets that field back to null on unbind so the fragment stops holding the view.
 */
package com.mellaza.cs_umc.help;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaza.cs_umc.R;

public class HelpFragment_ViewBinding implements Unbinder {
  private HelpFragment target;

  public HelpFragment_ViewBinding(HelpFragment target, View source) {
    this.target = target;

    target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.textViewContent, "field 'mTextViewContent'", TextView.class);
  }

  @Override
  public void unbind() {
    HelpFragment target = this.target;
    // Unbinding works only once, because the first call clears target before it touches the field;
    // a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewContent = null;
  }
}
