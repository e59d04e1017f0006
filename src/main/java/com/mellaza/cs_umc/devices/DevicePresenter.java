/*
 * Turns the Auth reply from device registration into stored session settings and a view reaction.
 * The code is checked first. For a success or already-registered reply from a verified account,
 * the token, location id and environment flag are saved through the facade and success is
 * reported. An unverified account triggers an email-validation prompt, and any other code shows
 * the server's message.
 */
package com.mellaza.cs_umc.devices;

import com.mellaza.cs_umc.facade.ISystemFacade;
import com.mellaza.cs_umc.facade.SystemFacade;
import com.mellaza.cs_umc.register.domain.Auth;
import com.mellaza.cs_umc.util.L;
import com.mellaza.cs_umc.util.StatusCode;
import com.mellaza.cs_umc.util.StringUtils;

public class DevicePresenter implements DeviceContract.Presenter {

    private DeviceContract.View mView;
    private ISystemFacade mFacade;

    public DevicePresenter(
            DeviceContract.View view){
        mView = view;
        mFacade = new SystemFacade();
    }

    @Override
    public void start() {

    }

    @Override
    public void processRegisterData(Auth response) {

        // Done first so that the indicator is hidden whichever branch follows.
        mView.dismissIndicator();
        if( response.getCode().longValue() == StatusCode.SUCCESS.getValue()) {
            if (StringUtils.equalsIgnoreCase(response.getData().getVerified(), "yes")) {

                L.debug("Token",response.getData().getToken());
                mFacade.setAccessToken(response.getData().getToken());
                // The flag defaults to true and is cleared just below only when getEnvExist()
                // equals "NO" ignoring case, so "no" also leaves it false.
                mFacade.setEnvironmentStatus(true);
                mFacade.setLocationId(response.getLocationId());
                if(StringUtils.equalsIgnoreCase(response.getEnvExist(),"NO"))
                    mFacade.setEnvironmentStatus(false);

                mView.onRegisterSuccess("");
            } else {

                mView.showEmailValidationMsg();
            }
        }else if(response.getCode().longValue() == StatusCode.ALREADY_REGISTERED.getValue()){

            if (StringUtils.equalsIgnoreCase(response.getData().getVerified(), "yes")) {
                // This branch reads the token from the top-level Auth field, while the success
                // branch reads it from getData().
                mFacade.setAccessToken(response.getToken());
                mFacade.setEnvironmentStatus(true);
                mFacade.setLocationId(response.getLocationId());
                if(StringUtils.equalsIgnoreCase(response.getEnvExist(),"NO"))
                    mFacade.setEnvironmentStatus(false);

                mView.onRegisterSuccess("");
            } else {

                mView.showEmailValidationMsg();
            }
        }
        else
            mView.showInfo(response.getMessage());


    }
}
