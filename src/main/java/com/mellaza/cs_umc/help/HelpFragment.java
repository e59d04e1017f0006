/*
 * Inflates the help layout, binds its text view and fills it with the help string resource.
 */
package com.mellaza.cs_umc.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellaza.cs_umc.GenericFragment;
import com.mellaza.cs_umc.R;

/**
 * Shows the help text.
 */
public class HelpFragment extends GenericFragment {
    @BindView(R.id.textViewContent) TextView mTextViewContent;

    public HelpFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        // Must follow inflation, since mTextViewContent is null until bound.
        ButterKnife.bind(this, view);
        mTextViewContent.setText(R.string.help_text);
        return view;
    }
}
