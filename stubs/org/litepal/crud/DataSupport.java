/*
 * Stand-in for LitePal's DataSupport (LitePal is not served): a model class extending it is stored in
 * SQLite, one table per class (named after the class), one column per declared non-static field of
 * type String, int, long, double or boolean. The model declares its own `int id` (or `long id`)
 * field, which holds the row id: 0 until the object is saved or read back.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DataSupport {

    private static final String DATABASE = "litepal.db";
    private static final String ID = "id";

    /** Inserts this object as a new row and sets its id; once saved, writes all its fields to its row. */
    public boolean save() {
        SQLiteDatabase db = open(getClass());
        try {
            ContentValues values = values(this, true);
            long id = ((Number) get(idField(getClass()), this)).longValue();
            if (id > 0) {
                return db.update(getClass().getSimpleName(), values, ID + " = ?",
                        new String[]{Long.toString(id)}) > 0;
            }
            long row = db.insert(getClass().getSimpleName(), null, values);
            if (row > 0) {
                setId(this, row);
            }
            return row > 0;
        } finally {
            db.close();
        }
    }

    /**
     * Writes the fields of this object that are not at their default value (null, 0, false) to row
     * {@code id}; the others keep what the row holds. Returns the number of rows changed.
     */
    public int update(long id) {
        ContentValues values = values(this, false);
        if (values.size() == 0) {
            return 0;
        }
        SQLiteDatabase db = open(getClass());
        try {
            return db.update(getClass().getSimpleName(), values, ID + " = ?", new String[]{Long.toString(id)});
        } finally {
            db.close();
        }
    }

    /** The row with the lowest id as an object of the class, or null when the table is empty. */
    public static <T> T findFirst(Class<T> modelClass) {
        SQLiteDatabase db = open(modelClass);
        Cursor cursor = db.query(modelClass.getSimpleName(), null, null, null, null, null, ID, "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            setId(model, cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
            for (Field field : columns(modelClass)) {
                int index = cursor.getColumnIndexOrThrow(field.getName());
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    continue;
                }
                if (type == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (type == int.class) {
                    field.setInt(model, cursor.getInt(index));
                } else if (type == long.class) {
                    field.setLong(model, cursor.getLong(index));
                } else if (type == double.class) {
                    field.setDouble(model, cursor.getDouble(index));
                } else {
                    field.setBoolean(model, cursor.getInt(index) != 0);
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
            db.close();
        }
    }

    /** Opens the database and makes sure the class has its table. */
    private static SQLiteDatabase open(Class<?> modelClass) {
        SQLiteDatabase db = LitePalApplication.getContext().openOrCreateDatabase(DATABASE, Context.MODE_PRIVATE, null);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            Class<?> type = field.getType();
            sql.append(", ").append(field.getName())
                    .append(type == String.class ? " TEXT" : type == double.class ? " REAL" : " INTEGER");
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }

    /** The stored fields: declared, non-static, of a column type, other than the id. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> type = field.getType();
                if (!Modifier.isStatic(field.getModifiers()) && !ID.equals(field.getName())
                        && (type == String.class || type == int.class || type == long.class
                        || type == double.class || type == boolean.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** The field values; with {@code all} false only those not at their default value. */
    private static ContentValues values(Object model, boolean all) {
        ContentValues values = new ContentValues();
        for (Field field : columns(model.getClass())) {
            Object value = get(field, model);
            boolean isDefault = value == null || value.equals(0) || value.equals(0L)
                    || value.equals(0.0d) || value.equals(false);
            if (all || !isDefault) {
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof String) {
                    values.put(field.getName(), (String) value);
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Double) {
                    values.put(field.getName(), (Double) value);
                } else {
                    values.put(field.getName(), ((Number) value).longValue());
                }
            }
        }
        return values;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != DataSupport.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(ID);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalStateException(modelClass.getName() + " declares no id field");
    }

    private static void setId(Object model, long id) {
        Field field = idField(model.getClass());
        try {
            if (field.getType() == long.class) {
                field.setLong(model, id);
            } else {
                field.setInt(model, (int) id);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object get(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
