/*
 * Runs registration: doRegister shows a progress indicator and sends the form values through the
 * system facade, and processRegisterData takes the parsed Auth reply, hides the indicator and
 * branches on its status code. Verified replies are stored through saveUserData, unverified ones
 * trigger the email-validation message, and other codes show the server message.
 */
package com.mellaza.cs_umc.register;

import android.content.Context;

import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.facade.ISystemFacade;
import com.mellaza.cs_umc.facade.SystemFacade;
import com.mellaza.cs_umc.register.domain.Auth;
import com.mellaza.cs_umc.util.L;
import com.mellaza.cs_umc.util.StatusCode;
import com.mellaza.cs_umc.util.StringUtils;
import com.mellaza.cs_umc.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter implements RegisterContract.RegisterPresenter {

    private ISystemFacade mFacade;
    private Context mContext;
    private RegisterContract.View mView;

    public RegisterPresenter(Context context, RegisterContract.View view) {
        mContext = context;
        mView = view;
        mFacade = new SystemFacade();
    }

    @Override
    public void start() {

    }

    @Override
    public void doRegister(String userName, String email, String sensorName, String sensorToken) {
        // The indicator stays up until processRegisterData dismisses it, so every reply must reach
        // that method.
        mView.showIndicator();
        Map<String, String> params = new HashMap<>();
        params.put("name", userName);
        params.put("email", email);
        params.put("sensor_name", sensorName);
        // The platform type is fixed, and the sensor token travels as the device id.
        params.put("type", "ANDROID");
        params.put("device_id", sensorToken);
        mFacade.registerUser(params);
    }

    @Override
    public void processRegisterData(Auth auth) {
        mView.dismissIndicator();
        String msg = UIUtils.getTitle(R.string.data_collection_setup_done_msg);
        // The code is unboxed, so a reply without a code throws NullPointerException here. The
        // verified flag matches "yes" in any case.
        if (auth.getCode().longValue() == StatusCode.SUCCESS.getValue()) {
            if (StringUtils.equalsIgnoreCase(auth.getData().getVerified(), "yes")) {
                L.debug("Token", auth.getData().getToken());
                saveUserData(auth, msg, auth.getData().getToken());
            } else {
                mView.showEmailValidationMsg();
            }
        } else if (auth.getCode().longValue() == StatusCode.ALREADY_REGISTERED.getValue()) {
            if (StringUtils.equalsIgnoreCase(auth.getData().getVerified(), "yes")) {
                // Already-registered replies take the top-level token, while successful ones take
                // the token inside data.
                saveUserData(auth, msg, auth.getToken());
            } else {
                mView.showEmailValidationMsg();
            }
        } else {
            mView.showInfo(auth.getMessage());
        }
    }

    public void saveUserData(Auth auth, String msg, String token) {
        mFacade.setAccessToken(token);
        mFacade.setEnvironmentStatus(true);
        mFacade.setLocationId(auth.getLocationId());
        mFacade.setExperimentData(auth.getLocationData());

        // Status is first set true and then set false when env_exist is "NO" in any case, which
        // also blanks the success message.
        if (StringUtils.equalsIgnoreCase(auth.getEnvExist(), "NO")) {
            mFacade.setEnvironmentStatus(false);
            msg = "";
        }

        mView.onRegisterSuccess(msg);
    }
}
