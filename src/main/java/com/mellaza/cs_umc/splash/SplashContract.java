/*
 * Pairs the splash presenter, which fetches, saves and falls back on a stored sensor prefix, with
 * the view that toggles an indicator and receives the validation result.
 */
package com.mellaza.cs_umc.splash;

import com.mellaza.cs_umc.BasePresenter;
import com.mellaza.cs_umc.BaseView;

public interface SplashContract {

    interface SplashPresenter extends BasePresenter {

        void getSensorPrefix();

        void saveSensorPrefix(String prefix);

        void validateNameOnNetworkError();
    }

    interface SplashView extends BaseView<SplashPresenter> {

        void showIndicator();

        void dismissIndicator();

        void onDeviceValidationDone(boolean state);


    }
}
