package com.mellaza.cs_umc.devices.domain;

import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the GATT names table (res/xml/gatt_uuid: item elements with uuid and descr attributes).
 */
public class GattInfo {
    private static final Map<String, String> mNames = new HashMap<>();

    public GattInfo(XmlResourceParser parser) {
        try {
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    mNames.put(parser.getAttributeValue(null, "uuid"), parser.getAttributeValue(null, "descr"));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        parser.close();
    }
}
