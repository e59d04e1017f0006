/*
 * List adapter that draws each EnvType as one row showing its name. The row background shows
 * whether the item is currently selected. The layout id passed to the constructor is stored and
 * used to build every row.
 */
package com.mellaza.cs_umc.locationattrib;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.locationattrib.domain.EnvType;
import com.mellaza.cs_umc.util.InflaterUtil;

public class AttributeAdapter extends ArrayAdapter<EnvType> {
    private final int resourceId;

    public AttributeAdapter(Context context, int resource) {
        super(context, resource);
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EnvType env = getItem(position);

        // Hands convertView and the stored layout id to InflaterUtil; the returned row must
        // contain a TextView with id textViewName.
        View view = InflaterUtil.inflate(getContext(), convertView, parent, resourceId);

        TextView textView = view.findViewById(R.id.textViewName);
        textView.setText(env.getName());

        // Both branches set a colour, so a reused row never keeps the previous item's highlight.
        if (env.isSelected()) {
            textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        } else {
            textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        }

        return view;
    }
}
