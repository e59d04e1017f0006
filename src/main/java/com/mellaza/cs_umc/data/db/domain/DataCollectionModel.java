/*
 * ActiveAndroid table DataCollectionModel with one text column per field, linking a device and an
 * attribute to a photo, a note, a map link and coordinates.
 */
package com.mellaza.cs_umc.data.db.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "DataCollectionModel")
public final class DataCollectionModel extends Model {

    @Column(name = "DeviceId")
    public String deviceId;

    @Column(name = "AttribId")
    public String attribId;

    @Column(name = "Photo")
    public String photoUrl;

    @Column(name = "PhotoNote")
    public String photoNote;

    @Column(name = "MapUrl")
    public String mapUrl;

    /**
     * Coordinates are stored as text here, whereas DeviceDataModel stores them as doubles.
     */
    @Column(name = "Lat")
    public String lat;

    @Column(name = "Lon")
    public String lon;

}
