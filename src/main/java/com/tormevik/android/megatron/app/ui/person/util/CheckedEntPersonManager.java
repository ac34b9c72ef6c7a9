/*
 * Holds the state of an employee and department picker in one process-wide singleton. The state is
 * the selected employees keyed by person id, the selected departments keyed by guid, a set of
 * person ids fixed as selected, and a maximum selection count. Callers seed the maps from lists
 * passed in by another screen through the init methods, toggle entries with the add and remove
 * methods, and read the results back as new lists. Because entries are keyed by id, adding the
 * same person or department twice keeps one entry, and the later object replaces the earlier one.
 * clear() resets all of this state between picker sessions.
 */
package com.tormevik.android.megatron.app.ui.person.util;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.person.EntPersonnelVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 选中员工或部门管理类
 *
 */
public class CheckedEntPersonManager {

    /**
     * Integer.MAX_VALUE means no practical cap until setMaxCheckedNum is called, and clear()
     * restores this default.
     */
    public final static int MAX_CHECKED_NUM = Integer.MAX_VALUE;

    /**
     * Created lazily by getInstance and never replaced, so the selections survive across screens
     * until clear() is called.
     */
    private static CheckedEntPersonManager instance;

    /**
     * The current limit, reported by getMaxCheckedNum. The add methods here do not enforce it;
     * callers compare against it themselves.
     */
    private int MAX_CHECKED_NUM_ = MAX_CHECKED_NUM;

    /**
     * People in this set stay selected but are kept out of checkedEntPersonMap by
     * checkedEntPersonMapAddEntPerson, so they are not counted among the picked people.
     */
    private Set<String> fixedCheckedEntPersonIdSet = new HashSet<>();
    private HashMap<String, EntPersonnelVo> checkedEntPersonMap = new HashMap<>();
    private HashMap<String, EntOrganizeVo> checkedEntOrgMap = new HashMap<>();

    private CheckedEntPersonManager() {
    }

    public static CheckedEntPersonManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (CheckedEntPersonManager.class) {
                if (instance == null) {
                    instance = new CheckedEntPersonManager();
                }
            }
        }
        return instance;
    }

    /**
     * 向checkedEntOrgMap里添加一个组织
     *
     * @param entOrganizeVo
     */
    public void checkedEntOrgMapAddEntOrg(EntOrganizeVo entOrganizeVo) {
        // An empty guid is ignored, so departments without an id are never stored and cannot
        // collide under one key.
        if (StringUtils.isNotEmpty(entOrganizeVo.getGuid())) {
            checkedEntOrgMap.put(entOrganizeVo.getGuid(), entOrganizeVo);
        }
    }

    /**
     * 从checkedEntOrgMap里移除一个组织
     *
     * @param entOrganizeVo
     */
    public void checkedEntOrgMapRemoveEntOrg(EntOrganizeVo entOrganizeVo) {
        if (StringUtils.isNotEmpty(entOrganizeVo.getGuid())) {
            checkedEntOrgMap.remove(entOrganizeVo.getGuid());
        }
    }

    /**
     * 向checkedEntPersonMap里添加一个员工，固定选中的员工不会被添加
     *
     * @param entPersonnelVo
     */
    public void checkedEntPersonMapAddEntPerson(EntPersonnelVo entPersonnelVo) {
        if (StringUtils.isNotEmpty(entPersonnelVo.getPersonId())) {
            // Only this add path filters fixed ids. initCheckedEntPersonMap stores seeded people
            // without this check.
            if (!isFixedCheckedEntPersonIdSetContainEntPerson(entPersonnelVo)) {
                checkedEntPersonMap.put(entPersonnelVo.getPersonId(), entPersonnelVo);
            }
        }
    }

    /**
     * 从checkedEntPersonMap里移除一个员工
     *
     * @param entPersonnelVo
     */
    public void checkedEntPersonMapRemoveEntPerson(EntPersonnelVo entPersonnelVo) {
        if (StringUtils.isNotEmpty(entPersonnelVo.getPersonId())) {
            checkedEntPersonMap.remove(entPersonnelVo.getPersonId());
        }
    }

    /**
     * Unlike clearCheckedEntOrgMap and clearCheckedEntPersonMap, this also empties the fixed ids
     * and restores the default limit.
     */
    public void clear() {
        fixedCheckedEntPersonIdSet.clear();
        checkedEntPersonMap.clear();
        checkedEntOrgMap.clear();
        MAX_CHECKED_NUM_ = MAX_CHECKED_NUM;
    }

    public void clearCheckedEntOrgMap() {
        checkedEntOrgMap.clear();
    }

    public void clearCheckedEntPersonMap() {
        checkedEntPersonMap.clear();
    }

    /**
     * 根据已经选中的部门Map，生成部门列表
     *
     * @return
     */
    public ArrayList<EntOrganizeVo> generateCheckedEntOrgList() {
        // Returns a new list, so changing it does not touch the map. Its order follows HashMap
        // iteration, not the order of selection.
        return new ArrayList<>(checkedEntOrgMap.values());
    }

    /**
     * 根据已经选中的员工Map，生成员工列表
     *
     * @return
     */
    public ArrayList<EntPersonnelVo> generateCheckedEntPersonList() {
        return new ArrayList<>(checkedEntPersonMap.values());
    }

    public int getCheckedEntOrgNum() {
        return checkedEntOrgMap.size();
    }

    public int getCheckedEntPersonNum() {
        return checkedEntPersonMap.size();
    }

    public int getMaxCheckedNum() {
        return MAX_CHECKED_NUM_;
    }

    /**
     * 将其他界面已经选中部门，加入到专用HashMap，以便以下流程去做出唯一化判断
     *
     * @param checkedEntOrgList
     */
    public void initCheckedEntOrgMap(ArrayList<EntOrganizeVo> checkedEntOrgList) {
        // A null or empty list leaves the map as it is. Entries are merged into any existing ones,
        // and a duplicate guid overwrites the earlier entry.
        if (checkedEntOrgList != null && checkedEntOrgList.size() > 0) {
            for (EntOrganizeVo entOrganizeVo : checkedEntOrgList) {
                if (StringUtils.isNotEmpty(entOrganizeVo.getGuid())) {
                    checkedEntOrgMap.put(entOrganizeVo.getGuid(), entOrganizeVo);
                }
            }
        }
    }

    /**
     * 将其他界面已经选中的员工，加入到专用HashMap，以便以下流程去做出唯一化判断
     *
     * @param checkedEntPersonList
     */
    public void initCheckedEntPersonMap(ArrayList<EntPersonnelVo> checkedEntPersonList) {
        if (checkedEntPersonList != null && checkedEntPersonList.size() > 0) {
            for (EntPersonnelVo entPersonnelVo : checkedEntPersonList) {
                if (StringUtils.isNotEmpty(entPersonnelVo.getPersonId())) {
                    checkedEntPersonMap.put(entPersonnelVo.getPersonId(), entPersonnelVo);
                }
            }
        }
    }

    /**
     * 将固定选中的员工Id加入列表
     * 带有此Id的员工，不会被加入选中的Map
     *
     * @param fixedCheckedEntPersonIdList
     */
    public void initFixedCheckedEntPersonIdSet(ArrayList<String> fixedCheckedEntPersonIdList) {
        // Ids are added to whatever is already in the set. Empty strings are skipped, so they
        // never match a person with an empty id.
        if (fixedCheckedEntPersonIdList != null && fixedCheckedEntPersonIdList.size() > 0) {
            for (String entPersonIdCard : fixedCheckedEntPersonIdList) {
                if (StringUtils.isNotEmpty(entPersonIdCard)) {
                    fixedCheckedEntPersonIdSet.add(entPersonIdCard);
                }
            }
        }
    }

    /**
     * 考察当前添加的部门，是否已经存在于checkedEntOrgMap里
     *
     * @param entOrganizeVo
     * @return
     */
    public boolean isCheckedEntOrgMapContainEntOrg(EntOrganizeVo entOrganizeVo) {
        // A department with an empty guid is reported as not selected, even though such a
        // department could never have been stored.
        if (StringUtils.isNotEmpty(entOrganizeVo.getGuid())) {
            return checkedEntOrgMap.containsKey(entOrganizeVo.getGuid());
        } else {
            return false;
        }
    }

    /**
     * 考察当前添加的员工，是否已经存在于checkedEntPersonMap里
     *
     * @param entPersonnelVo
     * @return
     */
    public boolean isCheckedEntPersonMapContainEntPerson(EntPersonnelVo entPersonnelVo) {
        if (StringUtils.isNotEmpty(entPersonnelVo.getPersonId())) {
            return checkedEntPersonMap.containsKey(entPersonnelVo.getPersonId());
        } else {
            return false;
        }
    }

    /**
     * 考察一个员工是否在fixedCheckedEntPersonIdSet之中
     * 如果存在，返回true，否则返回false
     *
     * @param entPersonnelVo
     * @return
     */
    public boolean isFixedCheckedEntPersonIdSetContainEntPerson(EntPersonnelVo entPersonnelVo) {
        if (StringUtils.isNotEmpty(entPersonnelVo.getPersonId())) {
            return fixedCheckedEntPersonIdSet.contains(entPersonnelVo.getPersonId());
        } else {
            return false;
        }
    }

    /**
     * 设置最大选中数量
     *
     * @param MAX_CHECKED_NUM
     */
    public void setMaxCheckedNum(int MAX_CHECKED_NUM) {
        // The value is stored without any range check.
        this.MAX_CHECKED_NUM_ = MAX_CHECKED_NUM;
    }

}
