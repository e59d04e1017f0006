/*
 * Persists sensor readings as DeviceDataModel rows with ActiveAndroid, copying each DeviceData
 * field into a new model, and offers reads of all rows or the last one, plus a full wipe.
 * Alongside the table it keeps a static string that collects the timestamp of each inserted
 * reading, and clearing the table resets that string too. bulkInsert calls insertData for every
 * item inside one transaction and afterwards posts a LoggedTimeEvent on the default EventBus.
 */
package com.mellaza.cs_umc.data.db;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.mellaza.cs_umc.data.db.domain.DeviceDataModel;
import com.mellaza.cs_umc.event.LoggedTimeEvent;
import com.mellaza.cs_umc.home.domain.DeviceData;
import com.mellaza.cs_umc.util.L;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceDataDao implements IDeviceDataDao {


  /**
   * Shared by all instances; each insert appends a line break followed by the reading's date-time
   * text.
   */
  public static String dataSet = "";

  @Override
  public long insertData(DeviceData data) {


    DeviceDataModel dataModel = new DeviceDataModel();
    dataModel.aTemp = data.getTemperature();
    dataModel.barometer = data.getPressure();
    dataModel.dateTime = data.getDateTime();
    dataModel.deviceId = data.getDeviceId();
    dataModel.humidity = data.getHumidity();
    dataModel.irTemp = data.getIrTemp();
    dataModel.lat = data.getLat();
    dataModel.lon = data.getLon();
    dataModel.luxometer = data.getLight();
    dataModel.dataType = data.getDataType();
    // save returns the new row id, which is logged and then returned.
    long rowId = dataModel.save();
    L.debug("----add index--->>>>", rowId + " === " + data.getDateTime());

    dataSet += "\n" + data.getDateTime();
    return rowId;
  }

  @Override
  public void bulkInsert(List<DeviceData> data) {
    L.debug("----looged index--->>>>", "start " + data.size());

    // All inserts share one transaction; if any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls the whole batch back.
    ActiveAndroid.beginTransaction();
    try {
      for (DeviceData aData : data) {

        insertData(aData);
      }
      ActiveAndroid.setTransactionSuccessful();
    } finally {
      ActiveAndroid.endTransaction();
      L.debug("----looged index--->>>>", "end " + data.size());
      // Posted from finally, so subscribers receive the event even after a failed batch or an
      // empty list.
      EventBus.getDefault().post(new LoggedTimeEvent(0.0F));

    }
  }

  @Override
  public void deleteItem(DeviceDataModel dataModel) {
    dataModel.delete();
  }

  @Override
  public List<DeviceDataModel> getAll() {

    return new Select().from(DeviceDataModel.class)
        .execute();
  }

  @Override
  public DeviceDataModel getLastRecordData() {

    // Loads every row just to pick one. The result is the last entry of the unordered query, or
    // null when the table is empty.
    List<DeviceDataModel> list = getAll();

    if (list.size() > 0) {
      return list.get(list.size() - 1);
    }


    return null;
  }

  @Override
  public void clearData() {

    dataSet = "";
    new Delete().from(DeviceDataModel.class).execute();
  }

  @Override
  public void clearHistoryData() {

    // Clearing history is identical to clearData: the whole table and the timestamp string are
    // both wiped.
    clearData();
  }
}
