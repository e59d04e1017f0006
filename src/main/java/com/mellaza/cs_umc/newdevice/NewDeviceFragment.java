package com.mellaza.cs_umc.newdevice;

import android.widget.Button;

import butterknife.BindView;

import com.mellaza.cs_umc.GenericFragment;
import com.mellaza.cs_umc.R;

/**
 * New device question with Done and No; no screen shows it.
 */
public class NewDeviceFragment extends GenericFragment {
    @BindView(R.id.buttonDone) Button mButtonDone;
    @BindView(R.id.buttonNo) Button mButtonNo;
}
