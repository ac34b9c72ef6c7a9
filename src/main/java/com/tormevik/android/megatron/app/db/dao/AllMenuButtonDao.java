/*
 * Reads AllMenuButtonVO rows from the shared ORMLite database, adding to the inherited BaseDao
 * operations a lookup that matches a list of button codes against the "number" column.
 */
package com.tormevik.android.megatron.app.db.dao;

import android.content.Context;

import androidx.annotation.Nullable;

import com.tormevik.android.megatron.app.bean.common.AllMenuButtonVO;
import com.tormevik.android.megatron.app.db.ormlite.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class AllMenuButtonDao extends BaseDao<AllMenuButtonVO, Integer>{

    public AllMenuButtonDao(Context context) {
        super(DatabaseHelper.getHelper(context), new AllMenuButtonVO());
    }

    /**
     * 根据按钮的code列表获取AllMenuButtonVO列表
     * @param buttonCodeList 按钮code列表
     * @return 返回AllMenuButtonVO列表
     */
    public List<AllMenuButtonVO> getListByCodeCodeList(@Nullable List<String> buttonCodeList){
        try {
            // An IN query on "number" returns every row whose value is in the list; a failed query
            // is printed and yields null, not an empty list.
            return dao.queryBuilder().where().in("number",buttonCodeList).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
