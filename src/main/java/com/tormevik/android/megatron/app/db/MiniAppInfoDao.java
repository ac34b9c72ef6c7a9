/*
 * Reads and deletes stored mini-app records for one user within one enterprise, always filtering
 * on baseUserId and entId and, for the two existence checks, on the app code as well. The checks
 * return false when the query fails or finds nothing. The list queries start from an empty list,
 * so a thrown query yields an empty list rather than null. The workbench query narrows to records
 * flagged for the index and orders them by position, and removal deletes every record of the pair.
 */
package com.tormevik.android.megatron.app.db;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.tormevik.android.common.resource.db.BaseDao;
import com.tormevik.android.megatron.app.bean.lacontact.info.MiniappInfo;
import com.tormevik.android.megatron.app.db.ormlite.DatabaseHelper;
import com.tormevik.android.common.resource.util.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 查询微型应用详情
 */
public class MiniAppInfoDao extends BaseDao<MiniappInfo, Integer> {
    private static final String TAG = "MiniAppInfoDao";

    public MiniAppInfoDao(Context context) {
        super(DatabaseHelper.getHelper(context), new MiniappInfo());
    }

    /**
     * @desc 根据用id户Id和企业Id判断是否有查询的应用
     */
    public boolean isHaveAppByUserAndEnt(String baseUserId, String entId, String appCode) {

        try {
            QueryBuilder<MiniappInfo, Integer> queryBuilder = this.dao.queryBuilder();
            // Passing three terms to where.and requires user, enterprise and code to match
            // together.
            Where<MiniappInfo, Integer> where = queryBuilder.where();
            where.and(where.eq("baseUserId", baseUserId),
                    where.eq("entId", entId),
                    where.eq("code", appCode));
            List<MiniappInfo> list = queryBuilder.query();
            if (list != null && list.size() > 0) {
                // Any matching row is enough; its contents are not read.
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据用户Id、企业Id、应用code和应用类型判断该企业中是否有该类型微应用
     *
     * @return 存在返回true，否则返回false
     */
    public boolean isHaveAppOpenTypeByUserAndEnt(String baseUserId, String entId, String appCode, String openType) {
        // An empty openType can never match, so it returns false before touching the database.
        if (StringUtils.isEmpty(openType)) {
            return false;
        }
        try {
            QueryBuilder<MiniappInfo, Integer> queryBuilder = this.dao.queryBuilder();
            Where<MiniappInfo, Integer> where = queryBuilder.where();
            where.and(where.eq("baseUserId", baseUserId),
                    where.eq("entId", entId),
                    where.eq("code", appCode));
            List<MiniappInfo> list = queryBuilder.query();
            if (list != null && list.size() > 0) {
                // Only the first matching record's open types are checked.
                MiniappInfo info = list.get(0);
                String openTypeStr = info.getOpenType();
                if (StringUtils.isNotEmpty(openTypeStr)) {
                    // openType is stored as a comma-separated list and each piece is compared
                    // exactly, without trimming: for a stored value "a,b" the request "b" matches
                    // but " b" does not.
                    String[] openTypeArray = openTypeStr.split(",");
                    for (String type : openTypeArray) {
                        if (openType.equals(type)) {
                            return true;
                        }
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param baseUserId 用户Id
     * @param entId      企业ID
     * @return 用户所有的企业微应用列表
     * @desc 根据用户和企业查询所有企业微应用
     */
    public List<MiniappInfo> queryAllAppByUserAndEnt(String baseUserId, String entId) {
        // Starting from an empty list means a thrown query returns an empty list, not null.
        List<MiniappInfo> list = new ArrayList<>();
        try {
            QueryBuilder<MiniappInfo, Integer> queryBuilder = this.dao.queryBuilder();
            Where<MiniappInfo, Integer> where = queryBuilder.where();
            where.and(where.eq("baseUserId", baseUserId), where.eq("entId", entId));
            list = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * @param baseUserId 用户Id
     * @param entId      企业Id
     * @return 返回工作台展示的企业微应用列表
     * @desc 根据用户ID和企业ID查询展示到工作台的企业微应用
     */
    public List<MiniappInfo> queryIndexAppByUserAndEnt(String baseUserId, String entId) {
        List<MiniappInfo> list = new ArrayList<>();
        try {
            QueryBuilder<MiniappInfo, Integer> queryBuilder = this.dao.queryBuilder();
            Where<MiniappInfo, Integer> where = queryBuilder.where();
            where.and(where.eq("baseUserId", baseUserId),
                    where.eq("entId", entId),
                    where.eq("isShowIndex", true));
            // Only records flagged isShowIndex are kept, returned in ascending indexPosition
            // order.
            list = queryBuilder.orderBy("indexPosition", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * @param baseUserId 用户
     * @param entId      企业
     * @return void
     * @desc 根据用户ID和企业ID删除该企业的所有微应用
     */
    public void removeAllAppByUserAndEnt(String baseUserId, String entId) {
        try {
            DeleteBuilder<MiniappInfo, Integer> deleteBuilder = this.dao.deleteBuilder();
            // The delete covers every record of the user and enterprise, whatever its code.
            Where<MiniappInfo, Integer> where = deleteBuilder.where();
            where.and(where.eq("baseUserId", baseUserId),
                    where.eq("entId", entId));
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
