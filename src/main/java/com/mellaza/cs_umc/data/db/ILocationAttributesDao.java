/*
 * Data access contract for LocationAttributesModel rows: insert returning the row id, lookup by an
 * id string, and delete.
 */
package com.mellaza.cs_umc.data.db;

import com.mellaza.cs_umc.data.db.domain.LocationAttributesModel;

import java.util.List;

public interface ILocationAttributesDao {

    long insertData(LocationAttributesModel attributesModel);

    List<LocationAttributesModel> getCollectionData(String deviceId);

    void deleteItem(LocationAttributesModel attributesModel);

}
