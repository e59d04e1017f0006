/*
 * Renders each EnvType as a row showing its name with a checkbox that mirrors its selected flag.
 * getView rebinds the adapter's single text field to the current row, so that field refers only to
 * the row most recently drawn.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.locationattrib.domain.EnvType;
import com.mellaza.cs_umc.util.InflaterUtil;

public class EnvFilterAdapter extends ArrayAdapter<EnvType> {

    @BindView(R.id.textViewEnv)
    TextView mTextViewEnv;

    private int mResourceId;

    public EnvFilterAdapter(Context context, int resourceId) {
        super(context, resourceId);
        mResourceId = resourceId;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        EnvType envType = getItem(position);
        View view = InflaterUtil.inflate(getContext(), convertView, parent, mResourceId);
        // Binding has to precede every use of mTextViewEnv below.
        ButterKnife.bind(this,view);
        Drawable checked = ContextCompat.getDrawable(getContext(),R.drawable.rr_check_box);
        Drawable unCheck = ContextCompat.getDrawable(getContext(),R.drawable.rr_check_box_empty);
        checked.setTint(ContextCompat.getColor(getContext(),R.color.colorFontInfo));
        unCheck.setTint(ContextCompat.getColor(getContext(),R.color.colorFontInfo));
        // The unchecked box is always set first and overwritten only for selected items, so a
        // reused row never shows the previous item's state.
        mTextViewEnv.setCompoundDrawablesWithIntrinsicBounds(null,null,unCheck,null);
        if (envType.isSelected())
            mTextViewEnv.setCompoundDrawablesWithIntrinsicBounds(null,null,checked,null);
        mTextViewEnv.setText(envType.getName());
        return view;
    }
}
