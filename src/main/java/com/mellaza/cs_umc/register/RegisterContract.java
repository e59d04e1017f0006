/*
 * Pairs the registration screen with its presenter. The view shows progress, validates input and
 * reports outcomes; the presenter sends the registration and interprets the Auth result.
 */
package com.mellaza.cs_umc.register;

import com.mellaza.cs_umc.BasePresenter;
import com.mellaza.cs_umc.BaseView;
import com.mellaza.cs_umc.register.domain.Auth;

public interface RegisterContract {

    interface View extends BaseView<RegisterPresenter> {

        void showIndicator();

        void dismissIndicator();

        /**
         * Returns true only when the input may be sent; the activity checks the e-mail format and
         * terms agreement.
         */
        boolean validateUserData();

        void onRegisterSuccess(String msg);

        void setInfoMessage();

        void showInfo(String msg);

        void showEmailValidationMsg();
    }

    interface RegisterPresenter extends BasePresenter {

        /**
         * Called only after validateUserData passes; uid is the value the activity generated or
         * replaced.
         */
        void doRegister(String userName, String email, String deviceName, String uid);

        void processRegisterData(Auth auth);

    }
}
