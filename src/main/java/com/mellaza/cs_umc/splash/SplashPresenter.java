/*
 * Forwards splash requests to the system facade and reports back to the view. After a network
 * error, it tells the view whether a saved prefix lets the app continue.
 */
package com.mellaza.cs_umc.splash;

import com.mellaza.cs_umc.facade.ISystemFacade;

public class SplashPresenter implements SplashContract.SplashPresenter{

    private final ISystemFacade mFacade;
    private final SplashContract.SplashView mView;

    public SplashPresenter(ISystemFacade facade, SplashContract.SplashView view) {
        mFacade = facade;
        mView = view;
    }

    @Override
    public void start() {
        mView.showIndicator();
        getSensorPrefix();
    }

    @Override
    public void getSensorPrefix() {
        mFacade.getPrefix();
    }

    @Override
    public void saveSensorPrefix(String prefix) {
        mView.dismissIndicator();
        mFacade.savePrefix(prefix);
    }

    @Override
    public void validateNameOnNetworkError() {
        // The view receives exactly the facade's saved-prefix flag.
        if(mFacade.isSensorNamePrefixSave()){
            mView.onDeviceValidationDone(true);
        }else{
            mView.onDeviceValidationDone(false);
        }
    }
}
