/*
 * Renders a list of SubStation items as three kinds of row in one city_cell layout. Id 1 shows an
 * underlined title cut from the name, id 2 shows an enlarged title, and any other id shows a
 * title-cased city name with a filled or empty check box set by its selected flag. Each getView
 * call rebinds the adapter's view fields to the row being drawn and resets visibility, because
 * rows are recycled across kinds.
 */
package com.mellaza.cs_umc.reviewresults;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.reviewresults.domain.SubStation;
import com.mellaza.cs_umc.util.InflaterUtil;
import com.mellaza.cs_umc.util.StringUtils;

import java.util.List;

public class CityListAdapter extends BaseAdapter implements Filterable {

    /**
     * The caller's list is kept as given, not copied.
     */
    private List<SubStation> mSubStations;
    private final Context mContext;

    /**
     * These fields point at whichever row was bound last, so they are valid only inside getView
     * after the bind call.
     */
    @BindView(R.id.textViewTitle)
    TextView mTextViewTitle;

    @BindView(R.id.layoutContent)
    RelativeLayout mRelativeLayoutContent;

    @BindView(R.id.textViewCityName)
    TextView mTextViewCityName;

    @BindView(R.id.imageViewCheck)
    ImageView mImageViewCheck;

    public CityListAdapter(Context context, List<SubStation> subStations) {
        mContext = context;
        mSubStations = subStations;
    }

    @Override
    public int getCount() {
        return mSubStations.size();
    }

    @Override
    public Object getItem(int position) {
        return mSubStations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)  {
            convertView = InflaterUtil.inflate(mContext, convertView, parent, R.layout.city_cell);
        }
        // This must run for both new and recycled views, since the shared fields still hold the
        // previous row's views.
        ButterKnife.bind(this, convertView);
        SubStation subStation = mSubStations.get(position);
        // Both sections are reset first, because a recycled header row would otherwise keep its
        // content hidden.
        mRelativeLayoutContent.setVisibility(View.VISIBLE);
        mTextViewTitle.setVisibility(View.VISIBLE);
        if (subStation.getSubID() == 1) {
            mRelativeLayoutContent.setVisibility(View.GONE);
            String value = subStation.getSubName().replace("Reference Station", "");
            // Text is cut at the first hyphen after "Reference Station" is removed, so "Reference
            // Station North-2" becomes " North". A name with no hyphen makes indexOf return -1 and
            // substring throw.
            String res = value.substring(0, value.indexOf("-"));
            SpannableString content = new SpannableString(res);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            mTextViewTitle.setText(content);
        } else if (subStation.getSubID() == 2){
            mRelativeLayoutContent.setVisibility(View.GONE);
            SpannableString spanString = new SpannableString(subStation.getSubName());
            spanString.setSpan(new RelativeSizeSpan(1.5f), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextViewTitle.setText(spanString);
        } else {
            mTextViewTitle.setVisibility(View.GONE);
            mTextViewCityName.setText(StringUtils.toTitleCase(subStation.getSubName()));
            // The check box image follows the item's selected flag each time the row is drawn.
            if (subStation.isSelected()) {
                mImageViewCheck.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rr_check_box));
            } else {
                mImageViewCheck.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rr_check_box_empty));
            }
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

            }
        };
    }
}
