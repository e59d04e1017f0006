/*
 * Saves DataCollectionModel rows through ActiveAndroid and reads back the rows whose DeviceId
 * column equals a given value.
 */
package com.mellaza.cs_umc.data.db;

import com.activeandroid.query.Select;
import com.mellaza.cs_umc.data.db.domain.DataCollectionModel;

import java.util.List;

public class DataCollectionDao implements IDataCollectionDao {


    @Override
    public long insertData(DataCollectionModel collectionModel) {
        // save returns the new row id, which is handed straight back to callers.
        return collectionModel.save();
    }

    @Override
    public List<DataCollectionModel> getCollectionData(String deviceId) {
        // The device id is bound to the ? placeholder rather than spliced into SQL text; no
        // ordering is requested.
        return new Select().from(DataCollectionModel.class)
                .where("DeviceId = ?", deviceId)
                .execute();

    }

    @Override
    public void deleteItem(DataCollectionModel collectionModel) {

    }
}
