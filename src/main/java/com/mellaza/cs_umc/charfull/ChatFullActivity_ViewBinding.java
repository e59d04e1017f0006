/*
 * Connects a ChatFullActivity to its layout: the constructor looks up each view by resource id,
 * stores it in the activity's fields, and attaches click listeners that forward to the activity's
 * handlers. unbind reverses all of this. Every lookup is required, so the views must already exist
 * in the source hierarchy when the binding is built. unbind may be called only once per binding.
 */
package com.mellaza.cs_umc.charfull;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.mellaza.cs_umc.R;

public class ChatFullActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ChatFullActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * activity's own fields have been cleared.
   */
  private View viewButtonFullScreen;

  private View viewButtonChange;

  private View viewButtonSave;

  /**
   * Binds against the window's decor view, so lookups search the whole activity hierarchy; the
   * content view must already be inflated.
   */
  public ChatFullActivity_ViewBinding(ChatFullActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatFullActivity_ViewBinding(final ChatFullActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent or the view has a different type.
    target.mChartTemp = Utils.findRequiredViewAsType(source, R.id.chartTemp, "field 'mChartTemp'", LineChart.class);
    target.mChartHumidity = Utils.findRequiredViewAsType(source, R.id.chartHumidity, "field 'mChartHumidity'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.buttonFullScreen, "field 'mImageButtonFull' and method 'onFullScreenClick'");
    target.mImageButtonFull = Utils.castView(view, R.id.buttonFullScreen, "field 'mImageButtonFull'", ImageButton.class);
    viewButtonFullScreen = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, so one double tap cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFullScreenClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonChange, "field 'mButtonChange' and method 'onButtonChange'");
    target.mButtonChange = Utils.castView(view, R.id.buttonChange, "field 'mButtonChange'", Button.class);
    viewButtonChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonChange(v);
      }
    });
    target.mTextViewStationOne = Utils.findRequiredViewAsType(source, R.id.textViewStationOne, "field 'mTextViewStationOne'", TextView.class);
    target.mTextViewStationTwo = Utils.findRequiredViewAsType(source, R.id.textViewStationTwo, "field 'mTextViewStationTwo'", TextView.class);
    target.mTextViewSensor = Utils.findRequiredViewAsType(source, R.id.textViewMySensor, "field 'mTextViewSensor'", TextView.class);
    target.mTextViewY = Utils.findRequiredViewAsType(source, R.id.textViewY, "field 'mTextViewY'", TextView.class);
    target.mTextViewYH = Utils.findRequiredViewAsType(source, R.id.textViewYH, "field 'mTextViewYH'", TextView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mRelativeLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'mRelativeLayoutRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonSave, "field 'mButtonSave' and method 'onSaveImage'");
    target.mButtonSave = Utils.castView(view, R.id.buttonSave, "field 'mButtonSave'", Button.class);
    viewButtonSave = view;
    // onSaveImage takes no arguments, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveImage();
      }
    });
  }

  @Override
  public void unbind() {
    ChatFullActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChartTemp = null;
    target.mChartHumidity = null;
    target.mImageButtonFull = null;
    target.mButtonChange = null;
    target.mTextViewStationOne = null;
    target.mTextViewStationTwo = null;
    target.mTextViewSensor = null;
    target.mTextViewY = null;
    target.mTextViewYH = null;
    target.mTextViewTitle = null;
    target.mRelativeLayoutRoot = null;
    target.mButtonSave = null;

    // Listeners are removed because each one captures the activity; leaving them in place would
    // keep it reachable through the views.
    viewButtonFullScreen.setOnClickListener(null);
    viewButtonFullScreen = null;
    viewButtonChange.setOnClickListener(null);
    viewButtonChange = null;
    viewButtonSave.setOnClickListener(null);
    viewButtonSave = null;
  }
}
