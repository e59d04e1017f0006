/*
 * Lists environment types with checkboxes, lets the user toggle them and publishes the checked
 * ones. On creation it marks the types whose ids match the earlier choices, so those reappear
 * checked. Row taps flip the selected flag on the EnvType objects themselves and redraw the list;
 * Done dismisses the dialog and posts a new list of all selected types on the default EventBus.
 * Because the flags live on the objects passed in, the caller's list also reflects every toggle
 * after the dialog closes.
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
import com.mellaza.cs_umc.locationattrib.domain.EnvType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog for Environment Filter
 */

public class EnvFilterDialog extends Dialog implements AdapterView.OnItemClickListener {

    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.buttonDone)
    Button mButtonDone;
    @BindView(R.id.textViewTitle)
    TextView mTextViewTitle;

    private EnvFilterAdapter mFilterAdapter;
    private FilterType mFilterType;
    /**
     * Every type shown; these same objects are toggled by taps and filtered for the result.
     */
    private List<EnvType> mTypes;
    /**
     * Earlier selection, matched to mTypes by id only; may be null, meaning nothing to restore.
     */
    private List<EnvType> mLastTypes;

    /**
     *
     * @param context ctx
     * @param themeResId theme
     * @param envType all env types
     * @param filterType selected filter type
     * @param lastTypes store last types selected
     */
    public EnvFilterDialog(Context context, int themeResId, List<EnvType> envType, FilterType filterType, List<EnvType> lastTypes) {
        super(context, themeResId);
        mTypes = envType;
        mFilterType = filterType;
        mLastTypes = lastTypes;
    }

    /**
     * onCreate reads mTypes, which only the five-argument constructor sets.
     */
    public EnvFilterDialog(@NonNull Context context) {
        super(context);
    }

    protected EnvFilterDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.filter_dialog);
        // Binding needs the content view, so it must follow setContentView.
        ButterKnife.bind(this);
        mFilterAdapter = new EnvFilterAdapter(getContext(), R.layout.env_cell);
        // Restoring only ever sets flags to true, so a type already selected stays selected even
        // if lastTypes lacks it; e.g. types with ids 1, 2, 3 and lastTypes holding id 2 leave just
        // id 2 checked.
        if(mLastTypes != null){
            for (EnvType last : mLastTypes) {
                for (EnvType type : mTypes) {
                    if(type.getId() == last.getId())
                        type.setSelected(true);
                }
            }
        }
        mFilterAdapter.addAll(mTypes);
        mListView.setAdapter(mFilterAdapter);
        mListView.setOnItemClickListener(this);
        mButtonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The posted list is built after dismissal and may be empty if nothing is checked.
                EventBus.getDefault().post(getSelectedData());
            }
        });
    }

    /**
     * Keeps mTypes order, not the order in which items were tapped.
     */
    private List<EnvType> getSelectedData() {
        List<EnvType> selectedTypes = new ArrayList<>();
        for (EnvType envType : mTypes) {
            if (envType.isSelected()) {
                selectedTypes.add(envType);
            }
        }
        return selectedTypes;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EnvType envType = (EnvType) parent.getItemAtPosition(position);
        // Toggles the flag on the shared EnvType object; the redraw below then shows the new
        // checkbox state.
        if (envType.isSelected())
            envType.setSelected(false);
        else envType.setSelected(true);
        mFilterAdapter.notifyDataSetChanged();
    }
}
