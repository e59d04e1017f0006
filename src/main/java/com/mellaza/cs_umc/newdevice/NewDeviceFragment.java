package com.mellaza.cs_umc.newdevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellaza.cs_umc.GenericFragment;
import com.mellaza.cs_umc.R;

/**
 * New device question with Done and No; no screen shows it.
 */
public class NewDeviceFragment extends GenericFragment {
    @BindView(R.id.buttonDone) Button mButtonDone;
    @BindView(R.id.buttonNo) Button mButtonNo;

    public NewDeviceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_device, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
