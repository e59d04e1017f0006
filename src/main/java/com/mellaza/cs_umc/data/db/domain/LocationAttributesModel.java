/*
 * ActiveAndroid table whose text columns describe a device's location: area, location, features
 * and conditions.
 */
package com.mellaza.cs_umc.data.db.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "LocationAttributesModel")
public class LocationAttributesModel extends Model {

    /**
     * The row key is Model's Id column; this DeviceId column is a separate value.
     */
    @Column(name = "DeviceId")
    public String deviceId;

    @Column(name = "Area")
    public String area;

    @Column(name = "Location")
    public String location;

    @Column(name = "Features")
    public String features;

    @Column(name = "Conditions")
    public String conditions;

}
