/*
 * Saves LocationAttributesModel rows through ActiveAndroid and queries them by matching a string
 * against the table's Id column.
 */
package com.mellaza.cs_umc.data.db;

import com.activeandroid.query.Select;
import com.mellaza.cs_umc.data.db.domain.LocationAttributesModel;

import java.util.List;

public class LocationAttributesDao implements ILocationAttributesDao {

    @Override
    public long insertData(LocationAttributesModel attributesModel) {


        return attributesModel.save();
    }

    @Override
    public List<LocationAttributesModel> getCollectionData(String deviceId) {

        // Matches the argument against Id, the row key inherited from Model, so at most one row
        // comes back.
        return new Select().from(LocationAttributesModel.class)
                .where("Id = ?", deviceId)
                .execute();
    }

    @Override
    public void deleteItem(LocationAttributesModel attributesModel) {

    }
}
