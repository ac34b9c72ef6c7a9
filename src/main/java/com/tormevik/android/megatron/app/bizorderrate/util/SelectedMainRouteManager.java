/*
 * Keeps one app-wide set of selected main routes, keyed by route id and kept in the order first
 * added, until clearSelectedRouteMap is called. Only selectRoute adds or removes routes; the other
 * methods read the set or empty it.
 */
package com.tormevik.android.megatron.app.bizorderrate.util;

import com.tormevik.android.megatron.app.bean.entindex.MainRouteInfo;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 选择主线路管理类
 */
public class SelectedMainRouteManager {

    private static SelectedMainRouteManager instance;
    private Map<String, MainRouteInfo> selectedRouteMap = new LinkedHashMap<>();

    public static SelectedMainRouteManager getInstance() {
        if (instance == null) {
            synchronized (SelectedMainRouteManager.class) {
                if (instance == null) {
                    instance = new SelectedMainRouteManager();
                }
            }
        }
        return instance;
    }

    private SelectedMainRouteManager() {

    }


    public void clearSelectedRouteMap(){
        selectedRouteMap.clear();
    }

    /**
     * 选择/取消选择主线路，已选的变为不选，不选的变为已选
     *
     * @param routeId 主线路id
     */
    public void selectRoute(String routeId, MainRouteInfo routeInfo) {
        // An empty id is ignored; otherwise the route is toggled, so selecting the same id twice
        // leaves it unselected. The route object is stored as given under the routeId argument.
        if (StringUtils.isEmpty(routeId)) return;

        if (isSelectedRoute(routeId)) {
            selectedRouteMap.remove(routeId);
        } else {
            selectedRouteMap.put(routeId, routeInfo);
        }
    }

    /**
     * 判断主线路是否已选
     *
     * @param routeId 主线路id
     * @return true：已选、false：未选
     */
    public boolean isSelectedRoute(String routeId) {
        // An empty id always reports unselected.
        if (StringUtils.isNotEmpty(routeId)) {
            return selectedRouteMap.containsKey(routeId);
        } else {
            return false;
        }
    }

    /**
     * 获取已选主线路总数
     *
     * @return 已选主线路总数
     */
    public int getSelectedRouteNum() {
        return selectedRouteMap.size();
    }


    /**
     * 将已选主线路对象Map转成List
     *
     * @return map未包含数据时返回null
     */
    public List<MainRouteInfo> generateMainRouteInfoList() {
        if (selectedRouteMap.size() == 0) {
            // An empty selection gives null. Otherwise a new list is returned in selection order,
            // and later toggles do not change it.
            return null;
        }

        Collection<MainRouteInfo> selectedRoutes = selectedRouteMap.values();
        return new ArrayList<>(selectedRoutes);
    }
}
