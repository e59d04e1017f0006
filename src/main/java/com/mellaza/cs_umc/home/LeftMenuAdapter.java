/*
 * Supplies the rows of the drawer menu. Each MenuList item is drawn into the row layout given at
 * construction, with its title text and icon converted by UIUtils. The adapter also keeps a
 * data-collection flag that the activity sets.
 */
package com.mellaza.cs_umc.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.home.domain.MenuList;
import com.mellaza.cs_umc.util.InflaterUtil;
import com.mellaza.cs_umc.util.UIUtils;

public class LeftMenuAdapter extends ArrayAdapter<MenuList> {

    private final int resourceId;
    private boolean dataCollectionOK = false;

    public LeftMenuAdapter(Context context, int resource) {
        super(context, resource);
        this.resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuList menuList = getItem(position);
        // convertView is handed to InflaterUtil along with the row layout id. The returned view
        // must contain textViewTitle and imageViewIcon, because their lookups below are used
        // without a null check.
        View view = InflaterUtil.inflate(getContext(), convertView, parent, resourceId);
        TextView textViewTitle = view.findViewById(R.id.textViewTitle);
        ImageView imageViewIcon = view.findViewById(R.id.imageViewIcon);
        textViewTitle.setText(UIUtils.getTitle(menuList.getTitle()));
        imageViewIcon.setImageDrawable(UIUtils.getDrawable(menuList.getIcon()));
        return view;
    }

    public void setDataCollectionOK(boolean dataCollectionOK) {
        this.dataCollectionOK = dataCollectionOK;
    }
}
