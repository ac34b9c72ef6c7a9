/*
 * Looks up a stored reminder record by order and enterprise through ORMLite, using the dao
 * inherited from BaseDao on the app's DatabaseHelper.
 */
package com.tormevik.android.megatron.app.db;

import android.content.Context;

import com.j256.ormlite.stmt.Where;
import com.tormevik.android.common.resource.db.BaseDao;
import com.tormevik.android.megatron.app.bean.bizorder.BizReminderInfo;
import com.tormevik.android.megatron.app.db.ormlite.DatabaseHelper;

import java.sql.SQLException;

/**
 * 用户通知Dao
 */
public class BizReminderInfoDao extends BaseDao<BizReminderInfo, Integer> {

    public BizReminderInfoDao(Context context) {
        super(DatabaseHelper.getHelper(context), new BizReminderInfo());
    }

    /**
     * 根据订单ID和企业ID查询
     *
     * @param orderId 订单ID
     * @param entId   企业ID
     * @return 信息
     */
    public BizReminderInfo queryByOrderIdAndEntId(String orderId, String entId) {

        // Both conditions are ANDed on the orderGuid and entId columns of this where clause.
        Where<BizReminderInfo, Integer> where = dao.queryBuilder().where();
        try {
            where.and(where.eq("orderGuid", orderId), where.eq("entId", entId));
            // Returns the first matching row, or null when none matches.
            return where.queryForFirst();
        } catch (SQLException e) {
            // A query failure is only printed, and the method then returns null just as it does
            // for no match.
            e.printStackTrace();
        }
        return null;
    }
}
