/*
 * Static helpers that run a line-survey session for the current user, identified by the person id
 * and enterprise id read from PreferUtils. Location points are stored in a database through
 * LineSurveyLocationInfoDao. The survey record is read from a JSON list kept in MMKV and picked by
 * matching both ids. startLineSurvey clears the user's old points, stores the first point and
 * starts the location service. lineSurveyFinished stores the final point with its accumulated
 * distance and then stops the service. The service is not started when it is already running or
 * when fine location permission is missing.
 */
package com.tormevik.android.megatron.app.ui.linemanage.util;

import android.Manifest;
import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.ServiceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.bean.linemanage.LineSurveyLocationInfo;
import com.tormevik.android.megatron.app.bean.linemanage.LineSurveyRecord;
import com.tormevik.android.megatron.app.db.dao.LineSurveyLocationInfoDao;
import com.tormevik.android.megatron.app.services.LineSurveyLocationService;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.permission.PermissionUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LineSurveyUtil {
    /**
     * Together with recordKey, this addresses the stored JSON array of survey records for all
     * users.
     */
    private static final String mmkvId = "LineSurveyUtil";
    private static final String recordKey = "lineSurvey";

    /**
     * 删除当前用户的巡线定位记录
     */
    public static void deleteLineSurveyRecord(Context context){
        LineSurveyLocationInfoDao dao = new LineSurveyLocationInfoDao(context);
        dao.deleteLocationList(PreferUtils.getPersonId(), PreferUtils.getEntId());
    }

    /**
     * 获取最新一条巡线定位信息
     */
    public static LineSurveyLocationInfo getLastLineSurveyLocationInfo(Context context){
        LineSurveyLocationInfoDao dao = new LineSurveyLocationInfoDao(context);
        return dao.queryLastLineSurveyLocationInfo(PreferUtils.getPersonId(), PreferUtils.getEntId());
    }

    /**
     * 获取巡线记录
     */
    public static LineSurveyRecord getLineSurveyRecord(){
        String recordStr = MMKVHelper.readString(mmkvId, recordKey);
        List<LineSurveyRecord> recordList = null;
        // A missing or empty string leaves recordList null, so the method returns null.
        if(StringUtils.isNotEmpty(recordStr)){
            recordList = new Gson().fromJson(recordStr, new TypeToken<List<LineSurveyRecord>>(){}.getType());
        }
        LineSurveyRecord returnRecord = null;
        if(ListUtil.isNotNullList(recordList)){
            for(LineSurveyRecord record:recordList){
                // The first record that matches both the enterprise id and the person id is used;
                // any later duplicates are ignored.
                if(StringUtils.equals(record.getEntId(), PreferUtils.getEntId()) &&
                        StringUtils.equals(record.getPersonId(),PreferUtils.getPersonId())){
                    returnRecord = record;
                    break;
                }
            }
        }
        return returnRecord;
    }

    /**
     * 获取当前用户的巡线定位信息列表
     */
    public static List<LineSurveyLocationInfo> getSurveyLocationList(Context context){
        LineSurveyLocationInfoDao dao = new LineSurveyLocationInfoDao(context);
        return dao.queryLocationList(PreferUtils.getPersonId(), PreferUtils.getEntId());
    }

    public static boolean isLineSurveyDoingStatus(){
        LineSurveyRecord record = getLineSurveyRecord();
        if(record != null){
            // Only a status of 2 counts as in progress; any other status, or no stored record,
            // gives false.
            if(record.getSurveyStatus() == 2){
                return true;
            }
        }
        return false;
    }

    /**
     * 最多保留6位小数
     * @param latLng 经纬度
     */
    public static double latLngDecimalFormat(double latLng){
        // Locale.US symbols keep '.' as the decimal separator so that parseDouble can read the
        // text back. For example, 30.1234567 formats to "30.123457", and trailing zeros are
        // dropped.
        return Double.parseDouble(new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US)).format(latLng));
    }

    /**
     * 巡线结束时的保存动作
     */
    public static void lineSurveyFinished(Context context,LineSurveyLocationInfo currentInfo){
        List<LineSurveyLocationInfo> infoList = new ArrayList<>();

        LineSurveyLocationInfoDao dao = new LineSurveyLocationInfoDao(context);
        LineSurveyLocationInfo lastInfo = dao.queryLastLineSurveyLocationInfo(PreferUtils.getPersonId(), PreferUtils.getEntId());
        if(lastInfo != null){
            // calculateLineDistance returns metres as a float, and the cast truncates it, so 12.9
            // m adds 12. The sum builds on the last stored point's total; with no earlier point,
            // currentInfo keeps its own totalDistance.
            int offsetDistance = (int) AMapUtils.calculateLineDistance(
                    new LatLng(lastInfo.getLatitude(),lastInfo.getLongitude()),
                    new LatLng(currentInfo.getLatitude(),currentInfo.getLongitude()));
            currentInfo.setTotalDistance(lastInfo.getTotalDistance() + offsetDistance);
        }
        infoList.add(currentInfo);
        dao.create(infoList);

        // The service is stopped only after the final point has been written.
        stopLocationService();
    }

    /**
     * 保存最后一次定位信息
     * @param info 定位信息
     */
    public static void saveLastLocationInfo(Context context,LineSurveyLocationInfo info){
        LineSurveyLocationInfoDao dao = new LineSurveyLocationInfoDao(context);
        dao.create(info);
    }

    /**
     * 巡线开始时的保存动作
     */
    public static void startLineSurvey(Context context,LineSurveyLocationInfo info){
        List<LineSurveyLocationInfo> infoList = new ArrayList<>();
        infoList.add(info);

        LineSurveyLocationInfoDao dao = new LineSurveyLocationInfoDao(context);
        // Deleting first leaves this point as the user's only stored point, so later distance
        // totals start from it.
        dao.deleteLocationList(PreferUtils.getPersonId(), PreferUtils.getEntId());
        dao.create(infoList);
        startLocationService(context);
    }

    /**
     * 开启巡线定位服务
     */
    public static void startLocationService(Context context){
        // Returning early avoids a second start while the service is already running.
        if(com.blankj.utilcode.util.ServiceUtils.isServiceRunning(LineSurveyLocationService.class)){
            return;
        }
        // Without fine location permission the service is silently not started, and the caller
        // gets no signal.
        if(PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)){
            LineSurveyLocationService.startLocationService();
        }
    }

    public static void stopLocationService(){
        if(com.blankj.utilcode.util.ServiceUtils.isServiceRunning(LineSurveyLocationService.class)){
            LineSurveyLocationService.stopLocationService();
        }
    }
}
