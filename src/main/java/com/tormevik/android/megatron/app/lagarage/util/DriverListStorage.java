/*
 * Keeps one list display mode per driver person ID in a private SharedPreferences file, stored
 * under one key as a JSON array of personId and mode pairs. getListMode parses the whole array
 * with Gson and returns the mode of the first entry with a matching ID. saveListMode reads the
 * same array, updates the matching entry or appends a new one, and writes the whole array back.
 * Both methods must use the same file name and key or they will not see each other's data.
 */
package com.tormevik.android.megatron.app.lagarage.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DriverListMode;
import com.tormevik.android.megatron.app.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class DriverListStorage {

	/**
	 * driverPersonID must not be null, because equals is called on it for every stored entry.
	 */
	public static DriverListMode getListMode(Context context, String driverPersonID) {
		final String FILE_NAME = "DriverListStorage"; //文件名  
	    final String Driver_JSON = "DriverList"; //字段名  
	    SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	    
	    String driverListStr = sharedpreferences.getString(Driver_JSON, null);
	    if (driverListStr != null) {
	    	List<DriverList> driverListFullList = JsonUtil.getGson().fromJson(driverListStr, new com.google.gson.reflect.TypeToken<List<DriverList>>(){}.getType());
	    	for (DriverList listTemp : driverListFullList) {
	    		if (driverPersonID.equals(listTemp.getPersonId())) {
	    			return DriverListMode.getEnumForId(listTemp.getDriverListMode());
	    		}
	    	}
	    }
	    
	    // Default when nothing has been saved yet or no entry has this person ID.
	    return DriverListMode.LIST;
	}
	
	public static void saveListMode(Context context, String driverPersonID, DriverListMode listMode) {
		final String FILE_NAME = "DriverListStorage"; //文件名  
	    final String Driver_JSON = "DriverList"; //字段名  
	    SharedPreferences sharedpreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	    
	    String driverListStr = sharedpreferences.getString(Driver_JSON, null);
	    List<DriverList> driverListFullList;
	    DriverList currentDriverList = new DriverList(driverPersonID, listMode.getValue());
	    
	    if (driverListStr != null) {
	    	driverListFullList = JsonUtil.getGson().fromJson(driverListStr, new com.google.gson.reflect.TypeToken<List<DriverList>>(){}.getType());
	    	// If an entry matches, its mode is updated. Otherwise the new entry is appended at the
	    	// last index, and the next pass visits it, matches it and breaks. Example: stored [A,
	    	// B], saving C: at i=0 A does not match; at i=1 B does not match and is last, so C is
	    	// added; at i=2 C matches and the loop ends.
	    	for (int i = 0; i < driverListFullList.size(); i++) {
	    		if (driverListFullList.get(i).getPersonId().equals(driverPersonID)) {
	    			driverListFullList.get(i).setDriverListMode(listMode.getValue());
	    			break;
	    		} else if (i == driverListFullList.size() - 1) {
	    			driverListFullList.add(currentDriverList);
	    		}
	    	}
	    } else {
	    	driverListFullList = new ArrayList<DriverList>();
	    	driverListFullList.add(currentDriverList);
	    }
	    
	    SharedPreferences.Editor editor = sharedpreferences.edit();
	    editor.putString(Driver_JSON, JsonUtil.getGson().toJson(driverListFullList));
	    // commit writes to disk synchronously on the calling thread before returning.
	    editor.commit();
	}
	
	/**
	 * Gson serialises this entry, so the field names personId and driverListMode are the JSON
	 * keys. Renaming them would stop already saved data from being read back.
	 */
	private static class DriverList {
		private String personId;
		private int driverListMode;
		
		public DriverList() {
			
		}
		
		public DriverList(String personId, int driverListMode) {
			this.personId = personId;
			this.driverListMode = driverListMode;
		}
	
		public int getDriverListMode() {
			return driverListMode;
		}
	
		public String getPersonId() {
			return personId;
		}
	
		public void setDriverListMode(int driverListMode) {
			this.driverListMode = driverListMode;
		}
	
		public void setPersonId(String personId) {
			this.personId = personId;
		}
	}
}
