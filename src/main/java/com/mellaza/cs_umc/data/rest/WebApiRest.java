/*
 * Declares the backend HTTP endpoints for Retrofit, each mapped to a path relative to the base URL
 * given to WebApiRestFactory. The annotations decide how the arguments are encoded. Form-encoded
 * POSTs send map entries or named fields in the body, and the multipart upload sends text parts
 * plus two file parts. sendSensorData serialises its object as JSON, and getSensor puts its
 * arguments in the query string. Each method returns an unexecuted Call, which RestClient
 * enqueues.
 */
package com.mellaza.cs_umc.data.rest;

import com.mellaza.cs_umc.data.rest.domain.Status;
import com.mellaza.cs_umc.devices.domain.DeviceStatus;
import com.mellaza.cs_umc.environment.domain.EnvData;
import com.mellaza.cs_umc.heatmap.domain.HeatMapData;
import com.mellaza.cs_umc.home.domain.DataSendResponse;
import com.mellaza.cs_umc.home.domain.DeviceData;
import com.mellaza.cs_umc.locationattrib.domain.EnvTypes;
import com.mellaza.cs_umc.register.domain.Auth;
import com.mellaza.cs_umc.reviewresults.domain.StationData;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.StationSummaryData;
import com.mellaza.cs_umc.splash.domain.Prefix;
import com.mellaza.cs_umc.upload.domain.EnvAdd;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface WebApiRest {

    /**
     * The DeviceData object is converted to the JSON request body by the Gson converter.
     */
    @POST("v1/device/reading/add")
    Call<DataSendResponse> sendSensorData(@Body DeviceData data);

    /**
     * Send Sensor Data in bulk
     */
    @FormUrlEncoded
    @POST("v1/device/reading/bulk_add")
    Call<DataSendResponse> sendSensorDataBulk(@FieldMap Map<String, String> sensorData);

    /**
     * Register new user
     */
    @FormUrlEncoded
    @POST("v1/device/add")
    Call<Auth> registerUser(@FieldMap Map<String, String> objMap);

    /**
     * Get environment list
     */
    @GET("v1/device/environment/get")
    Call<EnvData> getEnvironment();

    /**
     * Add environment to the device
     */
    @Multipart
    @POST("v1/device/environment/add")
    Call<EnvAdd> addEnvironment(@PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part imageBody, @Part MultipartBody.Part mapBody);

    /**
     * Although this is a POST, both arguments travel as query parameters, so getSensor("A1", "t")
     * requests v1/sensor/get?sensor_id=A1&type=t with no body.
     */
    @POST("v1/sensor/get")
    Call<Status> getSensor(@Query("sensor_id")String sensorName, @Query("type")String sensorType);

    /**
     * Get the location's attributes
     */
    @GET("v1/device/location/attributes/get")
    Call<EnvTypes> getEnvAttributes();

    /**
     * Get HeatMap data
     */
    @FormUrlEncoded
    @POST("v1/device/heatmap/get")
    Call<HeatMapData> getHeatMapData(@FieldMap Map<String, String> queryInfo);

    /**
     * Get Station Data
     */
    @GET("v1/device/stations/get")
    Call<StationData> getStationData();

    /**
     * Get station data sets
     */
    @FormUrlEncoded
    @POST("v1/device/station_data/get")
    Call<StationSummaryData> getStationDataSet(@FieldMap Map<String, String> queryInfo);

    /**
     * Get the sensor prefix
     */
    @GET("v1/sensor/prefix")
    Call<Prefix> getPrefix();

    @FormUrlEncoded
    @POST("v1/sensor/check_exp_exist")
    Call<DeviceStatus> checkExpExist(@Field("sensor_name") String sensorName,@Field("timezone") String timeZone);
}
