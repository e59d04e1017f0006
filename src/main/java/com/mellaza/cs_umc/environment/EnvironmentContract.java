/*
 * Pairs the environment screen's presenter with its view. The view forwards user actions to the
 * presenter: selection, received EnvAdd events and uploads. The presenter drives the view through
 * the indicator, data, override-prompt, info and setup-done callbacks.
 */
package com.mellaza.cs_umc.environment;

import com.mellaza.cs_umc.BasePresenter;
import com.mellaza.cs_umc.BaseView;
import com.mellaza.cs_umc.environment.domain.EnvironmentListData;
import com.mellaza.cs_umc.upload.domain.EnvAdd;

public interface EnvironmentContract {
    interface EnvironmentPresenter extends BasePresenter {
        void loadData();

        void selectEnvironment(long objectId);

        void processEnvironmentData(EnvAdd envAdd);

        /**
         * Used for both the normal final step and the override; the two differ only in the type
         * set on the data.
         */
        void uploadData(EnvironmentListData data);
    }

    interface View extends BaseView<EnvironmentPresenter> {
        void showIndicator();

        void dismissIndicator();

        void setUpEnvironmentData(EnvironmentListData data);

        void showOverrideMsg(String s);

        void showInfo(String s);

        void onEnvSetupDone();
    }
}
