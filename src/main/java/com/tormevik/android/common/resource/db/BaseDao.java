/*
 * Wraps one ORMLite Dao with methods to create, update, delete and query rows. Each method catches
 * SQLException and only prints its stack trace, so callers never see a failure, and the query
 * methods return null instead. The Dao is fetched once, in the constructor, from a DaoProvider
 * keyed by the runtime class of a sample instance. The list forms of create and createOrUpdate run
 * their per-item calls inside one ORMLite transaction on the Dao's connection source.
 */
package com.tormevik.android.common.resource.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class BaseDao<T,ID> {
    protected Dao<T,ID> dao;
    protected Class clazz;

    /**
     * The sample t is used only for its runtime class, so it must be non-null, and a subclass
     * instance selects the subclass's Dao and table.
     */
    public BaseDao(DaoProvider daoProvider, T t) {
        this.dao = daoProvider.getDao(t.getClass());
        this.clazz = t.getClass();
    }

    public void create(T t) {
        try {
            dao.create(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void createOrUpdate(T t) {
        try {
            dao.createOrUpdate(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(List<T> listItems) {
        try {
            dao.delete(listItems);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the table through TableUtils, using the stored class and the Dao's connection
     * source, rather than deleting rows one by one.
     */
    public void deleteAll() {
        try {
            TableUtils.clearTable(dao.getConnectionSource(), clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null, not an empty list, when the query throws.
     */
    public List<T> queryAll() {
        List<T> listResult = null;
        try {
            listResult = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return listResult;
    }

    /**
     * Returns null both when no row has this id and when the query fails, so the caller cannot
     * tell these cases apart.
     */
    public T queryForId(ID id) {
        T result = null;
        try {
            result = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each item goes through the single-item create, so all inserts share one transaction on the
     * connection source.
     */
    public void create(final List<T> listItems) {
        try {
            TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (T t: listItems) {
                        create(t);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each item goes through the single-item createOrUpdate inside one shared transaction.
     */
    public void createOrUpdate(final List<T> listItems) {
        try {
            TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (T t: listItems) {
                        createOrUpdate(t);
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(T t) {
        try {
            dao.delete(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
