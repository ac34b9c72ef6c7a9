/*
 * Decides whether the user may open a free resume, based on two figures held in static fields: the
 * daily free limit and today's view count. requestBasicSet and requestViewNum start in parallel.
 * Each stores its figure, reports it to the callback and sets its loaded flag. Whichever finishes
 * second sees both flags set and makes the decision. If the limit exceeds the count, it calls
 * onGoToDetail. Otherwise it asks the server whether this resume is over the limit, and either
 * shows a reminder dialog or proceeds.
 */
package com.tormevik.android.megatron.app.find.util;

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
 * 发现-免费简历 帮助类
 */
public class FindFreeResumeUtil {
    /**每日免费最大查看数*/
    private static int freeResumeMaxNum;
    /**当日免费简历已查看数*/
    private static int resumeViewNum;

    /**
     * Both flags are reset when each request starts. The decision runs only in the callback that
     * completes while the other flag is already true.
     */
    private static boolean basicSetLoaded;
    private static boolean viewNumLoaded;

    /**
     * 跳转查看免费简历详情
     * @param activity
     * @param callBack  回调函数 传null不需要回调
     * @param resumeId  简历Id
     */
    public static void goToFreeResumeDetail(Activity activity, OnRequestResumeMaxAndViewNumCallBack callBack, String resumeId) {
        // Both requests share one loading dialog. It is dismissed on a failure or once the outcome
        // is decided.
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        // Neither request waits for the other, and they may complete in either order.
        requestBasicSet(activity, callBack, true, loadingDialog, resumeId);
        requestViewNum(activity, callBack, true, loadingDialog, resumeId);
    }

    private static void requestBasicSet(Activity activity, OnRequestResumeMaxAndViewNumCallBack callBack, boolean goToFinish, LoadingDialog loadingDialog, String resumeId) {
        // The flag is cleared first so that a true value left by an earlier call cannot trigger
        // the decision early.
        basicSetLoaded = false;
        RetrofitManager.createUnicronService().getBossResumeBasicSet()
                .enqueue(new MegatronCallback<BossResumeBasicSetVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<BossResumeBasicSetVO> baseEntity) {
                        freeResumeMaxNum = baseEntity.getData().getFreeResumeMaxNum();
                        if (callBack != null) {
                            callBack.onMaxNumCallBack(freeResumeMaxNum);
                        }

                        basicSetLoaded = true;
                        // Example: with a limit of 5 and a count of 3, 5 > 3, so the detail opens.
                        // With a count of 5, the server check runs instead.
                        if (viewNumLoaded && goToFinish) {
                            if (freeResumeMaxNum > resumeViewNum) {
                                //跳转免费简历详情
                                if (callBack != null) {
                                    callBack.onGoToDetail();
                                }
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            } else {
                                checkResumeExceeded(activity, callBack, resumeId, loadingDialog);
                            }

                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<BossResumeBasicSetVO> baseEntity) {
                        // After a failure this flag stays false, so the other callback never
                        // reaches the decision.
                        ToastUtil.tosatMessage(activity, baseEntity.getMessage());
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                });
    }

    private static void requestViewNum(Activity activity, OnRequestResumeMaxAndViewNumCallBack callBack, boolean goToFinish, LoadingDialog loadingDialog, String resumeId) {
        viewNumLoaded = false;
        RetrofitManager
                .createUnicronService()
                .getResumeCurrentViewsNumber(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<Integer>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Integer> baseEntity) {
                        // A null count leaves viewNumLoaded false and only closes the dialog, so
                        // no decision is made.
                        if (baseEntity.getData() != null) {
                            resumeViewNum = baseEntity.getData();
                            if (callBack != null) {
                                callBack.onViewNumCallBack(resumeViewNum);
                            }
                            viewNumLoaded = true;
                            if (basicSetLoaded && goToFinish) {
                                if (freeResumeMaxNum > resumeViewNum) {
                                    //跳转免费简历详情
                                    if (callBack != null) {
                                        callBack.onGoToDetail();
                                    }
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                } else {
                                    checkResumeExceeded(activity, callBack, resumeId, loadingDialog);
                                }
                            }
                        } else if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<Integer> baseEntity) {
                        ToastUtil.tosatMessage(activity, baseEntity.getMessage());
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                });
    }

    /**
     * The server answers per company id and resume. True shows the limit dialog; false or null
     * opens the detail.
     */
    private static void checkResumeExceeded(Activity activity, OnRequestResumeMaxAndViewNumCallBack callBack, String resumeId, LoadingDialog loadingDialog) {
        RetrofitManager
                .createUnicronService()
                .verificationResumeExceeded(PreferUtils.getEntId(), resumeId)
                .enqueue(new MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Boolean> baseEntity) {
                        // A failure only shows the message; closing the loading dialog is left to
                        // onFinish.
                        ToastUtil.tosatMessage(activity, baseEntity.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Boolean> baseEntity) {
                        if (baseEntity.getData() != null && baseEntity.getData()) {
                            //查看已超过免费次数
                            showResumeExceededDialog(activity);
                        } else {
                            if (callBack != null) {
                                callBack.onGoToDetail();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    private static void showResumeExceededDialog(Activity activity) {
        CommonResourceDialog dialog = new CommonResourceDialog(activity);
        dialog.setTitle("提醒");
        // The message shows the last stored limit. For example, a limit of 10 gives
        // "每天可以查看免费简历最多为10份…".
        dialog.setDialogContentText(String.format(Locale.getDefault(), "每天可以查看免费简历最多为%d份，您已超限，请明日再来", freeResumeMaxNum));
        dialog.setCancelBtnText("关闭");
        // Only the close button remains, so the dialog is informational.
        dialog.removeOkBtn();
        dialog.show();
    }

    /**
     * 请求每天可以查看的简历最大数和当日已查看的简历
     * @param activity
     * @param callBack 回调接口
     */
    public static void requestResumeMaxAndViewNum(Activity activity, OnRequestResumeMaxAndViewNumCallBack callBack) {
        // With goToFinish false and no dialog, only onMaxNumCallBack and onViewNumCallBack fire;
        // there is no navigation and no server check.
        requestBasicSet(activity, callBack, false, null, null);
        requestViewNum(activity, callBack, false, null, null);
    }
}
