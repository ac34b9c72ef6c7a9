package com.tormevik.android.megatron.app.ui.bill.util;

import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.bean.bill.GoodsInfoVO;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.util.DistrictUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 工单模块 数据处理方法
 *
 */
public class OrderUtil {
    /**
     * 生成 车源列表中，车辆的途经地信息
     */
    public static String generateCarLine(List<PassingPointVO> points) {
        StringBuilder carLine = new StringBuilder();
        for (int i = 0; i < points.size(); i++) {
            String cityRegions = points.get(i).getCityRegions();
            // 在前端对该字段做了一下裁剪，显示城市简称+区县简称；港澳显示省份简称+城市简称
            if (StringUtils.isNotEmpty(cityRegions)) {
                // Expects "province-city-district". Missing parts stay null and are passed on as
                // null.
                String[] citySplits = cityRegions.split("-");
                String provinceName = null, cityName = null, districtName = null;
                if (citySplits.length >= 1)
                    provinceName = citySplits[0];
                if (citySplits.length >= 2)
                    cityName = citySplits[1];
                if (citySplits.length >= 3)
                    districtName = citySplits[2];
                String provinceShortName = DistrictUtil.generateProvinceShortName(provinceName);
                String cityShortName = DistrictUtil.generateCityShortName(provinceName, cityName);
                String districtShortName = DistrictUtil.generateDistrictShortName(districtName);
                // 1. 特殊处理 香港和澳门 (和省市处理逻辑不一样,第一级为省简称，第二级直接为城市名称)
                if ("香港".equals(provinceShortName) || "澳门".equals(provinceShortName)) {
                    // For Hong Kong and Macau, the district part is dropped entirely.
                    carLine.append("-").append(provinceShortName).append(cityShortName);
                }
                // 2. 普通处理 省略省份简称
                else {
                    carLine.append("-").append(cityShortName).append(districtShortName);
                }
            }
        }
        // Every kept point adds a leading "-", so removing the first one leaves only the
        // separators between points; two points give "A-B". points must not be null.
        return carLine.toString().replaceFirst("-", "");
    }


    /**
     * 生成货物信息 货物名称和其他货物信息【件重方】
     *
     * @param goodsList 货物列表
     * @return -
     */
    public static String generateGoodsInfo(List<GoodsInfoVO> goodsList) {
        // Returns null here, whereas the two-argument overload returns an empty string.
        if (goodsList == null || goodsList.size() == 0)
            return null;

        StringBuilder goodsInfoBuilder = new StringBuilder();
        int allGoodsNums = 0;
        double allNetWeight = 0, allVolume = 0;
        int goodsI = 0;

        for (int i = 0; i < goodsList.size(); i++) {
            // The totals below add up every item, including items whose name is not shown.
            GoodsInfoVO goodsInfo = goodsList.get(i);
            // 1. 货物名称生成；最多显示两个货物名称，更多时追加“等”
            String goodsName = goodsInfo.getGoodsName();
            if (StringUtils.isNotEmpty(goodsName)) {
                // goodsI counts the names appended so far. The third non-empty name adds "等" once
                // and later names are skipped, so A, B, C, D gives "A,B等".
                if (goodsI == 0) {
                    goodsInfoBuilder.append(goodsName);
                    goodsI++;
                } else if (goodsI == 1) {
                    goodsInfoBuilder.append(",").append(goodsName);
                    goodsI++;
                } else if (goodsI == 2) {
                    goodsInfoBuilder.append("等");
                    goodsI++;
                }
            }

            //2.1 计算件数
            allGoodsNums += goodsInfo.getNum();
            //2.2 计算体积
            allVolume = DoubleUtil.doubleAdd(allVolume, goodsInfo.getVolume());
            //2.3 计算重量
            allNetWeight = DoubleUtil.doubleAdd(allNetWeight, goodsInfo.getWeight());
        }
        // 2 件重方生成
        String goodsName = goodsInfoBuilder.toString();
        // The builder is reused for the quantity part only. Zero totals are left out rather than
        // shown as "0件".
        goodsInfoBuilder = new StringBuilder(); // 重置
        // 2.1 处理件数
        if (allGoodsNums != 0)
            goodsInfoBuilder.append("/").append(allGoodsNums).append("件");
        // 2.2 处理重量
        if (allNetWeight != 0) {
            String allNetWeightStr = StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(allNetWeight));
            goodsInfoBuilder.append("/").append(allNetWeightStr).append("吨");
        }
        // 2.3 处理体积
        if (allVolume != 0) {
            String allVolumeStr = StringUtils.subZeroAndDot(DoubleUtil.doubleToDisplayText(allVolume));
            goodsInfoBuilder.append("/").append(allVolumeStr).append("方");
        }

        // Drops only the leading slash. For example, 3 pieces and 1.5 tons give "3件/1.5吨", and the
        // final text is "A,B等 3件/1.5吨".
        return generateGoodsInfo(goodsName, goodsInfoBuilder.toString().replaceFirst("/", ""));
    }

    /**
     * 生成货物信息 货物名称和其他货物信息【件重方】
     *
     * @param goodsName      货物名称
     * @param otherGoodsInfo 其他货物信息 件重方
     * @return -
     */
    public static String generateGoodsInfo(String goodsName, String otherGoodsInfo) {
        StringBuilder stringBuilder = new StringBuilder();
        if (StringUtils.isNotEmpty(goodsName)) {
            stringBuilder.append(goodsName);
        }

        if (StringUtils.isNotEmpty(otherGoodsInfo)) {
            // The space is added only when both parts are non-empty.
            if (StringUtils.isNotEmpty(stringBuilder.toString()))
                stringBuilder.append(" "); // 中间插入一个空格
            stringBuilder.append(otherGoodsInfo);
        }
        return stringBuilder.toString();
    }


    /**
     * 处理 经停点模型的排序和点类型
     * <p>
     * 分为 装货点、经停点和卸货点
     * 第1个点为起始地(pointType:1) 中间点为经停点(pointType:2) 最后一个点为终点(pointType:3)
     * Sort 按列表顺序从1开始依次递增
     *
     * @param passingPointList 经停点
     */
    public static void handlePassingPointListSortAndPointType(List<PassingPointVO> passingPointList) {
        for (int i = 0; i < passingPointList.size(); i++) {
            // Index 0 is checked first, so a single point is always type 1 and never type 3. A
            // list of two points gets types 1 and 3.
            PassingPointVO passingPointT = passingPointList.get(i);
            // 1.1 处理经停点顺序，从1开始
            passingPointT.setSort(i + 1);
            // 1.2 处理点类型【装货、经停、卸货】
            if (i == 0)
                passingPointT.setPointType(1);
            else if (i == passingPointList.size() - 1)
                passingPointT.setPointType(3);
            else
                passingPointT.setPointType(2);
        }
    }

    /**
     * 1. 总里程单位为米时，需要转换为km，保留两位小数
     * 2. 距离最小为0.01
     * <p>
     * 参数例如：80378米 => 80.38千米
     */
    public static float transformTotalMileageKM(int totalMileageM) {
        // Example: 80378 gives 80.378, formatted as "80.38". Zero, negative or tiny input such as
        // 4 metres rounds below 0.01 and is raised to 0.01.
        float km = totalMileageM / 1000f;
        DecimalFormat df = new DecimalFormat("0.00");//保留两位小数
        float target = Float.valueOf(df.format(km));
        if (target < 0.01f) { // 距离最小为0.01
            return 0.01f;
        }
        return target;
    }
}
