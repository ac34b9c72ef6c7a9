/*
 * Keeps each person's car list display mode as one JSON array of UserCarList records under
 * KEY_CAR_LIST, in the private SharedPreferences file named by TAG. saveCarListMode reads the
 * whole array, updates or appends the caller's record and writes the array back with a synchronous
 * commit. getCarListMode reads the same array and falls back to CarListMode.LIST when nothing is
 * stored or no record matches. Both methods parse with JsonUtils' Gson and the same TypeToken, so
 * the record shape must stay readable for data already saved.
 */
package com.tormevik.android.megatron.app.lagarage.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarListMode;
import com.tormevik.android.megatron.app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CarListStorage {
    
    public static final String TAG = "CarListStorage";
    public static final String KEY_CAR_LIST = "CarList";
    
    public static void saveCarListMode(Context context,String personId,CarListMode carListMode){
        
		SharedPreferences preferences = context.getSharedPreferences(TAG,Context.MODE_PRIVATE);
        
        String carListJson = preferences.getString(KEY_CAR_LIST, null);
        // Built first but stored only when no record for personId exists; the mode is kept as its
        // int value rather than as the enum.
        UserCarList carList = new UserCarList(personId, carListMode.getValue());
        List<UserCarList> carLists = null;
        if (carListJson!=null) {
            carLists = JsonUtils.getMyGson().fromJson(carListJson, new TypeToken<List<UserCarList>>(){}.getType());
            // Linear search by personId: a match is updated in place and the loop stops; otherwise
            // the new record is appended when the last index is reached, so a person already in
            // the array is not added twice.
            for(int i=0;i<carLists.size();i++){
                if(carLists.get(i).getPersonId().equals(personId)){
                    carLists.get(i).setCarListMode(carListMode.getValue());
                    break;
                }else if(i == carLists.size()-1){
                    carLists.add(carList);
                }
            }
        }else{
            carLists = new ArrayList<UserCarList>();
            carLists.add(carList);
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_CAR_LIST, JsonUtils.getMyGson().toJson(carLists));
		// commit() writes synchronously, so a getCarListMode call right after sees the new value.
		editor.commit();
    }
    
    public static CarListMode getCarListMode(Context context,String personId){
    	SharedPreferences preferences = context.getSharedPreferences(TAG,Context.MODE_PRIVATE);
        
        String carListJson = preferences.getString(KEY_CAR_LIST, null);
        if (carListJson!=null) {
            List<UserCarList> carLists = JsonUtils.getMyGson().fromJson(carListJson, new TypeToken<List<UserCarList>>(){}.getType());
            for(int i=0;i<carLists.size();i++){
                if(personId.equals(carLists.get(i).getPersonId())){
                    // The first record with a matching personId wins, and its stored int is turned
                    // back into the enum through CarListMode.getEnumForId.
                    return CarListMode.getEnumForId(carLists.get(i).getCarListMode());
                }
            }
            return CarListMode.LIST;
        }else{
        	return CarListMode.LIST;
        }
    }
    
    /**
     * Gson record of one person's mode; the no-arg constructor is there for deserialization, and
     * carListMode holds CarListMode.getValue().
     */
    private static class UserCarList{
        private String personId;
        private int carListMode;
        
        public UserCarList() {
        }
        
        public UserCarList(String personId,int carListMode){
            this.personId = personId;
            this.carListMode = carListMode;
        }

        public String getPersonId() {
            return personId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public int getCarListMode() {
            return carListMode;
        }

        public void setCarListMode(int carListMode) {
            this.carListMode = carListMode;
        }

    }
}
