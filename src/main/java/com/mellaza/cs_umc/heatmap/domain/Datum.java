package com.mellaza.cs_umc.heatmap.domain;

import com.google.gson.annotations.SerializedName;

/**
 * One reading as mapped by Gson from the heat map response. Boxed fields stay null when the key is
 * absent or null. The int fields environment_id and area_type_id fall back to 0 instead.
 */
public class Datum {

    @SerializedName("device_id")
    private Long mDeviceId;
    @SerializedName("device_name")
    private String mDeviceName;
    /**
     * Fields typed Object keep whatever Gson builds for the JSON value: a String, a Double, a
     * Boolean, a list or a map. Callers must check the type before casting.
     */
    @SerializedName("hail")
    private Object mHail;
    @SerializedName("humidity")
    private Double mHumidity;
    @SerializedName("latitude")
    private Double mLatitude;
    @SerializedName("light")
    private Object mLight;
    @SerializedName("location_id")
    private Long mLocationId;
    @SerializedName("location_name")
    private Object mLocationName;
    @SerializedName("longitude")
    private Double mLongitude;
    @SerializedName("pressure")
    private Object mPressure;
    /**
     * sensor_id is read as text, while sensor_type is a number.
     */
    @SerializedName("sensor_id")
    private String mSensorId;
    @SerializedName("sensor_type")
    private Long mSensorType;
    /**
     * The presenter filters on this value against whole-degree inclusive ranges, so it must be
     * present for every datum it filters.
     */
    @SerializedName("temperature")
    private Double mTemperature;
    @SerializedName("wind_direction")
    private Object mWindDirection;
    @SerializedName("wind_speed")
    private Object mWindSpeed;
    @SerializedName("environment_id")
    private int mEnvironmentId;
    @SerializedName("area_type_id")
    private int mAreaTypeId;
    /**
     * Kept as the raw string from the response; it is never parsed here.
     */
    @SerializedName("created_at")
    private String mCreatedAt;

    /**
     * @return The deviceId
     */
    public Long getDeviceId() {
        return mDeviceId;
    }

    /**
     * @param deviceId The device_id
     */
    public void setDeviceId(Long deviceId) {
        this.mDeviceId = deviceId;
    }

    /**
     * @return The deviceName
     */
    public String getDeviceName() {
        return mDeviceName;
    }

    /**
     * @param deviceName The device_name
     */
    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    /**
     * @return The hail
     */
    public Object getHail() {
        return mHail;
    }

    /**
     * @param hail The hail
     */
    public void setHail(Object hail) {
        this.mHail = hail;
    }

    /**
     * @return The humidity
     */
    public Double getHumidity() {
        return mHumidity;
    }

    /**
     * @param humidity The humidity
     */
    public void setHumidity(Double humidity) {
        this.mHumidity = humidity;
    }

    /**
     * @return The latitude
     */
    public Double getLatitude() {
        return mLatitude;
    }

    /**
     * @param latitude The latitude
     */
    public void setLatitude(Double latitude) {
        this.mLatitude = latitude;
    }

    /**
     * @return The light
     */
    public Object getLight() {
        return mLight;
    }

    /**
     * @param light The light
     */
    public void setLight(Object light) {
        this.mLight = light;
    }

    /**
     * @return The locationId
     */
    public Long getLocationId() {
        return mLocationId;
    }

    /**
     * @param locationId The location_id
     */
    public void setLocationId(Long locationId) {
        this.mLocationId = locationId;
    }

    /**
     * @return The locationName
     */
    public Object getLocationName() {
        return mLocationName;
    }

    /**
     * @param locationName The location_name
     */
    public void setLocationName(Object locationName) {
        this.mLocationName = locationName;
    }

    /**
     * @return The longitude
     */
    public Double getLongitude() {
        return mLongitude;
    }

    /**
     * @param longitude The longitude
     */
    public void setLongitude(Double longitude) {
        this.mLongitude = longitude;
    }

    /**
     * @return The pressure
     */
    public Object getPressure() {
        return mPressure;
    }

    /**
     * @param pressure The pressure
     */
    public void setPressure(Object pressure) {
        this.mPressure = pressure;
    }

    /**
     * @return The sensorId
     */
    public String getSensorId() {
        return mSensorId;
    }

    /**
     * @param sensorId The sensor_id
     */
    public void setSensorId(String sensorId) {
        this.mSensorId = sensorId;
    }

    /**
     * @return The sensorType
     */
    public Long getSensorType() {
        return mSensorType;
    }

    /**
     * @param sensorType The sensor_type
     */
    public void setSensorType(Long sensorType) {
        this.mSensorType = sensorType;
    }

    /**
     * @return The temperature
     */
    public Double getTemperature() {
        return mTemperature;
    }

    /**
     * @param temperature The temperature
     */
    public void setTemperature(Double temperature) {
        this.mTemperature = temperature;
    }

    /**
     * @return The windDirection
     */
    public Object getWindDirection() {
        return mWindDirection;
    }

    /**
     * @param windDirection The wind_direction
     */
    public void setWindDirection(Object windDirection) {
        this.mWindDirection = windDirection;
    }

    /**
     * @return The windSpeed
     */
    public Object getWindSpeed() {
        return mWindSpeed;
    }

    /**
     * @param windSpeed The wind_speed
     */
    public void setWindSpeed(Object windSpeed) {
        this.mWindSpeed = windSpeed;
    }

    /**
     * @return The environmentId
     */
    public int getEnvironmentId() {
        return mEnvironmentId;
    }

    /**
     * @param environmentId The environment_id
     */
    public void setEnvironmentId(int environmentId) {
        this.mEnvironmentId = environmentId;
    }

    /**
     * @return The areaTypeId
     */
    public int getAreaTypeId() {
        return mAreaTypeId;
    }

    /**
     * @param areaTypeId The area_type_id
     */
    public void setAreaTypeId(int areaTypeId) {
        this.mAreaTypeId = areaTypeId;
    }

    /**
     * @return The createdAt
     */
    public String getCreatedAt() {
        return mCreatedAt;
    }

    /**
     * @param createdAt The created_at
     */
    public void setCreatedAt(String createdAt) {
        this.mCreatedAt = createdAt;
    }
}
