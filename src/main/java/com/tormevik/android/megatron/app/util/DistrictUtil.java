/*
 * Shortens Chinese province, city and district names by stripping administrative suffixes. Each
 * method checks its special cases before the generic suffix rules, so a longer suffix wins over a
 * shorter one it contains. A null or empty name to shorten gives an empty string.
 */
package com.tormevik.android.megatron.app.util;

import android.text.TextUtils;

public class DistrictUtil {
    // 行政区划名称-简写 转换工具类

    /**
     * 判断是否是直辖市的城市或区县
     */
    private static boolean isDirectMunicipality(String cityName){
        String[] directMunicipalities = { "北京", "天津", "上海", "重庆" };
        boolean isDirectMunicipality = false;
        for(String directMunicipality : directMunicipalities){
            // Prefix match, so both "北京市" and "北京" count.
            if(cityName.startsWith(directMunicipality)){
                isDirectMunicipality = true;
                break;
            }
        }
        return isDirectMunicipality;
    }
    /**
     * 城市名简写
     */
    public static String generateCityShortName(String provinceName, String cityName) {

        if(TextUtils.isEmpty(cityName)){ //如果城市名为空，则返回空
            return "";
        }
        if (TextUtils.isEmpty(provinceName)) { //如果省份为空，则返回城市名cityName本身(不做截取处理)
            return cityName;
        }

        //判断直辖城市,截取城市名称的前两个字
        if(isDirectMunicipality(cityName)){
            // For example, "上海市" becomes "上海". This check runs before the province checks and
            // applies under any non-empty province.
            return cityName.substring(0, 2);
        }
        //香港特别行政区 、 新疆维吾尔自治区、 澳门特别行政区 的城市名不做处理
        if(provinceName.startsWith("香港") || provinceName.startsWith("新疆") || provinceName.startsWith("澳门")){
            // Names under these provinces are kept whole, even with a 市 or 州 suffix.
            return cityName;
        }

        //自治州、自治县
        //  朝鲜族自治州   去掉后6个字符
        //  土家族苗族自治州 去掉后8个字符
        if( cityName.endsWith("朝鲜族自治州")||
                cityName.endsWith("土家族苗族自治州")||
                cityName.endsWith("黎族自治县") || cityName.endsWith("黎族苗族自治县") ){
            // Each suffix is cut by its own length. For example, "延边朝鲜族自治州" (8 characters) minus 6
            // gives "延边", and "恩施土家族苗族自治州" minus 8 gives "恩施".
            if(cityName.endsWith("朝鲜族自治州")) {
                return cityName.substring(0, cityName.length() - 6);
            }else if(cityName.endsWith("土家族苗族自治州")){
                return cityName.substring(0, cityName.length() - 8);
            }else if(cityName.endsWith("黎族自治县")){
                return cityName.substring(0,cityName.length()-5);
            }else if(cityName.endsWith("黎族苗族自治县")){
                return cityName.substring(0,cityName.length()-7);
            }
        }

        // Tested first because "城区" also ends with "区".
        if(cityName.endsWith("城区")){ //城区 不做处理
            return cityName;
        }else if(cityName.endsWith("市")||cityName.endsWith("区")|| cityName.endsWith("县")|| cityName.endsWith("盟")|| cityName.endsWith("地区")){
            // "地区" is tested before the one-character rule, which would otherwise also match its
            // final "区". For example, "阿里地区" gives "阿里", while "锡林郭勒盟" gives "锡林郭勒".
            if(cityName.endsWith("地区")){
                return cityName.substring(0, cityName.length()-2);
            }else if(cityName.endsWith("市")||cityName.endsWith("区")||cityName.endsWith("县")||cityName.endsWith("盟")){
                return cityName.substring(0, cityName.length()-1);
            }
        }
        return cityName;
    }

    /**
     * 区县简写
     */
    public static String generateDistrictShortName(String districtName){

        if (TextUtils.isEmpty(districtName)) { //如果区县为空，则返回空字符""
            return "";
        }

        //XXX族区、XXX矿区、自治县  直接返回
        if(districtName.endsWith("族区") || districtName.endsWith("矿区") ||
                districtName.endsWith("自治县") ){
            // Returning here keeps the generic 区 and 县 rules below from cutting these names.
            return districtName;
        }
        //长度小于3 不做处理
        if(districtName.length()<3){
            // For example, "城区" stays as it is, while "和平区" passes on and becomes "和平".
            return districtName;
        }

        //XX新区 去掉后2位
        if(districtName.endsWith("新区")){
            // "浦东新区" gives "浦东". Without this rule, the one-character rule would give "浦东新".
            return districtName.substring(0,districtName.length()-2);
        }
        //XX管理区 去掉后3位
        if(districtName.endsWith("管理区")){
            return districtName.substring(0,districtName.length()-3);
        }
        //XX街道开发区 XX经济开发区 去掉后5位
        if(districtName.endsWith("街道开发区") ||districtName.endsWith("经济开发区")){
            return districtName.substring(0,districtName.length()-5);
        }
        //XX县、XX市、XX区 去掉后1位
        if(districtName.endsWith("市")||districtName.endsWith("县")||districtName.endsWith("区")){
            return districtName.substring(0,districtName.length()-1);
        }
        return districtName;
    }

    /**
     * 行政省 简写
     */
    public static String generateProvinceShortName(String provinceName){

        if (TextUtils.isEmpty(provinceName)) { //如果省份为空
            return "";
        }
        // Needs an exact match because the name ends with "尔自治区", not "族自治区", so the generic 自治区
        // rule would leave "新疆维吾尔".
        if("新疆维吾尔自治区".equals(provinceName)){
            return "新疆";
        }
        if(provinceName.endsWith("特别行政区")){
            return provinceName.substring(0,provinceName.length()-5);
        }
        if(provinceName.endsWith("族自治区")){
            if(provinceName.length()>=5){ //长度不小于5才截取
                // Five characters are cut so the ethnic-group character goes too. For example,
                // "广西壮族自治区" (7 characters) gives "广西". The length check keeps a bare "族自治区" from a
                // negative index.
                return provinceName.substring(0,provinceName.length()-5);
            }
            return provinceName;
        }else if(provinceName.endsWith("自治区")){
            // For example, "内蒙古自治区" gives "内蒙古".
            return provinceName.substring(0,provinceName.length()-3);
        }
        if(provinceName.endsWith("省")||provinceName.endsWith("市")){
            // For example, "广东省" gives "广东" and "北京市" gives "北京".
            return provinceName.substring(0,provinceName.length()-1);
        }
        return provinceName;
    }
}
