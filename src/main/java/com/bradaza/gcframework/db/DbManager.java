/*
 * Maps annotated bean classes onto SQLite tables through reflection and serves as the one
 * process-wide store. Callers save, update and delete bean instances, and query() fills new beans
 * from cursor columns by the same @Column names that createTable() and values() write. The
 * database is opened lazily from GCUtils.getContext() and reopened once it has been closed, so the
 * context has to be ready before the first call. The public instance methods that touch the
 * database are synchronized on the instance, while db() locks the class.
 */
package com.bradaza.gcframework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.db.annotation.Column;
import com.bradaza.gcframework.db.annotation.Table;
import com.bradaza.gcframework.db.table.DbTable;
import com.bradaza.gcframework.utils.GCUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The framework's SQLite store. A bean class is a table: @Table names it and each @Column field is
 * a column; the id column is an INTEGER PRIMARY KEY AUTOINCREMENT. A table is created on its first
 * save; reading a table that doesn't exist yet finds nothing. SQL NULL reads back as null.
 */
public class DbManager {

    private static final String DB_NAME = "gcframework.db";
    private static final DbManager INSTANCE = new DbManager();
    /**
     * Shared by all callers; db() opens it on first use and again after it has been closed.
     */
    private static SQLiteDatabase database;

    protected DbManager() {
    }

    public static DbManager getInstance() {
        return INSTANCE;
    }

    /**
     * static synchronized locks the class rather than the instance, so it guards only the opening
     * of the database.
     */
    private static synchronized SQLiteDatabase db() {
        if (database == null || !database.isOpen()) {
            try {
                database = GCUtils.getContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            } catch (Exception e) {
                // An opening failure becomes an IllegalStateException that carries the
                // sqliteCreateErrorMsg text and the cause.
                throw new IllegalStateException(CodeMsgConfig.getInstance().getValue(MessageKeys.sqliteCreateErrorMsg), e);
            }
        }
        return database;
    }

    public DbTable getTable(Class<?> beanClass) {
        return new DbTable(tableName(beanClass));
    }

    /**
     * Inserts every column value and, when the id field is null, fills it with the new row id, so
     * on a fresh table the first save gets id 1. An explicit id is inserted as given, and a
     * duplicate makes insertOrThrow throw SQLException.
     */
    public synchronized void save(Object bean) {
        // CREATE TABLE IF NOT EXISTS makes this a no-op after the first save; @Column fields added
        // to a bean later are not added to an existing table.
        createTable(bean.getClass());
        ContentValues values = values(bean);
        long rowId = db().insertOrThrow(tableName(bean.getClass()), null, values);
        Field id = idField(bean.getClass());
        if (id != null && get(id, bean) == null) {
            set(id, bean, rowId);
        }
    }

    /**
     * Rewrites every column of the row whose id equals the bean's id. Unlike delete, it makes no
     * table-existence check, and a row count of zero is not reported.
     */
    public synchronized void update(Object bean) {
        Field id = idField(bean.getClass());
        db().update(tableName(bean.getClass()), values(bean), id.getAnnotation(Column.class).name() + " = ?",
                new String[]{String.valueOf(get(id, bean))});
    }

    /**
     * Returns quietly when the table was never created; otherwise it deletes by the id turned to
     * text, so a null id is compared against the string null.
     */
    public synchronized void delete(Object bean) {
        if (!tableExists(tableName(bean.getClass()))) {
            return;
        }
        Field id = idField(bean.getClass());
        db().delete(tableName(bean.getClass()), id.getAnnotation(Column.class).name() + " = ?",
                new String[]{String.valueOf(get(id, bean))});
    }

    public synchronized long findCount(Class<?> beanClass) {
        String table = tableName(beanClass);
        if (!tableExists(table)) {
            return 0;
        }
        // SQL cannot bind a table name as a parameter, so the @Table name is concatenated into the
        // statement.
        Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM " + table, null);
        try {
            // COUNT(*) always yields one row; the 0 fallback covers only a cursor with no rows.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public <T> T findFirst(Class<T> beanClass) {
        return selector(beanClass).findFirst();
    }

    public <T> Selector<T> selector(Class<T> beanClass) {
        return new Selector<T>(beanClass);
    }

    public synchronized void execNonQuery(String sql) {
        db().execSQL(sql);
    }

    /**
     * Returns beans in insertion order through ORDER BY rowid. where and limit are passed in as
     * raw SQL fragments, while args are bound after String.valueOf, e.g. {5L} binds 5. A missing
     * table yields an empty list.
     */
    synchronized <T> List<T> query(Class<T> beanClass, String where, Object[] args, String limit) {
        List<T> result = new ArrayList<T>();
        String table = tableName(beanClass);
        if (!tableExists(table)) {
            return result;
        }
        String[] selectionArgs = null;
        if (args != null) {
            selectionArgs = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                selectionArgs[i] = String.valueOf(args[i]);
            }
        }
        Cursor cursor = db().query(table, null, where, selectionArgs, null, null, "rowid", limit);
        try {
            while (cursor.moveToNext()) {
                // The bean class needs a reachable no-argument constructor; a failure here becomes
                // IllegalStateException.
                T bean = beanClass.getDeclaredConstructor().newInstance();
                for (Field field : columns(beanClass)) {
                    int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                    // A column the table lacks, or SQL NULL, leaves the field at its constructor
                    // default.
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    // Long and Integer fields are read as numbers and all other fields as text,
                    // matching how createTable declared the columns.
                    if (type == Long.class || type == long.class) {
                        set(field, bean, cursor.getLong(index));
                    } else if (type == Integer.class || type == int.class) {
                        set(field, bean, cursor.getInt(index));
                    } else {
                        set(field, bean, cursor.getString(index));
                    }
                }
                result.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private boolean tableExists(String table) {
        // The name is bound as a parameter and matched against sqlite_master.
        Cursor cursor = db().rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * For GCDbCrashLogBean this declares id INTEGER PRIMARY KEY AUTOINCREMENT and data TEXT, with
     * columns in the order getDeclaredFields returns.
     */
    private void createTable(Class<?> beanClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(beanClass)).append(" (");
        boolean first = true;
        for (Field field : columns(beanClass)) {
            Column column = field.getAnnotation(Column.class);
            Class<?> type = field.getType();
            // Only Long, long, Integer and int become INTEGER; every other type, other number
            // types included, becomes TEXT.
            boolean number = type == Long.class || type == long.class || type == Integer.class || type == int.class;
            sql.append(first ? "" : ", ").append(column.name()).append(number ? " INTEGER" : " TEXT");
            if (column.isId()) {
                sql.append(" PRIMARY KEY AUTOINCREMENT");
            }
            first = false;
        }
        db().execSQL(sql.append(")").toString());
    }

    /**
     * A null id is left out so SQLite assigns one, while other nulls are written as SQL NULL so an
     * update clears them. Longs and Integers keep their type, and any other value is stored as its
     * String.valueOf text.
     */
    private static ContentValues values(Object bean) {
        ContentValues values = new ContentValues();
        for (Field field : columns(bean.getClass())) {
            Column column = field.getAnnotation(Column.class);
            Object value = get(field, bean);
            if (value == null) {
                if (!column.isId()) {
                    values.putNull(column.name());
                }
            } else if (value instanceof Long) {
                values.put(column.name(), (Long) value);
            } else if (value instanceof Integer) {
                values.put(column.name(), (Integer) value);
            } else {
                values.put(column.name(), String.valueOf(value));
            }
        }
        return values;
    }

    private static String tableName(Class<?> beanClass) {
        return beanClass.getAnnotation(Table.class).name();
    }

    private static List<Field> columns(Class<?> beanClass) {
        List<Field> fields = new ArrayList<Field>();
        // Only fields declared on the class itself count, so @Column fields of a superclass are
        // not seen.
        for (Field field : beanClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                // Lets get and set reach the private fields the beans use.
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> beanClass) {
        for (Field field : columns(beanClass)) {
            if (field.getAnnotation(Column.class).isId()) {
                return field;
            }
        }
        return null;
    }

    private static Object get(Field field, Object bean) {
        try {
            return field.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Narrows the long for Integer and int fields, e.g. row id 7 becomes Integer 7, since
     * field.set rejects a Long for them; the cast keeps the low 32 bits, so values past
     * Integer.MAX_VALUE wrap.
     */
    private static void set(Field field, Object bean, long value) {
        set(field, bean, field.getType() == Integer.class || field.getType() == int.class ? (Object) (int) value : (Object) value);
    }

    private static void set(Field field, Object bean, Object value) {
        try {
            field.set(bean, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
