/*
 * Data access contract for stored device readings: single and batch inserts from DeviceData,
 * deletion, reads of all rows or the last, and clearing.
 */
package com.mellaza.cs_umc.data.db;

import com.mellaza.cs_umc.data.db.domain.DeviceDataModel;
import com.mellaza.cs_umc.home.domain.DeviceData;

import java.util.List;

public interface IDeviceDataDao {

    long insertData(DeviceData deviceData);

    void bulkInsert(List<DeviceData> dataList);

    void deleteItem(DeviceDataModel deviceDataModel);

    List<DeviceDataModel> getAll();

    DeviceDataModel getLastRecordData();

    void clearData();
    void clearHistoryData();
}
