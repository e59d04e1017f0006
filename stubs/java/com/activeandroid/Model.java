// Stand-in for ActiveAndroid's Model (the ORM is not served here): rows kept in the real SQLite.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
    Long mId;

    public final Long save() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        String table = ActiveAndroid.tableOf(getClass());
        if (mId == null) mId = db.insert(table, null, ActiveAndroid.values(this));
        else db.update(table, ActiveAndroid.values(this), "Id = ?", new String[]{mId.toString()});
        return mId;
    }

    public final void delete() {
        ActiveAndroid.getDatabase().delete(ActiveAndroid.tableOf(getClass()), "Id = ?", new String[]{String.valueOf(mId)});
    }
}
