/*
 * Keeps a per-user, per-enterprise flag saying whether mini apps are deployed by default.
 * isShouldDefault reads the flag for one pair, and upgradeVersionShouldDefault clears it on every
 * stored row in one raw update. A pair with no stored row, or a failed query, counts as true.
 */
package com.tormevik.android.megatron.app.db;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.tormevik.android.common.resource.db.BaseDao;
import com.tormevik.android.megatron.app.bean.lacontact.info.DefaultMiniAppStatus;
import com.tormevik.android.megatron.app.db.ormlite.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * @desc 小程序默认部署管理
 */
public class DefaultMiniAppStatusDao extends BaseDao<DefaultMiniAppStatus, Integer> {

    public DefaultMiniAppStatusDao(Context context) {
        super(DatabaseHelper.getHelper(context), new DefaultMiniAppStatus());
    }

    /**
     * @param baseUserId 用户id
     * @param entId 企业id
     * @return true: 默认设置，false: 不默认设置
     * @desc 根据用户和企业查询是否要默认部署
     */
    public boolean isShouldDefault(String baseUserId, String entId) {
        // The where clause is taken from this builder so that query() below runs with the combined
        // conditions.
        QueryBuilder<DefaultMiniAppStatus, Integer> queryBuilder = this.dao.queryBuilder();
        Where<DefaultMiniAppStatus, Integer> where = queryBuilder.where();
        // where.and joins the two eq terms just added to the same Where, giving baseUserId = ? AND
        // entId = ?.
        try {
            where.and(
                    where.eq("baseUserId", baseUserId),
                    where.eq("entId", entId)
            );
            List<DefaultMiniAppStatus> list = queryBuilder.query();
            if (list != null && list.size() > 0) {
                // Only the first row is read; if several rows share the pair, the rest are
                // ignored.
                return list.get(0).isShouldDefault();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached when no row matches or the query throws, so default deployment is the fallback.
        return true;
    }

    /**
     * 设置所有用户或企业都不部署小程序
     */
    public void upgradeVersionShouldDefault() {
        try {
            // With no where clause every row is set to 0, so afterwards isShouldDefault returns
            // false for any pair that has a row and still true for pairs without one.
            dao.updateRaw("update DefaultMiniAppStatus set shouldDefault = 0");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
