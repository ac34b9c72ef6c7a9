/*
 * Holds, for the whole process, the vehicles and carriers picked while building an inquiry or
 * adding vehicles, keyed by record id. List screens toggle entries and ask whether a key is
 * selected or how many are selected. The generate methods then turn the selections into DTO lists
 * for the request. Carrier picks are capped at MAX_CARRIER_NUM, but vehicle picks are not.
 * Selections stay in the singleton until the matching clear method runs.
 */
package com.tormevik.android.megatron.app.bizorderinquiry.util;

import android.content.Context;
import android.widget.Toast;

import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceCarrierDTO;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceDriverDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarDriver;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 询价选择对象管理类，用于收集记录新增询价单及添加车辆时选择的对象
 */
public class InquiryPriceSelectedObjectManager {

    /**
     * Lazily created shared instance; its maps outlive any single screen.
     */
    private static InquiryPriceSelectedObjectManager instance;

    /**选择的司机集合*/
    private Map<String, CarListVO> selectedDrivers;

    /**选择的承运商集合*/
    private Map<String, BizEntInfo> selectedCarriers;

    /**最多可选择的承运商数量*/
    private static final int MAX_CARRIER_NUM = 15;

    /**
     * Private so that every caller goes through getInstance and shares the same two maps.
     */
    private InquiryPriceSelectedObjectManager(){
        selectedDrivers = new HashMap<>();
        selectedCarriers = new HashMap<>();
    }

    public static InquiryPriceSelectedObjectManager getInstance() {
        if (instance == null) {
            synchronized (InquiryPriceSelectedObjectManager.class) {
                if (instance == null) {
                    instance = new InquiryPriceSelectedObjectManager();
                }
            }
        }
        return instance;
    }

    /**
     * 清空已选车辆集合
     */
    public void clearSelectedDriverMap(){
        // Drops every vehicle pick; carrier picks are kept.
        selectedDrivers.clear();
    }

    /**
     * 选择/取消选择车辆（车辆选中状态取反）
     * @param key 车辆记录id
     */
    public void selectDriver(String key, CarListVO carListVo){
        // An empty key is ignored, so nothing is added or removed.
        if(StringUtils.isEmpty(key)){
            return;
        }
        // Acts as a toggle: a second call with the same key removes the entry, and the carListVo
        // passed in that call is ignored.
        if(isSelectedDriver(key)){
            //如果之前已经选择，再点击则是取消选择
            selectedDrivers.remove(key);
        }else{
            // A null carListVo is stored too; it counts towards getSelectedDriverNum but is
            // skipped when DTOs are built.
            selectedDrivers.put(key, carListVo);
        }
    }

    /**
     * 判断某辆车是否已经被选中
     * @param key 车辆记录id
     */
    public boolean isSelectedDriver(String key){
        // An empty key is never reported as selected.
        boolean isSelected = false;
        if(StringUtils.isNotEmpty(key)){
            isSelected = selectedDrivers.containsKey(key);
        }
        return isSelected;
    }

    /**
     * 获取已选车辆数量
     */
    public int getSelectedDriverNum(){
        // This count includes entries whose stored value is null.
        return selectedDrivers.size();
    }

    /**
     * 根据已选车辆集合生成询价司机对象集合
     *
     * @return 询价司机对象集合
     */
    public List<Object> generateInquiryPriceDriverDTOList(){
        // The output order follows HashMap iteration, not the order of selection.
        List<Object> driverList = new ArrayList<>();
        for(String key : selectedDrivers.keySet()){
            CarListVO carListVo = selectedDrivers.get(key);
            // Null values are skipped, so the list can be shorter than getSelectedDriverNum.
            if(carListVo == null){
                continue;
            }
            InquiryPriceDriverDTO driverDTO = new InquiryPriceDriverDTO();
            CarBaseInfoVo carBaseInfoVo = carListVo.getCarBaseInfoVo();
            // If the vehicle has no base info, the vehicle fields of the DTO stay unset but the
            // DTO is still added.
            if(carBaseInfoVo != null){
                driverDTO.setCarId(carBaseInfoVo.getCarId());
                driverDTO.setPlateNumber(carBaseInfoVo.getPlateNumber());
                driverDTO.setCoopnumber(carBaseInfoVo.getCoopNum());
                driverDTO.setCarState(carBaseInfoVo.getCarStatus());
                driverDTO.setCarType(carBaseInfoVo.getCarTypeValue());
                driverDTO.setCarLength(carBaseInfoVo.getCarLengthValue());
                driverDTO.setRatedLoad(carBaseInfoVo.getRatedLoad());
                driverDTO.setRatedVolume(carBaseInfoVo.getRatedVolume());
                driverDTO.setAuditStatus(carBaseInfoVo.getAuditStatus());
                driverDTO.setCoopType(carBaseInfoVo.getCoopType());
            }
            // Only the first driver of the vehicle is copied into the DTO.
            CarDriver carDriver = carListVo.getFirstDriver();
            if(carDriver != null){
                driverDTO.setDriverId(carDriver.getPersonId());
                driverDTO.setDriverName(carDriver.getPersonName());
                driverDTO.setDriverPhone(carDriver.getPersonMobile());
            }
            driverList.add(driverDTO);
        }

        return driverList;
    }

    /**
     * 清空已选承运商集合
     */
    public void clearSelectedCarrierMap(){
        // Drops every carrier pick; vehicle picks are kept.
        selectedCarriers.clear();
    }

    /**
     * 选择/取消选择承运商(承运商选中状态取反)
     * @param key 承运商id
     *
     * @return 是否选中成功
     */
    public boolean selectCarrier(Context context, String key, BizEntInfo carrierInfo){
        // An empty key returns false without showing any toast.
        if(StringUtils.isEmpty(key)){
            return false;
        }
        //如果之前已经选择，再点击则是取消选择
        if(isSelectedCarrier(key)){
            // Deselecting always succeeds and is not limited by the cap.
            selectedCarriers.remove(key);
            return true;
        }else{
            // The cap applies only to new picks. For example, with 15 carriers already selected, a
            // 16th shows the toast and returns false; deselecting one makes room again.
            if(getSelectedCarrierNum() >= MAX_CARRIER_NUM){
                // context is used only here, for the toast.
                Toast.makeText(context, "最多可以选择" + MAX_CARRIER_NUM + "家承运商", Toast.LENGTH_SHORT).show();
                return false;
            }else{
                selectedCarriers.put(key, carrierInfo);
                return true;
            }
        }
    }

    /**
     * 判断某家承运商是否已经被选中
     * @param key 承运商id
     */
    public boolean isSelectedCarrier(String key){
        // An empty key is never reported as selected.
        boolean isSelected = false;
        if(StringUtils.isNotEmpty(key)){
            isSelected = selectedCarriers.containsKey(key);
        }
        return isSelected;
    }

    /**
     * 获取已选承运商数量
     */
    public int getSelectedCarrierNum(){
        return selectedCarriers.size();
    }

    /**
     * 根据已选承运商集合生成询价订单承运商对象集合
     *
     * @return 询价订单承运商对象集合
     */
    public List<Object> generateInquiryPriceCarrierDTOList(){
        // Iteration order is that of the HashMap; entries with a null value are skipped.
        List<Object> carrierList = new ArrayList<>();
        for(String key : selectedCarriers.keySet()){
            BizEntInfo bizEntInfo = selectedCarriers.get(key);
            if(bizEntInfo == null){
                continue;
            }
            InquiryPriceCarrierDTO carrierDTO = new InquiryPriceCarrierDTO();
            carrierDTO.setEntId(bizEntInfo.getCoopEntId());
            carrierDTO.setEntName(bizEntInfo.getCoopEntName());
            carrierDTO.setCoopnumber(bizEntInfo.getCooperateCount());
            carrierDTO.setStarMark(bizEntInfo.getStarLevelName());
            carrierDTO.setAddress(bizEntInfo.getAddress());
            carrierDTO.setCoopClassify(bizEntInfo.getCoopClassify());
            // The carrier contact is taken from the nickname field of BizEntInfo.
            carrierDTO.setContact(bizEntInfo.getNichen());
            carrierDTO.setPhone(bizEntInfo.getMobilePhoneNumber());
            carrierDTO.setMainLine(bizEntInfo.getClassLineName());
            carrierDTO.setIdleVehicles(bizEntInfo.getFreeCarCount());
            carrierDTO.setAuditStatus(bizEntInfo.getAuditStatus());
            carrierList.add(carrierDTO);
        }

        return carrierList;
    }
}
