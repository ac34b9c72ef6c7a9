/*
 * Stores and reads location points of a line survey, filtered by the "personId" and "entId"
 * columns together. Fetching the latest point, listing all points in id order and deleting that
 * list all use the same two-column filter, matching the tel argument against "personId". Failures
 * are printed, and the queries then return null.
 */
package com.tormevik.android.megatron.app.db.dao;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineSurveyLocationInfo;
import com.tormevik.android.megatron.app.db.ormlite.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class LineSurveyLocationInfoDao extends BaseDao<LineSurveyLocationInfo, Integer>{

    public LineSurveyLocationInfoDao(Context context) {
        super(DatabaseHelper.getHelper(context), new LineSurveyLocationInfo());
    }

    /**
     * 根据用户id和企业id获取最后一条定位信息
     * @return
     */
    public LineSurveyLocationInfo queryLastLineSurveyLocationInfo(String tel, String entId){
        try {
            QueryBuilder<LineSurveyLocationInfo, Integer> queryBuilder = dao.queryBuilder();
            // Descending id order makes queryForFirst return the row with the largest id, or null
            // when the person and enterprise have no rows.
            queryBuilder.orderBy("id", false);
            Where<LineSurveyLocationInfo, Integer> where = queryBuilder.where();
            where.eq("personId",tel).and().eq("entId", entId);
            return where.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询数据库的定位点列表
     * @return
     */
    public List<LineSurveyLocationInfo> queryLocationList(String tel, String entId){
        try {
            QueryBuilder<LineSurveyLocationInfo, Integer> queryBuilder = dao.queryBuilder();
            // Ascending id returns the points from smallest to largest id; no matching rows give
            // an empty list.
            queryBuilder.orderBy("id", true);
            Where<LineSurveyLocationInfo, Integer> where = queryBuilder.where();
            where.eq("personId",tel).and().eq("entId", entId);
            return where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除定位列表的数据
     */
    public void deleteLocationList(String tel, String entId){
        try {
            DeleteBuilder<LineSurveyLocationInfo, Integer> deleteBuilder = dao.deleteBuilder();
            Where<LineSurveyLocationInfo, Integer> where = deleteBuilder.where();
            where.eq("personId",tel).and().eq("entId", entId);
            // Removes only rows matching both columns; points of other people or enterprises stay.
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
