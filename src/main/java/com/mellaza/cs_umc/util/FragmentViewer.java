package com.mellaza.cs_umc.util;

import android.app.Activity;
import android.app.FragmentTransaction;

import com.mellaza.cs_umc.GenericFragment;
import com.mellaza.cs_umc.R;

/**
 * Shows fragments in the activity's content frame.
 */
public final class FragmentViewer {

    private FragmentViewer() {
    }

    /**
     * Replaces the content of R.id.content_frame with the fragment, on the back stack when asked.
     */
    public static void showFragment(Activity activity, GenericFragment fragment, boolean keepInStack) {
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment);
        if (keepInStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
