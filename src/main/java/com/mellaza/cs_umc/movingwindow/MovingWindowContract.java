/*
 * Declares the contract between the moving-window screen and its presenter. The view side takes
 * history points, the retrieve prompt, info messages, upload counts and loading-indicator toggles.
 * The presenter side reads the device records stored through the facade, saves, sends or discards
 * sensor data, and turns a send response into calls back on the view.
 */
package com.mellaza.cs_umc.movingwindow;

import com.mellaza.cs_umc.BasePresenter;
import com.mellaza.cs_umc.BaseView;
import com.mellaza.cs_umc.home.domain.DataSendResponse;
import com.mellaza.cs_umc.home.domain.DeviceData;
import com.mellaza.cs_umc.movingwindow.domain.SensorData;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter of moving window
 */
public interface MovingWindowContract {

    interface MovingWindowView extends BaseView<MovingWindowPresenter> {

        void addHistoryData(SensorData data);

        /**
         * Receives the age of the newest stored record, as the presenter computes it from that
         * record's date-time.
         */
        void getHistoryData (int time_diff);

        void showRetrieveData();

        void showInfo(String message);

        void onSuccessDataUpload(int count);

        void showIndicator();

        void dismissIndicator();

    }

    interface MovingWindowPresenter extends BasePresenter {

        void getHistoryDataStatus();

        void getHistoryData();

        /**
         * Returns the string array the facade produces when it sends, unchanged.
         */
        String[] sendSensorData();

        void discardSensorData();

        void processResponse(DataSendResponse response);

        void saveSensorData(List<DeviceData> list);

        void setUploadDataCount(int uploadCount);
    }

}
