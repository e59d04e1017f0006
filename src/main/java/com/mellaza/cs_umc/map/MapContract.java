/*
 * Pairs a map view that receives Location fixes through showLocation with a presenter that starts
 * and stops location updates; MapPresenter implements the presenter side.
 */
package com.mellaza.cs_umc.map;

import android.location.Location;

import com.mellaza.cs_umc.BasePresenter;
import com.mellaza.cs_umc.BaseView;

public interface MapContract {

    interface View extends BaseView<Presenter> {

        void showLocation(Location location);
    }

    interface Presenter extends BasePresenter {

        void setLocation(Location location);

        void startLocation();

        void stopLocation();

    }
}
