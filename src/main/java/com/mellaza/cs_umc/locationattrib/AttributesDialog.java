/*
 * Single-choice picker dialog. The caller passes a list, a title and a previous id through
 * setEnvTypes, and show() then refills the adapter, restores the earlier highlight and sets the
 * title. Tapping a row marks it selected on the shared EnvType objects and keeps it as the pending
 * choice. Done hands that choice to the EnvItemClick listener, and Cancel clears every selection.
 * setEnvTypes must come before show(), because show() reads mEnvTypes and the title.
 */
package com.mellaza.cs_umc.locationattrib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.locationattrib.domain.EnvType;
import com.mellaza.cs_umc.util.StringUtils;

import java.util.List;

public class AttributesDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * These are assigned by AttributesDialog_ViewBinding when onCreate calls ButterKnife.bind, and
     * are null before that.
     */
    ListView mListView;
    TextView mTextViewTitle;
    Button mButtonCancel;
    Button mButtonDone;

    private List<EnvType> mEnvTypes;
    private EnvType mCurrentEnvType;
    private String mTitle;

    /**
     * Id of the previously chosen item, or -1 for none. It is overwritten only when a non-empty id
     * is passed, so a value set for one list carries over when this same dialog later shows
     * another list.
     */
    private int mLastId = -1;

    private AttributeAdapter mAttributeAdapter;

    private EnvItemClick mItemClick;

    public AttributesDialog(Context context) {
        super(context);
    }

    public AttributesDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AttributesDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.attributes_dialog);

        ButterKnife.bind(this);

        // Back presses and outside taps don't close the dialog, so it is dismissed through Cancel
        // or Done.
        setCancelable(false);
        mButtonCancel.setOnClickListener(this);
        mButtonDone.setOnClickListener(this);

        mAttributeAdapter = new AttributeAdapter(getContext(), R.layout.location_attributes);
        mListView.setAdapter(mAttributeAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void show() {
        // super.show() runs first because it triggers onCreate on the first show, and onCreate
        // creates the adapter; before that, mAttributeAdapter is null.
        super.show();

        // Clearing and then adding replaces the rows with the current list each time, so a
        // different list can be shown in the same dialog.
        if (mAttributeAdapter != null) {
            if (!mAttributeAdapter.isEmpty()) {
                mAttributeAdapter.clear();
            }

            mAttributeAdapter.addAll(mEnvTypes);
        }

        // Restores the saved choice: every item is unselected, then the one whose id equals
        // mLastId is marked, e.g. mLastId 7 with ids {3,7,9} gives position 1.
        if (mLastId != -1) {
            int position = -1;
            for (int i = 0; i < mEnvTypes.size(); i++) {
                EnvType envType = mEnvTypes.get(i);
                envType.setSelected(false);

                if (mLastId == envType.getId()) {
                    position = i;
                }
            }

            // A saved id that matches no row leaves every row unselected.
            if (position != -1) {
                mEnvTypes.get(position).setSelected(true);
            }
            mAttributeAdapter.notifyDataSetChanged();
        }

        mTextViewTitle.setText(mTitle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonCancel: {
                // Cancel clears the flags on the shared EnvType objects and drops the pending
                // choice, so the listener is not called.
                dismiss();
                for (EnvType envType : mEnvTypes) {
                    envType.setSelected(false);
                }
                mCurrentEnvType = null;
                break;
            }

            case R.id.buttonDone: {
                // The pending choice is null if no row was tapped; the activity's onENVItemClick
                // returns early on null.
                if (mItemClick != null) {
                    mItemClick.onENVItemClick(mCurrentEnvType);
                    mCurrentEnvType = null;
                }

                dismiss();
                break;
            }
        }
    }

    public void setEnvTypes(List<EnvType> envTypes, String title, String lastId) {
        this.mEnvTypes = envTypes;
        mTitle = title;

        // lastId must be a decimal integer, or parseInt throws NumberFormatException. A null or empty
        // lastId keeps the earlier mLastId.
        if (StringUtils.isNotEmpty(lastId)) {
            mLastId = Integer.parseInt(lastId);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped item becomes the pending choice; nothing is reported until Done is pressed.
        mCurrentEnvType = (EnvType) adapterView.getItemAtPosition(i);

        for (EnvType envType : mEnvTypes) {
            envType.setSelected(false);
        }
        // Indexing mEnvTypes by the adapter position works because show() filled the adapter from
        // this same list, in the same order.
        mEnvTypes.get(i).setSelected(true);

        mAttributeAdapter.notifyDataSetChanged();
    }

    public void setItemClick(EnvItemClick itemClick) {
        this.mItemClick = itemClick;
    }

    /**
     * Receives the item confirmed with Done.
     */
    public interface EnvItemClick {
        void onENVItemClick(EnvType type);
    }
}
