/*
 * Stores one MessageSet per String key, saving with insert-or-update and reading back with the
 * personId as that key.
 */
package com.tormevik.android.megatron.app.db.dao;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.tormevik.android.megatron.app.bean.laset.info.MessageSet;
import com.tormevik.android.megatron.app.db.ormlite.DatabaseHelper;

public class MessageSetDao {


	private Dao<MessageSet, String> dao;
	private final static String TAG = "MessageSetDao";

	public MessageSetDao(Context context){
		dao = DatabaseHelper.getHelper(context).getDao(MessageSet.class);
	}

	/**
	 * 如果之前存在，就更新   如果原来不存在就创建
	 */
	public void createOrUpdate(MessageSet messageSet){
		Log.e(TAG,"createOrUpdate.messageSet-->"+messageSet);
		String personId = messageSet.getPersonId();
		// Only a null personId is turned away; an empty string still reaches the Dao.
		if(personId==null){
			Log.e(TAG,"personId is empty");
			return ;
		}
		try {
			// Inserts when no row has this object's id and updates otherwise; the returned status
			// only decides which message is logged.
			CreateOrUpdateStatus status = dao.createOrUpdate(messageSet);
			if(status.isCreated()){
				Log.e(TAG, "createOrUpdate.status.isCreated");
			}else {
				Log.e(TAG,"createOrUpdate.status.isUpdated");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过员工id 查询
	 * @param personId
	 */
	public MessageSet queryByPersonId(String personId){

		try {
			// Returns null both when no row has this id and when the lookup throws.
			return dao.queryForId(personId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
