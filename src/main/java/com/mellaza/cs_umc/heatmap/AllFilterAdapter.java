/*
 * Renders each HeatList row of the combined filter list in one of three looks: a section title for
 * header rows, a two-icon row with title and checkbox for HEAT_RANGE items, or a plain name with a
 * checkbox for items of any other filter type. getView binds the adapter's own view fields to the
 * row being drawn, so those fields refer only to the last row rendered and are meaningful only
 * inside that call. The selected flag read here is toggled by the owning dialog, which then calls
 * notifyDataSetChanged so the rows are redrawn.
 */
package com.mellaza.cs_umc.heatmap;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class AllFilterAdapter extends ArrayAdapter<HeatList> {

    @BindView(R.id.textViewEnv)
    TextView mTextViewEnv;
    @BindView(R.id.imageViewOne)
    ImageView mImageViewOne;
    @BindView(R.id.imageViewTwo)
    ImageView mImageViewTwo;
    @BindView(R.id.textViewVal)
    TextView mTextViewVal;
    @BindView(R.id.ImageViewCheckbox)
    ImageView mImageViewCheck;
    @BindView(R.id.layoutHeat)
    LinearLayout mLayoutHeat;
    @BindView(R.id.textViewTitle)
    TextView mTextViewTitle;

    /**
     * Layout used for every row; it must contain all seven bound ids, because binding fails on any
     * missing view.
     */
    private int mResourceId;

    public AllFilterAdapter(Context context, int resourceId) {
        super(context, resourceId);
        mResourceId = resourceId;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        HeatList heatList = getItem(position);
        View view = InflaterUtil.inflate(getContext(), convertView, parent, mResourceId);
        // Rebinds the adapter's fields to this row's view on every call; it must run before any
        // field below is touched.
        ButterKnife.bind(this,view);
        // All three sections are hidden first and exactly one is shown below, so a row view that
        // earlier showed another kind of row does not keep that section.
        mLayoutHeat.setVisibility(View.GONE);
        mTextViewEnv.setVisibility(View.GONE);
        mTextViewTitle.setVisibility(View.GONE);
        // Both checkbox drawables are loaded and tinted on each call, one for each selection
        // state.
        Drawable checked = ContextCompat.getDrawable(getContext(),R.drawable.rr_check_box);
        Drawable unCheck = ContextCompat.getDrawable(getContext(),R.drawable.rr_check_box_empty);
        checked.setTint(ContextCompat.getColor(getContext(),R.color.colorFontInfo));
        unCheck.setTint(ContextCompat.getColor(getContext(),R.color.colorFontInfo));
        if (heatList.getFilterType() == FilterType.HEAT_RANGE){
            if (heatList.isHeader()){
                mTextViewTitle.setVisibility(View.VISIBLE);
                mTextViewTitle.setText(heatList.getHeader());
            } else {
                mLayoutHeat.setVisibility(View.VISIBLE);
                // Each icon comes from the drawable UIUtils returns for the item's icon value, set
                // as the request's placeholder; only the first icon is center-cropped.
                Glide.with(getContext()).load("").apply(new RequestOptions().placeholder(UIUtils.getDrawable(heatList.getIconOne())).centerCrop()).into(mImageViewOne);
                L.debug("------->>>",heatList.getIconTwo());
                Glide.with(getContext()).load("").apply(new RequestOptions().placeholder(UIUtils.getDrawable(heatList.getIconTwo()))).into(mImageViewTwo);
                mTextViewVal.setText(heatList.getTitle());
                // The unchecked box is always set and then replaced for selected items, so both
                // states are written and a reused view cannot keep a stale check.
                mTextViewVal.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,unCheck,null);
                if (heatList.isSelected()){
                    mTextViewVal.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,checked,null);
                }
            }
        } else {
            // Any filter type other than HEAT_RANGE, such as TYPE_ONE or TYPE_TWO, takes this
            // branch; header rows look the same as in the heat branch.
            if (heatList.isHeader()){
                mTextViewTitle.setVisibility(View.VISIBLE);
                mTextViewTitle.setText(heatList.getHeader());
            } else {
                mTextViewEnv.setVisibility(View.VISIBLE);
                mTextViewEnv.setCompoundDrawablesWithIntrinsicBounds(null,null,unCheck,null);
                if (heatList.isSelected()){
                    mTextViewEnv.setCompoundDrawablesWithIntrinsicBounds(null,null,checked,null);
                }
                // Items in this branch show getName, whereas heat rows show getTitle.
                mTextViewEnv.setText(heatList.getName());
            }
        }
        return view;
    }
}
