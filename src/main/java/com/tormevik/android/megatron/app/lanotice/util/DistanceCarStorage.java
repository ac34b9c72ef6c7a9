/*
 * Stores one integer distance per person id in private SharedPreferences, as a single JSON array
 * of personId/distance pairs under one key. getDistance parses the whole array and returns the
 * first matching entry's distance, or the caller's default. saveDistance parses the same array,
 * updates the matching entry or appends a new one, then re-serializes the array and commits it.
 * Every call reads the full list, and each save rewrites it.
 */
package com.tormevik.android.megatron.app.lanotice.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.tormevik.android.megatron.app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按人员保存距离的本地存储
 *
 */
public class DistanceCarStorage {

    /**
     * Also used as the SharedPreferences file name.
     */
    public static final String TAG = "DistanceCarStorage";
    public static final String KEY_DISTANCE_CAR = "DistanceCar";

    /**
     * Gson maps the field names personId and distance directly to the JSON keys, so renaming them
     * makes earlier stored data unreadable.
     */
    private static class DistanceCar {

        private String personId;
        private int distance;

        public int getDistance() {
            return distance;
        }

        public String getPersonId() {
            return personId;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        /**
         * The no-argument constructor gives Gson a way to create entries while parsing.
         */
        public DistanceCar(){

        }

        public DistanceCar(String personId, int distance){
            this.personId = personId;
            this.distance = distance;
        }

    }

    public static int getDistance(Context context, String personId, int defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String listJson = sp.getString(KEY_DISTANCE_CAR, null);
        if (listJson != null) {
            // The TypeToken keeps the generic element type, so Gson builds DistanceCar objects
            // instead of generic maps.
            List<DistanceCar> tempList = JsonUtils.getMyGson().fromJson(listJson, new TypeToken<List<DistanceCar>>() {
            }.getType());
            for (int i = 0; i < tempList.size(); i++) {

                // personId must be non-null, because equals is called on it. Stored entries with a
                // null id simply never match.
                if (personId.equals(tempList.get(i).getPersonId())) {
                    return tempList.get(i).getDistance();
                }
            }
        }
        return defaultValue;
    }

    public static void saveDistance(Context context, String personId, int distance) {
        SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String listJson = sp.getString(KEY_DISTANCE_CAR, null);
        DistanceCar tempDistanceCar = new DistanceCar(personId,distance);
        List<DistanceCar> tempList;
        if (listJson!=null){

            tempList = JsonUtils.getMyGson().fromJson(listJson,new TypeToken<List<DistanceCar>>(){}.getType());
            // Example with stored [A, B]: saving B matches at i=1 and breaks; saving C misses at
            // i=0, and at i=1 (the last index) it appends C.
            for (int i = 0; i < tempList.size(); i++) {
                if (tempList.get(i).getPersonId().equals(personId)){
                    tempList.get(i).setDistance(distance);
                    break;
                }
                if (i==tempList.size()-1){
                    // After the append the list grows, so the loop reaches the new entry at the
                    // next index, matches it by id, and breaks.
                    tempList.add(tempDistanceCar);
                }

            }
        }else {
            tempList = new ArrayList<>();
            tempList.add(tempDistanceCar);
        }

        SharedPreferences.Editor editor = sp.edit();
        listJson = JsonUtils.getMyGson().toJson(tempList);

        editor.putString(KEY_DISTANCE_CAR,listJson);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

}
