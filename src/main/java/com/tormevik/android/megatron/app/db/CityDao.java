/*
 * Looks up City rows through the ORMLite dao inherited from BaseDao, filtering by the Code,
 * ParentCode or regionType column. Each query builds a fresh where clause. On SQLException it
 * prints the trace and returns null, so callers must handle null.
 */
package com.tormevik.android.megatron.app.db;

import android.content.Context;

import com.j256.ormlite.stmt.Where;
import com.tormevik.android.common.resource.db.BaseDao;
import com.tormevik.android.megatron.app.db.ormlite.DatabaseHelper;
import com.tormevik.android.megatron.app.bean.cityselect.City;

import java.sql.SQLException;
import java.util.List;

/**
 * 城市Dao
 *
 */
public class CityDao extends BaseDao<City,Integer> {

	/**
	 * 构造方法
	 * @param context 上下文环境
	 */
	public CityDao(Context context){
		// The helper obtained from the context and a blank City instance are handed to BaseDao;
		// the queries below all read its dao field.
		super(DatabaseHelper.getHelper(context), new City());
	}
	/**
	 * 通过Code值获取对象
	 * @param code code值
	 * @return City
	 */
	public City queryCityByCode(String code){
		Where<City, Integer> where=dao.queryBuilder().where();
		try {
			where.eq("Code", code);
			// queryForFirst yields the first matching row or null, so null here covers both an
			// unknown code and a failed query.
			return where.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 通过父级code查询子区域
	 * @param parentCode 父级code
	 * @return List<City>
	 */
	public List<City> queryCityByParentCode(String parentCode){
		Where<City, Integer> where=dao.queryBuilder().where();
		try {
			where.eq("ParentCode", parentCode);
			// Returns every direct child of the parent code; an empty list means no children,
			// while null means the query threw.
			return where.query();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 通过级别来查询城市集合
	 * @param regionType 地名级别
	 * @return List<City>
	 */
	public List<City> queryCityByLevel(int regionType){
		Where<City, Integer> where = dao.queryBuilder().where();
		try {
			where.eq("regionType", regionType);
			return where.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Unlike the two lookups above, the failure path falls through to here instead of
		// returning inside the catch, with the same null result.
		return null;
	}
}
