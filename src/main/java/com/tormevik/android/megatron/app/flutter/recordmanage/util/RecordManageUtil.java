/*
 * Opens entry pages for record management, car records, safety codes, security governance and the
 * supervision invite QR code, choosing the variant by the current enterprise's role. Each method
 * first asks the server whether the enterprise saved in PreferUtils is a platform operator. It
 * then branches in the success callback, sometimes also checking the service-provider or
 * supervisory flags in PreferUtils. On failure each method only shows the server message.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage.util;

import android.app.Activity;

import com.tormevik.android.common.info.GoToUniAppCommonParams;
import com.tormevik.android.common.resource.util.EquipmentUtil;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.tool.UniAppRouterParamsTool;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.uniapp.tool.UniAppCommonRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

public class RecordManageUtil {

    /**
     * 计划备案首页跳转
     */
    public static void goToRecordManageIndex(Activity activity) {
        // The check runs asynchronously, so nothing navigates until the callback fires.
        RetrofitManager.createUnicronService().isPlatformOperationEnt(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Boolean> tormevikBase) {
                        // The server message is shown as a toast and no page opens; the other four
                        // methods handle failure the same way.
                        ToastUtil.tosatMessage(activity, tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Boolean> tormevikBase) {
                        // A null data value counts as false, so only an explicit true takes the
                        // platform branch, which opens the shared device page with the extra true
                        // flag.
                        if (tormevikBase.getData() != null && tormevikBase.getData()) {
                            //平台企业首页
                            AppRouterTool.goToSingleFlutterActivity(activity, "/PlatformDeviceRecodeHomePage",
                                    true, null);
                        } else {
                            // Service providers reach the same route without the flag; every other
                            // enterprise gets the plan record home page.
                            if(PreferUtils.isService()){
                                // 服务商首页
                                AppRouterTool.goToSingleFlutterActivity(activity, "/PlatformDeviceRecodeHomePage", null);
                            }else {
                                //计划备案首页
                                AppRouterTool.goToSingleFlutterActivity(activity, "/RecordManagementHomePage", null);
                            }
                        }
                    }
                });
    }

    /**
     * 车辆备案首页跳转（uni-app）
     */
    public static void goToCarRecordIndex(Activity activity) {
        RetrofitManager.createUnicronService().isPlatformOperationEnt(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Boolean> tormevikBase) {
                        ToastUtil.tosatMessage(activity, tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Boolean> tormevikBase) {
                        // identityType starts at 1 and becomes 3 for a platform operator or 2 for
                        // a supervisory organization. The platform check runs first, so an
                        // enterprise that is both gets 3, and one that is neither stays at 1.
                        int identityType = 1;
                        if (tormevikBase.getData() != null && tormevikBase.getData()) {
                            //平台运营
                            identityType = 3;
                        } else {
                            if (PreferUtils.isSupervisoryOrganization()) {
                                //监管
                                identityType = 2;
                            }
                        }

                        //用户信息
                        GoToUniAppCommonParams goToUniAppCommonParams = UniAppRouterParamsTool.generateGoToCarRecordIndexParams(
                                PreferUtils.getPersonId(), EquipmentUtil.getEquipment(), PreferUtils.getPersonMobile(),
                                //企业信息
                                PreferUtils.getEntId(), PreferUtils.getEntName(), PreferUtils.getEntTypeCode(),
                                //用户身份
                                identityType, HeaderMsgUtil.clientType);
                        UniAppCommonRouterTool.openAndCheckUpgrade(activity, goToUniAppCommonParams);
                    }
                });
    }

    /**
     * 安全代码首页跳转
     */
    public static void goToSafeCodeIndex(Activity activity) {
        RetrofitManager.createUnicronService().isPlatformOperationEnt(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Boolean> tormevikBase) {
                        ToastUtil.tosatMessage(activity, tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Boolean> tormevikBase) {
                        // Platform enterprises use the overload that carries true; others use the
                        // single-argument call.
                        if (tormevikBase.getData() != null && tormevikBase.getData()) {
                            //平台企业首页
                            AppRouterTool.goToSafeCodeIndexActivity(activity, true);
                        } else {
                            //非平台企业首页
                            AppRouterTool.goToSafeCodeIndexActivity(activity);
                        }
                    }
                });
    }

    /**
     * 安全治理
     */
    public static void goToSecurityGovernanceIndex(Activity activity) {
        RetrofitManager.createUnicronService().isPlatformOperationEnt(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Boolean> tormevikBase) {
                        ToastUtil.tosatMessage(activity, tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Boolean> tormevikBase) {
                        // Both branches open the same Flutter route and differ only by the true
                        // flag passed for platform enterprises.
                        if (tormevikBase.getData() != null && tormevikBase.getData()) {
                            //平台企业首页
                            AppRouterTool.goToSingleFlutterActivity(activity, "/SecurityGovernancePage", true, null);
                        } else {
                            //非平台企业首页
                            AppRouterTool.goToSingleFlutterActivity(activity, "/SecurityGovernancePage", null);
                        }
                    }
                });
    }

    /**
     * 监管邀请备案二维码
     */
    public static void goToSupervisionInviteFilingQRCode(Activity activity) {
        RetrofitManager.createUnicronService().isPlatformOperationEnt(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<Boolean>(activity) {
                    @Override
                    public void onFailure(TormevikBase<Boolean> tormevikBase) {
                        ToastUtil.tosatMessage(activity, tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<Boolean> tormevikBase) {
                        // The platform flag reaches the QR code page as the string 1 or 0 rather
                        // than as a boolean.
                        if (tormevikBase.getData() != null && tormevikBase.getData()) {
                            //平台企业
                            AppRouterTool.goToSupervisionInviteFilingQRCodeActivity(activity, "1");
                        } else {
                            //非平台企业
                            AppRouterTool.goToSupervisionInviteFilingQRCodeActivity(activity, "0");
                        }
                    }
                });
    }

}
