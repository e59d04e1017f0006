package com.mellaza.cs_umc.visualise;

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
 * Data view choices (filter, current, moving, history); no screen shows it.
 */
public class VisualiseDataFragment extends GenericFragment implements VisualiseContract {
    @BindView(R.id.buttonFilter) Button mButtonFilter;
    @BindView(R.id.buttonCurrent) Button mButtonCurrent;
    @BindView(R.id.buttonMoving) Button mButtonMoving;
    @BindView(R.id.buttonHistory) Button mButtonHistory;

    public VisualiseDataFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visualise, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
