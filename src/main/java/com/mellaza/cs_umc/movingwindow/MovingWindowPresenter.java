/*
 * Connects the moving-window view to the system facade. History status reads the newest stored
 * record and tells the view its age. History loading streams every stored record to the view while
 * the facade's history flag is held true. Sends, discards and saves go through the facade, and
 * each send response is turned into either an upload count or a message on the view.
 */
package com.mellaza.cs_umc.movingwindow;

import com.mellaza.cs_umc.data.db.domain.DeviceDataModel;
import com.mellaza.cs_umc.facade.ISystemFacade;
import com.mellaza.cs_umc.home.domain.DataSendResponse;
import com.mellaza.cs_umc.home.domain.DeviceData;
import com.mellaza.cs_umc.movingwindow.domain.SensorData;
import com.mellaza.cs_umc.util.L;
import com.mellaza.cs_umc.util.StatusCode;
import com.mellaza.cs_umc.util.StringUtils;

import java.util.List;

public class MovingWindowPresenter implements MovingWindowContract.MovingWindowPresenter {

    private final ISystemFacade mFacade;
    private final MovingWindowContract.MovingWindowView mWindowView;

    public MovingWindowPresenter(ISystemFacade facade, MovingWindowContract.MovingWindowView windowView) {
        mFacade = facade;
        mWindowView = windowView;
    }

    @Override
    public void getHistoryDataStatus() {

        DeviceDataModel deviceData = mFacade.getLastRecordData();

        // With no stored record the view is never asked to load history.
        if (deviceData == null) {
            return;
        }
        long time_diff = StringUtils.getTimeDiff(deviceData.dateTime);
        L.debug("----------------------->>>>>",time_diff + " Time diff");
        // The long difference is narrowed to int, which keeps only the low 32 bits of a very large
        // value.
        mWindowView.getHistoryData((int)time_diff);
    }

    @Override
    public void getHistoryData() {

        // The history flag stays true for the whole loop and is reset at the end.
        mFacade.setHistoryStatus(true);
        List<DeviceDataModel> list = mFacade.getAll();
        // One SensorData instance is reused for every record. The view receives the same object
        // with new values each time, so it must read them during the call.
        SensorData sensorData = new SensorData();
        for (DeviceDataModel dataModel: list) {
            sensorData.setHumidity(dataModel.humidity);
            sensorData.setTemp(dataModel.aTemp);
            sensorData.setDateTime(dataModel.dateTime);
            sensorData.setLive(true);
            L.debug("-------dataModel------>>>>",dataModel.dateTime);
            mWindowView.addHistoryData(sensorData);
        }

        mFacade.setLoggedTime(false);
        mFacade.setHistoryStatus(false);
    }

    @Override
    public String[] sendSensorData() {
        return mFacade.sensorDataSend();
    }

    @Override
    public void discardSensorData() {
        mFacade.clearSensorData();
        // Discarding also clears the environment flag and blanks the experiment start time, not
        // just the stored readings.
        mFacade.setEnvironmentStatus(false);
        mFacade.setExpStartTime("");
    }

    @Override
    public void processResponse(DataSendResponse response) {
        // The indicator is dismissed before branching, so it closes on both success and failure.
        mWindowView.dismissIndicator();
        // Only an exact match with the SUCCESS status value counts as success. Any other code
        // shows the response message.
        if (response.getCode() == StatusCode.SUCCESS.getValue()) {
            mWindowView.onSuccessDataUpload(response.getCount());
        }else {
            mWindowView.showInfo(response.getMessage());
        }
    }

    @Override
    public void saveSensorData(List<DeviceData> list) {

        // Records are inserted one at a time. The retrieve prompt appears only after the whole
        // list has been stored.
        for (DeviceData deviceData: list) {
            mFacade.insertData(deviceData);
        }

        mWindowView.showRetrieveData();
    }

    @Override
    public void setUploadDataCount(int uploadCount) {

    }

    @Override
    public void start() {
    }
}
