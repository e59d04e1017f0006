/*
 * Fills the fragment's view fields by looking up each layout ID in a given root view, and clears
 * them all again on unbind. The constructor must run after the fragment's layout has been
 * inflated, so that every ID can be found under the source view. Calling unbind() empties the
 * fields so the fragment no longer holds its views. A second call to unbind() throws.
 */
package com.mellaza.cs_umc.movingwindow;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.mellaza.cs_umc.R;

public class MovingWindowFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. Null after unbind(), which is how a repeated unbind is
   * detected.
   */
  private MovingWindowFragment target;

  /**
   * Looks up and assigns each field in turn. A missing ID or a view of the wrong class stops
   * binding with an exception naming the field, so any layout change must keep these IDs and
   * types.
   */
  public MovingWindowFragment_ViewBinding(MovingWindowFragment target, View source) {
    this.target = target;

    // The string argument is used only in that error message, to name the field that failed.
    target.mTextViewStatus = Utils.findRequiredViewAsType(source, R.id.textViewStatus, "field 'mTextViewStatus'", TextView.class);
    target.mChartHu = Utils.findRequiredViewAsType(source, R.id.chartHumidity, "field 'mChartHu'", LineChart.class);
    target.mChartTemp = Utils.findRequiredViewAsType(source, R.id.chartTemp, "field 'mChartTemp'", LineChart.class);
    target.mButtonRetrieveData = Utils.findRequiredViewAsType(source, R.id.buttonRetrieve, "field 'mButtonRetrieveData'", Button.class);
    target.mButtonSetUp = Utils.findRequiredViewAsType(source, R.id.buttonSetup, "field 'mButtonSetUp'", Button.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mLayoutSetup = Utils.findRequiredViewAsType(source, R.id.layoutSetup, "field 'mLayoutSetup'", RelativeLayout.class);
    target.mTextViewDeviceName = Utils.findRequiredViewAsType(source, R.id.textViewDeviceName, "field 'mTextViewDeviceName'", TextView.class);
    target.mTextViewConnection = Utils.findRequiredViewAsType(source, R.id.textViewConnection, "field 'mTextViewConnection'", TextView.class);
    target.mTextViewUser = Utils.findRequiredViewAsType(source, R.id.textViewUser, "field 'mTextViewUser'", TextView.class);
    target.mTextViewBattery = Utils.findRequiredViewAsType(source, R.id.textViewBattery, "field 'mTextViewBattery'", TextView.class);
    target.mTextViewMode = Utils.findRequiredViewAsType(source, R.id.textViewMode, "field 'mTextViewMode'", TextView.class);
    target.mButtonSpot = Utils.findRequiredViewAsType(source, R.id.buttonSetupSpot, "field 'mButtonSpot'", Button.class);
    target.mButtonExp = Utils.findRequiredViewAsType(source, R.id.buttonSetupExp, "field 'mButtonExp'", Button.class);
    target.mButtonQuit = Utils.findRequiredViewAsType(source, R.id.buttonSetupQuit, "field 'mButtonQuit'", Button.class);
    target.mTextViewOR = Utils.findRequiredViewAsType(source, R.id.textViewOR, "field 'mTextViewOR'", TextView.class);
    // There are two loading image views, bound by two distinct IDs that differ only by a trailing
    // 1.
    target.mImageViewLoading = Utils.findRequiredViewAsType(source, R.id.ImageViewLoading, "field 'mImageViewLoading'", ImageView.class);
    target.mImageViewLoading1 = Utils.findRequiredViewAsType(source, R.id.ImageViewLoading1, "field 'mImageViewLoading1'", ImageView.class);
    target.mTextViewHum = Utils.findRequiredViewAsType(source, R.id.textViewHum, "field 'mTextViewHum'", TextView.class);
  }

  @Override
  public void unbind() {
    MovingWindowFragment target = this.target;
    // Guards against a second unbind. The target is read into a local first so the check and the
    // clearing use the same reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so even a partial failure leaves the
    // binding marked as cleared.
    this.target = null;

    // Each field is nulled so the fragment stops referencing views from a destroyed layout. Any
    // field added to the constructor needs a matching line here.
    target.mTextViewStatus = null;
    target.mChartHu = null;
    target.mChartTemp = null;
    target.mButtonRetrieveData = null;
    target.mButtonSetUp = null;
    target.mTextViewTitle = null;
    target.mLayoutSetup = null;
    target.mTextViewDeviceName = null;
    target.mTextViewConnection = null;
    target.mTextViewUser = null;
    target.mTextViewBattery = null;
    target.mTextViewMode = null;
    target.mButtonSpot = null;
    target.mButtonExp = null;
    target.mButtonQuit = null;
    target.mTextViewOR = null;
    target.mImageViewLoading = null;
    target.mImageViewLoading1 = null;
    target.mTextViewHum = null;
  }
}
