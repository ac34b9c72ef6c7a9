/*
 * Decides whether to prompt the current enterprise to complete its certification material. It uses
 * an enterprise status cached as JSON in MMKV when it can, and fetches the status from the server
 * otherwise. judgePerfectEntAuditInfo is the entry point: it reads the cache, then either checks
 * the cached status directly or requests a fresh one. A successful request both checks for the
 * prompt and overwrites the cache. The same MMKV namespace also holds a flag for the
 * certification-failure red dot, and clear wipes both.
 */
package com.tormevik.android.megatron.app.lamain.util;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.laset.info.EntStatusVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.RolePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

/**
 * 完善企业资质业务类
 */
public class PerfectEntAuditUtil {

    /**
     * MMKV namespace taken from RolePermissionUtil's simple class name; every read, write and the
     * clear() call here use it, so any other entry stored under that name shares the same space.
     */
    private static final String prefName = RolePermissionUtil.class.getSimpleName();
    private static final String ALL_STATUS_KEY = "key_all_status_json";
    private static final String FAILED_RED_POINT_KEY = "key_failed_red_point";

    /**
     * 判断完善企业信息
     */
    private static void showCompleteInfoTipIfNeeded(Activity activity, EntStatusVO entStatusVO) {
        // The prompt appears only when the audit status equals Pass and the sign is 9 or 11; Pass
        // with sign 4, or any non-Pass status, shows nothing.
        if (entStatusVO.getEntAuditStatus() == AuditStatus.Pass.getValue() &&
                (entStatusVO.getEntAuditSign() == 9 || entStatusVO.getEntAuditSign() == 11)) {// 提示完善信息
            showPerfectEntInfoDialog(activity);
        }
    }

    /**
     * 清空缓存的数据
     */
    public static void clear() {
        // Removes every entry in the namespace, both the cached status and the red-dot flag;
        // afterwards isShowFailedRedPoint falls back to true and the next judge call goes to the
        // network.
        MMKVHelper.removeAll(prefName);
    }

    /**
     * 获取缓存的状态
     */
    private static EntStatusVO getCachedEntStatus() {
        // A missing key yields an empty string, which Gson parses to null, so an absent cache
        // returns null.
        String allStatusJson = MMKVHelper.readString(prefName, ALL_STATUS_KEY, "");

        EntStatusVO entStatusVO = null;
        try {
            entStatusVO = new Gson().fromJson(allStatusJson, EntStatusVO.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return entStatusVO;
    }

    /**
     * 请求企业状态
     */
    private static void requestEntStatus(final Activity activity) {
        // The call is asynchronous, and both callbacks run later; the enterprise and person ids
        // are read at the moment of the call.
        RetrofitManager.createUnicronService().getEntStatus(PreferUtils.getEntId(), PreferUtils.getPersonId()).enqueue(new TormevikCallback<EntStatusVO>() {
            @Override
            public void onFailure(TormevikBase<EntStatusVO> responseData) {
                // On failure only the server message is shown; the cached status is left as it
                // was.
                ToastUtil.tosatMessage(activity, responseData.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<EntStatusVO> responseData) {
                EntStatusVO entStatusVO = responseData.getData();
                // Null data neither prompts nor touches the cache.
                if (entStatusVO != null) {
                    showCompleteInfoTipIfNeeded(activity, entStatusVO);
                    // Overwrites the cache, so a later judge call can skip the request when the
                    // stored status is Pass with sign 4, 5 or 6.
                    cacheEntStatus(entStatusVO);
                }
            }
        });
    }

    /**
     * 缓存企业信息
     */
    private static void cacheEntStatus(EntStatusVO entStatusVO) {
        MMKVHelper.write(prefName, ALL_STATUS_KEY, new Gson().toJson(entStatusVO));
    }

    // 展示完善企业信息对话框
    private static void showPerfectEntInfoDialog(final Activity activity) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("温馨提示");
        dialog.setContentText("请完善您的企业认证资料，提升企业可信度，可享更多应用功能体验！");

        // The cancel handler adds no action of its own.
        dialog.setCancelBtnTextAndListener("暂不完善", new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {

            }
        });

        dialog.setOkBtnTextAndListener("立即完善", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // Navigation happens only through the success callback of the real-name permission
                // check; no other outcome is handled here.
                RolePermissionUtil.judgeOnlyRealName(activity, new RolePermissionUtil.RolePermissionCallBack() {
                    @Override
                    public void onRolePermissionSuccess() {
                        AppRouterTool.goToPerfectEntAuditActivity(activity);
                    }
                });
            }
        });

        dialog.show();
    }

    /**
     * 是否显示认证失败的小红点
     * @return true:显示，false：不显示
     */
    public static boolean isShowFailedRedPoint(){
        // Defaults to true, so the red dot shows until setFailedRedPointShow(false) has been
        // written.
        return MMKVHelper.readBoolean(prefName, FAILED_RED_POINT_KEY, true);
    }

    /**
     * 判断完善企业资料信息
     */
    public static void judgePerfectEntAuditInfo(Activity activity){
        EntStatusVO entStatusVO = getCachedEntStatus();
        if (entStatusVO != null && entStatusVO.getEntAuditStatus() == AuditStatus.Pass.getValue()) {
            // A cached Pass with sign 5, for example, makes no request, and because 5 is neither 9
            // nor 11, it shows no dialog.
            if (entStatusVO.getEntAuditSign() == 4 || entStatusVO.getEntAuditSign() == 5 || entStatusVO.getEntAuditSign() == 6) {// 使用缓存的状态，不请求接口
                showCompleteInfoTipIfNeeded(activity, entStatusVO);
            } else {
                requestEntStatus(activity);
            }
        } else {
            // Reached when there is no cache, the cache is unreadable, or the status is not Pass.
            requestEntStatus(activity);
        }
    }

    /**
     * 设置认证错误是否显示小红点
     */
    public static void setFailedRedPointShow(boolean isShow){
        MMKVHelper.write(prefName, FAILED_RED_POINT_KEY, isShow);
    }
}
