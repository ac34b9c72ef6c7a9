/*
 * Opens the app's single SQLite database through ORMLite, creates its entity tables and hands out
 * cached Dao objects to the DAO classes. getHelper builds one shared instance on the application
 * context; each DAO constructor calls it and then getDao for its entity class. Table creation runs
 * on first open and again on any version upgrade, and clearAllData empties the user-specific
 * tables at log out.
 */
package com.tormevik.android.megatron.app.db.ormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tormevik.android.megatron.app.bean.bill.TaskOrdersGoodsNameRecord;
import com.tormevik.android.megatron.app.bean.bizorder.BizReminderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderOptional;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.bean.common.AllMenuButtonVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarShareVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineSurveyLocationInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.DefaultMiniAppStatus;
import com.tormevik.android.megatron.app.bean.lacontact.info.MiniappInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContact;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bean.laset.info.MessageSet;
import com.tormevik.android.megatron.app.db.dao.DaoProvider;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库实例，用来获取dao
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper implements DaoProvider,
		com.tormevik.android.common.resource.db.DaoProvider {

	private static final String DATABASE_NAME = "tormevik_megatron_android.db"; // 数据库名称
	private static final int DATABASE_VERSION = 1; // 当前表版本
	public static final String TAG = "DatabaseHelper";

	/**
	 * Holds one Dao per entity, keyed by the class's simple name, so entity classes need distinct
	 * simple names to get distinct entries.
	 */
	private Map<String, Dao> daoCache = new HashMap<String, Dao>();
	private Context context;

	private static DatabaseHelper instance;

	public static synchronized DatabaseHelper getHelper(Context context) {
		// Switching to the application context keeps the shared instance from holding on to an
		// Activity that passes itself in.
		context = context.getApplicationContext();
		if (instance == null) {
			synchronized (DatabaseHelper.class) {
				if (instance == null)
					instance = new DatabaseHelper(context);
			}
		}

		return instance;
	}

	private DatabaseHelper(Context context) {
		// The null factory selects the default cursor factory; DATABASE_VERSION decides whether
		// onUpgrade runs on open.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void close() {
		super.close();
		for (String key:daoCache.keySet()){
			Dao dao = daoCache.get(key);
		}
	}

	@Override
	public synchronized Dao getDao(Class clazz) {
		Dao dao = null;
		String className = clazz.getSimpleName();

		if (daoCache.containsKey(className)) {
			dao = daoCache.get(className);
		}
		// A Dao is created only on a cache miss and cached only after success, so a failed
		// creation returns null and is tried again on the next call.
		if (dao == null) {
			try {
				dao = super.getDao(clazz);
			} catch (SQLException e) {
				e.printStackTrace();
				return null;
			}
			daoCache.put(className, dao);
		}

		return dao;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			Log.e(TAG, "onCreate");
			// createTableIfNotExists leaves existing tables and their rows untouched, which lets
			// onUpgrade reuse this method.
			TableUtils.createTableIfNotExists(connectionSource, EntMenuButtonAuthority.class);
			TableUtils.createTableIfNotExists(connectionSource, AllMenuButtonVO.class);
			TableUtils.createTableIfNotExists(connectionSource, TaskOrdersGoodsNameRecord.class);
			TableUtils.createTableIfNotExists(connectionSource, LineSurveyLocationInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, DictInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, MessageSet.class);
			TableUtils.createTableIfNotExists(connectionSource, MiniappInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, DefaultMiniAppStatus.class);
			TableUtils.createTableIfNotExists(connectionSource, OrderOptional.class);
			TableUtils.createTableIfNotExists(connectionSource, City.class);
			TableUtils.createTableIfNotExists(connectionSource, CarShareVo.class);
			TableUtils.createTableIfNotExists(connectionSource, PersonOrganizationVo.class);
			TableUtils.createTableIfNotExists(connectionSource, PhoneContact.class);
			TableUtils.createTableIfNotExists(connectionSource, BizReminderInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			Log.e(TAG, "onUpgrade");
			// An upgrade only adds tables from the onCreate list that are still missing; existing
			// tables keep their schema and rows.
			onCreate(database, connectionSource);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Empties the tables of the user's data (on log out); the dictionary stays. */
	public void clearAllData() {
		// Tables not listed here, such as AllMenuButtonVO, City and PhoneContact, keep their rows.
		Class[] tables = {EntMenuButtonAuthority.class, TaskOrdersGoodsNameRecord.class,
				LineSurveyLocationInfo.class, MessageSet.class, MiniappInfo.class,
				DefaultMiniAppStatus.class, OrderOptional.class};
		for (Class table : tables) {
			try {
				// Each table is cleared in its own try, so a failure on one table does not stop
				// the rest from being emptied.
				TableUtils.clearTable(getConnectionSource(), table);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
