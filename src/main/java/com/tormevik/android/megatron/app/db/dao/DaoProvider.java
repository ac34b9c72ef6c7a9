/*
 * Lets a DAO obtain the ORMLite Dao for an entity class.
 */
package com.tormevik.android.megatron.app.db.dao;

import com.j256.ormlite.dao.Dao;

public interface DaoProvider {
    public Dao getDao(Class clazz);
}
