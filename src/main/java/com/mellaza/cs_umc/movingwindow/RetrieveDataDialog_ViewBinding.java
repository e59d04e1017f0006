/*
 * Assigns the dialog's three button fields by looking up their IDs in a root view, and nulls them
 * on unbind. A second unbind throws.
 */
package com.mellaza.cs_umc.movingwindow;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaza.cs_umc.R;

public class RetrieveDataDialog_ViewBinding implements Unbinder {
  private RetrieveDataDialog target;

  public RetrieveDataDialog_ViewBinding(RetrieveDataDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public RetrieveDataDialog_ViewBinding(RetrieveDataDialog target, View source) {
    this.target = target;

    target.mButtonCollect = Utils.findRequiredViewAsType(source, R.id.buttonCollect, "field 'mButtonCollect'", Button.class);
    target.mButtonDiscard = Utils.findRequiredViewAsType(source, R.id.buttonDiscard, "field 'mButtonDiscard'", Button.class);
    target.mButtonNothing = Utils.findRequiredViewAsType(source, R.id.buttonNothing, "field 'mButtonNothing'", Button.class);
  }

  @Override
  public void unbind() {
    RetrieveDataDialog target = this.target;
    // Reading the target into a local and clearing the field first marks the binding as cleared
    // before the buttons are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonCollect = null;
    target.mButtonDiscard = null;
    target.mButtonNothing = null;
  }
}
