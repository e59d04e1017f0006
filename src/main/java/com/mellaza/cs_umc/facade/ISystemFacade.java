/*
 * Declares the operations callers use for registration, sensors, experiments, environments, sensor
 * data, Bluetooth data records, review dates, the side menu, and station and heat map data,
 * grouped by the section comments. Several methods named get, such as getEnvironment, getSensor,
 * getPrefix, getHeatMapData and getStationData, return void, so callers receive nothing from the
 * call itself. EnvironmentPresenter uses the environment section: it reads getEnvListData and
 * getDeviceName and sends addEnvironment. On success it sets the status, location id, cleared
 * sensor data and start time.
 */
package com.mellaza.cs_umc.facade;

import android.bluetooth.BluetoothDevice;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.mellaza.cs_umc.data.db.domain.DataCollectionModel;
import com.mellaza.cs_umc.data.db.domain.DeviceDataModel;
import com.mellaza.cs_umc.data.db.domain.LocationAttributesModel;
import com.mellaza.cs_umc.environment.domain.EnvironmentListData;
import com.mellaza.cs_umc.home.domain.DeviceData;
import com.mellaza.cs_umc.home.domain.MenuItemList;
import com.mellaza.cs_umc.movingwindow.domain.SensorData;
import com.mellaza.cs_umc.register.domain.LocationData;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface ISystemFacade {

    // ========== Start Register Domain
    boolean hasRegisterData();

    void removeRegisterData();

    void registerUser(Map<String, String> map);

    void reSentRegisterRequest();

    void setAccessToken(String token);

    String getDeviceToken();

    void setDeviceToken(String token);

    void clearUserData();

    String getSaveEmail();

    boolean isAuthenticated();

    // ========== End Register Domain

    // ========== Start Sensor Domain
    void getSensor(String sensorName, String sensorType);

    boolean validateSensor(String sensorName);

    void checkExpExist(String sensorSerialId);

    // ========== End Sensor Domain

    // ========== Start Experiment Domain
    LocationData getExperiment();

    /**
     * Takes the same LocationData type that getExperiment returns.
     */
    void setExperimentData(LocationData locationData);

    void setExpStartTime(String startTime);

    String getExpTime();

    String getEndTime();

    String getLoggedTime();
    // ========== End Experiment Domain

    // ========== Start Environment domain
    void getEnvironment();

    EnvironmentListData getEnvListData();

    /**
     * EnvironmentPresenter passes the optional, possibly null location image as file and the
     * compressed map image as map.
     */
    void addEnvironment(Map<String, RequestBody> envMap, MultipartBody.Part file, MultipartBody.Part map);

    /**
     * Set to true by EnvironmentPresenter after a successful setup.
     */
    void setEnvironmentStatus(boolean status);

    /**
     * EnvironmentPresenter calls this after setLocationId and before setExpStartTime.
     */
    void clearSensorData();

    void setLocationId(int locationId);

    int getLocationId();

    boolean getEnvironmentStatus();
    // ========== end environment domain

    // ========== Start Sensor Data Domain
    void saveLastRead(SensorData data);

    SensorData getLastRead();

    /**
     * Takes a LatLng, while getCurrentLocation returns an android Location.
     */
    void setCurrentLocation(LatLng latLng);

    Location getCurrentLocation();

    void setLastDataTime(String date);

    String getLastDataTime();

    void setHistoryStatus(boolean status);

    boolean getHistoryStatus();

    void putIsGattConnect(boolean gattConnect);

    boolean getIsGattConnect();

    void setDeviceName(String name);

    /**
     * EnvironmentPresenter treats an empty result as no saved name and falls back to the list
     * data's name.
     */
    String getDeviceName();

    void clearHistoryData();

    String[] getTime();

    /**
     * Takes the whole BluetoothDevice, while getParedDeviceAddress returns only a String address.
     */
    void setParedDevice(BluetoothDevice bluetoothDevice);

    String getParedDeviceAddress();

    String getDeviceId();

    void setDeviceId(String id);

    void savePrefix(String prefix);

    void getPrefix();

    boolean isSensorNamePrefixSave();
    // ========== End Sensor Data Domain

    // ========== Start Bluetooth Data domain
    List<DeviceDataModel> getAll();

    long insertData(DeviceData deviceData);

    String getDataAddTime();

    void resetDataAddTime();

    /**
     * List counterpart of insertData; it returns no count or ids.
     */
    void bulkInsert(List<DeviceData> deviceData);

    String[] sensorDataSend();

    void saveDataCollectionData(DataCollectionModel dataCollectionModel);

    DeviceDataModel getLastRecordData();

    /**
     * Takes a DeviceDataModel, the type that getAll and getLastRecordData return.
     */
    void deleteItem(DeviceDataModel dataModel);
    // ========== End Bluetooth Data domain

    // ========== Start Location End Attributes
    long saveAttributesData(LocationAttributesModel model);
    // ========== End Location End Attributes

    // ========== Start Environment template
    void setLoggedTime(boolean loggedTime);
    // ========== End Environment template

    // ========== Start Current device last scan
    void setDeviceLastLocation(Location deviceLastLocation);

    /**
     * Returns a boolean for a Location; setDeviceLastLocation takes the same type.
     */
    boolean validateDeviceLastLocation(Location location);
    // ========== End Current device last scan

    // ========== Start Review
    void setReviewDate(String date);

    String getReviewDate();
    // ========== End Review

    // ========== Start side menu
    MenuItemList getMenuItem();
    // ========== End side menu

    void saveEnvStatus(boolean saveEnvStatus);

    void getHeatMapData(Map<String, String> receiveMap);

    void getStationData();

    /**
     * Takes a String map like getHeatMapData and, like it, returns void.
     */
    void getStationDataSet(Map<String, String> senMap);
}
