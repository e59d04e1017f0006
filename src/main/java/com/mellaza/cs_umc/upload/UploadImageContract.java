/*
 * Declares the upload screen's presenter, which handles an environment-add reply, and its view,
 * which toggles an indicator, moves on after setup and shows messages.
 */
package com.mellaza.cs_umc.upload;

import com.mellaza.cs_umc.BasePresenter;
import com.mellaza.cs_umc.BaseView;
import com.mellaza.cs_umc.upload.domain.EnvAdd;
import com.mellaza.cs_umc.upload.domain.UploadData;

public interface UploadImageContract {


    interface UploadImagePresenter extends BasePresenter {

        void processUploadData(EnvAdd data);

        void loadData();

        void sendFileUploadRequest(UploadData data);

    }

    interface View extends BaseView<UploadImagePresenter> {

        void showIndicator();

        void dismissIndicator();

        void setUpEnvironmentData();

        void showInfoMsg(String msg);

    }
}
