package com.mellaza.cs_umc.devices.domain;

import android.content.res.XmlResourceParser;

/**
 * Takes the GATT names table (res/xml/gatt_uuid); nothing reads the names, so it only closes the parser.
 */
public class GattInfo {

    public GattInfo(XmlResourceParser parser) {
        parser.close();
    }
}
