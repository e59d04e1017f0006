/*
 * Draws the setup steps as list rows sized from the list's height. Each row is a button with the
 * step's name and optional icon. Once a step is set up, its row also shows a completed tick and,
 * except for the first row, a preview image loaded from the step's file URL. Clicks report the row
 * position to OnEnvItemClickListener, which EnvironmentActivity maps to its step actions.
 */
package com.mellaza.cs_umc.environment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.environment.domain.EnvironmentDatum;
import com.mellaza.cs_umc.util.InflaterUtil;
import com.mellaza.cs_umc.util.StringUtils;
import com.mellaza.cs_umc.util.UIUtils;

public class EnvironmentListAdapter extends ArrayAdapter<EnvironmentDatum> {
    private int resourceId;
    private OnEnvItemClickListener mListener;
    /**
     * Height of the list, passed in by EnvironmentActivity after layout; rows take a quarter of
     * it, or half when they show a preview.
     */
    private int mParentHeight;

    public EnvironmentListAdapter(Context context, int resource, OnEnvItemClickListener listener, int parentHeight) {
        super(context, resource);
        this.resourceId = resource;
        this.mListener = listener;
        this.mParentHeight = parentHeight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EnvironmentDatum environmentDatum = getItem(position);
        convertView = InflaterUtil.inflate(getContext(), convertView, parent, resourceId);
        Button envTypeButton = convertView.findViewById(R.id.buttonEnvType);
        ImageView imageView = convertView.findViewById(R.id.imageViewData);
        // The tag holds the position, so the click handler reads the row index at click time
        // rather than capturing it.
        envTypeButton.setTag(position);

        envTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onEnvItemClick((Integer) v.getTag());
            }
        });

        // A recycled row may come from a set-up step: its tick and preview go first.
        envTypeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        imageView.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(environmentDatum.getIcon())) {
            Drawable drawable = UIUtils.getDrawable(environmentDatum.getIcon());
            // When no drawable is found for the icon name, the button keeps no left icon.
            if (drawable != null) {
                envTypeButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }

        if (environmentDatum.isSetUp()) {
            Drawable drawable = UIUtils.getDrawable("completed_icon");
            // This call sets all four drawables, so the right-hand tick also clears any left icon
            // set just above.
            envTypeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            // Position 0 has no preview image, and keeps the height of a row that is not set up.
            if (position != 0) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(environmentDatum.getFileUrl()).into(imageView);
                // Division comes first: a parent height of 1003 gives 1003/4 = 250, times 2 = 500,
                // so the row is 500 tall.
                convertView.getLayoutParams().height = mParentHeight / 4 * 2;
            } else {
                convertView.getLayoutParams().height = mParentHeight / 4;
            }
        } else {
            // With a parent height of 1000, a row that is not set up is 250 tall, so four such
            // rows fill the list.
            convertView.getLayoutParams().height = mParentHeight / 4;
        }

        envTypeButton.setText(environmentDatum.getName());

        return convertView;
    }

    public interface OnEnvItemClickListener {
        void onEnvItemClick(int position);
    }
}
