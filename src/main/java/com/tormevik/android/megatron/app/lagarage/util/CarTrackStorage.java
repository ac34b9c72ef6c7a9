/*
 * Keeps per-person map settings, a map type int and a traffic flag, as one JSON array of
 * CarTrackSet records under KEY_CAR_TRACK in the private SharedPreferences file named by TAG. Each
 * save method reads the whole array, changes only its own field on the caller's record, or appends
 * a new record with a default for the other field, then commits the array back. The getters read
 * the same array and return MAP_TYPE_NORMAL or false when nothing is stored or the person is
 * missing. These are the same defaults the savers fill in, so saving one setting for a new person
 * leaves the other reading as it did before.
 */
package com.tormevik.android.megatron.app.lagarage.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.MapType;
import com.tormevik.android.megatron.app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CarTrackStorage {

	public static final String TAG = "CarTrackStorage";
	public static final String KEY_CAR_TRACK = "CarTrack";
	
	public static void saveMapType(Context context,String personId,MapType mapType){
        
		SharedPreferences preferences = context.getSharedPreferences(TAG,Context.MODE_PRIVATE);
        
        String carTrackJson = preferences.getString(KEY_CAR_TRACK, null);
        List<CarTrackSet> carTrackSets = null;
        if (carTrackJson!=null) {
            carTrackSets = JsonUtils.getMyGson().fromJson(carTrackJson, new TypeToken<List<CarTrackSet>>(){}.getType());
            // A matching personId gets only its mapType changed and keeps its traffic flag; only
            // when the last index is reached without a match is a new record appended.
            for(int i=0;i<carTrackSets.size();i++){
                if(carTrackSets.get(i).getPersonId().equals(personId)){
                	carTrackSets.get(i).setMapType(mapType.getValue());
                    break;
                }else if(i == carTrackSets.size()-1){
                	// A new record gets traffic off, the same value getTrafficEnabled returns for
                	// an unknown person.
                	carTrackSets.add(new CarTrackSet(personId, false, mapType.getValue()));
                }
            }
        }else{
            carTrackSets = new ArrayList<CarTrackSet>();
            carTrackSets.add(new CarTrackSet(personId, false, mapType.getValue()));
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_CAR_TRACK, JsonUtils.getMyGson().toJson(carTrackSets));
		// Synchronous commit, so a getter called right after reads the updated array.
		editor.commit();
    }
	
	public static void saveTrafficEnabled(Context context,String personId,boolean trafficEnabled){
        
		SharedPreferences preferences = context.getSharedPreferences(TAG,Context.MODE_PRIVATE);
        
        String carTrackJson = preferences.getString(KEY_CAR_TRACK, null);
        List<CarTrackSet> carTrackSets = null;
        if (carTrackJson!=null) {
            carTrackSets = JsonUtils.getMyGson().fromJson(carTrackJson, new TypeToken<List<CarTrackSet>>(){}.getType());
            for(int i=0;i<carTrackSets.size();i++){
                // Same search as in saveMapType, but here only the traffic flag of the matching
                // record changes, so its map type is kept.
                if(carTrackSets.get(i).getPersonId().equals(personId)){
                	carTrackSets.get(i).setTrafficEnabled(trafficEnabled);
                    break;
                }else if(i == carTrackSets.size()-1){
                	// A new record gets MAP_TYPE_NORMAL, so getMapType answers the same as it did
                	// before this save.
                	carTrackSets.add(new CarTrackSet(personId, trafficEnabled, MapType.MAP_TYPE_NORMAL.getValue()));
                }
            }
        }else{
            carTrackSets = new ArrayList<CarTrackSet>();
            carTrackSets.add(new CarTrackSet(personId, trafficEnabled, MapType.MAP_TYPE_NORMAL.getValue()));
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_CAR_TRACK, JsonUtils.getMyGson().toJson(carTrackSets));
		editor.commit();
    }
    
    public static MapType getMapType(Context context,String personId){
    	SharedPreferences preferences = context.getSharedPreferences(TAG,Context.MODE_PRIVATE);
        
        String carTrackJson = preferences.getString(KEY_CAR_TRACK, null);
        if (carTrackJson!=null) {
            List<CarTrackSet> carTrackSets = JsonUtils.getMyGson().fromJson(carTrackJson, new TypeToken<List<CarTrackSet>>(){}.getType());
            for(int i=0;i<carTrackSets.size();i++){
                if(personId.equals(carTrackSets.get(i).getPersonId())){
                    // The first record matching personId decides, and its stored int goes back
                    // through MapType.getEnumForId.
                    return MapType.getEnumForId(carTrackSets.get(i).getMapType());
                }
            }
            return MapType.MAP_TYPE_NORMAL;
        }else{
        	return MapType.MAP_TYPE_NORMAL;
        }
    }
    
    public static boolean getTrafficEnabled(Context context,String personId){
    	SharedPreferences preferences = context.getSharedPreferences(TAG,Context.MODE_PRIVATE);
        
        String carTrackJson = preferences.getString(KEY_CAR_TRACK, null);
        if (carTrackJson!=null) {
            List<CarTrackSet> carTrackSets = JsonUtils.getMyGson().fromJson(carTrackJson, new TypeToken<List<CarTrackSet>>(){}.getType());
            for(int i=0;i<carTrackSets.size();i++){
                if(personId.equals(carTrackSets.get(i).getPersonId())){
                    return carTrackSets.get(i).getTrafficEnabled();
                }
            }
        }
        // Reached both when no JSON is stored and when no record matches personId.
        return false;
    }
    
    /**
     * Gson record of one person's settings: mapType holds MapType.getValue() and trafficEnabled
     * the traffic flag. Both save methods create it through the three-argument constructor.
     */
    private static class CarTrackSet{
     
    	private String personId;
    	
    	private boolean trafficEnabled;
    	
    	private int mapType;

		public CarTrackSet() {
		}

		public CarTrackSet(String personId,boolean trafficEnabled,int mapType){
            this.personId = personId;
            this.trafficEnabled = trafficEnabled;
            this.mapType = mapType;
        }
		
		public String getPersonId() {
			return personId;
		}

		public void setPersonId(String personId) {
			this.personId = personId;
		}

		public boolean getTrafficEnabled() {
			return trafficEnabled;
		}

		public void setTrafficEnabled(boolean trafficEnabled) {
			this.trafficEnabled = trafficEnabled;
		}

		public int getMapType() {
			return mapType;
		}

		public void setMapType(int mapType) {
			this.mapType = mapType;
		}

    }
}
