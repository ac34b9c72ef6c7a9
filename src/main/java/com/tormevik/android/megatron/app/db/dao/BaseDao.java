/*
 * Wraps one ORMLite Dao for an entity type with single-row and batch writes, table clearing and
 * basic queries, which the entity-specific DAOs extend. The Dao comes from a DaoProvider in the
 * constructor, and the entity's class is kept for clearing the table. Every method catches
 * SQLException and only prints it, so writes fail silently and queries return null; callers must
 * tell a null result from an empty list.
 */
package com.tormevik.android.megatron.app.db.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 基础dao，提供公共的方法操作数据库
 */
public class BaseDao<T,ID> {
    protected Dao<T, ID> dao;
    protected Class clazz;

    /**
     * The instance t is used only for its runtime class, which selects the Dao and the table; its
     * field values are ignored.
     */
    public BaseDao(DaoProvider provider, T t) {
        this.dao = provider.getDao(t.getClass());
        this.clazz = t.getClass();
    }

    /**
     * 插入一条记录
     * @param t
     */
    public void create(T t) {
        try {
            dao.create(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入或更新一条记录
     * @param t
     */
    public void createOrUpdate(T t) {
        try {
            dao.createOrUpdate(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量删除记录
     * @param tList
     */
    public void delete(List<T> tList) {
        try {
            dao.delete(tList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一条记录
     * @param t
     */
    public void delete(T t) {
        try {
            dao.delete(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空表
     */
    public void deleteAll() {
        try {
            // Empties the whole table through the connection source using the stored entity class,
            // instead of deleting objects one by one.
            TableUtils.clearTable(dao.getConnectionSource(), clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询所有数据
     * @return
     */
    public List<T> queryAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据主键查询记录
     * @param id 主键对应的值
     * @return
     */
    public T queryForId(ID id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 启动事务批量插入数据
     * @param tList
     */
    public void create(final List<T> tList) {
        try {
            // Every row goes through create(T) inside one transaction on the Dao's connection
            // source; an empty list runs the transaction with no writes.
            TransactionManager.callInTransaction(dao.getConnectionSource(),
                    new Callable<Void>() {
                        public Void call() throws Exception {
                            for (T t : tList) {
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
     * 启动事务批量更新或插入数据
     * @param tList
     */
    public void createOrUpdate(final List<T> tList) {
        try {
            // Same pattern as the batch insert, but each row goes through createOrUpdate(T), so a
            // row whose id already exists is updated instead of inserted.
            TransactionManager.callInTransaction(dao.getConnectionSource(),
                    new Callable<Void>() {
                        public Void call() throws Exception {
                            for (T t : tList) {
                                createOrUpdate(t);
                            }
                            return null;
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
