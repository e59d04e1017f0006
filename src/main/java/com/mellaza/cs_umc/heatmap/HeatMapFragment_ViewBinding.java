/*
 * Assigns a HeatMapFragment's map view, refresh button and filter label from views found by id
 * under the fragment's root view, and nulls them on unbind. The lookups are required, so a layout
 * missing any of the three ids fails at bind time.
 */
package com.mellaza.cs_umc.heatmap;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.mellaza.cs_umc.R;

public class HeatMapFragment_ViewBinding implements Unbinder {
  private HeatMapFragment target;

  public HeatMapFragment_ViewBinding(HeatMapFragment target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.mImageButtonR = Utils.findRequiredViewAsType(source, R.id.buttonRefresh, "field 'mImageButtonR'", ImageButton.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textViewFilterTypes, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HeatMapFragment target = this.target;
    // A second unbind throws, since the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mImageButtonR = null;
    target.mTextView = null;
  }
}
