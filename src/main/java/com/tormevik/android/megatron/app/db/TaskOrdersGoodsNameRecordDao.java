/*
 * Reads and deletes goods-name records that match both a user ID and an enterprise ID, through the
 * dao inherited from BaseDao, which is opened on the shared DatabaseHelper.
 */
package com.tormevik.android.megatron.app.db;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.tormevik.android.common.resource.db.BaseDao;
import com.tormevik.android.megatron.app.bean.bill.TaskOrdersGoodsNameRecord;
import com.tormevik.android.megatron.app.db.ormlite.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 接单，货物名称记录表的数据库操作类
 */
public class TaskOrdersGoodsNameRecordDao extends BaseDao<TaskOrdersGoodsNameRecord, Integer> {

	public TaskOrdersGoodsNameRecordDao(Context context) {
		super(DatabaseHelper.getHelper(context), new TaskOrdersGoodsNameRecord());
	}


	/**
	 * 通过用户ID，企业ID查询记录列表（默认排序）
	 * @param baseUserId
	 * @param entId
	 * @return
	 */
	public List<TaskOrdersGoodsNameRecord> queryAllGoodsRecordsByUserAndEnt(String baseUserId, String entId){
		// Starts as an empty list, so a failed query returns an empty list, never null; no orderBy
		// is set, so rows come back in the database's default order.
		List<TaskOrdersGoodsNameRecord> goodsNameList = new ArrayList<>();

		try {
			QueryBuilder<TaskOrdersGoodsNameRecord, Integer> queryBuilder = dao.queryBuilder();
			Where<TaskOrdersGoodsNameRecord, Integer> where = queryBuilder.where();

			where.and(where.eq("baseUserId", baseUserId), where.eq("entId", entId));
			goodsNameList = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return goodsNameList;
	}


	/**
	 * 移除指定用户登录的指定企业下面的所有记录
	 * @param baseUserId
	 * @param entId
	 */
	public void removeAllGoodsRecordsByUserAndEnt(String baseUserId, String entId){
		try {
			DeleteBuilder<TaskOrdersGoodsNameRecord, Integer> deleteBuilder = dao.deleteBuilder();
			Where<TaskOrdersGoodsNameRecord, Integer> where = deleteBuilder.where();
			where.and(where.eq("baseUserId", baseUserId), where.eq("entId", entId));

			// Deletes every row matching both values; a SQLException is only printed, so the
			// caller gets no sign of whether anything was removed.
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
