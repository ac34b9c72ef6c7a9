/*
 * Hides inquiry and quotation action buttons that the current user has no button authority for.
 * The three query methods fetch an authority list for a fixed pair of menu codes through
 * AuthorityUtil. Callers then pass that list, with a list or detail result, to the matching handle
 * method. Each handle method changes the result's button object in place through one of three
 * private apply methods. The apply methods only switch flags off and never on, so they can run
 * again on the same object with the same outcome.
 */
package com.tormevik.android.megatron.app.bizorderinquiry.util;

import android.content.Context;

import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceButtonVo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceButtonVoBean;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceOrderDetailsInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.LogisticsQuotedPriceDetailsInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.LogisticsQuotedPriceListVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.util.AuthorityUtil;

import java.util.List;

/**
 * 询价单和报价单权限判断处理公用方法
 */
public class InquiryPriceAuthorityUtil {

    //货主询价单菜单编码
    private static final String[] hzInquiryMenuCodes = {"240002", "240004"};

    //物流询价单菜单编码
    private static final String[] wlInquiryMenuCodes = {"260002", "260004"};

    //货主和物流报价单菜单编码
    private static final String[] wlQuotedPriceMenuCodes = {"250002", "250003"};

    /**
     * 获取车队版:货主询价管理所有功能按钮权限
     */
    public static List<EntMenuButtonAuthority> queryHZInquiryPriceButtonsAuthorityList(Context context){
        // Returns what AuthorityUtil gives for the two carrier-fleet inquiry menu codes; pass this
        // list as menuButtonAuthorityList to handleHzXjListButtonsAuthority or
        // handleHzXjDetailsButtonsAuthority.
        return AuthorityUtil.queryButtonsAuthorityListByMenuCodeArray(context, hzInquiryMenuCodes);
    }

    /**
     * 获取物流版:询价信息管理所有功能按钮权限
     */
    public static List<EntMenuButtonAuthority> queryWLInquiryPriceButtonsAuthorityList(Context context){
        // Returns what AuthorityUtil gives for the two logistics inquiry menu codes; it is meant
        // for the handleWlXj handle methods.
        return AuthorityUtil.queryButtonsAuthorityListByMenuCodeArray(context, wlInquiryMenuCodes);
    }

    /**
     * 获取车队版和物流版:报价管理所有功能按钮权限
     */
    public static List<EntMenuButtonAuthority> queryWLQuotedPriceButtonsAuthorityList(Context context){
        // Returns what AuthorityUtil gives for the two quotation menu codes; it is meant for
        // handleWlBjglListButtonsAuthority and handleWlBjglDetailsButtonsAuthority.
        return AuthorityUtil.queryButtonsAuthorityListByMenuCodeArray(context, wlQuotedPriceMenuCodes);

    }

    /**
     * 处理车队版询价单列表功能按钮权限问题
     */
    public static void handleHzXjListButtonsAuthority(Context context, List<InquiryPriceOrderInfo> result,
                                                      List<EntMenuButtonAuthority> menuButtonAuthorityList){
        // A null or empty result list is left alone; otherwise every item's button object is
        // adjusted in place, and items without one are skipped inside the apply method.
        if(result != null && result.size() > 0){
            for (InquiryPriceOrderInfo item : result){
                applyInquiryButtonAuthority(item.getInquiryPriceButtonVo(), menuButtonAuthorityList);
            }
        }
    }

    /**
     * Checks the cancel, re-inquiry and resend flags against button codes 53019, 53022 and 53020.
     * A flag that is already false is never looked up, so the lookup runs only for buttons the
     * server already shows.
     */
    private static void applyInquiryButtonAuthority(InquiryPriceButtonVo inquiryPriceButtonVo,
                                                    List<EntMenuButtonAuthority> menuButtonAuthorityList) {
        // A result item without a button object has nothing to hide.
        if(inquiryPriceButtonVo == null) return;

        // With a non-empty list, each visible button stays visible only if its code is found in
        // the list.
        if(menuButtonAuthorityList != null && menuButtonAuthorityList.size() > 0){
            if(inquiryPriceButtonVo.isCancelBtn()){
                //判断是否有取消权限
                boolean haveAuthority = AuthorityUtil.isHaveButtonAuthorityInAuthorityList("53019",
                        menuButtonAuthorityList);
                if(!haveAuthority){
                    inquiryPriceButtonVo.setCancelBtn(false);
                }
            }

            if(inquiryPriceButtonVo.isAgainInquiry()){
                //判断是否有再次询价权限
                boolean haveAuthority = AuthorityUtil.isHaveButtonAuthorityInAuthorityList("53022",
                        menuButtonAuthorityList);
                if(!haveAuthority){
                    inquiryPriceButtonVo.setAgainInquiry(false);
                }
            }

            if(inquiryPriceButtonVo.isSendBtn()){
                //判断是否有补发询价权限
                boolean haveAuthority = AuthorityUtil.isHaveButtonAuthorityInAuthorityList("53020",
                        menuButtonAuthorityList);
                if(!haveAuthority){
                    inquiryPriceButtonVo.setSendBtn(false);
                }
            }
        }else{
            // A null or empty authority list means the user has no button rights here, so all
            // three buttons are hidden without any lookup.
            inquiryPriceButtonVo.setCancelBtn(false);
            inquiryPriceButtonVo.setAgainInquiry(false);
            inquiryPriceButtonVo.setSendBtn(false);
        }
    }

    /**
     * 处理车队版询价单详情功能按钮权限问题
     */
    public static void handleHzXjDetailsButtonsAuthority(Context context, InquiryPriceOrderDetailsInfo result,
                                                         List<EntMenuButtonAuthority> menuButtonAuthorityList){
        // result must not be null; only its button object is checked for null.
        applyInquiryButtonAuthority(result.getInquiryPriceButtonVo(), menuButtonAuthorityList);
    }

    /**
     * 处理物流版询价单管理列表功能按钮权限问题
     */
    public static void handleWlXjglListButtonsAuthority(Context context, List<InquiryPriceOrderInfo> result,
                                                        List<EntMenuButtonAuthority> menuButtonAuthorityList){
        if(result != null && result.size() > 0){
            for (InquiryPriceOrderInfo item : result){
                // Same loop as the carrier-fleet list, but the items go through the logistics
                // codes in applyWlInquiryButtonAuthority.
                applyWlInquiryButtonAuthority(item.getInquiryPriceButtonVo(), menuButtonAuthorityList);
            }
        }
    }

    /**
     * Same flag logic as applyInquiryButtonAuthority; the only difference is the codes, 53027 for
     * cancel, 53030 for re-inquiry and 53028 for resend.
     */
    private static void applyWlInquiryButtonAuthority(InquiryPriceButtonVo inquiryPriceButtonVo,
                                                      List<EntMenuButtonAuthority> menuButtonAuthorityList) {
        if(inquiryPriceButtonVo == null) return;

        if(menuButtonAuthorityList != null && menuButtonAuthorityList.size() > 0){
            if(inquiryPriceButtonVo.isCancelBtn()){
                //判断是否有取消权限
                boolean haveAuthority = AuthorityUtil.isHaveButtonAuthorityInAuthorityList(
                        "53027",
                        menuButtonAuthorityList);
                if(!haveAuthority){
                    inquiryPriceButtonVo.setCancelBtn(false);
                }
            }

            if(inquiryPriceButtonVo.isAgainInquiry()){
                //判断是否有再次询价权限
                boolean haveAuthority = AuthorityUtil.isHaveButtonAuthorityInAuthorityList(
                        "53030",
                        menuButtonAuthorityList);
                if(!haveAuthority){
                    inquiryPriceButtonVo.setAgainInquiry(false);
                }
            }

            if(inquiryPriceButtonVo.isSendBtn()){
                //判断是否有补发询价权限
                boolean haveAuthority = AuthorityUtil.isHaveButtonAuthorityInAuthorityList(
                        "53028",
                        menuButtonAuthorityList);
                if(!haveAuthority){
                    inquiryPriceButtonVo.setSendBtn(false);
                }
            }
        }else{
            // As in the carrier-fleet case, a missing or empty authority list hides all three
            // buttons.
            inquiryPriceButtonVo.setCancelBtn(false);
            inquiryPriceButtonVo.setAgainInquiry(false);
            inquiryPriceButtonVo.setSendBtn(false);
        }
    }

    /**
     * 处理物流版询价单详情功能按钮权限问题
     */
    public static void handleWlXjDetailsButtonsAuthority(Context context, InquiryPriceOrderDetailsInfo result,
                                                         List<EntMenuButtonAuthority> menuButtonAuthorityList){
        // result must not be null; the logistics codes are applied to its button object.
        applyWlInquiryButtonAuthority(result.getInquiryPriceButtonVo(), menuButtonAuthorityList);
    }

    /**
     * 处理物流版报价管理列表功能按钮权限问题
     */
    public static void handleWlBjglListButtonsAuthority(Context context, List<LogisticsQuotedPriceListVO> result,
                                                        List<EntMenuButtonAuthority> menuButtonAuthorityList){
        if(result != null && result.size() > 0){
            for (LogisticsQuotedPriceListVO item : result){
                // Quotation list items carry an InquiryPriceButtonVoBean rather than an
                // InquiryPriceButtonVo, so they go through applyQuotedPriceButtonAuthority.
                applyQuotedPriceButtonAuthority(item.getInquiryPriceButtonVo(), menuButtonAuthorityList);
            }
        }
    }

    /**
     * 处理物流版报价管理详情功能按钮权限问题
     */
    public static void handleWlBjglDetailsButtonsAuthority(Context context, LogisticsQuotedPriceDetailsInfo result,
                                                           List<EntMenuButtonAuthority> menuButtonAuthorityList){
        // result must not be null; its button bean gets the same four quotation checks as a list
        // item.
        applyQuotedPriceButtonAuthority(result.getInquiryPriceButtonVo(), menuButtonAuthorityList);
    }

    /**
     * 处理车队版和物流版报价单功能按钮权限
     */
    private static void applyQuotedPriceButtonAuthority(InquiryPriceButtonVoBean inquiryPriceButtonVo,
                                                        List<EntMenuButtonAuthority> menuButtonAuthorityList) {
        // Checks four quotation flags, quote, change price, cancel quote and notify driver,
        // against codes 53024, 53025, 53026 and 53023, only switching flags off.
        if(inquiryPriceButtonVo == null) return;

        // Each flag that is true is checked on its own, so a user may keep, for example, quoting
        // while losing price changes.
        if(menuButtonAuthorityList != null && menuButtonAuthorityList.size() > 0){
            if(inquiryPriceButtonVo.isQuotedPriceBtn()){
                //判断是否有报价权限
                boolean haveAuthority = AuthorityUtil.isHaveButtonAuthorityInAuthorityList(
                        "53024",
                        menuButtonAuthorityList);
                if(!haveAuthority){
                    inquiryPriceButtonVo.setQuotedPriceBtn(false);
                }
            }

            if(inquiryPriceButtonVo.isUpdateQuotedPriceBtn()){
                //判断是否有改价权限
                boolean haveAuthority = AuthorityUtil.isHaveButtonAuthorityInAuthorityList(
                        "53025",
                        menuButtonAuthorityList);
                if(!haveAuthority){
                    inquiryPriceButtonVo.setUpdateQuotedPriceBtn(false);
                }
            }

            if(inquiryPriceButtonVo.isCancelQuotedPriceBtn()){
                //判断是否有取消权限
                boolean haveAuthority = AuthorityUtil.isHaveButtonAuthorityInAuthorityList(
                        "53026",
                        menuButtonAuthorityList);
                if(!haveAuthority){
                    inquiryPriceButtonVo.setCancelQuotedPriceBtn(false);
                }
            }

            if(inquiryPriceButtonVo.isNoticeDriverBtn()){
                //判断是否有通知司机权限
                boolean haveAuthority = AuthorityUtil.isHaveButtonAuthorityInAuthorityList(
                        "53023",
                        menuButtonAuthorityList);
                if(!haveAuthority){
                    inquiryPriceButtonVo.setNoticeDriverBtn(false);
                }
            }
        }else{
            // Without any authority list, all four quotation buttons are hidden.
            inquiryPriceButtonVo.setQuotedPriceBtn(false);
            inquiryPriceButtonVo.setUpdateQuotedPriceBtn(false);
            inquiryPriceButtonVo.setCancelQuotedPriceBtn(false);
            inquiryPriceButtonVo.setNoticeDriverBtn(false);
        }

    }

}
