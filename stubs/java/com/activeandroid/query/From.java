// Stand-in for ActiveAndroid's From clause (the ORM is not served here): runs the select or delete with bound arguments.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mArgs = new ArrayList<>();

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause, Object... args) {
        mWhere.append(mWhere.length() == 0 ? "(" : " AND (").append(clause).append(')');
        for (Object a : args) mArgs.add(String.valueOf(a));
        return this;
    }

    /** The matching rows for a select; null for a delete. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        String table = ActiveAndroid.tableOf(mType);
        String where = mWhere.length() == 0 ? null : mWhere.toString();
        String[] args = mArgs.toArray(new String[0]);
        if (mDelete) {
            db.delete(table, where, args);
            return null;
        }
        List<T> rows = new ArrayList<>();
        // Each call builds new model objects straight from the cursor, without the entity cache
        // ActiveAndroid uses to hand back instances it has already loaded.
        try (Cursor c = db.query(table, null, where, args, null, null, null)) {
            while (c.moveToNext()) rows.add((T) ActiveAndroid.load(mType, c));
        }
        return rows;
    }
}
