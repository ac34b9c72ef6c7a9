/*
 * Keeps a SQLite database, map.db, whose district table is filled by running the raw SQL resource
 * district_dist_v2 one statement at a time, and reads rows back as City objects. The import runs
 * in onCreate, and again in onUpgrade when the stored version is below dbVersion, dropping the
 * table first each time. Every query opens the database with getWritableDatabase, reads its
 * cursor, then closes both the cursor and the database, so no handle stays open between calls.
 * mDatabase holds only the latest handle, for close(). Rows are matched by adcode, by name prefix
 * and level, by levelInt, or by parentAdcode.
 */
package com.tormevik.android.megatron.app.ui.cityselect.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.cityselect.City;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Starts empty. DBHelper(context) opens dbName alone, so every instance uses the same file in
     * the app's own database directory.
     */
    private static String     dbPath     = "";
    /**
     * Default file name used by DBHelper(context). Every query reads the table named by tableName.
     */
    private static String     dbName     = "map.db";
    private static String     tableName  = "district";
    /**
     * Raising this value makes the next open of an existing database run onUpgrade, which reloads
     * the whole table.
     */
    private static final int  dbVersion  = 9;
    /**
     * Used only to open the raw SQL resource during import.
     */
    private Context           context;
    /**
     * Handle from the latest query; close() closes it again if it is set.
     */
    private SQLiteDatabase    mDatabase  = null;

    /**
     * All the shorter constructors chain here. The factory argument is not forwarded; null is
     * passed instead.
     */
    public DBHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int dbVersion) {
        super(context, dbName, null, dbVersion);
        this.context = context;
        dbPath = "/data/data/" + context.getApplicationContext().getPackageName() + "/databases/";
    }

    public DBHelper(Context context, String dbName, int dbVersion) {
        this(context, dbName, null, dbVersion);
        dbPath = "/data/data/" + context.getApplicationContext().getPackageName() + "/databases/";
    }

    public DBHelper(Context context, String dbName) {
        this(context, dbName, dbVersion);
        dbPath = "/data/data/" + context.getApplicationContext().getPackageName() + "/databases/";
    }

    /**
     * Uses the static dbName and dbVersion, so plain instances share one file and one version.
     */
    public DBHelper(Context context) {
        this(context, dbName);
        dbPath = "/data/data/" + context.getApplicationContext().getPackageName() + "/databases/";
    }

    /**
     * 流读取
     */
    private String readStream(InputStream inputStream) throws Exception {
        // Lines are joined with no separator and decoded with the platform default charset. Each
        // SQL statement must therefore keep the spaces it needs within its own lines.
        InputStreamReader ir = new InputStreamReader(inputStream);
        BufferedReader bReader = new BufferedReader(ir);
        StringBuffer buffer = new StringBuffer("");
        String str = bReader.readLine();
        while (str != null) {
            buffer.append(str);
            str = bReader.readLine();
        }
        return buffer.toString();
    }

    private void importDistrictData(SQLiteDatabase db){
        // Dropping the table first makes each import a full replace, for a new file and for an
        // upgrade alike.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        InputStream sqlStream = context.getResources().openRawResource(R.raw.district_dist_v2);
        String sql;
        // A failure to read the resource is only logged.
        try {
            sql = readStream(sqlStream);
        } catch (Exception e) {
            e.printStackTrace();
            sql = null;
        }
        try {
            // NOTE execSQL一次只执行一条sql语句，所以按分号拆分逐条执行
            String[] sqls = sql.split(";");
            // Pieces the split leaves empty, such as the one after a final ";", are skipped. A ";"
            // inside a quoted value would also cut a statement in two, so the resource must not
            // contain one.
            for (int j = 0; j < sqls.length; j++) {
                if(!TextUtils.isEmpty(sqls[j])) {
                    db.execSQL(sqls[j]);
                }
            }
            // The raw stream is closed only after all statements have run. An IOException from
            // closing it is logged.
            sqlStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        importDistrictData(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any stored version below dbVersion reloads the whole table; there are no
        // version-by-version migration steps.
        if(oldVersion < dbVersion){
            importDistrictData(db);
        }
    }

    @Override
    public synchronized void close() {
        if (mDatabase != null) {
            mDatabase.close();
        }
        super.close();
    }

    /**
     * Null or empty code returns null. The code is bound as a parameter and only the first
     * matching row is used. This is the only reader that also passes the level text to City.
     */
    public City getCityByCode(String code) {
        if (StringUtils.isEmpty(code)) return null;
        City city = null;
        mDatabase = getWritableDatabase();
        String sql = "select * from " + tableName + " where adcode = ?";
        Cursor cursor = mDatabase.rawQuery(sql, new String[]{code});
        if (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String mergerName = cursor.getString(cursor.getColumnIndex("mergerName"));
            String adcode = cursor.getString(cursor.getColumnIndex("adcode"));
            String parentAdcode = cursor.getString(cursor.getColumnIndex("parentAdcode"));
            String levelStr = cursor.getString(cursor.getColumnIndex("level"));
            int levelInt = cursor.getInt(cursor.getColumnIndex("levelInt"));
            city = new City(name, mergerName, adcode, parentAdcode, levelInt, levelStr);
            String center = cursor.getString(cursor.getColumnIndex("center"));
            city.setCenter(center);
        }
        cursor.close();
        mDatabase.close();
        return city;
    }

    /**
     * The number is written directly into the SQL text and compared with adcode. No matching row
     * gives null. CityUtil calls this with 0 only to open the database.
     */
    public City getCityByCode(long code) {
        mDatabase = getWritableDatabase();
        City city = null;
        String sql = "select * from " + tableName + " where adcode = " + code;
        Cursor cursor = mDatabase.rawQuery(sql, null);
        if (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String mergerName = cursor.getString(cursor.getColumnIndex("mergerName"));
            String adcode = cursor.getString(cursor.getColumnIndex("adcode"));
            String parentAdcode = cursor.getString(cursor.getColumnIndex("parentAdcode"));
            int levelInt = cursor.getInt(cursor.getColumnIndex("levelInt"));
            city = new City(name, mergerName, adcode, parentAdcode, levelInt);

            String center = cursor.getString(cursor.getColumnIndex("center"));
            city.setCenter(center);
        }
        cursor.close();
        mDatabase.close();
        return city;
    }

    /**
     * Matches names starting with the given text at the given levelInt, and takes the first row in
     * query order. With no match it returns an empty City from the no-argument constructor, not
     * null. The name parameter is reused to hold the name read from the row.
     */
    public City getCityByName(String name, int level) {
        City city = new City();
        mDatabase = getWritableDatabase();
        String sql = "select * from " + tableName + " where name like ? and levelInt=" + level;
        Cursor cursor = mDatabase.rawQuery(sql, new String[]{name + "%"});
        if (cursor.moveToNext()) {
            name = cursor.getString(cursor.getColumnIndex("name"));
            String mergerName = cursor.getString(cursor.getColumnIndex("mergerName"));
            String adcode = cursor.getString(cursor.getColumnIndex("adcode"));
            String parentAdcode = cursor.getString(cursor.getColumnIndex("parentAdcode"));
            int levelInt = cursor.getInt(cursor.getColumnIndex("levelInt"));
            city = new City(name, mergerName, adcode, parentAdcode, levelInt);

            String center = cursor.getString(cursor.getColumnIndex("center"));
            city.setCenter(center);
        }
        cursor.close();
        mDatabase.close();
        return city;
    }

    /**
     * Returns every row at that levelInt, or an empty list when there are none.
     */
    public List<City> getCityListByLevel(int level) {
        List<City> list = new ArrayList<City>();
        mDatabase = getWritableDatabase();
        String sql = "select * from " + tableName + " where levelInt=" + level;
        Cursor cursor = mDatabase.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String mergerName = cursor.getString(cursor.getColumnIndex("mergerName"));
            String adcode = cursor.getString(cursor.getColumnIndex("adcode"));
            String parentAdcode = cursor.getString(cursor.getColumnIndex("parentAdcode"));
            int levelInt = cursor.getInt(cursor.getColumnIndex("levelInt"));
            City city = new City(name, mergerName, adcode, parentAdcode, levelInt);
            String center = cursor.getString(cursor.getColumnIndex("center"));
            city.setCenter(center);
            list.add(city);
        }
        cursor.close();
        mDatabase.close();
        return list;
    }

    /**
     * Returns the rows whose parentAdcode equals the argument, or an empty list.
     */
    public List<City> getCityListByParentAdcode(String parentAdcode) {
        List<City> list = new ArrayList<City>();
        mDatabase = getWritableDatabase();
        String sql = "select * from " + tableName + " where parentAdcode = ?";
        Cursor cursor = mDatabase.rawQuery(sql, new String[]{String.valueOf(parentAdcode)});
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String mergerName = cursor.getString(cursor.getColumnIndex("mergerName"));
            String adcode = cursor.getString(cursor.getColumnIndex("adcode"));
            String levelParentAdcode = cursor.getString(cursor.getColumnIndex("parentAdcode"));
            int levelInt = cursor.getInt(cursor.getColumnIndex("levelInt"));
            City city = new City(name, mergerName, adcode, levelParentAdcode, levelInt);
            String center = cursor.getString(cursor.getColumnIndex("center"));
            city.setCenter(center);
            list.add(city);
        }
        cursor.close();
        mDatabase.close();
        return list;
    }

    /**
     * 根据城市编码获取城市名称
     */
    public String getCityName(String code) {
        if (StringUtils.isEmpty(code)) return null;
        if (code.length() >= 6) {
            String prefix = code.substring(0, 4);
            City city = getCityByCode(prefix + "00");
            if (city != null) {
                return city.getRegName();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 根据编码获取名称
     */
    public String getRegName(String code){
        if (StringUtils.isEmpty(code)) return null;
        City city = getCityByCode(code);
        return city != null ? city.getRegName() : null;
    }

    /**
     * 根据编码获取中心点
     * */
    public String getCenterByCode(String code){
        if (StringUtils.isEmpty(code)) return null;
        mDatabase = getWritableDatabase();
        String sql = "select * from " + tableName + " where adcode = ?";
        Cursor cursor = mDatabase.rawQuery(sql, new String[]{code});
        String center = null;
        if (cursor.moveToNext()) {
            center = cursor.getString(cursor.getColumnIndex("center"));
        }
        cursor.close();
        mDatabase.close();
        return center;

    }

}
