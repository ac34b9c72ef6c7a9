/*
 * Checks a person picked in a multi-person selector before the pick is confirmed to the caller.
 * setData loads the parameters and clears any earlier role and admin answers. start then either
 * rejects the person who already holds the post, or requests the selected person's muck role and,
 * in signer mode, also whether they are an app administrator. Each response calls
 * dispatchSelection. In signer mode it waits until both answers are in, then either refuses with a
 * toast or shows a confirmation dialog whose OK button calls confirm with the same parameter
 * object. Creator mode shows its own dialog, and any other mode confirms as soon as the role
 * arrives.
 */
package com.tormevik.android.megatron.app.lamuck.util;

import android.app.Activity;

import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelMode;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelParam;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.MuckPerson;
import com.tormevik.android.megatron.app.bean.lamuck.BindingPersonVO;
import com.tormevik.android.megatron.app.bean.lamuck.MuckRole;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

/**
 * 多人选择器时，点击选择人员之前，要先做一些校验操作
 * 例如，判断是否已有开单员、签收员
 */
public class MuckPersonSelect {

    private Activity activity;

    private CommonDialog commonDialog;

    private LoadingDialog loadingDialog;

    private EntPersonnelParam entPersonnelParam;
    private MuckServiceCallback callback;

    //选中的人员
    private EntPersonnelVo entPersonnelVo;
    //当前渣土人员
    private MuckPerson     muckPerson;
    //选中人员的角色
    private MuckRole       muckRole;
    //选中人员的应用管理员身份
    private Boolean isAppManager;

    public MuckServiceCallback getCallback() {
        return callback;
    }

    public void setCallback(
        MuckServiceCallback callback) {
        this.callback = callback;
    }

    public MuckPersonSelect(Activity activity) {
        this.activity = activity;
    }

    public void setData(EntPersonnelParam entPersonnelParam,
                        MuckServiceCallback muckServiceCallback) {
        this.entPersonnelParam = entPersonnelParam;
        this.callback = muckServiceCallback;

        this.entPersonnelVo = entPersonnelParam.getEntPersonnelVo();
        this.muckPerson = entPersonnelParam.getMuckPerson();
        // Both answers are cleared so that values left from an earlier selection cannot satisfy
        // the signer-mode wait in dispatchSelection.
        this.muckRole = null;
        this.isAppManager = null;
    }

    public void start() {
        // Nothing happens when no person was selected.
        if (entPersonnelVo != null) {
            // A null current person means the post is empty. Otherwise the selection is compared
            // with the current holder by personId.
            if (muckPerson == null || !entPersonnelVo.getPersonId()
                .equals(muckPerson.getPersonId())) {
                if (entPersonnelParam.getMode() == EntPersonnelMode.MuckSignerSelect.getValue()) {
                    // In signer mode the admin request and the role request both run, so
                    // dispatchSelection is reached twice.
                    loadAdminStatus(entPersonnelVo.getPersonId());//判断是否为应用管理员
                }
                loadRole(entPersonnelVo.getPersonId());
            } else {
                if (entPersonnelParam.getMode() == EntPersonnelMode.MuckCreatorSelect.getValue()) {
                    ToastUtil.tosatMessage(activity, "该人员已经是该工地开单员，请选择其他人员");
                } else if (entPersonnelParam.getMode()
                    == EntPersonnelMode.MuckSignerSelect.getValue()) {
                    ToastUtil.tosatMessage(activity, "该人员已经是该卸土点签收员，请选择其他人员");
                }
            }
        }
    }

    /**
     * 加载渣土身份
     */
    private void loadRole(String personId) {
        getLoadingDialog().show();
        RetrofitManager.createMuckService().check(personId).enqueue(new MegatronCallback<BindingPersonVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<BindingPersonVO> tormevikBase) {
                BindingPersonVO bindingPersonVO = tormevikBase.getData();
                // The server's code is mapped to a MuckRole before dispatching.
                muckRole = MuckRole.getEnumForId(bindingPersonVO.getCode());
                dispatchSelection();
            }

            @Override
            public void onFailure(TormevikBase<BindingPersonVO> tormevikBase) {
                // On failure dispatchSelection is not called, so no confirmation happens for this
                // selection.
                ToastUtil.tosatMessage(activity, tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadingDialog().dismiss();
            }
        });
    }

    /**
     * 获取加载Dialog
     */
    private LoadingDialog getLoadingDialog() {
        // Created on first use and then reused, so both requests show and dismiss the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        return loadingDialog;
    }

    /**
     * 是否为应用管理员
     */
    private void loadAdminStatus(String personId) {
        getLoadingDialog().show();
        RetrofitManager.createMuckService().isAdmin(personId).enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onSuccess(TormevikBase<Boolean> tormevikBase) {
                try {
                    isAppManager = tormevikBase.getData();
                } catch (Exception e) {
                    // If reading the data throws, the person is treated as not an administrator,
                    // so the signer check can continue.
                    isAppManager = false;
                    e.printStackTrace();
                }
                dispatchSelection();
            }

            @Override
            public void onFailure(TormevikBase<Boolean> tormevikBase) {
                ToastUtil.tosatMessage(activity, tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadingDialog().dismiss();
            }
        });

    }

    /**
     * 根据不同人员和渣土身份，展示选择确认框
     */
    private void dispatchSelection() {
        if (entPersonnelParam.getMode() == EntPersonnelMode.MuckCreatorSelect.getValue()) {
            showCreatorDialog(muckRole);
        } else if (entPersonnelParam.getMode() == EntPersonnelMode.MuckSignerSelect.getValue()) {
            // Whichever response arrives first finds the other value still null and returns. The
            // second response finds both set and continues.
            if (muckRole == null || isAppManager == null) {
                return;
            }
            // isAppManager is known to be non-null here, so unboxing it cannot throw.
            if (isAppManager) {
                ToastUtil.tosatMessage(activity, "该人员为应用管理员，不可设置为签收员");
                return;
            }
            showSignerDialog(muckRole);
        } else {
            confirmSelection();
        }

    }

    /**
     * 根据该用户的渣土身份，提示不同提示信息
     */
    private void showCreatorDialog(MuckRole muckRole) {
        commonDialog = new CommonDialog(activity);
        switch (muckRole) {
            case COMMON_PERSON:
                // When the post is empty, the person is confirmed at once with no dialog.
                // Otherwise the user is asked to replace the current creator.
                if (muckPerson == null || StringUtils.isEmpty(muckPerson.getPersonId())) {
                    confirmSelection();
                    return;
                } else {
                    commonDialog.setContentText("确定将开单员更改为" + entPersonnelVo.getPersonName() + "吗?");
                }

                break;
            case TASK_CREATOR:
                commonDialog.setContentText("该人员为其他工地开单员，是否调整到本工地?");
                break;
            case TASK_SIGNER:
                commonDialog.setContentText("该人员为其他卸土点签收员，是否调整到本工地?");
                break;
            case SITE_MANAGER:
                // Site managers are refused with a toast and no dialog is shown.
                ToastUtil.tosatMessage(activity, "该人员为现场管理员，不可设置为开单员");
                return;
            default:
                commonDialog.setContentText("关系未知，是否选择此人员");
                break;
        }
        // Confirmation happens only when the user presses OK. Dismissing the dialog confirms
        // nothing.
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                confirmSelection();
            }
        });
        commonDialog.show();
    }

    /**
     * 根据该用户的渣土身份，提示不同提示信息
     */
    private void showSignerDialog(MuckRole muckRole) {
        commonDialog = new CommonDialog(activity);
        switch (muckRole) {
            case COMMON_PERSON:
                // As in the creator flow, an empty signer post confirms directly, and an occupied
                // one asks before replacing.
                if (muckPerson == null || StringUtils.isEmpty(muckPerson.getPersonId())) {
                    confirmSelection();
                    return;
                } else {
                    commonDialog.setContentText("确定将签收员更改为" + entPersonnelVo.getPersonName() + "吗?");
                }
                break;
            case TASK_CREATOR:
                commonDialog.setContentText("该人员为其他工地开单员，是否调整到本卸土点?");

                break;
            case TASK_SIGNER:
                commonDialog.setContentText("该人员为其他卸土点签收员，是否调整到本卸土点?");
                break;
            case SITE_MANAGER:
                // Site managers cannot become signers, so the method returns before showing the
                // dialog.
                ToastUtil.tosatMessage(activity, "该人员为现场管理员，不可设置为签收员");
                return;
            default:
                commonDialog.setContentText("关系未知，是否选择此人员");
                break;
        }
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {

            @Override
            public void onClick() {
                confirmSelection();
            }
        });
        commonDialog.show();
    }

    private void confirmSelection() {
        // The callback must already be set through setData or setCallback. It receives the
        // original parameter object unchanged.
        callback.confirm(entPersonnelParam);
    }

    public interface MuckServiceCallback {
        void confirm(EntPersonnelParam entPersonnelParam);
    }

}
