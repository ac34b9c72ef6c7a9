/*
 * Static helpers used when dispatching a car. checkCar stops with a toast when no car is chosen,
 * and toCarDriver and getCarInfoText turn friend and car data into display values.
 * isPlateNumberValid checks a plate against its colour using two regular expressions built from
 * one set of allowed first characters. The compiled patterns are the only state kept.
 */
package com.tormevik.android.megatron.app.latask.util;

import android.content.Context;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarDriver;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.PlateColor;

import java.util.regex.Pattern;

/**
 * 派车车辆与车牌号相关的校验和转换
 */
public class PlateNumberValidator {

    /**
     * Each character here is one allowed first character of a plate; both patterns place the whole
     * set in one character class.
     */
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";

    /** 普通车牌：省份简称 + 字母 + 5位字母或数字（末位可为挂、学） */
    private static final Pattern NORMAL_PLATE = Pattern.compile("^[" + PROVINCES + "][A-Z][A-Z0-9]{4}[A-Z0-9挂学]$");

    /** 新能源车牌（绿牌）：省份简称 + 字母 + 6位字母或数字 */
    private static final Pattern NEW_ENERGY_PLATE = Pattern.compile("^[" + PROVINCES + "][A-Z][A-Z0-9]{6}$");

    /**
     * 派车前检查车辆：必须已选择车辆
     */
    public static boolean checkCar(Context context, CarListVO car) {
        // A chosen list entry without base info counts as no car.
        if (car == null || car.getCarBaseInfoVo() == null) {
            ToastUtil.showCustomShortToast(context, "请选择车辆");
            return false;
        }
        return true;
    }

    /**
     * 好友司机转为车辆司机，显示名称优先取备注名，没有备注取昵称
     */
    public static CarDriver toCarDriver(FriendDriverInfo friendDriver) {
        CarDriver carDriver = new CarDriver();
        carDriver.setPersonId(friendDriver.getPersonID());
        carDriver.setPersonName(StringUtils.isEmpty(friendDriver.getNameRemark()) ? friendDriver.getNiChen() : friendDriver.getNameRemark());
        carDriver.setPersonMobile(friendDriver.getMobile());
        return carDriver;
    }

    /**
     * 车型和车长，例如 "[T/9.6米]"；都没有时为空串
     */
    public static String getCarInfoText(CarBaseInfoVo carBaseInfo) {
        StringBuilder carInfo = new StringBuilder();
        if (StringUtils.isNotEmpty(carBaseInfo.getCarTypeValue())) {
            carInfo.append(carBaseInfo.getCarTypeValue());
        }
        if (StringUtils.isNotEmpty(carBaseInfo.getCarLengthValue())) {
            if (carInfo.length() > 0) {
                carInfo.append("/");
            }
            carInfo.append(carBaseInfo.getCarLengthValue()).append("米");
        }
        // Only a length of 9.6 gives [9.6米], only a type T gives [T] with no slash, and neither
        // gives an empty string.
        return carInfo.length() > 0 ? String.format("[%s]", carInfo) : "";
    }

    /**
     * 显示车牌颜色
     */
    public static void showPlateColor(Context context, TextView plateColorText, String plateColorCode) {
        PlateColorUtil.drawPlateColor(plateColorText, plateColorCode);
    }

    /**
     * 车牌号是否符合车牌颜色：绿牌为新能源8位车牌，其余为7位车牌
     *
     * @param plateNumber 车牌号
     * @param plateColor  车牌颜色值（{@link PlateColor}）
     */
    public static boolean isPlateNumberValid(String plateNumber, String plateColor) {
        if (StringUtils.isEmpty(plateNumber)) {
            return false;
        }
        // Surrounding spaces and lower-case letters are accepted, because the input is trimmed and
        // upper-cased before matching.
        String plate = plateNumber.trim().toUpperCase();
        // Only the green colour value selects the eight-character pattern. Any other colour,
        // including null or an unknown code, is checked as a seven-character plate.
        if (PlateColor.GREEN.getValue().equals(plateColor)) {
            return NEW_ENERGY_PLATE.matcher(plate).matches();
        }
        return NORMAL_PLATE.matcher(plate).matches();
    }
}
