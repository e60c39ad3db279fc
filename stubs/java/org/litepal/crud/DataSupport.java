// Stand-in for LitePal's DataSupport (org.litepal.crud.DataSupport), which no registry serves.
// A class that extends it and is listed in assets/litepal.xml is a table (see org.litepal.LitePal): save() inserts
// the object as a row, or updates its row if it was saved or loaded before; findAll loads every row in insertion
// order; deleteAll empties the table. Values go to SQLite as bound parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataSupport {

    private static final String TAG = "LitePal";

    /** The row this object was saved to or loaded from; 0 when it has none. Transient, so JSON mappers skip it. */
    private transient long baseObjId;

    /** Saves this object; false (with the cause logged) if it could not be stored. */
    public synchronized boolean save() {
        try {
            Class<?> modelClass = getClass();
            LitePal.checkMapped(modelClass);
            SQLiteDatabase db = LitePal.getDatabase();
            String table = LitePal.tableName(modelClass);
            ContentValues values = new ContentValues();
            for (Field f : LitePal.columns(modelClass)) {
                put(values, f.getName(), f.get(this));
            }
            if (baseObjId > 0 && db.update(table, values, LitePal.ID_COLUMN + " = ?",
                    new String[]{String.valueOf(baseObjId)}) == 1) {
                return true;
            }
            baseObjId = db.insertOrThrow(table, null, values);
            return baseObjId > 0;
        } catch (Exception e) {
            Log.e(TAG, "save " + getClass().getName() + " failed", e);
            return false;
        }
    }

    /** Every row of the class's table, oldest first. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        LitePal.checkMapped(modelClass);
        List<Field> fields = LitePal.columns(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = LitePal.getDatabase().query(LitePal.tableName(modelClass), null, null, null, null, null,
                LitePal.ID_COLUMN);
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T row = constructor.newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(f.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        f.set(row, read(cursor, index, f.getType()));
                    }
                }
                ((DataSupport) row).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow(LitePal.ID_COLUMN));
                result.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Deletes every row of the class's table; returns how many there were. */
    public static int deleteAll(Class<?> modelClass) {
        LitePal.checkMapped(modelClass);
        return LitePal.getDatabase().delete(LitePal.tableName(modelClass), null, null);
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Short) {
            values.put(column, (Short) value);
        } else if (value instanceof Byte) {
            values.put(column, (Byte) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof Character) {
            values.put(column, value.toString());
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (t == String.class) return cursor.getString(index);
        if (t == int.class || t == Integer.class) return cursor.getInt(index);
        if (t == long.class || t == Long.class) return cursor.getLong(index);
        if (t == short.class || t == Short.class) return cursor.getShort(index);
        if (t == byte.class || t == Byte.class) return (byte) cursor.getInt(index);
        if (t == boolean.class || t == Boolean.class) return cursor.getInt(index) != 0;
        if (t == float.class || t == Float.class) return cursor.getFloat(index);
        if (t == double.class || t == Double.class) return cursor.getDouble(index);
        if (t == char.class || t == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        if (t == Date.class) return new Date(cursor.getLong(index));
        return cursor.getBlob(index);
    }
}
