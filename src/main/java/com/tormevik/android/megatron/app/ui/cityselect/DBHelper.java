/*
 * SQLite helper over a single district table that is filled from a raw SQL resource and queried by
 * code, name, level or parent code. Creating the database, or upgrading it from a version below 8,
 * drops the table, reads the whole resource into one string and executes it statement by
 * statement. Each query method opens the database with getWritableDatabase, keeps that handle in
 * myDataBase, maps the matching rows to City objects or a string, and closes both the cursor and
 * the database before it returns.
 */
package com.tormevik.android.megatron.app.ui.cityselect;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.common.resource.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

	/**  The Android's default system path of your application database.*/
    private static String DB_PATH = "";
    //DB数据库版本
    private static final int DB_VERSION = 8;
    //DB数据库名称
    private static String DB_NAME = "map.db";
    /**
     * This table is dropped and rebuilt by updateDB, and its name is concatenated into every
     * query.
     */
    private static String TABLE_NAME = "district";
    
    /**
     * Holds the handle opened by the most recent query; close() closes it if one was set.
     */
    private SQLiteDatabase myDataBase = null;
    
    /**
     * Used only by updateDB, to open the raw SQL resource.
     */
    private Context myContext;
    
    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to acces to the application assets and resources.
     * @param context
     */
    public DBHelper(Context context, String sFullPathDBName, SQLiteDatabase.CursorFactory factory, int version) {
    	// The factory argument is not forwarded; passing null selects SQLite's default cursor
    	// factory.
    	super(context, sFullPathDBName, null, version);
    	myContext = context;
    	DB_PATH = context.getApplicationContext().getDatabasePath(DB_NAME).getParent() + "/";
    }
    
    public DBHelper(Context context, String sFullPathDBName, int version){
    	this(context, sFullPathDBName, null, version);
    	DB_PATH = context.getApplicationContext().getDatabasePath(DB_NAME).getParent() + "/";
    }
    
    public DBHelper(Context context, String sFullPathDBName){
    	this(context, sFullPathDBName, DB_VERSION);
    	DB_PATH = context.getApplicationContext().getDatabasePath(DB_NAME).getParent() + "/";
    }
    
    public DBHelper(Context context){
    	// DB_PATH + DB_NAME is evaluated before this constructor assigns DB_PATH. On the first
    	// DBHelper(context) in a process DB_PATH is still empty, so the name passed is just
    	// "map.db"; after that it is the databases directory plus "/map.db".
    	this(context, DB_PATH + DB_NAME);
    	DB_PATH = context.getApplicationContext().getDatabasePath(DB_NAME).getParent() + "/";
    }
    
    /**
     * Joins all lines with no separator, so the resource must delimit statements with semicolons.
     * A line-ending SQL comment, or a word split across lines, merges with the next line. The
     * caller closes the stream.
     */
    private String readTextFromSDcard(InputStream is)    
	              throws Exception {  
	        InputStreamReader reader = new InputStreamReader(is);  
	        BufferedReader bufferedReader = new BufferedReader(reader);  
	        StringBuffer buffer = new StringBuffer("");  
	        String str;  
	        while ((str = bufferedReader.readLine()) != null) {  
	            buffer.append(str);  
	        }  
	        return buffer.toString();  
	    }
    
    

	/**
	 * Closes the last query's handle before the helper's own.
	 */
	@Override
	public synchronized void close() { 
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		updateDB(db);
	}
	
	private void updateDB(SQLiteDatabase db){
        //如果有表格则删除
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        String createSQL = null;
        InputStream is;
        is = myContext.getResources().openRawResource(R.raw.district_dist_v2);
            
        try {    
            createSQL = readTextFromSDcard(is);   
                
        }catch (Exception e) {
            e.printStackTrace();
        }
        
        //execute to update
        try {
            // Each piece runs separately because execSQL takes one statement at a time. Empty
            // pieces, such as the text after the final semicolon, are skipped. A semicolon inside
            // a string literal in the resource would split that statement in two.
            String[] st = createSQL.split(";"); 
            for (int i = 0; i < st.length; i++) {
                if(!TextUtils.isEmpty(st[i])){
                    db.execSQL(st[i]);
                }
            }
            // The stream is closed only after every statement has run.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } 
    }
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Versions below 8 are rebuilt from the resource, which discards the existing rows; from
		// version 8 upward nothing changes.
		if(oldVersion<8){
			updateDB(db);
		}
	}
	
	public City getCityByCode(long lCode){
		City city = null;
		
		// The first open runs onCreate or onUpgrade, which is why CityUtil calls this method with
		// code 0 just to build the table.
		myDataBase = this.getWritableDatabase();
		
		String sSQL = "select * from " + TABLE_NAME + " where adcode = " + lCode;
		Cursor cursor = myDataBase.rawQuery(sSQL, null);
		
		// Only the first matching row is used, and no match leaves the result null. This overload
		// does not read the level column.
		if(cursor.moveToNext()){
			city = new City(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("mergerName")),
					cursor.getString(cursor.getColumnIndex("adcode")), cursor.getString(cursor.getColumnIndex("parentAdcode")), cursor.getInt(cursor.getColumnIndex("levelInt")));
			city.setCenter(cursor.getString(cursor.getColumnIndex("center")));
		}
		
		cursor.close();
		myDataBase.close();
		
		return city;
	}
	
	public City getCityByCode(String sCode){
		// An empty code returns null without opening the database.
		if (StringUtils.isEmpty(sCode))
			return null;
		City city = null;
		
		myDataBase = this.getWritableDatabase();
		
		String sSQL = "select * from " + TABLE_NAME + " where adcode = ?";
		Cursor cursor = myDataBase.rawQuery(sSQL, new String[]{sCode});
		
		if(cursor.moveToNext()){
			// Unlike the numeric overload, this one also fills level.
			city = new City(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("mergerName")),
					cursor.getString(cursor.getColumnIndex("adcode")), cursor.getString(cursor.getColumnIndex("parentAdcode")), cursor.getInt(cursor.getColumnIndex("levelInt")), cursor.getString(cursor.getColumnIndex("level")));
			city.setCenter(cursor.getString(cursor.getColumnIndex("center")));
		}
		
		cursor.close();
		myDataBase.close();
		
		return city;
	}
	
	/**
	 * 根据名称和行政级别搜索
	 */
	public City getCityByName(String sName, int iLevel){
		// Starts as an empty City, so a name with no match returns an object with all fields unset
		// rather than null.
		City city = new City();
		
		myDataBase = this.getWritableDatabase();
		
		String sSQL = "select * from " + TABLE_NAME + " where name like ? and levelInt=" + iLevel;
		// The appended % makes this a prefix match, and only the first row returned is used. Any %
		// or _ inside sName also acts as a wildcard.
		Cursor cursor = myDataBase.rawQuery(sSQL, new String[]{sName + "%"});
		
		if (cursor.moveToNext()) {
			city = new City(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("mergerName")),
					cursor.getString(cursor.getColumnIndex("adcode")), cursor.getString(cursor.getColumnIndex("parentAdcode")), cursor.getInt(cursor.getColumnIndex("levelInt")));
			city.setCenter(cursor.getString(cursor.getColumnIndex("center")));
		}
		
		cursor.close();
		myDataBase.close();
		
		return city;
	}
	
	/**
	 * 根据行政级别查询
	 */
	public List<City> getCityListByLevel(int iLevel){
		List<City> listCity = new ArrayList<City>();
		
		myDataBase = this.getWritableDatabase();
		
		String sSQL = "select * from " + TABLE_NAME + " where levelInt=" + iLevel;
		Cursor cursor = myDataBase.rawQuery(sSQL, null);
		
		// No rows at this level yields an empty list, never null.
		while (cursor.moveToNext()) {
			City city = new City(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("mergerName")),
					cursor.getString(cursor.getColumnIndex("adcode")), cursor.getString(cursor.getColumnIndex("parentAdcode")), cursor.getInt(cursor.getColumnIndex("levelInt")));
			city.setCenter(cursor.getString(cursor.getColumnIndex("center")));
			listCity.add(city);
		}
		
		cursor.close();
		myDataBase.close();
		
		return listCity;
	}
	
	/**
	 * 根据父级查询下一级
	 */
	public List<City> getCityListByParentAdcode(String sParentAdcode){
		List<City> listCity = new ArrayList<City>();
		
		myDataBase = this.getWritableDatabase();
		
		String sSQL = "select * from " + TABLE_NAME + " where parentAdcode = ?";
		// String.valueOf turns a null parent code into the text "null", which is then bound as the
		// parameter.
		Cursor cursor = myDataBase.rawQuery(sSQL, new String[]{String.valueOf(sParentAdcode)});
		
		while (cursor.moveToNext()) {
			City city = new City(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("mergerName")),
					cursor.getString(cursor.getColumnIndex("adcode")), cursor.getString(cursor.getColumnIndex("parentAdcode")), cursor.getInt(cursor.getColumnIndex("levelInt")));
			city.setCenter(cursor.getString(cursor.getColumnIndex("center")));
			listCity.add(city);
		}
		
		cursor.close();
		myDataBase.close();
		
		return listCity;
	}
	
	/**
	 * 根据city编码，获取市级名字
	 */
	public String getCityName(String sCode){
		String sCityName = null;
		// Codes shorter than six characters return null. Otherwise the first four characters plus
		// "00" are looked up, for example "110105" becomes "110100", and any characters after the
		// sixth are dropped.
		if(StringUtils.isEmpty(sCode) || sCode.length()<6)
			return sCityName;
		
		City city = getCityByCode(sCode.substring(0, 4) + "00");
		if(city!=null)
			sCityName = city.getRegName();
		
		return sCityName;
	}
	
	/**
	 * 根据编码，获取区域名字
	 */
	public String getRegName(String sCode){
		if (StringUtils.isEmpty(sCode))
			return null;
		
		// getCityByCode opens and closes the database itself, so this method needs no handle of
		// its own.
		City city = getCityByCode(sCode);
		if(city==null)
			return null;
		
		return city.getRegName();
	}
	
	/**
	 * 根据编码，获取城市的中心点
	 */
	public String getCenterByCode(String sCode){
		if (StringUtils.isEmpty(sCode))
			return null;
		
		myDataBase = this.getWritableDatabase();
		
		String sSQL = "select * from " + TABLE_NAME + " where adcode = ?";
		Cursor cursor = myDataBase.rawQuery(sSQL, new String[]{sCode});
		String sCenter = null;
		// Returns null when no row matches or when the center column holds null.
		if(cursor.moveToNext())
			sCenter = cursor.getString(cursor.getColumnIndex("center"));
		
		cursor.close();
		myDataBase.close();
		
		return sCenter;
	}

}
