/*
 * Pairs the main screen with its presenter. The view receives menu data and shows or hides a
 * loading indicator, while the presenter loads the menu and sends sensor data through the facade.
 */
package com.mellaza.cs_umc.home;

import com.mellaza.cs_umc.BasePresenter;
import com.mellaza.cs_umc.BaseView;
import com.mellaza.cs_umc.home.domain.DeviceData;
import com.mellaza.cs_umc.home.domain.MenuItemList;

public interface MainContract {

    interface View extends BaseView<MainPresenter> {
        void setupMenuData(MenuItemList menuItemList);
        void showIndicator();
        void dismissIndicator();
    }

    interface MainPresenter extends BasePresenter {

        void loadMenuData();

        void sendSensorData(DeviceData deviceData);
    }
}
