/*
 * Gson model of one location record: numeric ids, a description, coordinates, image and map
 * references, a name and type, and flags such as new_env. Every field uses a boxed type, so a key
 * missing from the JSON stays null instead of defaulting to zero. The register flow stores an
 * instance through the facade as experiment data. Each getter returns its field and each setter
 * overwrites it with no checks.
 */
package com.mellaza.cs_umc.register.domain;

import com.google.gson.annotations.SerializedName;

public class LocationData {

    @SerializedName("area_type_id")
    private Long mAreaTypeId;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("device_row_id")
    private Long mDeviceRowId;
    @SerializedName("environment_id")
    private Long mEnvironmentId;
    @SerializedName("id")
    private Long mId;
    /**
     * Latitude and longitude are held as a pair of Double values, and nothing here checks their
     * range.
     */
    @SerializedName("latitude")
    private Double mLatitude;
    @SerializedName("location_image")
    private String mLocationImage;
    @SerializedName("location_name")
    private String mLocationName;
    @SerializedName("location_type")
    private Long mLocationType;
    @SerializedName("longitude")
    private Double mLongitude;
    @SerializedName("map_image")
    private String mMapImage;
    /**
     * Like the ids it is a Long, so it is null when the reply omits it.
     */
    @SerializedName("new_env")
    private Long mNewEnv;
    @SerializedName("special_feature_id")
    private Long mSpecialFeatureId;
    @SerializedName("wind_condition_id")
    private Long mWindConditionId;

    /**
     * Getters hand back the boxed value, so unboxing a null one into a primitive throws
     * NullPointerException.
     */
    public Long getAreaTypeId() {
        return mAreaTypeId;
    }

    public void setAreaTypeId(Long areaTypeId) {
        this.mAreaTypeId = areaTypeId;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public Long getDeviceRowId() {
        return mDeviceRowId;
    }

    public void setDeviceRowId(Long deviceRowId) {
        this.mDeviceRowId = deviceRowId;
    }

    public Long getEnvironmentId() {
        return mEnvironmentId;
    }

    public void setEnvironmentId(Long environmentId) {
        this.mEnvironmentId = environmentId;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        this.mId = id;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(Double latitude) {
        this.mLatitude = latitude;
    }

    public String getLocationImage() {
        return mLocationImage;
    }

    public void setLocationImage(String locationImage) {
        this.mLocationImage = locationImage;
    }

    /**
     * It is declared to return Object although the field is a String, so callers must cast to use
     * string methods.
     */
    public Object getLocationName() {
        return mLocationName;
    }

    /**
     * It takes a String, matching the field type rather than the getter's return type.
     */
    public void setLocationName(String locationName) {
        this.mLocationName = locationName;
    }

    public Long getLocationType() {
        return mLocationType;
    }

    public void setLocationType(Long locationType) {
        this.mLocationType = locationType;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(Double longitude) {
        this.mLongitude = longitude;
    }

    public String getMapImage() {
        return mMapImage;
    }

    public void setMapImage(String mapImage) {
        this.mMapImage = mapImage;
    }

    public Long getNewEnv() {
        return mNewEnv;
    }

    public void setNewEnv(Long newEnv) {
        this.mNewEnv = newEnv;
    }

    public Long getSpecialFeatureId() {
        return mSpecialFeatureId;
    }

    public void setSpecialFeatureId(Long specialFeatureId) {
        this.mSpecialFeatureId = specialFeatureId;
    }

    public Long getWindConditionId() {
        return mWindConditionId;
    }

    public void setWindConditionId(Long windConditionId) {
        this.mWindConditionId = windConditionId;
    }
}
