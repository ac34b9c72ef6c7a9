package com.tormevik.android.megatron.app.db.dao;

import android.content.Context;

import androidx.annotation.Nullable;

import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.db.ormlite.DatabaseHelper;

import com.j256.ormlite.dao.GenericRawResults;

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

    /**
     * The rights directly under the given menus (their "parentCode" is one of the codes).
     */
    public List<EntMenuButtonAuthority> getListByParentCodeList(@Nullable List<String> parentCodeList) {
        try {
            return dao.queryBuilder().where().in("parentCode", parentCodeList).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The approval flow type ("auditType") of the right with the code; 0 (unknown, which the permission check lets
     * pass) when there is none.
     */
    public Integer getAuditTypeByCode(String code) {
        try {
            GenericRawResults<String[]> results = dao.queryRaw(
                    "SELECT auditType FROM " + dao.getTableName() + " WHERE code = ?", code);
            try {
                String[] first = results.getFirstResult();
                if (first != null && first.length > 0 && first[0] != null) {
                    return Integer.valueOf(first[0]);
                }
            } finally {
                results.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
