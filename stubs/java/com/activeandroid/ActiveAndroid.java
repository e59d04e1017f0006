// Stand-in for the ActiveAndroid ORM (not served here): the subset the app calls, on the real SQLite.
package com.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ActiveAndroid {
    private static SQLiteOpenHelper sHelper;
    private static final Set<String> sTables = new HashSet<>();

    public static synchronized void initialize(Context context) {
        if (sHelper != null) sHelper.close();
        sTables.clear();
        // Unlike ActiveAndroid, this helper's onCreate and onUpgrade do nothing, so tables are
        // made only when tableOf first meets a model and no migration scripts run on upgrade.
        sHelper = new SQLiteOpenHelper(context.getApplicationContext(), "Application.db", null, 1) {
            @Override public void onCreate(SQLiteDatabase db) { }
            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
        };
    }

    public static SQLiteDatabase getDatabase() { return sHelper.getWritableDatabase(); }

    public static void beginTransaction() { getDatabase().beginTransaction(); }

    public static void setTransactionSuccessful() { getDatabase().setTransactionSuccessful(); }

    public static void endTransaction() { getDatabase().endTransaction(); }

    /** The model's table name; the table is created from its @Column fields on first use. */
    public static synchronized String tableOf(Class<?> type) {
        String table = type.getAnnotation(Table.class).name();
        if (sTables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(type)) {
                Class<?> t = f.getType();
                sql.append(", ").append(f.getAnnotation(Column.class).name()).append(t == String.class ? " TEXT"
                        : t == double.class ? " REAL" : " INTEGER");
            }
            getDatabase().execSQL(sql.append(')').toString());
        }
        return table;
    }

    /** Builds a model of the given type from the cursor's current row. */
    public static <T extends Model> T load(Class<T> type, Cursor c) {
        try {
            T m = type.getDeclaredConstructor().newInstance();
            m.mId = c.getLong(c.getColumnIndex("Id"));
            for (Field f : columns(type)) {
                int i = c.getColumnIndex(f.getAnnotation(Column.class).name());
                Class<?> t = f.getType();
                // Only String, int and double fields are read back, so a field of any other type
                // keeps the value its constructor gave it, whereas ActiveAndroid also loads types
                // such as long and boolean.
                if (t == String.class) f.set(m, c.getString(i));
                else if (t == int.class) f.set(m, c.getInt(i));
                else if (t == double.class) f.set(m, c.getDouble(i));
            }
            return m;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static ContentValues values(Model m) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : columns(m.getClass())) {
                String n = f.getAnnotation(Column.class).name();
                Object v = f.get(m);
                if (v == null) cv.putNull(n);
                else if (v instanceof Double) cv.put(n, (Double) v);
                else if (v instanceof Integer) cv.put(n, (Integer) v);
                else cv.put(n, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return cv;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != Model.class && c != null; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (f.isAnnotationPresent(Column.class)) { f.setAccessible(true); out.add(f); }
        return out;
    }
}
