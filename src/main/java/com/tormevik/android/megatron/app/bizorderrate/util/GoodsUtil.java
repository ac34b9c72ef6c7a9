/*
 * Sums the piece count, weight and volume over a list of goods entries. Each method walks the list
 * once, starting from zero, so an empty list gives 0 and a null list throws a
 * NullPointerException.
 */
package com.tormevik.android.megatron.app.bizorderrate.util;

import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.bean.bizorder.TaskOrdersGoodsDTO;

import java.util.List;

public class GoodsUtil {

    /**
     * 根据货品信息列表获取总件数
     */
    public static int getGoodsNumByList(List<TaskOrdersGoodsDTO> goodsList) {
        int count = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            TaskOrdersGoodsDTO goodsDTO = goodsList.get(i);
            count = count + goodsDTO.getGoodsNum();
        }
        return count;
    }

    /**
     * 根据货品信息列表获取总重量
     */
    public static double getGoodsWeightByList(List<TaskOrdersGoodsDTO> goodsList) {
        double count = 0d;
        for (int i = 0; i < goodsList.size(); i++) {
            TaskOrdersGoodsDTO goodsDTO = goodsList.get(i);
            // Weight and volume are added through DoubleUtil.doubleAdd, while the integer count
            // above uses plain addition.
            count = DoubleUtil.doubleAdd(count, goodsDTO.getWeight());
        }
        return count;
    }

    /**
     * 根据货品信息列表获取总体积
     */
    public static double getGoodsVolumeByList(List<TaskOrdersGoodsDTO> goodsList) {
        double count = 0d;
        for (int i = 0; i < goodsList.size(); i++) {
            TaskOrdersGoodsDTO goodsDTO = goodsList.get(i);
            count = DoubleUtil.doubleAdd(count, goodsDTO.getVolume());
        }
        return count;
    }
}
