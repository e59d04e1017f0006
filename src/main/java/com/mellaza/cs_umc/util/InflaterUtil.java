package com.mellaza.cs_umc.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Utility class for inflating layouts and reuse views.
 */
public final class InflaterUtil {

    /**
     * Helper method which inflates a view.
     *
     * @param context:         Application Context.
     * @param view:            View to reuse.
     * @param parent:          Parent view group.
     * @param idLayoutToInfl : Layout to inflate.
     * @return View - Inflated view.
     */
    public static View inflate(Context context, View view, ViewGroup parent,
                               int idLayoutToInfl) {
        //Inflate the item if it does not exist
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false applies its layout params but leaves
            // attaching to the caller. A non-null view is returned unchanged, so it must come from
            // the same layout.
            view = inflater.inflate(idLayoutToInfl, parent, false);
        }
        //return the inflated view
        return view;
    }

    /**
     * Helper method which inflates a layout without a parent.
     *
     * @param context       : Application Context.
     * @param idLayoutToInfl : Layout to inflate.
     * @return View - Inflated layout.
     */
    public static View inflate(Context context, int idLayoutToInfl) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout_* attributes of the layout's top element are ignored.
        return inflater.inflate(idLayoutToInfl, null);
    }
}
