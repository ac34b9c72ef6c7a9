/*
 * Keeps, in one process-wide instance, the members ticked in an association multi-select list,
 * keyed by member id, plus a separate set of ids that may not be unticked. initCheckedMemberMap
 * and initFixedCheckedMemberIdSet load lists, single ticks go through the add and remove methods,
 * and generateCheckedMemberList reads the result back. Every method that takes a member or an id
 * skips entries whose id is empty.
 */
package com.tormevik.android.megatron.app.association.util;

import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListVO;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 协会人员多选列表中的已勾选人员管理
 */
public class CheckedAssociationMemberManager {
    private static CheckedAssociationMemberManager instance;
    // 对不能取消勾选的人员ID集合进行管理
    private Set<String> fixedCheckedMemberIds = new HashSet<>();
    // 对已勾选的人员进行管理
    private HashMap<String, AssociationMemberListVO> checkedMemberMap = new HashMap<>();

    private CheckedAssociationMemberManager() {

    }

    /**
     * Created lazily under a double-checked lock; its state lasts across screens until clear or
     * clearCheckedMemberMap is called.
     */
    public static CheckedAssociationMemberManager getInstance() {
        if (instance == null) {
            synchronized (CheckedAssociationMemberManager.class) {
                if (instance == null) {
                    instance = new CheckedAssociationMemberManager();
                }
            }
        }
        return instance;
    }

    /**
     * A later member with the same id replaces the earlier one.
     */
    public void checkedMemberMapAddMember(AssociationMemberListVO memberVO) {
        if (StringUtils.isNotEmpty(memberVO.getMemberId())) {
            checkedMemberMap.put(memberVO.getMemberId(), memberVO);
        }
    }

    /**
     * Removal does not consult fixedCheckedMemberIds; whether a member is fixed is a separate
     * check through isFixedCheckedMemberIdSetContainMember.
     */
    public void checkedMemberMapRemoveMember(AssociationMemberListVO memberVO) {
        if (StringUtils.isNotEmpty(memberVO.getMemberId())) {
            checkedMemberMap.remove(memberVO.getMemberId());
        }
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        fixedCheckedMemberIds.clear();
        checkedMemberMap.clear();
    }

    /**
     * 清空已勾选人员数据
     */
    public void clearCheckedMemberMap() {
        checkedMemberMap.clear();
    }

    /**
     * 根据已勾选人员数据生成已勾选人员列表
     */
    public ArrayList<AssociationMemberListVO> generateCheckedMemberList() {
        // Builds a new list on each call, so changing it leaves the map untouched; the order
        // follows the HashMap, not the order of ticking.
        return new ArrayList<>(checkedMemberMap.values());
    }

    /**
     * 获取已勾选人员数量
     */
    public int getCheckedMemberNum() {
        return checkedMemberMap.size();
    }

    /**
     * Adds to the existing entries rather than replacing them, so clearCheckedMemberMap is needed
     * first to start fresh; null or empty input changes nothing.
     */
    public void initCheckedMemberMap(ArrayList<AssociationMemberListVO> checkedMemberList) {
        if (ListUtil.isNotNullList(checkedMemberList)) {
            for (AssociationMemberListVO memberVO : checkedMemberList) {
                if (StringUtils.isNotEmpty(memberVO.getMemberId())) {
                    checkedMemberMap.put(memberVO.getMemberId(), memberVO);
                }
            }
        }
    }

    /**
     * Also merges into the current set, and repeated ids collapse into one entry.
     */
    public void initFixedCheckedMemberIdSet(ArrayList<String> fixedCheckedMemberIdSet) {
        if (ListUtil.isNotNullList(fixedCheckedMemberIdSet)) {
            for (String id : fixedCheckedMemberIdSet) {
                if (StringUtils.isNotEmpty(id)) {
                    this.fixedCheckedMemberIds.add(id);
                }
            }
        }
    }

    public boolean isCheckedMemberMapContainMember(AssociationMemberListVO memberVO) {
        if (StringUtils.isNotEmpty(memberVO.getMemberId())) {
            return checkedMemberMap.containsKey(memberVO.getMemberId());
        }
        return false;
    }

    /**
     * Checks only the fixed set, so a fixed id reports true even when that member is not in the
     * checked map.
     */
    public boolean isFixedCheckedMemberIdSetContainMember(AssociationMemberListVO memberVO) {
        if (StringUtils.isNotEmpty(memberVO.getMemberId())) {
            return fixedCheckedMemberIds.contains(memberVO.getMemberId());
        }
        return false;
    }
}
