package com.tormevik.android.megatron.app.db.dao;

import android.content.Context;

import androidx.annotation.Nullable;

import com.tormevik.android.megatron.app.bean.common.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.db.ormlite.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * 按钮权限Dao
 */
public class EntMenuButtonAuthorityDao extends BaseDao<EntMenuButtonAuthority,String>{

    public EntMenuButtonAuthorityDao(Context context) {
        super(DatabaseHelper.getHelper(context), new EntMenuButtonAuthority());
    }



    /**
     * 根据按钮的code列表获取权限列表
     * @param buttonCodeList 按钮code列表
     * @return 返回权限列表
     */
    public List<EntMenuButtonAuthority> getListByCodeCodeList(@Nullable List<String> buttonCodeList){
        try {
            // Matches rows whose "code" column is one of the given codes. Returns null instead of
            // a list when the query throws SQLException.
            return dao.queryBuilder().where().in("code",buttonCodeList).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
