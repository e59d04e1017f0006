/*
 * Connects sixteen view fields of ReviewResultFragment to views found in the source, among them
 * the two station lists, two line charts, the search box, the spinner and the scroll view. It also
 * routes taps on the full-screen button to the fragment's onFullScreenClick. unbind reverses this:
 * it nulls every field, detaches the click listener and drops its own target, so it may run only
 * once.
 */
package com.mellaza.cs_umc.reviewresults;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.view.ExpandableHeightListView;

public class ReviewResultFragment_ViewBinding implements Unbinder {
  private ReviewResultFragment target;

  /**
   * This is kept because the full-screen button has no field on the fragment, yet unbind needs it
   * to remove the listener.
   */
  private View viewButtonFullScreen;

  /**
   * The target is final so the click listener below can capture it.
   */
  public ReviewResultFragment_ViewBinding(final ReviewResultFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent from the source or the view has another type, so
    // the layout must contain all of them.
    target.mRelativeLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layoutSearch, "field 'mRelativeLayoutSearch'", RelativeLayout.class);
    target.mLayoutCity = Utils.findRequiredViewAsType(source, R.id.layoutCityList, "field 'mLayoutCity'", RelativeLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listViewCity, "field 'mListView'", ExpandableHeightListView.class);
    target.mListViewRef = Utils.findRequiredViewAsType(source, R.id.listViewRef, "field 'mListViewRef'", ExpandableHeightListView.class);
    target.mLinearLayoutGraph = Utils.findRequiredViewAsType(source, R.id.reviewResult, "field 'mLinearLayoutGraph'", LinearLayout.class);
    target.mChartTemp = Utils.findRequiredViewAsType(source, R.id.chartTemp, "field 'mChartTemp'", LineChart.class);
    target.mChartHumidity = Utils.findRequiredViewAsType(source, R.id.chartHumidity, "field 'mChartHumidity'", LineChart.class);
    target.mTextViewType = Utils.findRequiredViewAsType(source, R.id.textViewType, "field 'mTextViewType'", TextView.class);
    target.mEditTextSearch = Utils.findRequiredViewAsType(source, R.id.editTextSearch, "field 'mEditTextSearch'", EditText.class);
    target.mTextViewStationOne = Utils.findRequiredViewAsType(source, R.id.textViewStationOne, "field 'mTextViewStationOne'", TextView.class);
    target.mTextViewStationTwo = Utils.findRequiredViewAsType(source, R.id.textViewStationTwo, "field 'mTextViewStationTwo'", TextView.class);
    target.mButtonChange = Utils.findRequiredViewAsType(source, R.id.buttonChange, "field 'mButtonChange'", Button.class);
    target.mTextViewSensor = Utils.findRequiredViewAsType(source, R.id.textViewMySensor, "field 'mTextViewSensor'", TextView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinnerStations, "field 'mSpinner'", Spinner.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mButtonSave = Utils.findRequiredViewAsType(source, R.id.buttonSave, "field 'mButtonSave'", Button.class);
    // Only the view is fetched here, without a type check, since it is used just for its click
    // listener.
    View view = Utils.findRequiredView(source, R.id.buttonFullScreen, "method 'onFullScreenClick'");
    viewButtonFullScreen = view;
    // The debouncing listener ignores further taps until the main thread runs its pending reset,
    // so a rapid double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFullScreenClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ReviewResultFragment target = this.target;
    // A second call throws here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelativeLayoutSearch = null;
    target.mLayoutCity = null;
    target.mListView = null;
    target.mListViewRef = null;
    target.mLinearLayoutGraph = null;
    target.mChartTemp = null;
    target.mChartHumidity = null;
    target.mTextViewType = null;
    target.mEditTextSearch = null;
    target.mTextViewStationOne = null;
    target.mTextViewStationTwo = null;
    target.mButtonChange = null;
    target.mTextViewSensor = null;
    target.mSpinner = null;
    target.mScrollView = null;
    target.mButtonSave = null;

    // The listener still references the target, so detaching it stops clicks from reaching a
    // fragment whose views are gone.
    viewButtonFullScreen.setOnClickListener(null);
    viewButtonFullScreen = null;
  }
}
