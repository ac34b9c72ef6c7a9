/*
 * Keeps a static set of the mobile numbers from a list of cooperation contacts, so later code can
 * check whether a number is among them. generateSelectedFirmManMobileSet fills the set,
 * containFirmMan queries it and clearSelectedFirmManMobileSet drops it; before any filling or
 * after clearing, every query returns false.
 */
package com.tormevik.android.megatron.app.lacontact.util;

import com.tormevik.android.megatron.app.bean.laset.info.CoopContactVO;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 我绑定的货商常用工具类
 */
public class MyFirmManUtil {

    /**
     * 刚保存的货商手机集合
     */
    private static Set<String> selectedFirmManMobiles;

    /**
     * 删除选择的货商集合
     */
    public static void clearSelectedFirmManMobileSet(){
        // Clears and nulls the set, so containFirmMan answers false until the set is built again.
        if (selectedFirmManMobiles != null) {
            selectedFirmManMobiles.clear();
            selectedFirmManMobiles = null;
        }
    }

    /**
     * 是否包含货商对象,条件为Set无数据返回false
     *
     * @param mobileStr
     * @return
     */
    public static boolean containFirmMan(String mobileStr) {
        // An empty number is never a match.
        if (StringUtils.isEmpty(mobileStr)) {
            return false;
        }
        if (selectedFirmManMobiles != null && selectedFirmManMobiles.size() > 0) {
            if (selectedFirmManMobiles.contains(mobileStr)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取存在的手机号码的集合
     */
    public static void generateSelectedFirmManMobileSet(List<CoopContactVO> data) {

        // A null or empty list leaves any earlier set unchanged. Otherwise a new set replaces the
        // old one, contacts with empty mobiles are skipped, and duplicate numbers become one
        // entry.
        if (data != null && data.size() > 0) {
            selectedFirmManMobiles = new HashSet<String>(15);
            for (CoopContactVO coopContactVO : data) {
                if (StringUtils.isNotEmpty(coopContactVO.getMobile())) {
                    selectedFirmManMobiles.add(coopContactVO.getMobile());
                }
            }
        }
    }
}
