/*
 * Renders each HeatList item as a list row with two icons, a title and a checkbox drawable showing
 * whether the item is selected. getView inflates or reuses a row, binds the adapter's own view
 * fields to that row, then fills them from the item at that position.
 */
package com.mellaza.cs_umc.heatmap;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.heatmap.domain.HeatList;
import com.mellaza.cs_umc.util.InflaterUtil;
import com.mellaza.cs_umc.util.L;
import com.mellaza.cs_umc.util.UIUtils;

public class HeatMapAdapter extends ArrayAdapter<HeatList> {

  private int mResourceId;
  /**
   * These fields live on the adapter, not in a per-row holder, so every getView call rebinds them
   * to the row being filled and they only point at the last row bound.
   */
  @BindView(R.id.imageViewOne) ImageView mImageViewOne;
  @BindView(R.id.imageViewTwo) ImageView mImageViewTwo;
  @BindView(R.id.textViewVal) TextView mTextViewVal;
  @BindView(R.id.ImageViewCheckbox)
  ImageView mImageViewCheck;

  public HeatMapAdapter(Context context, int resource) {
    super(context, resource);
    mResourceId = resource;
  }

  @NonNull
  @Override
  public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
    HeatList val = getItem(position);
    View view = InflaterUtil.inflate(getContext(), convertView, parent, mResourceId);
    ButterKnife.bind(this, view);
    L.debug("------->>>", val.getIconOne());
    // The item's icon is applied as the request's placeholder drawable; only this first image is
    // centre-cropped.
    Glide.with(getContext()).load("")
        .apply(new RequestOptions().placeholder(UIUtils.getDrawable(val.getIconOne())).centerCrop())
        .into(mImageViewOne);
    L.debug("------->>>", val.getIconTwo());
    Glide.with(getContext()).load("")
        .apply(new RequestOptions().placeholder(UIUtils.getDrawable(val.getIconTwo())))
        .into(mImageViewTwo);
    mTextViewVal.setText(val.getTitle());
    // The empty checkbox is set on every call so a reused row from a selected item does not keep
    // the filled one; it is swapped only when this item is selected.
    mTextViewVal.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
        ContextCompat.getDrawable(getContext(), R.drawable.heat_map_checkbox_empty), null);
    if (val.isSelected()) {
      mTextViewVal.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
          ContextCompat.getDrawable(getContext(), R.drawable.heat_map_checkbox), null);
    }
    return view;
  }

}
