/*
 * Stores organizations keyed by guid, each with a parentId, name, car count and isSelected flag,
 * forming a tree through parentId. Besides single and bulk selection updates, it finds top-level
 * organizations, whose parent is not stored, and the highest selected organizations. CarShareDao
 * builds its raw SQL on TABLE_NAME. Failures print a trace and return 0, false or null.
 */
package com.tormevik.android.megatron.app.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.Where;
import com.tormevik.android.common.resource.db.BaseDao;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.db.ormlite.DatabaseHelper;
import com.orhanobut.logger.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 企业组织
 */
public class PersonOrganizationDao extends BaseDao<PersonOrganizationVo, String> {

    /**
     * The table name is shared with CarShareDao's raw queries, so it must match the table the
     * entity maps to.
     */
    public static final String TABLE_NAME = "PersonOrganizationVo";

    public PersonOrganizationDao(Context context) {
        super(DatabaseHelper.getHelper(context), new PersonOrganizationVo());
    }

    public long getAllOrgCount() {
        try {
            return dao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public ArrayList<String> queryAllNeedUploadOrgGuidList() {

        try {

            StringBuilder sql = new StringBuilder();
            sql.append("SELECT ").append("guid").append(" FROM ").append(TABLE_NAME);
            sql.append(" where  isSelected = 1");
            sql.append(" and (").append("parentId");
            // Keeps selected organizations whose parent is not itself selected, so only the
            // highest selected node of a selected subtree is returned. If A and its child B are
            // both selected, only A's guid comes back; if only B is selected, B's does.
            sql.append(" not in (SELECT ").append("guid").append(" from ").append(TABLE_NAME).append(" where ").append("isSelected").append(" = 1").append(") )");
            String sqlStr = sql.toString();

            Logger.i("query org sql:  " + sqlStr);

            GenericRawResults<String> genericRawResults = dao.queryRaw(sqlStr, new RawRowMapper<String>() {

                @Override
                public String mapRow(String[] columnNames, String[] result) throws SQLException {
                    return result[0];
                }
            });
            return (ArrayList<String>) genericRawResults.getResults();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<PersonOrganizationVo> queryFirstLevelOrgList() {
        try {
            // Top level here means the parentId matches no guid in the table.
            String sql = "select guid,parentId,name,carNum,isSelected from " + TABLE_NAME + " where parentId not in (select guid from " + TABLE_NAME + ")";

            Logger.i("queryFirstLevelOrgList sql:  " + sql);
            GenericRawResults<PersonOrganizationVo> rawResults = dao.queryRaw(sql, new RawRowMapper<PersonOrganizationVo>() {
                @Override
                public PersonOrganizationVo mapRow(String[] columnNames, String[] result) throws SQLException {
                    PersonOrganizationVo vo = new PersonOrganizationVo();
                    // Columns are read by position in select order; isSelected arrives as text and
                    // only 1 maps to true, and carNum is parsed as a long.
                    boolean isSelected = Integer.valueOf(result[4]) == 1;
                    vo.setGuid(result[0]);
                    vo.setParentId(result[1]);
                    vo.setName(result[2]);
                    vo.setCarNum(Long.valueOf(result[3]));
                    vo.setIsSelected(isSelected);
                    return vo;
                }
            });
            return rawResults.getResults();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public PersonOrganizationVo queryOrgByOrgGuid(String orgGuid) {
        try {
            return dao.queryForId(orgGuid);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<PersonOrganizationVo> queryOrgListByParentId(String parentId) {
        Where<PersonOrganizationVo, String> where = dao.queryBuilder().where();
        try {
            where.eq("parentId", parentId);
            // Returns direct children only, not deeper descendants.
            return where.query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setAllOrgIsSelected(boolean isSelected) {
        int selected = isSelected ? 1 : 0;
        try {
            // Applies to every organization row.
            dao.updateRaw("update " + TABLE_NAME + " set isSelected=" + selected);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateOrgListSelectedByParentId(String parentId, boolean isSelected) {
        int selected = isSelected ? 1 : 0;
        try {
            // parentId is bound as an argument rather than concatenated into the statement
            dao.updateRaw("update " + TABLE_NAME + " set isSelected=" + selected + " where parentId=?", parentId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean updateOrgSelected(PersonOrganizationVo org) {
        try {
            // Reloads from the database and flips the stored flag; the value returned is the new
            // state.
            PersonOrganizationVo vo = queryOrgByOrgGuid(org.getGuid());
            boolean isSelect = !vo.getIsSelected();
            vo.setIsSelected(!vo.getIsSelected());
            dao.update(vo);
            return isSelect;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }
}
