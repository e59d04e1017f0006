/*
 * Presenter for the main screen, reading through ISystemFacade and pushing results to the view it
 * was given. start() clears the facade's registered data and then loads the menu, so the view's
 * setupMenuData runs during start.
 */
package com.mellaza.cs_umc.home;

import com.mellaza.cs_umc.facade.ISystemFacade;
import com.mellaza.cs_umc.home.domain.DeviceData;

public class MainPresenter implements MainContract.MainPresenter {

    private final ISystemFacade mFacade;
    private final MainContract.View mView;

    public MainPresenter(ISystemFacade facade, MainContract.View view) {
        mFacade = facade;
        mView = view;
    }

    @Override
    public void start() {
        mFacade.removeRegisterData();
        loadMenuData();
    }

    @Override
    public void loadMenuData() {
        mView.setupMenuData(mFacade.getMenuItem());
    }

    @Override
    public void sendSensorData(DeviceData deviceData) {
        // The indicator is shown before the facade is asked to send.
        mView.showIndicator();
        mFacade.sensorDataSend();
    }
}
