// Stands in for LitePal's storage engine (org.litepal), which Maven Central doesn't serve: Android's SQLite through
// SQLiteOpenHelper on the application that utilcodex's Utils.getApp() gives, one table per entity class (its simple
// name) with an "id" key and a column per stored field.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LitePalDB {
    /**
     * The database name is fixed here and the helper opens version 1 with an empty onUpgrade,
     * unlike LitePal, which takes the name and version from its litepal.xml and upgrades tables
     * when that version rises. Here a table made once is never altered, so a field added to an
     * entity later gets no column in an existing database.
     */
    private static final String DB_NAME = "litepal.db";
    private static SQLiteOpenHelper helper;
    private static Context helperContext;
    private static final Set<Class<?>> tables = new HashSet<>();

    private LitePalDB() {
    }

    private static synchronized SQLiteDatabase db() {
        Context appContext = Utils.getApp();
        if (helper == null || helperContext != appContext) {
            // A new application (as each Robolectric test has) gets its own helper and table list.
            helperContext = appContext;
            tables.clear();
            helper = new SQLiteOpenHelper(appContext, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are made on first use of each entity class.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** The database, with the table of this entity class made if it doesn't exist yet. */
    public static synchronized SQLiteDatabase tableFor(Class<?> entity) {
        SQLiteDatabase db = db();
        if (tables.add(entity)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(entity.getSimpleName())
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(entity)) {
                Class<?> type = field.getType();
                String sqlType = type == String.class ? "TEXT"
                        : type == double.class || type == Double.class || type == float.class || type == Float.class ? "REAL"
                        : "INTEGER";
                sql.append(", ").append(field.getName()).append(' ').append(sqlType);
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    /** The stored fields of an entity class and its superclasses below LitePalSupport. */
    private static List<Field> fields(Class<?> entity) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = entity; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.getName().equalsIgnoreCase("id") || !isStored(field.getType())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean isStored(Class<?> type) {
        return type == String.class || type == int.class || type == Integer.class || type == long.class
                || type == Long.class || type == boolean.class || type == Boolean.class || type == double.class
                || type == Double.class || type == float.class || type == Float.class;
    }

    /** The column values of an entity object. */
    public static ContentValues toValues(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(entity.getClass())) {
                Object value = field.get(entity);
                String name = field.getName();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else if (value instanceof Integer) {
                    values.put(name, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else if (value instanceof Double) {
                    values.put(name, (Double) value);
                } else {
                    values.put(name, (Float) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** The rows of a query on the entity's table, each as a new entity object. */
    static <T> List<T> query(Class<T> entity, String where, String[] args, String orderBy, String limit) {
        SQLiteDatabase db = tableFor(entity);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.query(entity.getSimpleName(), null, where, args, null, null, orderBy, limit)) {
            List<Field> fields = fields(entity);
            Constructor<T> constructor = entity.getDeclaredConstructor();
            constructor.setAccessible(true);
            Field idField = LitePalSupport.class.getDeclaredField("baseObjId");
            idField.setAccessible(true);
            while (cursor.moveToNext()) {
                T row = constructor.newInstance();
                idField.setLong(row, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                for (Field field : fields) {
                    int column = cursor.getColumnIndex(field.getName());
                    // A field whose column is absent, as in a table made before that field
                    // existed, keeps the value the no-argument constructor gave it.
                    if (column >= 0) {
                        field.set(row, read(cursor, column, field.getType()));
                    }
                }
                result.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private static Object read(Cursor cursor, int column, Class<?> type) {
        if (cursor.isNull(column)) {
            return type.isPrimitive() ? (type == boolean.class ? (Object) false : defaultNumber(type)) : null;
        }
        if (type == String.class) {
            return cursor.getString(column);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(column);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(column);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(column) != 0;
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(column);
        }
        return cursor.getFloat(column);
    }

    private static Object defaultNumber(Class<?> type) {
        if (type == int.class) {
            return 0;
        } else if (type == long.class) {
            return 0L;
        } else if (type == double.class) {
            return 0d;
        }
        return 0f;
    }
}
