/*
 * Holds, app-wide, the selection state of a person-picking screen. It tracks fixed person IDs that
 * count as already chosen, newly ticked persons and organisations in maps keyed by ID, and an
 * upper limit on how many may be chosen. The screen seeds the fixed set and maps with the init
 * methods, toggles entries as the user ticks, and reads the counts and lists back. It calls clear
 * when done, which also resets the limit.
 */
package com.tormevik.android.megatron.app.lacontact.util;

import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 选择人员时勾选数据管理类
 */
public class CheckedEntPersonManager {

    /**
     * Integer.MAX_VALUE works as no limit.
     */
    public static final int MAX_CHECKED_NUM = Integer.MAX_VALUE; //勾选的最大数量值

    private static CheckedEntPersonManager instance;

    /**
     * 限制勾选的最大数量，默认为MAX_CHECKED_NUM
     */
    private int maxCheckedNum = MAX_CHECKED_NUM;

    /**
     * 固定的人员ID集合(固定勾选)
     */
    private Set<String> fixedPersonIds;

    /**
     * 勾选的人员Map(Map<人员ID,人员实体类>)
     */
    private HashMap<String, EntPersonnelVo> checkedPersons;

    /**
     * 勾选的组织Map(Map<组织ID,组织实体类>)
     */
    private HashMap<String, EntOrganizeVo> checkedOrgs;

    private CheckedEntPersonManager(){
        fixedPersonIds = new HashSet<>();
        checkedPersons = new HashMap<>();
        checkedOrgs = new HashMap<>();
    }

    public static CheckedEntPersonManager getInstance(){
        if(instance == null){
            synchronized (CheckedEntPersonManager.class){
                if(instance == null){
                    instance = new CheckedEntPersonManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化固定勾选的人员ID集合
     */
    public void initFixedCheckedEntPersonIdSet(ArrayList<String> personIds){
        // Adds to the existing set instead of replacing it. Run this before persons are ticked,
        // because the add method checks this set at the time of each call.
        if(personIds != null && personIds.size() > 0){
            for (String personId : personIds) {
                if(StringUtils.isNotEmpty(personId)){
                    fixedPersonIds.add(personId);
                }
            }
        }
    }

    /**
     * 将新勾选的人员添加到集合里面
     */
    public void checkedEntPersonMapAddEntPerson(EntPersonnelVo personVo){
        // A person in the fixed set is never put in the map, so getCheckedEntPersonNum counts only
        // new choices. Example: with fixed IDs {A}, ticking A and then B leaves one entry, B.
        if(StringUtils.isNotEmpty(personVo.getPersonId())
                && !this.isFixedCheckedEntPersonIdSetContainEntPerson(personVo)){
            checkedPersons.put(personVo.getPersonId(), personVo);
        }
    }

    /**
     * 将人员从新勾选集合中移除
     */
    public void checkedEntPersonMapRemoveEntPerson(EntPersonnelVo personVo){
        // Removing an ID that was never ticked changes nothing.
        if(StringUtils.isNotEmpty(personVo.getPersonId())){
            checkedPersons.remove(personVo.getPersonId());
        }
    }

    /**
     * 判断勾选的人员集合里面是否包含指定人员
     */
    public boolean isCheckedEntPersonMapContainEntPerson(EntPersonnelVo personVo){
        boolean isContain = false;
        if(StringUtils.isNotEmpty(personVo.getPersonId())){
            isContain = checkedPersons.containsKey(personVo.getPersonId());
        }
        return isContain;
    }

    /**
     * 判断人员ID是否在固定的人员ID集合中
     */
    public boolean isFixedCheckedEntPersonIdSetContainEntPerson(EntPersonnelVo personVo){
        boolean isContain = false;
        if(StringUtils.isNotEmpty(personVo.getPersonId())){
            isContain = fixedPersonIds.contains(personVo.getPersonId());
        }
        return isContain;
    }

    /**
     * 根据Map里的数据生成列表
     */
    public ArrayList<EntPersonnelVo> generateCheckedEntPersonList(){
        // Returns a new list in HashMap order, not in tick order; changing the list leaves the map
        // untouched.
        ArrayList<EntPersonnelVo> personVoList = new ArrayList<>();
        for (EntPersonnelVo personVo : checkedPersons.values()) {
            personVoList.add(personVo);
        }
        return personVoList;
    }

    /**
     * 初始化勾选的人员Map
     */
    public void initCheckedEntPersonMap(ArrayList<EntPersonnelVo> checkedPersonList){
        if (checkedPersonList != null && checkedPersonList.size() > 0) {
            for (EntPersonnelVo personVo : checkedPersonList) {
                // Unlike the single-person add, this does not skip IDs in the fixed set, so seeded
                // persons that are also fixed are counted.
                if(StringUtils.isNotEmpty(personVo.getPersonId())){
                    checkedPersons.put(personVo.getPersonId(), personVo);
                }
            }
        }
    }

    /**
     * 清空新勾选的人员Map
     */
    public void clearCheckedEntPersonMap(){
        checkedPersons.clear();
    }

    /**
     * 获取新勾选人员的数量
     */
    public int getCheckedEntPersonNum(){
        return checkedPersons.size();
    }

    /**
     * 将新勾选的组织添加到集合里面
     */
    public void checkedEntOrgMapAddEntOrg(EntOrganizeVo orgVo){
        // Keyed by guid, so ticking the same organisation again replaces the stored entry.
        if(StringUtils.isNotEmpty(orgVo.getGuid())){
            checkedOrgs.put(orgVo.getGuid(), orgVo);
        }
    }

    /**
     * 将组织从新勾选集合中移除
     */
    public void checkedEntOrgMapRemoveEntOrg(EntOrganizeVo orgVo){
        if(StringUtils.isNotEmpty(orgVo.getGuid())){
            checkedOrgs.remove(orgVo.getGuid());
        }
    }

    /**
     * 判断勾选的组织集合里面是否包含指定组织
     */
    public boolean isCheckedEntOrgMapContainEntOrg(EntOrganizeVo orgVo){
        boolean isContain = false;
        if(StringUtils.isNotEmpty(orgVo.getGuid())){
            isContain = checkedOrgs.containsKey(orgVo.getGuid());
        }
        return isContain;
    }

    /**
     * 根据Map里的数据生成列表
     */
    public ArrayList<EntOrganizeVo> generateCheckedEntOrgList(){
        // As with the person list, the order follows the HashMap, not the order of ticking.
        ArrayList<EntOrganizeVo> orgVoList = new ArrayList<>();
        for (EntOrganizeVo orgVo : checkedOrgs.values()) {
            orgVoList.add(orgVo);
        }
        return orgVoList;
    }

    /**
     * 初始化勾选的组织Map
     */
    public void initCheckedEntOrgMap(ArrayList<EntOrganizeVo> checkedOrgList){
        if (checkedOrgList != null && checkedOrgList.size() > 0) {
            for (EntOrganizeVo orgVo : checkedOrgList) {
                // Entries with an empty guid are skipped, and a repeated guid keeps the later
                // entry.
                if(StringUtils.isNotEmpty(orgVo.getGuid())){
                    checkedOrgs.put(orgVo.getGuid(), orgVo);
                }
            }
        }
    }

    /**
     * 清空新勾选的组织Map
     */
    public void clearCheckedEntOrgMap(){
        checkedOrgs.clear();
    }

    /**
     * 获取新勾选的组织数量
     */
    public int getCheckedEntOrgNum(){
        return checkedOrgs.size();
    }

    /**
     * 获取设置的勾选的最大数量
     *
     * @return 默认为MAX_CHECKED_NUM
     */
    public int getMaxCheckedNum() {
        return maxCheckedNum;
    }

    /**
     * 设置勾选的最大数量
     */
    public void setMaxCheckedNum(int maxCheckedNum) {
        // The limit is only stored here and no add method compares against it, so callers must
        // check their counts against getMaxCheckedNum themselves.
        this.maxCheckedNum = maxCheckedNum;
    }

    public void clear(){
        fixedPersonIds.clear();
        checkedPersons.clear();
        checkedOrgs.clear();
        // The limit goes back to the default, so a later screen that sets none is unbounded.
        maxCheckedNum = MAX_CHECKED_NUM;
    }

}
