/*
 * Keeps one app-wide set of selected customers, keyed by customer id, that lasts across screens
 * until clearSelectedCustomerMap is called. Callers seed it with initSelectedCustomerMap, toggle
 * entries with selectCustomer, query it, and read it back with generateEntPartnersVOList. The
 * LinkedHashMap keeps customers in the order they were first added.
 */
package com.tormevik.android.megatron.app.bizorderrate.util;

import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 选择客户报价管理类
 */
public class RateSelectedCustomerManager {

    private static RateSelectedCustomerManager instance;
    private Map<String, EntPartnersVO> selectedCustomerMap = new LinkedHashMap<>();

    public static RateSelectedCustomerManager getInstance() {
        if (instance == null) {
            synchronized (RateSelectedCustomerManager.class) {
                if (instance == null) {
                    instance = new RateSelectedCustomerManager();
                }
            }
        }
        return instance;
    }

    private RateSelectedCustomerManager() {

    }


    public void clearSelectedCustomerMap(){
        selectedCustomerMap.clear();
    }

    /**
     * 初始化传入的已选客户到Map中
     *
     * @param entPartnersVOList 已选客户列表
     */
    public void initSelectedCustomerMap(List<EntPartnersVO> entPartnersVOList) {
        // Adds to the current selection rather than replacing it, so call clearSelectedCustomerMap
        // first to start from an empty set. Null entries and entries with empty ids are skipped. A
        // repeated id overwrites the stored object but keeps its first position.
        if (entPartnersVOList != null && entPartnersVOList.size() > 0) {
            for (EntPartnersVO entPartners : entPartnersVOList) {
                if (entPartners != null && StringUtils.isNotEmpty(entPartners.getId())) {
                    selectedCustomerMap.put(entPartners.getId(), entPartners);
                }
            }
        }
    }

    /**
     * 选择/取消选择客户，已选的变为不选，不选的变为已选
     *
     * @param id 客户id
     */
    public void selectCustomer(String id, EntPartnersVO entPartners) {
        if (StringUtils.isEmpty(id)) return;

        if (isSelectedCustomer(id)) {
            selectedCustomerMap.remove(id);
        } else {
            // The object is stored as given, under the id argument rather than the object's own
            // id.
            selectedCustomerMap.put(id, entPartners);
        }
    }

    /**
     * 判断客户是否已选
     *
     * @param customerId 客户id
     * @return true：已选、false：未选
     */
    public boolean isSelectedCustomer(String customerId) {
        if (StringUtils.isNotEmpty(customerId)) {
            return selectedCustomerMap.containsKey(customerId);
        } else {
            return false;
        }
    }

    /**
     * 获取已选客户总数
     *
     * @return 已选客户总数
     */
    public int getSelectedCustomerNum() {
        return selectedCustomerMap.size();
    }


    /**
     * 将已选客户对象Map转成List
     *
     * @return map未包含数据时返回null
     */
    public List<EntPartnersVO> generateEntPartnersVOList() {
        // An empty selection gives null, not an empty list.
        if (selectedCustomerMap.size() == 0) {
            return null;
        }

        Collection<EntPartnersVO> entPartnersList = selectedCustomerMap.values();
        // Returns a new list, so later toggles do not change a list already handed out.
        return new ArrayList<>(entPartnersList);
    }
}
