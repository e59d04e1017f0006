/*
 * Sets the layout, binds the button and URL text view, shows the URL string resource and registers
 * itself as the button's click listener, so a tap opens PermissionActivity through
 * startNewActivity.
 */
package com.mellaza.cs_umc.info;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellaza.cs_umc.GenericActivity;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.permission.PermissionActivity;

/**
 * Intro screen shown before registration: the intro text and the project's link; OK goes on to the
 * permissions.
 */
public class InfoActivity extends GenericActivity implements View.OnClickListener {
    @BindView(R.id.buttonOk) Button mButtonOk;
    @BindView(R.id.textViewUrl) TextView mTextViewUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Must come after setContentView, since the views are looked up in the layout it sets.
        ButterKnife.bind(this);
        mTextViewUrl.setText(R.string.info_url);
        mButtonOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startNewActivity(PermissionActivity.class);
    }
}
