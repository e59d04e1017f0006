package com.mellaza.cs_umc.visualise;

import android.widget.Button;

import butterknife.BindView;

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
}
