/*
 * Holds the state of a member picker in one process-wide instance: a set of member Ids fixed as
 * selected, and a map of checked members keyed by member Id. Callers seed both through the two
 * init methods, query and toggle members while picking, then read the result with
 * generateCheckedMemberList or getCheckedMemberNum. Members whose Id StringUtils.isNotEmpty
 * rejects are skipped by every method that takes a member or Id. The instance outlives any single
 * screen and the init methods add to existing data, so clear is what drops a previous session's
 * selections.
 */
package com.tormevik.android.megatron.app.ui.association.util;

import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 【圈子】选中圈成员管理类
 */
public class CheckedAssociationMemberManager {

    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static CheckedAssociationMemberManager instance;

    /**
     * 固定选中的成员Id集合
     */
    private Set<String> fixedCheckedMemberIds = new HashSet<>();

    /**
     * 选择圈成员key: 成员Id, value: 成员数据
     */
    private HashMap<String, AssociationMemberListVO> checkedMemberMap = new HashMap<>();

    private CheckedAssociationMemberManager() {

    }

    public static CheckedAssociationMemberManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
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
     * 清空此类管理的数据
     */
    public void clear() {
        fixedCheckedMemberIds.clear();
        checkedMemberMap.clear();
    }

    /**
     * 初始化固定选中的成员Id集合
     */
    public void initFixedCheckedMemberIdSet(ArrayList<String> memberIds) {
        // Ids are added to any already present; duplicates collapse into one entry.
        if (ListUtil.isNotNullList(memberIds)) {
            for (String memberId : memberIds) {
                if (StringUtils.isNotEmpty(memberId)) {
                    fixedCheckedMemberIds.add(memberId);
                }
            }
        }
    }

    /**
     * 初始化选中的成员列表
     */
    public void initCheckedMemberMap(ArrayList<AssociationMemberListVO> members) {
        if (ListUtil.isNotNullList(members)) {
            for (AssociationMemberListVO member : members) {
                // Each member must be non-null, since getMemberId is called on it directly; the
                // same holds for the single-member methods below.
                if (StringUtils.isNotEmpty(member.getMemberId())) {
                    checkedMemberMap.put(member.getMemberId(), member);
                }
            }
        }
    }

    /**
     * 判断选中成员集合是否包含指定成员
     */
    public boolean isCheckedMemberMapContainMember(AssociationMemberListVO member) {
        if (StringUtils.isNotEmpty(member.getMemberId())) {
            return checkedMemberMap.containsKey(member.getMemberId());
        } else {
            return false;
        }
    }

    /**
     * 判断固定选中成员Id集合是否包含指定成员
     */
    public boolean isFixedCheckedMemberIdSetContainMember(AssociationMemberListVO member) {
        if (StringUtils.isNotEmpty(member.getMemberId())) {
            return fixedCheckedMemberIds.contains(member.getMemberId());
        } else {
            return false;
        }
    }

    /**
     * 选中成员集合添加成员
     */
    public void checkedMemberMapAddMember(AssociationMemberListVO member) {
        if (StringUtils.isNotEmpty(member.getMemberId())) {
            checkedMemberMap.put(member.getMemberId(), member);
        }
    }

    /**
     * 选中成员集合删除成员
     */
    public void checkedMemberMapRemoveMember(AssociationMemberListVO member) {
        if (StringUtils.isNotEmpty(member.getMemberId())) {
            checkedMemberMap.remove(member.getMemberId());
        }
    }

    /**
     * 清空选中圈成员集合
     */
    public void clearCheckedMemberMap() {
        checkedMemberMap.clear();
    }

    /**
     * 生成选中成员集合
     */
    public ArrayList<AssociationMemberListVO> generateCheckedMemberList() {
        // Builds a new list on each call, so changing it does not change the map; its order
        // follows HashMap iteration, not the order members were checked.
        return new ArrayList<>(checkedMemberMap.values());
    }

    /**
     * 获取已添加成员数量
     */
    public int getCheckedMemberNum() {
        // Counts only the map; fixed Ids are not included unless the same members were also added
        // to the map.
        return checkedMemberMap.size();
    }

}
