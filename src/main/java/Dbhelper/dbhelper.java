/*
 * Wraps one SQLite database file. A single helper instance is kept for the whole process. The
 * static helpers build CREATE TABLE text, run statements and insert rows through that instance.
 * getInstance must therefore run before executeSql or insertTable, or they dereference a null
 * instance.
 */
package Dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import Extras.Keys;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The app's local database, one instance for the process. Tables are created by LoadTables.
 */
public class dbhelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "yuwas.db";
    private static dbhelper instance;

    private dbhelper(Context context) {
        // The schema version comes from Keys.DBVERSION.
        super(context, DATABASE_NAME, null, Keys.DBVERSION);
    }

    public static synchronized dbhelper getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context keeps the singleton from holding on to an Activity.
            instance = new dbhelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs one statement; a failing statement throws android.database.SQLException.
     */
    public static void executeSql(String sql) {
        instance.getWritableDatabase().execSQL(sql);
    }

    /**
     * CREATE TABLE IF NOT EXISTS statement with the columns in the map's order, then cond.
     */
    public static String createTable(String tbl, LinkedHashMap<String, String> fields, String cond) {
        // Names and types are joined as raw SQL text. Example: {id: INTEGER, name: TEXT} with cond
        // "PRIMARY KEY(id)" gives "CREATE TABLE IF NOT EXISTS t (id INTEGER, name TEXT, PRIMARY
        // KEY(id))".
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tbl + " (");
        Iterator<String> names = fields.keySet().iterator();
        while (names.hasNext()) {
            String name = names.next();
            sql.append(name).append(" ").append(fields.get(name));
            if (names.hasNext()) {
                sql.append(", ");
            }
        }
        // A null or empty cond adds nothing after the last column.
        if (cond != null && cond.length() > 0) {
            sql.append(", ").append(cond);
        }
        return sql.append(")").toString();
    }

    /**
     * Inserts the values in the fields' order; con is the null column hack of SQLiteDatabase.insert.
     */
    public static void insertTable(String tbl, LinkedHashMap<String, String> fields, String con, List<String> values) {
        ContentValues row = new ContentValues();
        int i = 0;
        for (String name : fields.keySet()) {
            // Values pair with the columns by position. There must be at least as many values as
            // fields, or get throws; extra values are ignored.
            row.put(name, values.get(i++));
        }
        // insertOrThrow raises SQLException on a constraint failure, where insert would just
        // return -1.
        instance.getWritableDatabase().insertOrThrow(tbl, con, row);
    }

    public ArrayList<String[]> getData(String tbl) {
        ArrayList<String[]> rows = new ArrayList<String[]>();
        // Every column comes back as a string through getString, and the cursor is closed even if
        // reading fails.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + tbl, null);
        try {
            while (cursor.moveToNext()) {
                String[] row = new String[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = cursor.getString(i);
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    public int getCount(String tbl, String field, String value) {
        // The value is bound as an argument, while the table and column names go into the SQL as
        // given. The long count is narrowed to int.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), tbl, field + " = ?", new String[]{value});
    }

    public int getCount(String tbl) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), tbl);
    }
}
