package com.tormevik.android.megatron.app.db;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.tormevik.android.common.resource.db.BaseDao;
import com.tormevik.android.megatron.app.bean.bizorder.OrderOptional;
import com.tormevik.android.megatron.app.db.ormlite.DatabaseHelper;

import java.sql.SQLException;

/**
 * 下单默认设置Dao: the order form defaults a user keeps per enterprise.
 */
public class OrderOptionalDao extends BaseDao<OrderOptional, Integer> {

    public OrderOptionalDao(Context context) {
        super(DatabaseHelper.getHelper(context), new OrderOptional());
    }

    /**
     * The defaults of the user in the enterprise; null when none are kept or the query fails.
     */
    public OrderOptional queryOrderOptionalByUserIdAndEntId(String baseUserId, String entId) {
        try {
            QueryBuilder<OrderOptional, Integer> queryBuilder = dao.queryBuilder();
            Where<OrderOptional, Integer> where = queryBuilder.where();
            where.and(where.eq("baseUserId", baseUserId), where.eq("entId", entId));
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
