package com.mellaza.cs_umc.util;

import com.mellaza.cs_umc.GenericFragment;
import com.mellaza.cs_umc.heatmap.HeatMapFragment;
import com.mellaza.cs_umc.help.HelpFragment;
import com.mellaza.cs_umc.movingwindow.MovingWindowFragment;
import com.mellaza.cs_umc.reviewresults.ReviewResultFragment;

import java.util.EnumMap;
import java.util.Map;

/**
 * Creates the fragment of each screen shown in the home screen's content frame.
 */
public final class FragmentFactory {

    private static final Map<ScreenIdentity, GenericFragment> sFragments = new EnumMap<>(ScreenIdentity.class);

    private FragmentFactory() {
    }

    /**
     * The kept fragment of the screen; a new one is kept while the old one is still shown by an activity.
     */
    public static GenericFragment createFragment(ScreenIdentity screenIdentity) {
        GenericFragment fragment = sFragments.get(screenIdentity);
        if (fragment == null || fragment.getActivity() != null) {
            fragment = createNewInstance(screenIdentity);
            sFragments.put(screenIdentity, fragment);
        }
        return fragment;
    }

    /**
     * A new fragment of the screen, or null for screens that are not fragments.
     */
    public static GenericFragment createNewInstance(ScreenIdentity screenIdentity) {
        switch (screenIdentity) {
            case VISUALISE:
                return MovingWindowFragment.newInstance();
            case REVIEW:
                return ReviewResultFragment.newInstance();
            case HEAT:
                return HeatMapFragment.newInstance();
            case HELP:
                return new HelpFragment();
            default:
                return null;
        }
    }
}
