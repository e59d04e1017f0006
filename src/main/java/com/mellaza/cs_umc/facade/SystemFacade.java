/*
 * Gathers the app's local storage and server calls behind one object. A private SharedPreferences
 * file holds tokens, flags, locations, timestamps and JSON blobs, while three DAOs hold sensor
 * rows, location attributes and collection records, and a RestClientService makes server calls.
 * Device-data inserts and clears, and every call on the REST client except setToken, are queued as
 * Runnables on one worker thread, so they run one after another in submission order and their
 * callers return at once. Reads such as getAll, getLastRecordData, the preference getters and the
 * other two DAOs' inserts run on the calling thread. sensorDataSend and getTime share the mTime
 * array, and mDeviceData keeps the last SensorData in memory only.
 */
package com.mellaza.cs_umc.facade;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellaza.cs_umc.CSUMCApplication;
import com.mellaza.cs_umc.GenericEntity;
import com.mellaza.cs_umc.data.db.DataCollectionDao;
import com.mellaza.cs_umc.data.db.DeviceDataDao;
import com.mellaza.cs_umc.data.db.IDataCollectionDao;
import com.mellaza.cs_umc.data.db.IDeviceDataDao;
import com.mellaza.cs_umc.data.db.ILocationAttributesDao;
import com.mellaza.cs_umc.data.db.LocationAttributesDao;
import com.mellaza.cs_umc.data.db.domain.DataCollectionModel;
import com.mellaza.cs_umc.data.db.domain.DeviceDataModel;
import com.mellaza.cs_umc.data.db.domain.LocationAttributesModel;
import com.mellaza.cs_umc.data.rest.RestClient;
import com.mellaza.cs_umc.data.rest.RestClientService;
import com.mellaza.cs_umc.environment.domain.EnvironmentListData;
import com.mellaza.cs_umc.home.domain.DeviceData;
import com.mellaza.cs_umc.home.domain.MenuItemList;
import com.mellaza.cs_umc.movingwindow.domain.SensorData;
import com.mellaza.cs_umc.register.domain.LocationData;
import com.mellaza.cs_umc.util.L;
import com.mellaza.cs_umc.util.LocationUtil;
import com.mellaza.cs_umc.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SystemFacade implements ISystemFacade {

    /**
     * Sensor-row DAO; its inserts and clears are queued on the worker, but its reads run on the
     * caller's thread.
     */
    private final IDeviceDataDao mDeviceDataDao;
    private final ILocationAttributesDao mLocationAttributesDao;
    private final IDataCollectionDao mCollectionDao;
    private final RestClientService mRestClientService;
    /**
     * Opened once in the constructor; every setter here uses apply, which updates the in-memory
     * values at once and writes to disk in the background.
     */
    private SharedPreferences mPreferences;
    /**
     * Filled only by reSentRegisterRequest from the stored registration map, so it stays "" until
     * that runs.
     */
    public String mSaveEmail = "";
    /**
     * Held in memory only, never stored, and null until saveLastRead is called.
     */
    private SensorData mDeviceData;
    /**
     * One worker thread, so tasks run in the order they are submitted: rows inserted before a
     * sensorDataSend are all in the upload.
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    /**
     * Replaced by each sensorDataSend call and null before the first one, so getTime returns null
     * until then.
     */
    private String[] mTime;

    public SystemFacade() {
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                // shutdown lets already queued tasks finish but refuses new ones.
                mExecutorService.shutdown();
            }
        });
        // Preferences must be opened before the RestClient is built, because getToken reads them;
        // swapping these lines would dereference a null field.
        this.mPreferences = CSUMCApplication.sAppContext.getSharedPreferences("CS_UMC_PREFS", Context.MODE_PRIVATE);
        this.mRestClientService = new RestClient(getToken());
        this.mDeviceDataDao = new DeviceDataDao();
        this.mLocationAttributesDao = new LocationAttributesDao();
        this.mCollectionDao = new DataCollectionDao();
    }

    /**
     * Used only while constructing; a token stored later reaches the client through
     * isAuthenticated, not through this method.
     */
    private String getToken() {
        String accessToken = "";
        if (this.mPreferences.contains("CS_UMC_ACCESS_TOKEN_PREFS")) {
            accessToken = this.mPreferences.getString("CS_UMC_ACCESS_TOKEN_PREFS", "");
        } else {
            // Default token used until one has been stored
            accessToken = "YOUR_ACCESS_TOKEN";
        }

        return accessToken;
    }

    @Override
    public MenuItemList getMenuItem() {
        // Parsed again by GenericEntity from MenuItem.json on every call; nothing is cached here.
        return GenericEntity.asEntity(MenuItemList.class, CSUMCApplication.sAppContext, "MenuItem.json");
    }

    @Override
    public long insertData(final DeviceData data) {
        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                mDeviceDataDao.insertData(data);
            }
        });
        // Always 0, not a row id, because the insert has not happened yet when this returns.
        return 0;
    }

    @Override
    public void bulkInsert(final List<DeviceData> deviceData) {
        // The worker uses the caller's list later, so changing that list before the task runs
        // changes what gets inserted.
        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                mDeviceDataDao.bulkInsert(deviceData);
            }
        });
    }

    @Override
    public List<DeviceDataModel> getAll() {
        // Runs on the caller's thread, so rows passed to insertData or bulkInsert but still
        // waiting in the queue are not yet included.
        return this.mDeviceDataDao.getAll();
    }

    @Override
    public String getDeviceToken() {
        return this.mPreferences.getString("CS_UMC_DEVICE_ID", "");
    }

    @Override
    public void setDeviceToken(String token) {
        this.mPreferences.edit().putString("CS_UMC_DEVICE_ID", token).apply();
    }

    @Override
    public void putIsGattConnect(boolean isConnect) {
        mPreferences.edit().putBoolean("IS_GATT_CONNECT", isConnect).apply();
    }

    @Override
    public boolean getIsGattConnect() {
        return mPreferences.getBoolean("IS_GATT_CONNECT", false);
    }

    @Override
    public boolean isAuthenticated() {
        String token = "";
        if (this.mPreferences.contains("CS_UMC_ACCESS_TOKEN_PREFS")) {
            token = this.mPreferences.getString("CS_UMC_ACCESS_TOKEN_PREFS", "");
        }
        // This is where the stored token is pushed into the REST client. For example, a stored
        // "abc" gives setToken("abc") and returns true, while no stored key gives setToken("") and
        // returns false.
        mRestClientService.setToken(token);
        return token.length() > 0;
    }

    @Override
    public void registerUser(final Map<String, String> user) {
        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                // The map is saved as JSON before the request is sent, so reSentRegisterRequest
                // can repeat it until removeRegisterData deletes it.
                mPreferences.edit().putString("register_data", gson.toJson(user)).apply();
                mRestClientService.registerUser(user);
            }
        });
    }

    @Override
    public String[] sensorDataSend() {
        // A new array is created on each call and returned before the worker fills it in. Callers
        // first see {"", "0"}, and later values appear through this array or getTime(). When
        // env_status is false nothing is sent, and the defaults stay. Each worker fills the array
        // of its own call, never a newer one.
        final String[] time = mTime = new String[]{"", "0"};
        if (getEnvironmentStatus()) {
            this.mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on the worker, so it sees every insert queued before this call.
                    List<DeviceDataModel> deviceDataList = getAll();
                    // Sorts in ascending dateTime order, so index 0 is the oldest row and the last
                    // index is the newest.
                    sortFromDate(deviceDataList);
                    String startTime = "", endTime = "";
                    if (deviceDataList.size() > 0) {
                        startTime = deviceDataList.get(0).dateTime;
                        // The span runs from the oldest row to now, while the newest row's own
                        // time is kept as record_end_time for getEndTime.
                        endTime = StringUtils.getCurrentDateTime();
                        mPreferences.edit().putString("record_end_time", deviceDataList.get(deviceDataList.size() - 1).dateTime).apply();
                    }
                    // An empty table leaves both times empty, so time[0] stays "" while time[1]
                    // becomes "0".
                    if (StringUtils.isNotEmpty(startTime) && StringUtils.isNotEmpty(endTime)) {
                         time[0] = StringUtils.getTimeDifference(startTime, endTime);
                    }

                    time[1] = deviceDataList.size() + "";

                    // Only temperature, humidity and time are copied into the upload; other model
                    // fields are dropped.
                    List<DeviceData> targetSourceDeviceData = new ArrayList<>();
                    for (DeviceDataModel deviceData : deviceDataList) {
                        DeviceData item = new DeviceData();
                        item.setTemperature(deviceData.aTemp);
                        item.setHumidity(deviceData.humidity);
                        item.setDateTime(deviceData.dateTime);
                        targetSourceDeviceData.add(item);
                    }

                    Gson gson = new Gson();
                    String data = gson.toJson(targetSourceDeviceData);

                    Map<String, String> dataBulk = new HashMap<>();
                    dataBulk.put("dataset", data);
                    // Sends -1 when no location id has been set, since that is getLocationId's
                    // default.
                    dataBulk.put("location_row_id", String.valueOf(getLocationId()));
                    mRestClientService.sendSensorDataBulk(dataBulk, deviceDataList.size());
                }
            });
        }
        return time;
    }

    /**
     * Collections.sort is stable and works in place, so rows with equal dateTime keep their
     * database order.
     */
    private void sortFromDate(List<DeviceDataModel> deviceDataList) {
        Collections.sort(deviceDataList, new Comparator<DeviceDataModel>() {
            @Override
            public int compare(DeviceDataModel data1, DeviceDataModel data2) {
                // Compares the dateTime text, so the order is that of the strings.
                return data1.getDateTime().compareTo(data2.getDateTime());
            }
        });
    }

    @Override
    public void setAccessToken(String token) {
        // Only stores the token; the REST client keeps its current token until isAuthenticated
        // runs.
        this.mPreferences.edit().putString("CS_UMC_ACCESS_TOKEN_PREFS", token).apply();
    }


    @Override
    public void getEnvironment() {
        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                mRestClientService.getEnvAttributes();
            }
        });
    }

    @Override
    public void addEnvironment(final Map<String, RequestBody> data, final MultipartBody.Part imageBody, final MultipartBody.Part mapBody) {
        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                mRestClientService.addEnvironment(data, imageBody, mapBody);
            }
        });
    }

    @Override
    public boolean getEnvironmentStatus() {
        // Defaults to false, which makes sensorDataSend skip the upload.
        return this.mPreferences.getBoolean("env_status", false);
    }

    @Override
    public void setEnvironmentStatus(boolean status) {
        this.mPreferences.edit().putBoolean("env_status", status).apply();
    }

    @Override
    public EnvironmentListData getEnvListData() {
        return GenericEntity.asEntity(EnvironmentListData.class, CSUMCApplication.sAppContext, "envListData.json");
    }

    @Override

    public void getSensor(final String sensorName, final String sensorType) {
        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                mRestClientService.getSensor(sensorName, sensorType);
            }
        });
    }

    @Override
    public void setDeviceLastLocation(Location location) {
        // Comma separator, since negative coordinates contain '-'
        mPreferences.edit().putString("DEVICE_LOC", location.getLatitude() + "," + location.getLongitude()).apply();
    }

    @Override
    public boolean validateDeviceLastLocation(Location currentLocation) {
        // Returns false when no location has been saved. Otherwise it parses the "lat,lng" written
        // by setDeviceLastLocation and returns true when the distance is at most 10; for example
        // 10.0 gives true and 10.5 gives false.
        boolean isValid = false;
        if (mPreferences.contains("DEVICE_LOC")) {
            String locationData = mPreferences.getString("DEVICE_LOC", "");
            String[] locData = locationData.split(",");
            double distance = LocationUtil.distance(currentLocation.getLatitude(), currentLocation.getLongitude(),
                    Double.parseDouble(locData[0]), Double.parseDouble(locData[1]));
            if (distance > 10) {
                isValid = false;
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    @Override
    public void setParedDevice(BluetoothDevice bluetoothDevice) {
        // Only the device's address is stored, and getParedDeviceAddress reads it back.
        this.mPreferences.edit().putString("DEVICE_ADDRESS", bluetoothDevice.getAddress()).apply();
    }

    @Override
    public String getParedDeviceAddress() {
        return mPreferences.getString("DEVICE_ADDRESS", "");
    }

    @Override
    public long saveAttributesData(LocationAttributesModel attributesModel) {
        // Unlike insertData, this runs on the caller's thread and returns the DAO's insert result
        // directly.
        return this.mLocationAttributesDao.insertData(attributesModel);
    }

    @Override
    public void saveDataCollectionData(DataCollectionModel dataCollectionModel) {
        // Also runs on the caller's thread rather than the worker.
        mCollectionDao.insertData(dataCollectionModel);
    }

    @Override
    public String getLastDataTime() {
        DeviceDataModel model = mDeviceDataDao.getLastRecordData();
        // Read from the newest database row, giving "" when the table has no rows.
        return model != null ? model.dateTime : "";
    }

    @Override
    public void setLastDataTime(String time) {
        this.mPreferences.edit().putString("disconnected_time", time).apply();
    }

    @Override
    public DeviceDataModel getLastRecordData() {
        return this.mDeviceDataDao.getLastRecordData();
    }

    @Override
    public String getDeviceId() {
        return mPreferences.getString("Blu_device", "");
    }

    @Override
    public void setDeviceId(final String deviceId) {
        this.mPreferences.edit().putString("Blu_device", deviceId).apply();
    }

    @Override
    public void saveEnvStatus(final boolean status) {
        this.mPreferences.edit().putBoolean("env_setup_status", status).apply();
    }

    @Override
    public void getHeatMapData(final Map<String, String> param) {
        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                mRestClientService.getHeatMapData(param);
            }
        });
    }

    @Override
    public String getDeviceName() {
        // Taken from the Bluetooth device held by the application object, giving "" when none is
        // held.
        return CSUMCApplication.mCsumcApplication.getBluetoothDevice() != null ? CSUMCApplication.mCsumcApplication.getBluetoothDevice().getName() : "";
    }

    @Override
    public void setDeviceName(String name) {
        this.mPreferences.edit().putString("device_name", name).apply();
    }

    @Override
    public boolean getHistoryStatus() {
        return this.mPreferences.getBoolean("history_status", false);
    }

    @Override
    public void setHistoryStatus(boolean status) {
        this.mPreferences.edit().putBoolean("history_status", status).apply();
    }

    @Override
    public void getStationData() {
        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                mRestClientService.getStationData();
            }
        });
    }

    @Override
    public void getStationDataSet(final Map<String, String> param) {
        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                mRestClientService.getStationDataSet(param);
            }
        });
    }

    @Override
    public Location getCurrentLocation() {
        // Given an empty provider name, and only latitude and longitude are filled in.
        Location location = new Location("");
        String loc = mPreferences.getString("current_location", "");
        if (StringUtils.isNotEmpty(loc)) {
            // Expects the "lat,lng" text written by setCurrentLocation; null is returned when
            // nothing is stored.
            String[] split = loc.split(",");
            location.setLatitude(StringUtils.stringToDouble(split[0]));
            location.setLongitude(StringUtils.stringToDouble(split[1]));
            return location;
        } else {
            return null;
        }
    }

    @Override
    public void setCurrentLocation(LatLng locationPoint) {
        this.mPreferences.edit().putString("current_location", locationPoint.latitude + "," + locationPoint.longitude).apply();
    }

    @Override
    public void clearUserData() {
        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Wipes every preference, including the access token, env_status and
                // register_data. Because it is queued, it runs after any tasks already waiting.
                // mTime, mDeviceData and mSaveEmail in memory are left as they are.
                mPreferences.edit().clear().apply();
                mDeviceDataDao.clearData();
            }
        });
    }

    @Override
    public void getPrefix() {
        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                mRestClientService.getPrefix();
            }
        });
    }

    @Override
    public void savePrefix(String response) {
        this.mPreferences.edit().putString("sensor_prefix", response).apply();
    }

    @Override
    public boolean validateSensor(String name) {
        boolean isContains = false;
        // Case-insensitive containment of the stored prefix; for example, the name "ABC-12" with
        // prefix "abc" gives true.
        if (StringUtils.containsIgnoreCase(name, mPreferences.getString("sensor_prefix", ""))) {
            isContains = true;
        }
        return isContains;
    }

    @Override
    public boolean isSensorNamePrefixSave() {
        return mPreferences.contains("sensor_prefix");
    }

    @Override
    public void saveLastRead(SensorData deviceData) {
        this.mDeviceData = deviceData;
    }

    @Override
    public SensorData getLastRead() {
        return this.mDeviceData;
    }

    @Override
    public void reSentRegisterRequest() {
        // Parsing happens on the caller's thread, and only the resend itself is queued, through
        // registerUser.
        Gson gson = new Gson();
        String gsonResponse = mPreferences.getString("register_data", null);
        if (StringUtils.isNotEmpty(gsonResponse)) {
            Map<String, String> map = gson.fromJson(gsonResponse,
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());
            if (map != null) {
                L.debug("----------->>>", map.toString());
                // Null when the stored map has no "email" entry.
                mSaveEmail = map.get("email");
                // Saves the same map again under register_data and queues another registration
                // request.
                registerUser(map);
            }
        }
    }

    @Override
    public boolean hasRegisterData() {
        return mPreferences.contains("register_data");
    }

    @Override
    public void removeRegisterData() {
        this.mPreferences.edit().remove("register_data").apply();
    }

    @Override
    public String getSaveEmail() {
        return mSaveEmail;
    }

    @Override
    public void clearSensorData() {
        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                mDeviceDataDao.clearData();
            }
        });
    }

    @Override
    public String[] getTime() {
        // Returns the array from the latest sensorDataSend, whose slots the worker may still be
        // filling.
        return mTime;
    }

    @Override
    public String getDataAddTime() {
        return this.mPreferences.getString("record_add_time", "");
    }

    @Override
    public void resetDataAddTime() {
        this.mPreferences.edit().putString("record_add_time",
                StringUtils.getCurrentDateTime()).apply();
    }

    @Override
    public int getLocationId() {
        // Gives -1 when no id has been stored.
        return mPreferences.getInt("Location_Id", -1);
    }

    @Override
    public void setLocationId(int locId) {
        this.mPreferences.edit().putInt("Location_Id", locId).apply();
    }

    @Override
    public void setExperimentData(LocationData experimentData) {
        Gson gson = new Gson();
        mPreferences.edit().putString("EXPERIMENT_DATA", gson.toJson(experimentData)).apply();
    }

    @Override
    public LocationData getExperiment() {
        Gson gson = new Gson();
        String gsonResponse = mPreferences.getString("EXPERIMENT_DATA", null);
        // Gson returns null for a null string, so this gives null when no experiment has been
        // stored.
        return gson.fromJson(gsonResponse, LocationData.class);
    }

    @Override
    public String getLoggedTime() {
        String historyTime = mPreferences.getString("history_add_time", "");
        if (StringUtils.isNotEmpty(historyTime)) {
            // Uses integer division: 2880 minutes gives 96 slots, which is not cleared, while 3000
            // minutes gives 100 slots, which queues a clear. history_add_time itself is left as it
            // is.
            long minutes = StringUtils.getTimeDiff(historyTime);
            // Counts 30-minute logger slots (the interval the app writes); the sensor keeps 96 of
            // them, so stored data is cleared once the 48 hours its log covers have passed.
            int slots = (int) (minutes / 30);
            L.debug("----getLoggedTime---->>>", minutes + "");
            if (slots > 96) {
                clearSensorData();
            }
        }
        return historyTime;
    }

    @Override
    public void setLoggedTime(boolean isLogged) {
        String currentDateTime = StringUtils.getCurrentDateTime();
        // Storing "" makes getLoggedTime skip its slot check until a time is stored again.
        if (!isLogged) {
            currentDateTime = "";
        }
        mPreferences.edit().putString("history_add_time", currentDateTime).apply();
    }

    @Override
    public void clearHistoryData() {
        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                mDeviceDataDao.clearHistoryData();
            }
        });
    }

    @Override
    public void checkExpExist(final String sensorName) {
        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                mRestClientService.checkExpExist(sensorName, StringUtils.getTimeZone());
            }
        });
    }

    @Override
    public void setExpStartTime(String expStartTime) {
        mPreferences.edit().putString("exp_add_time", expStartTime).apply();
    }

    @Override
    public String getExpTime() {
        String currentDateTime = StringUtils.getCurrentDateTime();
        // When no start time is stored, the default is the current time, so the difference is
        // taken from now to now.
        String saveDateTime = mPreferences.getString("exp_add_time", currentDateTime);
        return StringUtils.getTimeDifference(saveDateTime, currentDateTime);
    }

    @Override
    public void deleteItem(DeviceDataModel model) {
    }

    @Override
    public String getReviewDate() {
        return mPreferences.getString("review_add_time", "");
    }

    @Override
    public void setReviewDate(String survey_time) {
        this.mPreferences.edit().putString("review_add_time", survey_time).apply();
    }

    @Override
    public String getEndTime() {
        // Set by sensorDataSend's worker; the fallback is the current time, taken at the moment of
        // each call.
        return mPreferences.getString("record_end_time", StringUtils.getCurrentDateTime());
    }

}
