/*
 * Tracks the main routes the user has selected, as a lazily created singleton. The selection is a
 * LinkedHashMap keyed by route id, so selection order is kept. selectRoute toggles an id in or out
 * of the map. The query methods report membership or count, or copy the selected routes into a
 * list. The selection lasts until clearSelectedRouteMap is called.
 */
package com.tormevik.android.megatron.app.laset.util;

import com.tormevik.android.megatron.app.bean.entindex.MainRouteInfo;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选中的主要线路管理器
 */
public class SelectedMainRouteManager {

    private static SelectedMainRouteManager instance;

    /**
     * 已选中的线路对象
     */
    private Map<String, MainRouteInfo> selectedRoutes;

    private SelectedMainRouteManager() {
        selectedRoutes = new LinkedHashMap<>();

    }

    /**
     * Created on the first call. The class lock makes sure only one thread builds the instance.
     */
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

    /**
     * 清空已选map
     */
    public void clearSelectedRouteMap() {
        selectedRoutes.clear();
    }

    /**
     * 生成MainRouteInfo的list，未选中时返回null
     */
    public List<MainRouteInfo> generateMainRouteInfoList() {
        // Returns null rather than an empty list when nothing is selected, so callers must check
        // for null.
        if (selectedRoutes.size() == 0) {
            return null;
        } else {
            Collection<MainRouteInfo> collection = selectedRoutes.values();
            // A new list in selection order, so changes to it do not affect the map.
            return new ArrayList<>(collection);
        }
    }

    /**
     * 获取已选线路数量
     */
    public int getSelectedRouteNum() {
        return selectedRoutes.size();
    }

    /**
     * 判断线路是否被已选中
     *
     * @param id 线路信息Id
     */
    public boolean isSelectedRoute(String id) {
        // A null or empty id is never reported as selected.
        if (StringUtils.isNotEmpty(id)) {
            return selectedRoutes.containsKey(id);
        }
        return false;
    }

    /**
     * 切换线路选中状态
     *
     * @param id     线路信息id
     * @param mainRouteInfo 线路对象信息
     */
    public void selectRoute(String id, MainRouteInfo mainRouteInfo) {
        if (StringUtils.isEmpty(id)) {
            return;
        }

        // Calling this twice with the same id removes the route again. On removal the given
        // mainRouteInfo is ignored.
        if (isSelectedRoute(id)) {
            selectedRoutes.remove(id);
        } else {
            selectedRoutes.put(id, mainRouteInfo);
        }
    }
}
