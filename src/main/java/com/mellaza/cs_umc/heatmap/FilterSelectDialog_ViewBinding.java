/*
 * Binds a FilterSelectDialog's six view fields (five buttons and a list view) to views looked up
 * by id under a source view, and sets them back to null on unbind. Each lookup is a required
 * ButterKnife lookup, so a missing id or a view of the wrong class makes construction fail instead
 * of leaving a null field.
 */
package com.mellaza.cs_umc.heatmap;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaza.cs_umc.R;

public class FilterSelectDialog_ViewBinding implements Unbinder {
  private FilterSelectDialog target;

  /**
   * Searches the whole dialog window, so the dialog's content view must already be set when this
   * runs or the required lookups fail.
   */
  public FilterSelectDialog_ViewBinding(FilterSelectDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public FilterSelectDialog_ViewBinding(FilterSelectDialog target, View source) {
    this.target = target;

    target.mButtonEnvTypeOne = Utils.findRequiredViewAsType(source, R.id.buttonTypeOne, "field 'mButtonEnvTypeOne'", Button.class);
    target.mButtonEnvTypeTwo = Utils.findRequiredViewAsType(source, R.id.buttonTypeTwo, "field 'mButtonEnvTypeTwo'", Button.class);
    target.mButtonDone = Utils.findRequiredViewAsType(source, R.id.buttonDone, "field 'mButtonDone'", Button.class);
    target.mButtonHeatRange = Utils.findRequiredViewAsType(source, R.id.buttonHeatRange, "field 'mButtonHeatRange'", Button.class);
    target.mButtonClear = Utils.findRequiredViewAsType(source, R.id.buttonClear, "field 'mButtonClear'", Button.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    FilterSelectDialog target = this.target;
    // Unbinding is allowed once; a second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so any repeat call is caught by the check above.
    this.target = null;

    target.mButtonEnvTypeOne = null;
    target.mButtonEnvTypeTwo = null;
    target.mButtonDone = null;
    target.mButtonHeatRange = null;
    target.mButtonClear = null;
    target.mListView = null;
  }
}
