/*
 * Converts customer records between the partner type EntPartnersVO and the trial and discount
 * customer types used when setting rates. Every direction uses the same field mapping: id with
 * entId, name with entName, coopName with lineman, cooperMobile with phone, plus customerType.
 * Only the trial conversions also carry the logo. Each list method builds a new list of new
 * objects.
 */
package com.tormevik.android.megatron.app.bizorderrate.util;

import com.tormevik.android.megatron.app.bean.bizorderrate.DiscountCustomerVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.TrialCustomerVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;

import java.util.ArrayList;
import java.util.List;

public class RateSetUtil {

    /**最多可添加的报价单数量*/
    public static final int MAX_ADD_RATE = 500;

    /**试铺客户对象VO转成客户对象*/
    public static List<EntPartnersVO> trialCustomerListToEntPartnersList(List<TrialCustomerVO> dataList) {
        // Null or empty input gives an empty list, never null. A null element inside the list
        // throws a NullPointerException when its getters are called.
        List<EntPartnersVO> list = new ArrayList<>();

        if (dataList != null && dataList.size() > 0) {
            for (TrialCustomerVO trialCustomerVO : dataList) {
                EntPartnersVO vo = new EntPartnersVO();
                // The trial record's entId becomes the partner id, the key that
                // RateSelectedCustomerManager uses for selection.
                vo.setId(trialCustomerVO.getEntId());
                vo.setLogo(trialCustomerVO.getLogo());
                vo.setCustomerType(trialCustomerVO.getCustomerType());
                vo.setName(trialCustomerVO.getEntName());
                vo.setCoopName(trialCustomerVO.getLineman());
                vo.setCooperMobile(trialCustomerVO.getPhone());

                list.add(vo);
            }
        }

        return list;

    }

    /**客户对象转成试铺客户对象VO*/
    public static List<TrialCustomerVO> entPartnersListToTrialCustomerList(List<EntPartnersVO> dataList) {
        // Inverse of the method above; converting a list there and back gives records with the
        // same six fields.
        List<TrialCustomerVO> list = new ArrayList<>();

        if (dataList != null && dataList.size() > 0) {
            for (EntPartnersVO entPartnersVO : dataList) {
                TrialCustomerVO vo = new TrialCustomerVO();
                vo.setEntId(entPartnersVO.getId());
                vo.setLogo(entPartnersVO.getLogo());
                vo.setCustomerType(entPartnersVO.getCustomerType());
                vo.setEntName(entPartnersVO.getName());
                vo.setLineman(entPartnersVO.getCoopName());
                vo.setPhone(entPartnersVO.getCooperMobile());
                list.add(vo);
            }
        }

        return list;

    }

    /**将EntPartnersVO对象转型成DiscountCustomerVO对象*/
    public static DiscountCustomerVO entPartnersToDiscountCustomer(EntPartnersVO entPartnersVO) {
        // The argument must not be null. No logo is copied, so a partner that passes through the
        // discount type and back loses its logo.
        DiscountCustomerVO discountCustomerVO = new DiscountCustomerVO();
        discountCustomerVO.setEntId(entPartnersVO.getId());
        discountCustomerVO.setEntName(entPartnersVO.getName());
        discountCustomerVO.setLineman(entPartnersVO.getCoopName());
        discountCustomerVO.setPhone(entPartnersVO.getCooperMobile());
        discountCustomerVO.setCustomerType(entPartnersVO.getCustomerType());
        return discountCustomerVO;
    }

    /**批量将DiscountCustomerVO对象转成EntPartnersVO对象*/
    public static List<EntPartnersVO> discountCustomerListToEntPartnersList(List<DiscountCustomerVO> dataList){
        // Null or empty input gives an empty list. The new partners carry only the five mapped
        // fields, so their other fields keep the EntPartnersVO defaults.
        List<EntPartnersVO> list = new ArrayList<>();
        if(dataList != null && dataList.size() > 0){
            for (DiscountCustomerVO discountCustomerVO : dataList) {
                EntPartnersVO entPartnersVO = new EntPartnersVO();
                entPartnersVO.setId(discountCustomerVO.getEntId());
                entPartnersVO.setName(discountCustomerVO.getEntName());
                entPartnersVO.setCoopName(discountCustomerVO.getLineman());
                entPartnersVO.setCooperMobile(discountCustomerVO.getPhone());
                entPartnersVO.setCustomerType(discountCustomerVO.getCustomerType());

                list.add(entPartnersVO);
            }
        }
        return list;
    }

    /**批量将EntPartnersVO对象转成DiscountCustomerVO对象*/
    public static List<DiscountCustomerVO> entPartnersListToDiscountCustomerList(List<EntPartnersVO> dataList){
        // Applies the mapping of entPartnersToDiscountCustomer to each item in a list, with the
        // same empty-list rule for null or empty input.
        List<DiscountCustomerVO> list = new ArrayList<>();
        if(dataList != null && dataList.size() > 0){
            for (EntPartnersVO entPartnersVO : dataList) {
                DiscountCustomerVO discountCustomerVO = new DiscountCustomerVO();
                discountCustomerVO.setEntId(entPartnersVO.getId());
                discountCustomerVO.setEntName(entPartnersVO.getName());
                discountCustomerVO.setLineman(entPartnersVO.getCoopName());
                discountCustomerVO.setPhone(entPartnersVO.getCooperMobile());
                discountCustomerVO.setCustomerType(entPartnersVO.getCustomerType());

                list.add(discountCustomerVO);
            }
        }
        return list;
    }

}
