/*
 * Screen that only inflates the activity_setup layout after the base class finishes its own
 * creation.
 */
package com.mellaza.cs_umc.setup;

import android.os.Bundle;

import com.mellaza.cs_umc.GenericActivity;
import com.mellaza.cs_umc.R;

public class SetupActivity extends GenericActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
    }
}
