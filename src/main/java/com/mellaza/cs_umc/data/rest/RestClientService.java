/*
 * Lists the asynchronous backend operations that RestClient implements. None of them return a
 * value; in RestClient every call except setToken reports its outcome by posting to the EventBus,
 * so callers subscribe for the result type.
 */
package com.mellaza.cs_umc.data.rest;

import com.mellaza.cs_umc.home.domain.DeviceData;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface RestClientService {

    void setToken(String token);
    void registerUser(Map<String, String> objMap);
    void getEnvironment();
    void addEnvironment(Map<String, RequestBody> partMap, MultipartBody.Part imageBody, MultipartBody.Part mapBody);
    void sensorDataSend(DeviceData data);
    void sendSensorDataBulk(Map<String, String> data, int count);
    void getSensor(String sensorName,String sensorType);
    void getEnvAttributes();
    void getHeatMapData(Map<String,String> info);
    void getStationData();
    void getStationDataSet(Map<String,String> info);
    void getPrefix();
    void checkExpExist(String sensorName,String timeZone);


}
