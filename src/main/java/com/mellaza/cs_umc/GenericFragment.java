/*
 * Base fragment that gives each subclass a fresh SystemFacade, reachable as mFacade once
 * super.onCreate has run.
 */
package com.mellaza.cs_umc;

import android.app.Fragment;
import android.os.Bundle;

import com.mellaza.cs_umc.facade.ISystemFacade;
import com.mellaza.cs_umc.facade.SystemFacade;

public abstract class GenericFragment extends Fragment {
    public ISystemFacade mFacade;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFacade = new SystemFacade();
    }
}
