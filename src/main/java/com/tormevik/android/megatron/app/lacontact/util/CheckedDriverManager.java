/*
 * Holds, app-wide, the state of a driver-picking screen: a set of driver IDs fixed as already
 * chosen, and a map of newly ticked drivers keyed by person ID. Screens seed both with the init
 * methods, update the map as boxes are ticked, and read it back as a list. They call clear when
 * done, because the single instance otherwise keeps its contents for the next use.
 */
package com.tormevik.android.megatron.app.lacontact.util;

import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 司机勾选数据管理类
 */
public class CheckedDriverManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CheckedDriverManager instance;

    /**
     * 固定已勾选司机ID集合
     */
    private Set<String> fixedDriverIds;

    /**
     * 新勾选司机Map<司机ID,司机实体类>
     */
    private HashMap<String, FriendDriverInfo> checkedDrivers;

    private CheckedDriverManager(){
        fixedDriverIds = new HashSet<>();
        checkedDrivers = new HashMap<>();
    }

    public static CheckedDriverManager getInstance(){
        if(instance == null){
            synchronized (CheckedDriverManager.class){
                if(instance == null){
                    instance = new CheckedDriverManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化固定已勾选司机HashSet
     */
    public void initFixedCheckedDriverIdSet(ArrayList<String> driverIds){
        // Adds to whatever the set already holds rather than replacing it, so call clear first to
        // start fresh. IDs that StringUtils.isNotEmpty rejects are skipped.
        if(driverIds != null && driverIds.size() > 0){
            for (String personId : driverIds) {
                if(StringUtils.isNotEmpty(personId)){
                    fixedDriverIds.add(personId);
                }
            }
        }
    }

    /**
     * 将新勾选的司机添加到集合里面
     */
    public void checkedDriverMapAddDriver(FriendDriverInfo driverInfo){
        // The ID is the map key, so ticking a driver already present replaces the stored entry
        // instead of adding a second one. The fixed set is not consulted here.
        if(StringUtils.isNotEmpty(driverInfo.getPersonID())){
            checkedDrivers.put(driverInfo.getPersonID(), driverInfo);
        }
    }

    /**
     * 将司机从新勾选集合中移除
     */
    public void checkedDriverMapRemoveDriver(FriendDriverInfo driverInfo){
        if(StringUtils.isNotEmpty(driverInfo.getPersonID())){
            checkedDrivers.remove(driverInfo.getPersonID());
        }
    }

    /**
     * 判断勾选的司机集合里面是否包含指定司机
     */
    public boolean isCheckedDriverMapContainDriver(FriendDriverInfo driverInfo){
        boolean isContain = false;
        if(StringUtils.isNotEmpty(driverInfo.getPersonID())){
            isContain = checkedDrivers.containsKey(driverInfo.getPersonID());
        }
        return isContain;
    }

    /**
     * 判断司机ID是否在固定已勾选的司机ID集合中
     */
    public boolean isFixedCheckedDriverIdSetContainDriver(FriendDriverInfo driverInfo){
        boolean isContain = false;
        if(StringUtils.isNotEmpty(driverInfo.getPersonID())){
            isContain = fixedDriverIds.contains(driverInfo.getPersonID());
        }
        return isContain;
    }

    /**
     * 根据Map里的数据生成列表
     */
    public ArrayList<FriendDriverInfo> generateCheckedDriverList(){
        // Copies the map's values into a new list in HashMap iteration order, which is not the
        // order in which drivers were ticked.
        ArrayList driverList = new ArrayList();
        for (FriendDriverInfo driverInfo : checkedDrivers.values()) {
            driverList.add(driverInfo);
        }
        return driverList;
    }

    /**
     * 初始化勾选的司机Map
     */
    public void initCheckedDriverMap(ArrayList<FriendDriverInfo> checkedDriverList){
        // Merges into the map; when an ID is already present, the later entry overwrites it.
        if (checkedDriverList != null && checkedDriverList.size() > 0) {
            for (FriendDriverInfo driverInfo : checkedDriverList) {
                if(StringUtils.isNotEmpty(driverInfo.getPersonID())){
                    checkedDrivers.put(driverInfo.getPersonID(), driverInfo);
                }
            }
        }
    }

    /**
     * 清空新勾选的司机map
     */
    public void clearCheckedDriverMap(){
        // Leaves the fixed IDs in place; clear empties both collections.
        checkedDrivers.clear();
    }

    /**
     * 获取新勾选司机的数量
     */
    public int getCheckedDriverNum(){
        return checkedDrivers.size();
    }

    public void clear(){
        fixedDriverIds.clear();
        checkedDrivers.clear();
    }

}
