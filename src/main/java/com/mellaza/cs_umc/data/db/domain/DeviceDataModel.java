/*
 * ActiveAndroid table holding one sensor reading per row: measured values as doubles, coordinates,
 * a data type code, and the timestamp kept as text.
 */
package com.mellaza.cs_umc.data.db.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.mellaza.cs_umc.util.StringUtils;

import java.util.Date;

@Table(name = "DeviceDataModel")
public final class DeviceDataModel extends Model {

    @Column(name = "ATemp")
    public double aTemp;

    @Column(name = "Barometer")
    public double barometer;

    @Column(name = "DateTime")
    public String dateTime;

    @Column(name = "DeviceId")
    public String deviceId;

    @Column(name = "Humidity")
    public double humidity;

    @Column(name = "IRTemp")
    public double irTemp;

    @Column(name = "Lat")
    public double lat;

    @Column(name = "Lon")
    public double lon;

    @Column(name = "Luxometer")
    public double luxometer;

    @Column(name = "DataType")
    public int dataType;


    /**
     * Parses the stored text through StringUtils on every call; the accepted format is decided
     * there.
     */
    public Date getDateTime() {
        return StringUtils.getDateFromString(dateTime);
    }

}
