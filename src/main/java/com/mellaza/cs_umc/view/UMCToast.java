/*
 * Shows a toast built from umc_toast_layout, with an optional title above the message and the
 * caller's duration and gravity.
 */
package com.mellaza.cs_umc.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.util.StringUtils;

public class UMCToast {
    public static void show(Activity activity, String message, String title, int length, int gravity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.umc_toast_layout, activity.findViewById(R.id.custom_toast_container));

        TextView textView = layout.findViewById(R.id.textViewContent);
        TextView textTitle = layout.findViewById(R.id.textViewTTitle);

        textTitle.setText(title);

        // When StringUtils.isEmpty reports the title empty, the title view is removed from layout
        // so only the message takes space.
        if (StringUtils.isEmpty(title)) {
            textTitle.setVisibility(View.GONE);
        }

        textView.setText(message);

        Toast toast = new Toast(activity);
        // Gravity is applied with zero x and y offsets; length goes to setDuration and should be a
        // Toast duration constant such as Toast.LENGTH_SHORT.
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(length);
        toast.setView(layout);
        toast.show();
    }
}
