/*
 * Answers yes/no questions about the current enterprise through an OnSpecialTradeCallBack, each
 * with one request keyed on the enterprise id from PreferUtils. judgeChannelAgent looks for an
 * entry with a given number in the enterprise's can-apply list. judgeTradeBxyw and judgeTradeCshw
 * first check the enterprise role locally, then search the trade-code string returned by
 * getTradeDict. A null callback makes every method return without a request, and a failed request
 * shows the server message without calling the callback.
 */
package com.tormevik.android.megatron.app.laresource.util;

import android.app.Activity;

import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntCanApplyListDTO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntCanApplyListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

/**
 * 判断企业是否是特定业务的工具类
 *
 */
public class EntSpecialTradeJudgeUtil {

    public interface OnSpecialTradeCallBack {
        void onSpecialTrade(boolean isSpecialTrade);
    }

    /**
     * 判断是否为渠道代理
     * @param activity
     * @param number
     * @param callBack
     */
    public static void judgeChannelAgent(final Activity activity, final String number, final OnSpecialTradeCallBack callBack){
        // Returns before any request when there is nobody to answer.
        if(callBack==null) return;
        EntCanApplyListDTO canApplyListDTO = new EntCanApplyListDTO();
        canApplyListDTO.setEntId(PreferUtils.getEntId());
        RetrofitManager.createUnicronService().getEntCanApplyList(canApplyListDTO).enqueue(new MegatronCallback<List<EntCanApplyListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<EntCanApplyListVO>> baseDto) {
                boolean isAgent = false;
                List<EntCanApplyListVO> list = baseDto.getData();
                // An empty or null list, or a list with no matching number, answers false.
                if (ListUtil.isNotNullList(list)) {
                    for (EntCanApplyListVO vo : list) {
                        // Only the first entry whose number matches decides, and the loop stops
                        // there. number must be non-null whenever the list has entries, because
                        // equals is called on it.
                        if (number.equals(vo.getNumber())) {
                            // State 2 means agent; any other state of the matching entry answers
                            // false.
                            if(vo.getState() != 2){
                                isAgent = false;

                            }else{
                                isAgent = true;
                            }
                            break;
                        }
                    }
                }
                callBack.onSpecialTrade(isAgent);
            }
            @Override
            public void onFailure(TormevikBase<List<EntCanApplyListVO>> baseDto) {
                ToastUtil.tosatMessage(activity, baseDto.getMessage());
            }
        });
    }


    /**
     * 判断企业行业是否包含bxyw
     *
     * @param activity
     * @param callBack
     */
    public static void judgeTradeBxyw(final Activity activity, final OnSpecialTradeCallBack callBack){
        if (callBack == null) return;
        // When isService() is false the answer is false at once, with no request.
        if (!PreferUtils.isService()) {
            callBack.onSpecialTrade(false);
            return;
        }
        RetrofitManager.createUnicronService().getTradeDict(PreferUtils.getEntId()).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> baseDto) {
                boolean isTradeInsuranceCarrier = false;

                String tradeCodes = baseDto.getData();
                if (StringUtils.isNotEmpty(tradeCodes)) {
                    // A plain substring test on the whole string, so "bxyw" matches wherever it
                    // appears, as in "abc,bxyw". An empty or null string answers false.
                    if (tradeCodes.contains("bxyw")) {
                        isTradeInsuranceCarrier = true;
                    }
                }
                callBack.onSpecialTrade(isTradeInsuranceCarrier);
            }

            @Override
            public void onFailure(TormevikBase<String> baseDto) {
                ToastUtil.tosatMessage(activity, baseDto.getMessage());
            }
        });
    }


    /**
     * 判断企业是否为承运商且行业包含hwgs或kdky
     *
     * @param activity
     * @param callBack
     */
    public static void judgeTradeCshw(final Activity activity, final OnSpecialTradeCallBack callBack){
        if (callBack == null) return;
        // When isCarrier() is false the answer is false at once, with no request.
        if (!PreferUtils.isCarrier()) {
            callBack.onSpecialTrade(false);
            return;
        }
        RetrofitManager.createUnicronService().getTradeDict(PreferUtils.getEntId()).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> baseDto) {
                boolean isTradeCshw = false;
                String tradeCodes = baseDto.getData();
                if (StringUtils.isNotEmpty(tradeCodes)) {
                    // Either code appearing anywhere as a substring is enough for true.
                    if (tradeCodes.contains("hwgs") || tradeCodes.contains("kdky")) {
                        isTradeCshw = true;
                    }
                }
                callBack.onSpecialTrade(isTradeCshw);
            }

            @Override
            public void onFailure(TormevikBase<String> baseDto) {
                ToastUtil.tosatMessage(activity, baseDto.getMessage());
            }
        });
    }
}
