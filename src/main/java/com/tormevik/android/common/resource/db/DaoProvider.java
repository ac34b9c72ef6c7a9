/*
 * Supplies the ORMLite Dao for an entity class, as BaseDao's constructor uses it.
 */
package com.tormevik.android.common.resource.db;

import com.j256.ormlite.dao.Dao;

public interface DaoProvider {
    Dao getDao(Class clazz);
}
