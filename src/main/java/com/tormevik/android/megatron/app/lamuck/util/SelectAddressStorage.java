/*
 * Keeps per-person map settings, the real-time traffic flag and the map type, in one
 * SharedPreferences file as a JSON list of records keyed by person id. Each save reads the whole
 * list and updates the record whose personId matches. If none matches, it appends a record with a
 * default for the other field, then writes the list back with commit. Each read scans the list for
 * the first matching id. It falls back to traffic off and the normal map type when nothing is
 * stored or no record matches.
 */
package com.tormevik.android.megatron.app.lamuck.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.MapType;
import com.tormevik.android.megatron.app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置持久化存储类
 *
 */
public class SelectAddressStorage {

    /**
     * TAG is also the name of the preferences file.
     */
    public static final String TAG                  = "SelectAddressStorage";
    /**
     * This single key holds the JSON list for every person.
     */
    public static final String KEY_SELECT_ADDRESS   = "SelectAddress";
    /**
     * The record type that Gson reads and writes. The no-argument constructor lets Gson build
     * records when parsing.
     */
    private static class SelectAddressSet {
        //人员id
        private String  personId;
        //是否勾选实时路况
        private boolean trafficEnabled;
        //地图类型
        private int     mapType;

        public SelectAddressSet() {
        }

        public SelectAddressSet(String personId, boolean trafficEnabled, int mapType) {
            this.personId = personId;
            this.trafficEnabled = trafficEnabled;
            this.mapType = mapType;
        }

        public int getMapType() {
            return mapType;
        }

        public String getPersonId() {
            return personId;
        }

        public boolean getTrafficEnabled() {
            return trafficEnabled;
        }

        public void setMapType(int mapType) {
            this.mapType = mapType;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public void setTrafficEnabled(boolean trafficEnabled) {
            this.trafficEnabled = trafficEnabled;
        }

    }

    /**
     * 保存当前是否选择实时路况
     *
     */
    public static void saveTrafficEnabled(Context context, String personId,boolean trafficEnabled){
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String addressSelectString = sharedPreferences.getString(KEY_SELECT_ADDRESS, null);

        if(addressSelectString!=null){
            //如果有此人员的缓存，直接更新
            List<SelectAddressSet> addressSetList = JsonUtils.getMyGson().fromJson(addressSelectString, new TypeToken<List<SelectAddressSet>>(){}.getType());
            // A new record is appended only when the last index is reached with no match. For the
            // stored ids [A, B], saving for C finds no match at i=0. At i=1, the last index, C is
            // appended. The loop then runs at i=2, finds C and breaks.
            for(int i=0;i<addressSetList.size();i++){
                if(addressSetList.get(i).getPersonId().equals(personId)){
                    //有保存信息
                    addressSetList.get(i).setTrafficEnabled(trafficEnabled);
                    break;
                }else if(i == addressSetList.size()-1){
                    //无保存信息
                    addressSetList.add(new SelectAddressSet(personId,trafficEnabled,MapType.MAP_TYPE_NORMAL.getValue()));
                }
            }
            //保存信息
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Gson gson = JsonUtils.getMyGson();
            addressSelectString = gson.toJson(addressSetList);
            editor.putString(KEY_SELECT_ADDRESS, addressSelectString);
            // commit writes synchronously, so a read right after this sees the new value.
            editor.commit();

        }else{
            //如果没有缓存，新建一个保存
            List<SelectAddressSet> addressSetList = new ArrayList<>();
            // The first save creates the list with a single record for this person.
            addressSetList.add(new SelectAddressSet(personId,trafficEnabled,MapType.MAP_TYPE_NORMAL.getValue()));
            //保存信息
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Gson gson = JsonUtils.getMyGson();
            addressSelectString = gson.toJson(addressSetList);
            editor.putString(KEY_SELECT_ADDRESS, addressSelectString);
            editor.commit();

        }
    }

    /**
     * 读取当前是否选择实时路况
     */
    public static boolean getTrafficEnabled(Context context, String personId){
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String addressSelectString = sharedPreferences.getString(KEY_SELECT_ADDRESS, null);

        if(addressSelectString!=null){
            //如果有缓存，尝试获取缓存信息
            List<SelectAddressSet> addressSetList = JsonUtils.getMyGson().fromJson(addressSelectString, new TypeToken<List<SelectAddressSet>>(){}.getType());
            for(int i=0;i<addressSetList.size();i++){
                // The first record with a matching id decides the result.
                if(addressSetList.get(i).getPersonId().equals(personId)){
                    //有保存信息
                    return addressSetList.get(i).getTrafficEnabled();
                }
            }
            //无保存信息
            return false;

        }else{
            //如果没有缓存，返回false
            return false;
        }
    }

    /**
     * 保存当前地图类型信息
     */
    public static void saveMapType(Context context, String personId, MapType mapType){
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String addressSelectString = sharedPreferences.getString(KEY_SELECT_ADDRESS, null);

        if(addressSelectString!=null){
            //如果有此人员的缓存，直接更新
            List<SelectAddressSet> addressSetList = JsonUtils.getMyGson().fromJson(addressSelectString, new TypeToken<List<SelectAddressSet>>(){}.getType());
            for(int i=0;i<addressSetList.size();i++){
                if(addressSetList.get(i).getPersonId().equals(personId)){
                    //有保存信息
                    addressSetList.get(i).setMapType(mapType.getValue());
                    break;
                }else if(i == addressSetList.size()-1){
                    //无保存信息
                    addressSetList.add(new SelectAddressSet(personId,false,mapType.getValue()));
                }
            }
            //保存信息
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Gson gson = JsonUtils.getMyGson();
            addressSelectString = gson.toJson(addressSetList);
            editor.putString(KEY_SELECT_ADDRESS, addressSelectString);
            editor.commit();

        }else{
            //如果没有缓存，新建一个保存
            List<SelectAddressSet> addressSetList = new ArrayList<>();
            // The first save creates the list with traffic off and the given map type.
            addressSetList.add(new SelectAddressSet(personId,false,mapType.getValue()));
            //保存信息
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Gson gson = JsonUtils.getMyGson();
            addressSelectString = gson.toJson(addressSetList);
            editor.putString(KEY_SELECT_ADDRESS, addressSelectString);
            editor.commit();

        }

    }

    /**
     * 读取地图类型信息
     */
    public static MapType getMapType(Context context, String personId){
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String addressSelectString = sharedPreferences.getString(KEY_SELECT_ADDRESS, null);

        if(addressSelectString!=null){
            //如果有缓存，尝试获取缓存信息
            List<SelectAddressSet> addressSetList = JsonUtils.getMyGson().fromJson(addressSelectString, new TypeToken<List<SelectAddressSet>>(){}.getType());
            for(int i=0;i<addressSetList.size();i++){
                if(addressSetList.get(i).getPersonId().equals(personId)){
                    //有保存信息
                    return MapType.getEnumForId(addressSetList.get(i).getMapType());
                }
            }
            //无保存信息 返回默认类型
            return MapType.MAP_TYPE_NORMAL;

        }else{
            //如果没有缓存，返回普通地图
            return MapType.MAP_TYPE_NORMAL;
        }
    }
}
