/*
 * Presenter for the environment setup screen: start loads experiment and environment list data
 * from a SystemFacade and hands the list to the view. uploadData turns an EnvironmentListData into
 * multipart form fields and images for the facade's addEnvironment. The list must hold at least
 * three entries: index 0 carries four comma-separated type ids, index 1 the map location and
 * image, and index 2 an optional description and location image. processEnvironmentData takes an
 * EnvAdd result, hides the indicator uploadData showed, and on success records the new location
 * and start time in the facade.
 */
package com.mellaza.cs_umc.environment;

import android.content.Context;

import com.mellaza.cs_umc.CSUMCApplication;
import com.mellaza.cs_umc.environment.domain.EnvData;
import com.mellaza.cs_umc.environment.domain.EnvironmentDatum;
import com.mellaza.cs_umc.environment.domain.EnvironmentListData;
import com.mellaza.cs_umc.facade.ISystemFacade;
import com.mellaza.cs_umc.facade.SystemFacade;
import com.mellaza.cs_umc.upload.domain.EnvAdd;
import com.mellaza.cs_umc.util.StatusCode;
import com.mellaza.cs_umc.util.StringUtils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EnvironmentPresenter implements EnvironmentContract.EnvironmentPresenter {
    private EnvironmentContract.View mView;
    private Context mContext;
    private ISystemFacade mFacade;
    private EnvData mEnvData;

    public EnvironmentPresenter(EnvironmentContract.View view, Context context) {
        mView = view;
        mContext = context;
        // Each presenter creates its own SystemFacade rather than receiving one.
        mFacade = new SystemFacade();
    }

    @Override
    public void start() {
        loadData();
    }

    @Override
    public void loadData() {
        // The returned LocationData is discarded; only the environment list reaches the view.
        mFacade.getExperiment();
        EnvironmentListData envListData = mFacade.getEnvListData();
        mView.setUpEnvironmentData(envListData);
    }

    @Override
    public void processEnvironmentData(EnvAdd env) {
        // Dismissed before the code check, so the indicator goes away for every code, including
        // ones that match no branch and then show nothing further.
        mView.dismissIndicator();
        if (env.getCode() == StatusCode.SUCCESS.getValue()) {
            mView.onEnvSetupDone();
            // Success state is written in this order: status, location id, cleared sensor data,
            // then a fresh start time from the current date-time.
            mFacade.setEnvironmentStatus(true);
            mFacade.setLocationId(env.getLocationId());
            mFacade.clearSensorData();
            mFacade.setExpStartTime(StringUtils.getCurrentDateTime());
            mView.showInfo(env.getMessage());
        } else if (env.getCode() == StatusCode.ALREADY_REGISTERED.getValue()) {
            mView.showOverrideMsg(env.getMessage());
        }
        else if (env.getCode() == StatusCode.NO_SENSOR_FOUND.getValue()) {
            mView.showInfo(env.getMessage());
        }
    }

    @Override
    public void selectEnvironment(long templateId) {

    }

    @Override
    public void uploadData(EnvironmentListData envListData) {
        // Paired with dismissIndicator in processEnvironmentData.
        mView.showIndicator();
        Map<String, RequestBody> map = new HashMap<>();
        String deviceName = mFacade.getDeviceName();
        RequestBody requestBody;
        // --------------- Plain text requests
        // source device name: the saved one, or the one in the list data when none is saved
        requestBody = createRequestBody(StringUtils.isEmpty(deviceName) ? envListData.getDeviceName() : deviceName);
        map.put("sensor_id", requestBody);

        requestBody = createRequestBody(""); // not using for now
        map.put("location_name", requestBody);

        // Geo location lon and lat
        EnvironmentDatum map_env = envListData.getEnvironmentData().get(1);
        requestBody = createRequestBody(String.valueOf(map_env.getLon()));
        map.put("longitude", requestBody);
        requestBody = createRequestBody(String.valueOf(map_env.getLat()));
        map.put("latitude", requestBody);

        MultipartBody.Part mapImage = null;
        File file = new File(map_env.getFileUrl());
        // Only the map image is compressed; the location image below is sent as stored.
        file = compressor(file);
        RequestBody mapRequest = RequestBody.create(MediaType.parse("image/png"), file);
        mapImage = MultipartBody.Part.createFormData("map_image", file.getName(), mapRequest);

        // description
        MultipartBody.Part locImage = null;
        EnvironmentDatum loc_env = envListData.getEnvironmentData().get(2);
        // When entry 2 is not set up, description and location_image are left out and a null
        // locImage goes to addEnvironment.
        if (loc_env.isSetUp()) {
            requestBody = createRequestBody(loc_env.getComment());
            map.put("description", requestBody);

            file = new File(loc_env.getFileUrl());
            RequestBody locRequest = RequestBody.create(MediaType.parse("image/png"), file);
            locImage = MultipartBody.Part.createFormData("location_image", file.getName(), locRequest);
        }

        // Area type, Environment type, Special feature, Wind Condition
        EnvironmentDatum type_env = envListData.getEnvironmentData().get(0);
        // Needs at least four comma-separated ids: "3,1,5,2" sends area 3, environment 1, special
        // feature 5 and wind condition 2. Extra values are ignored. Fewer values throw
        // ArrayIndexOutOfBoundsException, including "3,1,5,", whose trailing empty part split
        // drops.
        String ids[] = type_env.getLocationTypes().split(",");
        requestBody = createRequestBody(ids[0]);
        map.put("area_type_id", requestBody);
        requestBody = createRequestBody(ids[1]);
        map.put("environment_id", requestBody);
        requestBody = createRequestBody(ids[2]);
        map.put("special_feature_id", requestBody);
        requestBody = createRequestBody(ids[3]);
        map.put("wind_condition_id", requestBody); // wind condition

        // request type
        requestBody = createRequestBody(envListData.getType());
        map.put("request_type", requestBody);

        // The location image goes in the interface's file slot and the map image in its map slot.
        mFacade.addEnvironment(map, locImage, mapImage);
    }

    private RequestBody createRequestBody(String value) {
        // Every form value in the map is sent with the text/plain media type.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Returns the given file unchanged when compression throws IOException, so the original image
     * is sent. The stack trace is printed.
     */
    private File compressor(File file) {
        File compressedImageFile = file;
        try {
            // Uses the application-wide context from CSUMCApplication rather than mContext.
            compressedImageFile = new Compressor(CSUMCApplication.sAppContext).compressToFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return compressedImageFile;
    }
}
