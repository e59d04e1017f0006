/*
 * Data access contract for DataCollectionModel rows: insert returning the row id, lookup by device
 * id, and delete.
 */
package com.mellaza.cs_umc.data.db;

import com.mellaza.cs_umc.data.db.domain.DataCollectionModel;

import java.util.List;

public interface IDataCollectionDao {

    long insertData(DataCollectionModel collectionModel);

    List<DataCollectionModel> getCollectionData(String deviceId);

    void deleteItem(DataCollectionModel collectionModel);

}
