/*
 * Pairs the device screen's view with its presenter, which turns a registration Auth reply into
 * view calls: hide the indicator, report success, ask for email validation or show a message.
 */
package com.mellaza.cs_umc.devices;

import com.mellaza.cs_umc.BasePresenter;
import com.mellaza.cs_umc.BaseView;
import com.mellaza.cs_umc.register.domain.Auth;

public interface DeviceContract {
    interface View extends BaseView<Presenter>{
        void showIndicator();
        void dismissIndicator();
        void onRegisterSuccess(String info);
        void showEmailValidationMsg();
        void showInfo(String text);
    }

    interface Presenter extends BasePresenter{
        void processRegisterData(Auth response);
    }
}
