/*
 * Wraps an ORMLite Dao for DictInfo dictionary rows, with inserts, lookups by code, GUID, type or
 * parent GUID, and whole-table or per-type deletes. Every method catches its errors and prints
 * them, and the query methods then return null, so callers must handle null as well as empty
 * results.
 */
package com.tormevik.android.megatron.app.db.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.db.ormlite.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class DictInfoDao {

    private static final String TAG = "DictInfoDao";
    private Dao<DictInfo, Integer> dao;

    public DictInfoDao(Context context) {
        // The Dao is fetched once from the shared DatabaseHelper and reused by every method.
        this.dao = DatabaseHelper.getHelper(context).getDao(DictInfo.class);
    }

    public void add(DictInfo dictInfo) {
        try {
            dao.create(dictInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void addAll(final List<DictInfo> infos) {
        try {
            // All inserts run in one transaction; since add catches its own SQLException, a
            // failing row is printed and the loop moves on to the next one.
            TransactionManager.callInTransaction(
                    dao.getConnectionSource(),
                    new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            for (DictInfo dictInfo : infos) {
                                add(dictInfo);
                            }
                            return null;
                        }
                    }
            );
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<DictInfo> queryAllDictInfo() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only after a SQLException; a table with no rows yields an empty list instead.
        return null;
    }

    public DictInfo queryByDictCode(String code){
        try {
            QueryBuilder<DictInfo, Integer> builder = dao.queryBuilder();
            Where<DictInfo, Integer> where = builder.where();
            where.eq("Code", code);
            // Returns the first row whose Code column matches, or null when none does; among
            // duplicate codes, the row is whichever the database returns first.
            return builder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public DictInfo queryByDictGUID(String dictGuid) {
        // Null and empty GUIDs are turned away before any query runs and return null.
        if (TextUtils.isEmpty(dictGuid)) {
            Log.e(TAG, "queryByDictGUID: GUID is empty");
            return null;
        }

        try {
            QueryBuilder<DictInfo, Integer> builder = dao.queryBuilder();
            Where<DictInfo, Integer> where = builder.where();
            where.eq("GUID", dictGuid);
            return builder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<DictInfo> queryByDictType(int type) {
        try {
            QueryBuilder<DictInfo, Integer> builder = dao.queryBuilder();
            Where<DictInfo, Integer> where = builder.where();
            where.eq("DictType", type);
            return builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<DictInfo> queryDictListByParentGUID(String parentGuid) {
        List<DictInfo> result = null;
        QueryBuilder<DictInfo, Integer> queryBuilder;
        try {
            queryBuilder = dao.queryBuilder();
            Where<DictInfo, Integer> where = queryBuilder.where();
            where.eq("ParentGUID", parentGuid);

            result = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void removeAllDictInfo() {
        try {
            // Removes all rows but keeps the table itself.
            TableUtils.clearTable(dao.getConnectionSource(), DictInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void removeByDictType(int type) {
        try {
            // Deletes only rows of the given DictType and leaves the other types in place.
            DeleteBuilder<DictInfo, Integer> builder = dao.deleteBuilder();
            Where<DictInfo, Integer> where = builder.where();
            where.eq("DictType", type);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
