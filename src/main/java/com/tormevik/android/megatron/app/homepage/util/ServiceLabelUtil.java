/*
 * Builds ServiceLabelInfo lists from twelve built-in service names, giving each entry a default
 * and a checked icon URL formed by zero-padding a one-based index into two URL formats. A built-in
 * name gets type 1 and its own index. Any other name gets type 2 and shares the icon of index 13,
 * one past the built-in list. The trailing add-custom entry from generateDefaultServiceLabelList
 * gets type 3 and that same icon. getCustomServiceLabelList and isExistLabelInServiceLabelList
 * read these type codes back from lists built here.
 */
package com.tormevik.android.megatron.app.homepage.util;

import com.tormevik.android.megatron.app.bean.homepage.ServiceLabelInfo;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceLabelUtil {

    /**
     * Each format takes the padded index as its single %s; an index below 10 gets a leading zero,
     * so 1 becomes "01" and 12 stays "12".
     */
    private static final String defaultIconUrlFormat = "http://assets.example/images/mini-app/icon-service-%s.png";
    private static final String checkedIconUrlFormat = "http://assets.example/images/mini-app/icon-service-%s-chk.png";

    /**
     * A name's position sets its icon index, and the array length sets the custom icon index, so
     * inserting or reordering names changes both.
     */
    private static final String[] serviceLabelNames = new String[]{
            "保价运输", "代收货款", "保险服务", "贷款", "上门取件",
            "3H极速达", "次日达", "落地配送", "送货上门", "回单服务",
            "包装服务", "仓储服务"
    };

    /**
     * The custom index is length plus one, which is 13 for twelve names, so no zero is added and
     * the URL uses "13"; getCustomDefaultIconUrl computes the same index.
     */
    private static String getCustomCheckedIconUrl() {
        String sIndex = (serviceLabelNames.length + 1) < 10 ?  "0" : "";
        sIndex += String.valueOf(serviceLabelNames.length + 1);

        return String.format(checkedIconUrlFormat, sIndex);
    }

    private static String getCustomDefaultIconUrl() {
        String sIndex = (serviceLabelNames.length + 1) < 10 ?  "0" : "";
        sIndex += String.valueOf(serviceLabelNames.length + 1);

        return String.format(defaultIconUrlFormat, sIndex);
    }

    /**
     * Exact, case-sensitive match; a null or empty label skips the loop and returns -1, as does
     * any unknown name.
     */
    private static int indexOfServiceLabel(String serviceLabel) {
        if (StringUtils.isNotEmpty(serviceLabel)) {
            for (int i = 0; i < serviceLabelNames.length; i++) {
                if (serviceLabel.equals(serviceLabelNames[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Always type 2 with the custom icon, even when the name matches a built-in name.
     */
    public static ServiceLabelInfo generateCustomServiceLabel(String serviceLabel) {
        ServiceLabelInfo customServiceLabelInfo = new ServiceLabelInfo();
        customServiceLabelInfo.setName(serviceLabel);
        customServiceLabelInfo.setDefaultIconUrl(getCustomDefaultIconUrl());
        customServiceLabelInfo.setCheckedIconUrl(getCustomCheckedIconUrl());
        customServiceLabelInfo.setServiceLabelType(2);
        return customServiceLabelInfo;
    }

    /**
     * Builds one type-2 entry per string, in input order; a null list throws from the for-each.
     */
    public static List<ServiceLabelInfo> generateCustomServiceLabelList(List<String> customServiceLabels) {
        List<ServiceLabelInfo> customServiceLabelInfos = new ArrayList<>();
        for (String customServiceLabel : customServiceLabels) {
            ServiceLabelInfo customServiceLabelInfo = new ServiceLabelInfo();
            customServiceLabelInfo.setName(customServiceLabel);
            customServiceLabelInfo.setDefaultIconUrl(getCustomDefaultIconUrl());
            customServiceLabelInfo.setCheckedIconUrl(getCustomCheckedIconUrl());
            customServiceLabelInfo.setServiceLabelType(2);
            customServiceLabelInfos.add(customServiceLabelInfo);
        }

        return customServiceLabelInfos;
    }

    /**
     * Returns 13 entries: the twelve built-in names as type 1, for example position 4 giving index
     * "05", then one add-custom entry of type 3.
     */
    public static List<ServiceLabelInfo> generateDefaultServiceLabelList() {
        List<ServiceLabelInfo> serviceLabelInfos = new ArrayList<>();
        for (int i = 0; i < serviceLabelNames.length; i++) {
            ServiceLabelInfo serviceLabelInfo = new ServiceLabelInfo();
            serviceLabelInfo.setName(serviceLabelNames[i]);

            String sIndex = (i + 1) < 10 ? "0" : "";
            sIndex += String.valueOf(i + 1);

            serviceLabelInfo.setDefaultIconUrl(String.format(defaultIconUrlFormat, sIndex));
            serviceLabelInfo.setCheckedIconUrl(String.format(checkedIconUrlFormat, sIndex));
            serviceLabelInfo.setServiceLabelType(1);

            serviceLabelInfos.add(serviceLabelInfo);
        }

        ServiceLabelInfo customServiceLabelInfo = new ServiceLabelInfo();
        customServiceLabelInfo.setName("+自定义");
        customServiceLabelInfo.setDefaultIconUrl(getCustomDefaultIconUrl());
        customServiceLabelInfo.setCheckedIconUrl(getCustomCheckedIconUrl());
        customServiceLabelInfo.setServiceLabelType(3);
        serviceLabelInfos.add(customServiceLabelInfo);
        return serviceLabelInfos;
    }

    /**
     * Matches each name against the built-in list: "次日达" sits at position 6 and so gets "07" and
     * type 1, while an unknown, null or empty name gets the custom icon and type 2.
     */
    public static List<ServiceLabelInfo> generateServiceLabelList(List<String> serviceLabels) {
        List<ServiceLabelInfo> serviceLabelInfos = new ArrayList<>();
        for (String serviceLabel : serviceLabels) {
            ServiceLabelInfo serviceLabelInfo = new ServiceLabelInfo();
            serviceLabelInfo.setName(serviceLabel);

            int index = indexOfServiceLabel(serviceLabel);
            if (index == -1) {
                serviceLabelInfo.setDefaultIconUrl(getCustomDefaultIconUrl());
                serviceLabelInfo.setCheckedIconUrl(getCustomCheckedIconUrl());
                serviceLabelInfo.setServiceLabelType(2);
            } else {
                String sIndex = (index + 1) < 10 ? "0" : "";
                sIndex += String.valueOf(index + 1);

                serviceLabelInfo.setDefaultIconUrl(String.format(defaultIconUrlFormat, sIndex));
                serviceLabelInfo.setCheckedIconUrl(String.format(checkedIconUrlFormat, sIndex));
                serviceLabelInfo.setServiceLabelType(1);
            }
            serviceLabelInfos.add(serviceLabelInfo);
        }
        return serviceLabelInfos;
    }

    /**
     * Keeps only type-2 names, in list order; built-in and add-custom entries are dropped.
     */
    public static List<String> getCustomServiceLabelList(List<ServiceLabelInfo> serviceLabelInfos) {
        List<String> customServiceLabelList = new ArrayList<>();
        for (ServiceLabelInfo serviceLabelInfo : serviceLabelInfos) {
            if (serviceLabelInfo.getServiceLabelType() == 2) {
                customServiceLabelList.add(serviceLabelInfo.getName());
            }
        }
        return customServiceLabelList;
    }

    /**
     * True when a non-empty label equals the name of any entry that is not type 3, so the
     * add-custom entry never counts as a match; a null or empty label returns false without
     * looking at the list.
     */
    public static boolean isExistLabelInServiceLabelList(String label, List<ServiceLabelInfo> serviceLabelInfos) {
        if (StringUtils.isNotEmpty(label)) {
            for (ServiceLabelInfo serviceLabelInfo : serviceLabelInfos) {
                if (serviceLabelInfo.getServiceLabelType() != 3
                        && label.equals(serviceLabelInfo.getName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
