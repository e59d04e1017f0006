/*
 * Lets the user pick heat ranges from HeatData's heat list. The constructor records the indices of
 * items already selected; each row tap then toggles both that index and the item's selected flag,
 * keeping the two in step. Done hands the index list to the HeatRangeTap callback and closes the
 * dialog. Only the five-argument constructor supplies what a filled list needs.
 */
package com.mellaza.cs_umc.heatmap;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.heatmap.domain.HeatData;
import com.mellaza.cs_umc.heatmap.domain.HeatList;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for Filter Heat Range
 */

public class FilterDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.textViewTitle)
    TextView mTextViewTitle;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.buttonDone)
    Button mButtonDone;

    private FilterType mFilterType;
    private HeatMapAdapter mHeatMapAdapter;
    private HeatData mHeatData;
    private HeatRangeTap mHeatRangeTap;
    /**
     * Heat-list indices now selected: ascending after construction, then in tap order.
     */
    private List<Integer> mCurrentRange;

    public FilterDialog(Context context, int themeResId, FilterType filterType, HeatData heatData, HeatRangeTap tap) {
        super(context, themeResId);
        mFilterType = filterType;
        mHeatData = heatData;
        mHeatRangeTap = tap;
        mCurrentRange = new ArrayList<>();
        // Example: selected flags false, true, true give [1, 2].
        for (int i = 0; i < mHeatData.getHeatList().size(); i++) {
            if (mHeatData.getHeatList().get(i).isSelected())
                mCurrentRange.add(i);
        }
    }

    /**
     * This and the other short constructors leave mHeatData and mCurrentRange null, so onCreate
     * shows an empty list.
     */
    public FilterDialog(@NonNull Context context) {
        super(context);
    }

    public FilterDialog(Context context, int themeResId, FilterType mFilterType) {
        super(context, themeResId);
        this.mFilterType = mFilterType;
    }

    protected FilterDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.filter_dialog);
        ButterKnife.bind(this);
        // Only HEAT_RANGE with heat data fills the list and takes row clicks. Anything else leaves
        // an empty list with just Done.
        if (mFilterType == FilterType.HEAT_RANGE && mHeatData != null) {
            mHeatMapAdapter = new HeatMapAdapter(getContext(), R.layout.heat_range_cell);
            mHeatMapAdapter.addAll(mHeatData.getHeatList());
            mListView.setAdapter(mHeatMapAdapter);
            mTextViewTitle.setText("Select Heat Range");
            mListView.setOnItemClickListener(this);
        }
        mButtonDone.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Removing a boxed Integer removes by value; e.g. with [3, 5], tapping 3 leaves [5], while
        // remove(3) would remove by index and throw on a two-element list.
        if (mCurrentRange.contains(position))
            mCurrentRange.remove(new Integer(position));
        else mCurrentRange.add(position);
        // Positions match heat-list indices because the adapter holds the whole heat list in its
        // order.
        if (((HeatList) parent.getItemAtPosition(position)).isSelected())
            ((HeatList) parent.getItemAtPosition(position)).setSelected(false);
        else ((HeatList) parent.getItemAtPosition(position)).setSelected(true);
        mHeatMapAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // With no callback, Done does nothing and the dialog stays open.
        if (mHeatRangeTap != null) {
            mHeatRangeTap.onItemClick(mCurrentRange);
            dismiss();
        }
    }

    /**
     * Callback interface for a heat range tap event.
     */
    public interface HeatRangeTap {
        /**
         * Receives heat-list indices, not the HeatList items themselves.
         */
        void onItemClick(List<Integer> indexList);
    }
}
