/*
 * Three radio-style buttons pick the filter type, and a list shows every HeatList entry of the
 * heat data, section headers included, with toggleable checkboxes; Clear and Done close the
 * dialog. Choosing a type redraws the radio marks and reports the type through FilterDialogClick
 * at once, not on Done. Done dismisses and posts every entry flagged selected on the default
 * EventBus, while Clear calls onClearClick and dismisses without posting. A last filter type
 * passed in is restored by clicking its button during onCreate, which also fires the callback.
 */
package com.mellaza.cs_umc.heatmap;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.heatmap.domain.HeatData;
import com.mellaza.cs_umc.heatmap.domain.HeatList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog for showing all Filter Options
 * like Environment Type One, Environment Type Two, Heat Info
 */

public class FilterSelectDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.buttonDone)
    Button mButtonDone;
    @BindView(R.id.buttonTypeOne)
    Button mButtonEnvTypeOne;
    @BindView(R.id.buttonTypeTwo)
    Button mButtonEnvTypeTwo;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.buttonHeatRange)
    Button mButtonHeatRange;
    @BindView(R.id.buttonClear)
    Button mButtonClear;

    private FilterDialogClick mDialogClick;
    /**
     * Type chosen in this dialog; null until a type button is clicked.
     */
    private FilterType mFilterType;
    private HeatData mHeatData;
    private AllFilterAdapter mAllFilterAdapter;
    /**
     * Type to restore on open; null with the four-argument constructor.
     */
    private FilterType mFilterTypeLast;
    private List<Integer> mIndexList;

    /**
     * onCreate reads mHeatData's heat list, which only this constructor and the next supply.
     */
    public FilterSelectDialog(Context context, int themeResId, FilterDialogClick dialogClick, HeatData heatData) {
        super(context, themeResId);
        mDialogClick = dialogClick;
        mHeatData = heatData;
    }

    public FilterSelectDialog(Context context, int themeResId, FilterDialogClick dialogClick, HeatData heatData, FilterType mFilterTypeLast) {
        super(context, themeResId);
        mDialogClick = dialogClick;
        mHeatData = heatData;
        this.mFilterTypeLast = mFilterTypeLast;
    }

    public FilterSelectDialog(@NonNull Context context) {
        super(context);
    }

    protected FilterSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.filter_select_dialog);
        // Binds against the window's decor view, which exists only after setContentView.
        ButterKnife.bind(this, getWindow().getDecorView());
        mButtonDone.setOnClickListener(this);
        mButtonEnvTypeOne.setOnClickListener(this);
        mButtonEnvTypeTwo.setOnClickListener(this);
        mButtonHeatRange.setOnClickListener(this);
        mButtonClear.setOnClickListener(this);
        mAllFilterAdapter = new AllFilterAdapter(getContext(), R.layout.all_filter_cell);
        // Needs mHeatData, so only the two constructors that take heat data can be used.
        mAllFilterAdapter.addAll(mHeatData.getHeatList());
        mListView.setAdapter(mAllFilterAdapter);
        mListView.setOnItemClickListener(this);
        mIndexList = new ArrayList<>();
        // Must run after the listeners are set, since performClick works through the onClick
        // listener.
        setupLastValues();
    }

    /**
     * A restore goes through onClick to setButtonSelection, so onFilterDialogClick fires during
     * onCreate as well; other FilterType values leave no button marked.
     */
    private void setupLastValues() {
        if (mFilterTypeLast != null)
            switch (mFilterTypeLast) {
                case TYPE_ONE:
                    mButtonEnvTypeOne.performClick();
                    break;
                case TYPE_TWO:
                    mButtonEnvTypeTwo.performClick();
                    break;
                case HEAT_RANGE:
                    mButtonHeatRange.performClick();
                    break;
                default:
                    break;

            }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonClear:
                // The callback runs before the dialog closes.
                mDialogClick.onClearClick();
                dismiss();
                break;
            case R.id.buttonDone:
                dismiss();
                // Posted even when nothing is selected, as an empty list.
                EventBus.getDefault().post(getSelectedData());
                break;
            case R.id.buttonTypeOne:
            case R.id.buttonTypeTwo:
            case R.id.buttonHeatRange:
                setButtonSelection(v);
                break;
        }
    }

    /**
     * All three buttons are unmarked first and only the clicked one is re-marked, so exactly one
     * mark shows; e.g. picking Two after One clears One's mark.
     */
    private void setButtonSelection(View v) {
        Drawable checked = ContextCompat.getDrawable(getContext(), R.drawable.heat_map_radio_btn);
        Drawable unChecked = ContextCompat.getDrawable(getContext(), R.drawable.heat_map_radio_btn_empty);
        mButtonHeatRange.setCompoundDrawablesWithIntrinsicBounds(null, null, unChecked, null);
        mButtonEnvTypeOne.setCompoundDrawablesWithIntrinsicBounds(null, null, unChecked, null);
        mButtonEnvTypeTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, unChecked, null);
        switch (v.getId()) {
            case R.id.buttonHeatRange:
                mButtonHeatRange.setCompoundDrawablesWithIntrinsicBounds(null, null, checked, null);
                mFilterType = FilterType.HEAT_RANGE;
                break;
            case R.id.buttonTypeOne:
                mButtonEnvTypeOne.setCompoundDrawablesWithIntrinsicBounds(null, null, checked, null);
                mFilterType = FilterType.TYPE_ONE;
                break;
            case R.id.buttonTypeTwo:
                mButtonEnvTypeTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, checked, null);
                mFilterType = FilterType.TYPE_TWO;
                break;
        }
        // Done becomes enabled as soon as any type has been chosen.
        mButtonDone.setEnabled(true);
        mDialogClick.onFilterDialogClick(mFilterType);
    }

    /**
     * Keeps heat-list order and includes any entry flagged selected.
     */
    private List<HeatList> getSelectedData() {
        List<HeatList> heatLists = new ArrayList<>();
        for (HeatList list : mHeatData.getHeatList()) {
            if (list.isSelected())
                heatLists.add(list);
        }
        return heatLists;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HeatList currentItem = (HeatList) parent.getItemAtPosition(position);
        // Header rows ignore taps, so only real entries toggle.
        if (currentItem.isHeader())
            return;
        if (currentItem.isSelected())
            currentItem.setSelected(false);
        else currentItem.setSelected(true);
        mAllFilterAdapter.notifyDataSetChanged();
    }

    /**
     * Callbacks for filter dialog actions
     */
    public interface FilterDialogClick {

        /**
         * Called from setButtonSelection on each type choice, including the restore done in
         * onCreate.
         */
        void onFilterDialogClick(FilterType filterType);

        void onDismissDialog(Context context);

        /**
         * Called when Clear is tapped, just before the dialog dismisses.
         */
        void onClearClick();
    }
}
