/*
 * Keeps the goods-name records of task orders per user and enterprise, with one query and one bulk
 * delete on the same pair of columns. Unlike the BaseDao queries, the query here returns an empty
 * list, not null, when it fails.
 */
package com.tormevik.android.megatron.app.db.dao;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.tormevik.android.megatron.app.bean.bill.TaskOrdersGoodsNameRecord;
import com.tormevik.android.megatron.app.db.ormlite.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TaskOrdersGoodsNameRecordDao extends BaseDao<TaskOrdersGoodsNameRecord, Integer>{

    public TaskOrdersGoodsNameRecordDao(Context context) {
        super(DatabaseHelper.getHelper(context), new TaskOrdersGoodsNameRecord());
    }

    /**
     * 获取所有商品记录
     * @return
     */
    public List<TaskOrdersGoodsNameRecord> queryAllGoodsRecordsByUserAndEnt(String baseUserId,String entId) {
        try{
            QueryBuilder<TaskOrdersGoodsNameRecord,Integer> queryBuilder = dao.queryBuilder();
            Where<TaskOrdersGoodsNameRecord, Integer> where = queryBuilder.where();
            where.and(where.eq("baseUserId",baseUserId),where.eq("entId",entId));
            return queryBuilder.query();
        }catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 删除该用户、企业下所有商品记录
     */
    public void removeAllGoodsRecordsByUserAndEnt(String baseUserId,String entId) {
        try {
            DeleteBuilder<TaskOrdersGoodsNameRecord, Integer> deleteBuilder = dao.deleteBuilder();
            Where<TaskOrdersGoodsNameRecord, Integer> where = deleteBuilder.where();
            where.and(where.eq("baseUserId",baseUserId),where.eq("entId",entId));
            // Deletes every record of that user and enterprise in one statement; records of others
            // are left.
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
