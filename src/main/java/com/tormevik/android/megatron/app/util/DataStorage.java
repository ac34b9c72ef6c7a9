/*
 * Caches one MyIndexEntInfo in the private SharedPreferences file "SET", one key per field.
 * saveMyIndexEntInfo writes every field and getMyIndexEntInfo builds a fresh object from them, so
 * the key strings in both methods must match exactly. Both methods are synchronized on the class,
 * and clearData wipes every key in the file.
 */
package com.tormevik.android.megatron.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormevik.android.megatron.app.bean.laset.info.MyIndexEntInfo;

public class DataStorage {

    private final static String preferenceName = "SET";

    /**
     * Clears every key in "SET", not just the ones the info object uses, and commits
     * synchronously.
     */
    public static void clearData(Context context) {
        SharedPreferences.Editor dataEditor = context.getSharedPreferences(preferenceName,
                Context.MODE_PRIVATE).edit();
        dataEditor.clear();
        dataEditor.commit();
    }

    /**
     * Missing keys fall back to "" for strings and 0 for ints. Before any save, or after
     * clearData, the result is an object with empty and zero fields, never null.
     */
    public static synchronized MyIndexEntInfo getMyIndexEntInfo(Context context) {
        MyIndexEntInfo myIndexEntInfo = new MyIndexEntInfo();
        SharedPreferences dataSharedPref = context.getSharedPreferences(
                preferenceName, Context.MODE_PRIVATE);

        myIndexEntInfo.setEntID(dataSharedPref.getString("EntID", ""));
        myIndexEntInfo.setAuditStatus(dataSharedPref.getInt("AuditStatus", 0));
        myIndexEntInfo.setEntLogo(dataSharedPref.getString("EntLogo", ""));
        myIndexEntInfo.setEntName(dataSharedPref.getString("EntName", ""));
        myIndexEntInfo.setFaHuoDan(dataSharedPref.getInt("FaHuoDan", 0));
        myIndexEntInfo.setJieHuoDan(dataSharedPref.getInt("JieHuoDan", 0));
        myIndexEntInfo.setGuanLianCheLian(dataSharedPref.getInt(
                "GuanLianCheLian", 0));
        myIndexEntInfo.setZiYouCheLian(dataSharedPref.getInt("ZiYouCheLian", 0));
        myIndexEntInfo.setPersonID(dataSharedPref.getString("PersonID", ""));
        myIndexEntInfo.setPersonName(dataSharedPref.getString("PersonName", ""));
        myIndexEntInfo.setFace(dataSharedPref.getString("Face", ""));
        myIndexEntInfo.setPersonMobile(dataSharedPref.getString("PersonMobile",
                ""));
        // The key is "idCardName" with a lowercase first letter, unlike the others;
        // saveMyIndexEntInfo uses the same spelling, and both must change together.
        myIndexEntInfo.setIdCardName(dataSharedPref.getString("idCardName", ""));

        return myIndexEntInfo;
    }

    public static synchronized void saveMyIndexEntInfo(
            MyIndexEntInfo myIndexEntInfo, Context context) {
        SharedPreferences.Editor dataEditor = context.getSharedPreferences(preferenceName,
                Context.MODE_PRIVATE).edit();
        // Android treats putString with a null value as removing the key, so a null field reads
        // back as "" from getMyIndexEntInfo.
        dataEditor.putString("EntID", myIndexEntInfo.getEntID());
        dataEditor.putInt("AuditStatus", myIndexEntInfo.getAuditStatus());
        dataEditor.putString("EntLogo", myIndexEntInfo.getEntLogo());
        dataEditor.putString("EntName", myIndexEntInfo.getEntName());
        dataEditor.putInt("FaHuoDan", myIndexEntInfo.getFaHuoDan());
        dataEditor.putInt("JieHuoDan", myIndexEntInfo.getJieHuoDan());
        dataEditor.putInt("GuanLianCheLian", myIndexEntInfo.getGuanLianCheLian());
        dataEditor.putInt("ZiYouCheLian", myIndexEntInfo.getZiYouCheLian());
        dataEditor.putString("PersonID", myIndexEntInfo.getPersonID());
        dataEditor.putString("PersonName", myIndexEntInfo.getPersonName());
        dataEditor.putString("Face", myIndexEntInfo.getFace());
        dataEditor.putString("PersonMobile", myIndexEntInfo.getPersonMobile());
        dataEditor.putString("idCardName", myIndexEntInfo.getIdCardName());
        // commit blocks until the file is written, and all thirteen puts are applied together.
        dataEditor.commit();
    }

}
