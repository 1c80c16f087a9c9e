// Stand-in for KJFrame's KJDB (no registry serves it): an object store on Android's SQLite with
// only the members this app calls. Each class gets a table named after it, one column per
// non-static field (INTEGER, REAL or TEXT); the primary key is the field marked @Id, else "id".
package org.kymjs.kjframe;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.kymjs.kjframe.database.annotate.Id;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KJDB {
    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<Class<?>>();

    private KJDB(Context context) {
        db = context.openOrCreateDatabase("KJLibrary.db", Context.MODE_PRIVATE, null);
    }

    public static KJDB create(Context context) {
        return new KJDB(context);
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Field f : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
            Class<?> t = f.getType();
            if (t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static Field key(Class<?> clazz) {
        Field byName = null;
        for (Field f : columns(clazz)) {
            if (f.isAnnotationPresent(Id.class)) return f;
            if (f.getName().equals("id")) byName = f;
        }
        if (byName == null) throw new IllegalArgumentException(clazz + " has no @Id or id field");
        return byName;
    }

    private static String table(Class<?> clazz) {
        return clazz.getName().replace('.', '_').replace('$', '_');
    }

    private static String sqlType(Class<?> t) {
        if (t == double.class || t == float.class || t == Double.class || t == Float.class) return "REAL";
        if (t == String.class) return "TEXT";
        return "INTEGER";
    }

    private void checkTable(Class<?> clazz) {
        if (tables.contains(clazz)) return;
        Field key = key(clazz);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(clazz) + " (");
        List<Field> fields = columns(clazz);
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            sql.append(i == 0 ? "" : ", ").append('"').append(f.getName()).append("\" ").append(sqlType(f.getType()));
            if (f.equals(key)) sql.append(" PRIMARY KEY");
        }
        db.execSQL(sql.append(")").toString());
        tables.add(clazz);
    }

    private static ContentValues values(Object o) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : columns(o.getClass())) {
                Object v = f.get(o);
                if (v == null) cv.putNull(f.getName());
                else if (v instanceof Boolean) cv.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Double || v instanceof Float) cv.put(f.getName(), ((Number) v).doubleValue());
                else if (v instanceof Number) cv.put(f.getName(), ((Number) v).longValue());
                else cv.put(f.getName(), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    private static <T> T read(Cursor c, Class<T> clazz) {
        try {
            java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            T o = ctor.newInstance();
            for (Field f : columns(clazz)) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) continue;
                Class<?> t = f.getType();
                if (t == String.class) f.set(o, c.getString(i));
                else if (t == boolean.class || t == Boolean.class) f.set(o, c.getLong(i) != 0);
                else if (t == int.class || t == Integer.class) f.set(o, c.getInt(i));
                else if (t == long.class || t == Long.class) f.set(o, c.getLong(i));
                else if (t == double.class || t == Double.class) f.set(o, c.getDouble(i));
                else if (t == float.class || t == Float.class) f.set(o, c.getFloat(i));
                else if (t == short.class || t == Short.class) f.set(o, c.getShort(i));
            }
            return o;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Inserts the object, or replaces the row with the same key.
     */
    public void save(Object o) {
        checkTable(o.getClass());
        // An int id left at 0 is written as key 0, so such objects replace one another here,
        // whereas KJFrame, following afinal, makes an int id AUTOINCREMENT and leaves it out of
        // the insert.
        db.insertWithOnConflict(table(o.getClass()), null, values(o), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void update(Object o) {
        checkTable(o.getClass());
        Field key = key(o.getClass());
        try {
            db.update(table(o.getClass()), values(o), "\"" + key.getName() + "\" = ?", new String[]{String.valueOf(key.get(o))});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T> T findById(Object id, Class<T> clazz) {
        checkTable(clazz);
        Cursor c = db.query(table(clazz), null, "\"" + key(clazz).getName() + "\" = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            return c.moveToFirst() ? read(c, clazz) : null;
        } finally {
            c.close();
        }
    }

    public <T> List<T> findAll(Class<T> clazz) {
        checkTable(clazz);
        List<T> list = new ArrayList<T>();
        Cursor c = db.query(table(clazz), null, null, null, null, null, null);
        try {
            while (c.moveToNext()) list.add(read(c, clazz));
        } finally {
            c.close();
        }
        return list;
    }
}
