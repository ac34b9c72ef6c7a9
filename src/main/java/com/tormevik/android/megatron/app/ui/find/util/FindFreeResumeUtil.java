/*
 * Checks a daily free-resume viewing quota before a resume's detail page is opened, and can also
 * just fetch the quota numbers for display. Two network requests run side by side: one loads the
 * daily maximum and the other loads today's view count. Each stores its value in a static field
 * and sets a loaded flag, and whichever response arrives second compares the two numbers. Below
 * the limit, the callback's onGoToDetail runs; otherwise a third request asks the server about
 * this specific resume, which either shows a limit dialog or proceeds. The static fields and flags
 * are shared by every caller.
 */
package com.tormevik.android.megatron.app.ui.find.util;

import android.app.Activity;

import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.find.BossResumeBasicSetVO;
import com.tormevik.android.megatron.app.bean.find.OnRequestResumeMaxAndViewNumCallBack;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.Locale;

/**
 * 找司机模块，免费简历的操作帮助类
 */
public class FindFreeResumeUtil {

    /**
     * 用于记录免费简历最大查看数量是否已获取成功的标记
     */
    private static boolean maxNumLoaded = false;

    /**
     * 用于记录当天已查看免费简历数量是否已获取成功的标记
     */
    private static boolean viewNumLoaded = false;

    private static int freeResumeMaxNum; //免费简历最大查看数量
    private static int currentViewNum; //当天已查看免费简历数量

    /**
     * One loading dialog is passed to both requests and to the verification step, so whichever
     * path ends the check can dismiss it.
     */
    public static void goToFreeResumeDetail(Activity activity, OnRequestResumeMaxAndViewNumCallBack callBack, String resumeId){
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        // The two requests may finish in either order; the loaded flags let the later one do the
        // comparison, whichever it is.
        requestMaxNum(activity, callBack, true, loadingDialog, resumeId);
        requestViewNum(activity, callBack, true, loadingDialog, resumeId);
    }

    /**
     * 请求简历免费查看最大数量
     * @param callBack 请求结果回调
     * @param directors 是否需要判断超限后跳页面（true是需要跳转判断，false不需要）
     */
    private static void requestMaxNum(final Activity activity, final OnRequestResumeMaxAndViewNumCallBack callBack,
                            final boolean directors, final LoadingDialog loadingDialog, final String resumeId){
        // Clearing the flag before the call stops the view-count handler from comparing against a
        // maximum stored by an earlier check.
        maxNumLoaded = false;
        RetrofitManager.createUnicronService()
                .getBossResumeBasicSet()
                .enqueue(new MegatronCallback<BossResumeBasicSetVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<BossResumeBasicSetVO> response) {
                        freeResumeMaxNum = response.getData().getFreeResumeMaxNum();
                        if (callBack != null) {
                            callBack.onMaxNumCallBack(freeResumeMaxNum);
                        }
                        // The flag is set only after freeResumeMaxNum is stored, so the other
                        // handler never sees the flag without the new value.
                        maxNumLoaded = true; //免费简历最大查看数量获取成功，maxNumLoaded 标记置为 true

                        //如果当天已查看免费简历数量获取成功，则进行判断是否可以跳转到简历详情
                        if (viewNumLoaded && directors) {
                            // Strict comparison: with a maximum of 5, a view count of 4 opens the
                            // detail page, while 5 sends the resumeId to the server for a decision
                            // instead of refusing here.
                            if (freeResumeMaxNum > currentViewNum) {
                                if (callBack != null) {
                                    callBack.onGoToDetail();
                                }
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            } else {
                                verifyResumeExceeded(activity, callBack, resumeId, loadingDialog);
                            }
                        }

                    }

                    @Override
                    public void onFailure(TormevikBase<BossResumeBasicSetVO> response) {
                        // On failure the flag stays false, so the view-count handler never
                        // navigates for this attempt.
                        ToastUtil.showCustomShortToast(activity, response.getMessage());
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });


    }

    /**
     * 请求简历当天已查看数量
     * @param callBack 请求结果回调
     * @param directors 是否需要判断超限后跳页面（true是需要跳转判断，false不需要）
     */
    private static void requestViewNum(final Activity activity, final OnRequestResumeMaxAndViewNumCallBack callBack,
                           final boolean directors, final LoadingDialog loadingDialog, final String resumeId){
        viewNumLoaded = false;
        RetrofitManager.createUnicronService()
                .getResumeCurrentViewsNumber(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<Integer>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Integer> response) {
                        // Null data dismisses the dialog without a toast and leaves viewNumLoaded
                        // false, which ends the flow.
                        if(response.getData()!=null){
                            currentViewNum = response.getData();
                            if (callBack != null) {
                                callBack.onViewNumCallBack(currentViewNum);
                            }
                            viewNumLoaded = true; //当天已查看免费简历数量获取成功，viewNumLoaded 标记置为 true

                            //如果简历免费查看最大数量获取成功，则进行判断是否可以跳转到简历详情
                            if (maxNumLoaded && directors) {
                                // This is the same rule as in the maximum handler, applied when
                                // the view count is the later response.
                                if (freeResumeMaxNum > currentViewNum) {
                                    if (callBack != null) {
                                        callBack.onGoToDetail();
                                    }
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                } else {
                                    verifyResumeExceeded(activity, callBack, resumeId, loadingDialog);
                                }
                            }
                        } else if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(TormevikBase<Integer> response) {
                        ToastUtil.showCustomShortToast(activity, response.getMessage());
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 判断简历是否超限
     */
    private static void verifyResumeExceeded(final Activity activity, final OnRequestResumeMaxAndViewNumCallBack callBack,
                                             String resumeId, final LoadingDialog loadingDialog){
        RetrofitManager.createUnicronService()
                .verificationResumeExceeded(PreferUtils.getEntId(), resumeId)
                .enqueue(new MegatronCallback<Boolean>(activity) {

                    @Override
                    public void onFailure(TormevikBase<Boolean> response) {
                        // Only a toast is shown here; the loading dialog is closed in onFinish.
                        ToastUtil.showCustomShortToast(activity, response.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Boolean> response) {
                        // Only an explicit true means over the limit; false or null both proceed
                        // to the detail page.
                        if (response.getData()!=null && response.getData()) {
                            showResumeLimitDialog(activity); //提示简历超限
                        } else {
                            if (callBack != null) {
                                callBack.onGoToDetail();
                            }
                        }
                    }

                    // Dismissal lives here rather than in onSuccess or onFailure.
                    @Override
                    public void onFinish() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 显示简历超限的提示
     */
    private static void showResumeLimitDialog(Activity activity){
        CommonResourceDialog resourceDialog = new CommonResourceDialog(activity);
        resourceDialog.setTitle("提醒");
        // The message uses the stored maximum; for a maximum of 5 it reads "最多为5份", with the
        // number formatted in the default locale.
        resourceDialog.setDialogContentText(String.format(
                Locale.getDefault(), "每天可以查看免费简历最多为%d份，您已超限，请明日再来", freeResumeMaxNum));
        resourceDialog.setCancelBtnText("关闭");
        // The dialog keeps only the close button.
        resourceDialog.removeOkBtn();
        resourceDialog.show();
    }

    /**
     * 请求简历免费查看最大数量和简历当天已查看数量
     */
    public static void requestResumeMaxAndViewNum(final Activity activity, final OnRequestResumeMaxAndViewNumCallBack callBack) {
        // Without a dialog or resumeId and with directors false, this only fills the shared fields
        // and calls onMaxNumCallBack and onViewNumCallBack.
        requestMaxNum(activity, callBack, false, null, null);
        requestViewNum(activity, callBack, false, null, null);
    }
}
