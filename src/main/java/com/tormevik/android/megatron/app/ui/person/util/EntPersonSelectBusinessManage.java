/*
 * Runs the follow-up step after a person picker closes, choosing it from a business type and
 * parameter stored beforehand with initBusinessParam. For a single pick, disposeSingleBusiness
 * validates the person (not the sponsor or an existing examiner or copy recipient, and not the
 * current user), or transfers super admin over the network, then reports through BusinessCallback.
 * For a multiple pick, disposeMoreBusiness expands the selected departments into people with a
 * server query and drops the fixed ids held by CheckedEntPersonManager. It then enforces that
 * manager's maximum and either adds managers, post members or role members, or simply hands the
 * lists back. The callback and the business type live in this singleton, so callers must call
 * initBusinessParam before each dispose call. notifySuccess and notifyMultipleSuccess reset the
 * type to the default; notifyFailure does not.
 */
package com.tormevik.android.megatron.app.ui.person.util;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.person.AddManagerDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.person.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.person.PostParamsVO;
import com.tormevik.android.megatron.app.bean.person.RoleParamsVO;
import com.tormevik.android.megatron.app.bean.person.SearchAllPersonDTO;
import com.tormevik.android.megatron.app.bean.person.SelectExaminePersonBusinessVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 单/多选员工业务的管理
 */
public class EntPersonSelectBusinessManage {
    private static EntPersonSelectBusinessManage instance;

    /**
     * Single-pick business values are below 1000 and multiple-pick values start at 1001, and each
     * dispose method switches only on its own group.
     */
    public static final int BUSINESS_DEFAULT = -1;//默认不定义业务
    public static final int BUSINESS_SINGLE_FILL_SELECT_EXAMINE_PERSON = 1;//单选填写审批流程——选择审批人
    /**
     * Handled exactly like BUSINESS_SINGLE_NO_SELECT_SELF through the shared case in
     * disposeSingleBusiness.
     */
    public static final int BUSINESS_SINGLE_ADD_OR_TURN_SIGN_PERSON = 2;
    public static final int BUSINESS_SINGLE_NO_SELECT_SELF = 3;
    public static final int BUSINESS_SINGLE_TRANSFER_SUPER_ADMIN = 4;
    public static final int BUSINESS_MULTIPLE_SETTING_NORMAL_ADMIN = 1001;
    public static final int BUSINESS_MULTIPLE_ROLE_MEMBER = 1002;
    public static final int BUSINESS_MULTIPLE_POST_GROUP_MEMBER = 1003;
    /**
     * Set by initBusinessParam and put back to BUSINESS_DEFAULT after any success notification.
     */
    private int businessType = BUSINESS_DEFAULT;

    /**
     * Each dispose call overwrites this field. Network callbacks read it only when they complete,
     * so a newer dispose call redirects results that are still pending.
     */
    private BusinessCallback callback;
    /**
     * Cast per business: SelectExaminePersonBusinessVO for examiner selection, PostParamsVO for
     * post members, RoleParamsVO for role members.
     */
    private Object businessParam;//业务参数

    public interface BusinessCallback {
        void onSuccess();

        void onFailure();

        /**
         * Receives the lists as picked plus the final list expanded from departments. The post and
         * role businesses pass null for all three.
         */
        void onMultipleSuccess(ArrayList<EntPersonnelVo> selectedPersonnelList,
                               ArrayList<EntOrganizeVo> selectedOrganizeList,
                               ArrayList<EntPersonnelVo> finalSelectedPersonnelList);
    }

    private EntPersonSelectBusinessManage() {

    }

    public static EntPersonSelectBusinessManage getInstance() {
        if (instance == null) {
            synchronized (EntPersonSelectBusinessManage.class) {
                if (instance == null) {
                    instance = new EntPersonSelectBusinessManage();
                }
            }
        }
        return instance;
    }

    /**
     * 不处理特殊业务，直接通知成功
     */
    private void proceedWithoutCheck() {
        notifySuccess();
    }

    /**
     * 单选选择审批人（用于审批流程）
     */
    private void checkExaminePerson(Context context, EntPersonnelVo entPersonnelVo) {

        SelectExaminePersonBusinessVO businessParam;

        // Any other parameter type falls back to a new default VO, so the checks below run against
        // its default values instead of failing.
        if (this.businessParam instanceof SelectExaminePersonBusinessVO) {
            businessParam = (SelectExaminePersonBusinessVO) this.businessParam;
        } else {
            businessParam = new SelectExaminePersonBusinessVO();
        }

        //选择发起人为审批人是不允许的
        if (entPersonnelVo.getPersonId().equals(businessParam.getSponsorPersonId())) {
            showToast(context, "该员工已为发起人，不可设为审批人");
            notifyFailure();
            return;
        }

        //选择审批人在审批流程中是不允许的
        if (containsPersonId(businessParam.getOtherExaminePersonId(), entPersonnelVo.getPersonId())) {
            showToast(context, "该员工已为审批人，不可设为审批人");
            notifyFailure();
            return;
        }

        //选择抄送人在审批流程中是不允许的
        if (containsPersonId(businessParam.getCopyPersonList(), entPersonnelVo.getPersonId())) {
            showToast(context, "该员工已为抄送人，不可设为审批人");
            notifyFailure();
            return;
        }

        notifySuccess();
    }

    /**
     * 选择一不能选择自己
     *
     */
    private void checkNotSelf(Context context, EntPersonnelVo entPersonnelVo) {
        // Compares against the logged-in person id from preferences. Failure keeps businessType,
        // so the user can pick again under the same rule.
        if (PreferUtils.getPersonId().equals(entPersonnelVo.getPersonId())) {
            showToast(context, "不能选择自己");
            notifyFailure();
        } else {
            notifySuccess();
        }
    }

    /**
     * 处理多选业务
     *
     */
    private void loadPersonsAndDispose(Context context, ArrayList<EntPersonnelVo> selectedPersonnelList,
                                ArrayList<EntOrganizeVo> selectedOrganizeList) {
        // With no departments, the network call is skipped. For example, 3 picked people of whom 1
        // is fixed give a final list of 2, which is then checked against the limit.
        if (ListUtil.isNullList(selectedOrganizeList)) {
            ArrayList<EntPersonnelVo> finalSelectedPersonnelList = new ArrayList<>();
            if (ListUtil.isNotNullList(selectedPersonnelList)) {
                finalSelectedPersonnelList.addAll(selectedPersonnelList);
                removeFixedPersons(finalSelectedPersonnelList);
            }
            checkMaxCheckedNum(context, selectedPersonnelList, selectedOrganizeList, finalSelectedPersonnelList);
            return;
        }

        // When departments are selected, the final list comes only from the server response, which
        // is queried with both the person ids and the department guids.
        MegatronCallback<List<EntPersonnelVo>> megatronCallback = new MegatronCallback<List<EntPersonnelVo>>(context) {
            @Override
            public void onFailure(TormevikBase<List<EntPersonnelVo>> responseData) {
                showToast(context, responseData.getMessage());
                notifyFailure();
            }

            @Override
            public void onSuccess(TormevikBase<List<EntPersonnelVo>> responseData) {
                // A null or empty response leaves the final list empty, and that empty list still
                // goes through the limit check.
                List<EntPersonnelVo> entPersonnelVoList = responseData.getData();

                //将部门转换为人
                ArrayList<EntPersonnelVo> finalSelectedPersonnelList = new ArrayList<>();
                if (ListUtil.isNotNullList(entPersonnelVoList)) {
                    finalSelectedPersonnelList.addAll(entPersonnelVoList);

                    //将固定的员工移除
                    removeFixedPersons(finalSelectedPersonnelList);
                }

                checkMaxCheckedNum(context, selectedPersonnelList, selectedOrganizeList, finalSelectedPersonnelList);
            }
        };

        // The call is asynchronous, so this method returns before either callback runs.
        RetrofitManager.createUnicronService().getAllPersonList(
                buildSearchAllPersonDto(selectedPersonnelList, selectedOrganizeList)).enqueue(megatronCallback);
    }

    private SearchAllPersonDTO buildSearchAllPersonDto(ArrayList<EntPersonnelVo> personnelVoList,
                                                       ArrayList<EntOrganizeVo> organizeVoList){
        // A list that is null or empty leaves its field unset on the DTO, rather than sending an
        // empty list.
        SearchAllPersonDTO dto = new SearchAllPersonDTO();
        if (ListUtil.isNotNullList(personnelVoList)) {
            List<String> personIds = new ArrayList<>();
            for (EntPersonnelVo personnelVo : personnelVoList) {
                personIds.add(personnelVo.getPersonId());
            }
            dto.setPersonIdList(personIds);
        }
        if (ListUtil.isNotNullList(organizeVoList)) {
            List<String> orgGuids = new ArrayList<>();
            for (EntOrganizeVo entOrganizeVo : organizeVoList) {
                orgGuids.add(entOrganizeVo.getGuid());
            }
            dto.setOrgGuidList(orgGuids);
        }
        return dto;
    }


    /**
     * 将固定选中的员工移除
     */
    private void removeFixedPersons(ArrayList<EntPersonnelVo> finalSelectedPersonnelList) {
        if (ListUtil.isNotNullList(finalSelectedPersonnelList)) {
            // Removing through the iterator avoids a ConcurrentModificationException that
            // list.remove would raise during a for-each loop.
            Iterator<EntPersonnelVo> entPersonnelVoIterator = finalSelectedPersonnelList.iterator();
            while (entPersonnelVoIterator.hasNext()) {
                EntPersonnelVo entPersonnelVo = entPersonnelVoIterator.next();
                if (CheckedEntPersonManager.getInstance().isFixedCheckedEntPersonIdSetContainEntPerson(entPersonnelVo)) {
                    entPersonnelVoIterator.remove();
                }
            }
        }
    }


    /**
     * 检查选定人数是否超过限制
     * 若超过，则提示用户不能超过多少人
     * 若没有超过则进行下个业务
     */
    private void checkMaxCheckedNum(Context context, ArrayList<EntPersonnelVo> selectedPersonnelList,
                                    ArrayList<EntOrganizeVo> selectedOrganizeList,
                                    ArrayList<EntPersonnelVo> finalSelectedPersonnelList) {
        // For example, with a limit of 5, a final list of 6 shows "不可超过5人，请知悉！" and fails. The
        // default Integer.MAX_VALUE never trips this check.
        if (finalSelectedPersonnelList.size() > CheckedEntPersonManager.getInstance().getMaxCheckedNum()) {
            showToast(context,
                    String.format("不可超过%s人，请知悉！", CheckedEntPersonManager.getInstance().getMaxCheckedNum()));
            notifyFailure();
        } else {

            disposeMultipleBusiness(context, selectedPersonnelList, selectedOrganizeList, finalSelectedPersonnelList);
        }
    }

    /**
     * 根据已选择的业务类型，对业务进行处理
     *
     */
    public void disposeMultipleBusiness(Context context, ArrayList<EntPersonnelVo> selectedPersonnelList,
                                         ArrayList<EntOrganizeVo> selectedOrganizeList,
                                         ArrayList<EntPersonnelVo> finalSelectedPersonnelList) {
        // Any type without a case here, including the single-pick types and the default, just
        // returns the lists through onMultipleSuccess.
        switch (businessType) {
            case BUSINESS_MULTIPLE_SETTING_NORMAL_ADMIN://添加普通管理员
                addManagers(context, selectedPersonnelList, selectedOrganizeList, finalSelectedPersonnelList);
                break;
            case BUSINESS_MULTIPLE_POST_GROUP_MEMBER://添加岗位人员
                addPostPersons(context, finalSelectedPersonnelList);
                break;
            case BUSINESS_MULTIPLE_ROLE_MEMBER://给角色添加人员
                addPersonRoles(context, finalSelectedPersonnelList);
                break;
            default:
                dispatchMultipleSuccess(selectedPersonnelList, selectedOrganizeList,
                        finalSelectedPersonnelList);
                break;
        }
    }

    /**
     * 发送多选成功通知
     */
    private void dispatchMultipleSuccess(ArrayList<EntPersonnelVo> selectedPersonnelList,
                                       ArrayList<EntOrganizeVo> selectedOrganizeList,
                                       ArrayList<EntPersonnelVo> finalSelectedPersonnelList){
        notifyMultipleSuccess(selectedPersonnelList, selectedOrganizeList, finalSelectedPersonnelList);
    }

    /**
     * 处理单选业务
     *
     * @param context
     * @param entPersonnelVo
     * @param businessCallback
     */
    public void disposeSingleBusiness(Context context, EntPersonnelVo entPersonnelVo, BusinessCallback businessCallback) {
        // The callback is stored before the switch because every check below reports through the
        // notify helpers, which read this field.
        callback = businessCallback;

        switch (businessType) {
            case BUSINESS_SINGLE_FILL_SELECT_EXAMINE_PERSON://单选选择审批人（用于审批流程）
                checkExaminePerson(context, entPersonnelVo);
                break;
            // Falls through on purpose, so both types apply the not-self rule.
            case BUSINESS_SINGLE_ADD_OR_TURN_SIGN_PERSON:
            case BUSINESS_SINGLE_NO_SELECT_SELF://选择一不能选择自己
                checkNotSelf(context, entPersonnelVo);
                break;
            case BUSINESS_SINGLE_TRANSFER_SUPER_ADMIN://转移超级管理员
                checkAndTransferSuperAdmin(context, entPersonnelVo);
                break;
            default:
                proceedWithoutCheck();
                break;
        }
    }

    /**
     * The business type is left unchanged so that a retry keeps the same rule.
     */
    private void notifyFailure(){
        if (callback != null) {
            callback.onFailure();
        }
    }

    private void notifySuccess(){
        if (callback != null) {
            callback.onSuccess();
        }
        // Resetting after success means the next picker use runs no business unless
        // initBusinessParam is called again.
        businessType = BUSINESS_DEFAULT;
    }

    private void notifyMultipleSuccess(ArrayList<EntPersonnelVo> selectedPersonnelList,
                                       ArrayList<EntOrganizeVo> selectedOrganizeList,
                                       ArrayList<EntPersonnelVo> finalSelectedPersonnelList){
        if (callback != null) {
            callback.onMultipleSuccess(selectedPersonnelList, selectedOrganizeList, finalSelectedPersonnelList);
        }
        businessType = BUSINESS_DEFAULT;
    }

    private void addManagers(Context context, ArrayList<EntPersonnelVo> selectedPersonnelList,
                                ArrayList<EntOrganizeVo> selectedOrganizeList,
                                ArrayList<EntPersonnelVo> finalSelectedPersonnelList) {
        
        // On success the callback gets the original lists, unlike the post and role paths, which
        // pass null.
        MegatronCallback<JsonElement> megatronCallback = new MegatronCallback<JsonElement>(context) {
            @Override
            public void onFailure(TormevikBase<JsonElement> responseData) {
                showToast(context, responseData.getMessage());
                notifyFailure();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> responseData) {
                showToast(context, "添加成功");
                notifyMultipleSuccess(selectedPersonnelList, selectedOrganizeList, finalSelectedPersonnelList);
            }
        };

        // Only the final list, with departments expanded and fixed people removed, is sent as new
        // managers.
        RetrofitManager.createUnicronService().addManager(buildAddManagerDto(finalSelectedPersonnelList)).enqueue(megatronCallback);
    }

    private AddManagerDTO buildAddManagerDto(ArrayList<EntPersonnelVo> entPersonnelVoList) {
        AddManagerDTO addManagerDTO = new AddManagerDTO();
        // The enterprise and acting person come from stored preferences, not from the selection.
        addManagerDTO.setEntId(PreferUtils.getEntId());
        addManagerDTO.setPersonId(PreferUtils.getPersonId());

        if (ListUtil.isNotNullList(entPersonnelVoList)) {
            List<String> personIdList = new ArrayList<>();
            for (EntPersonnelVo entPersonnelVo : entPersonnelVoList) {
                personIdList.add(entPersonnelVo.getPersonId());
            }
            addManagerDTO.setPerList(personIdList);
        }
        return addManagerDTO;
    }

    /**
     * Linear scan; a null or empty list returns false.
     */
    private boolean containsPersonId(List<String> personIdList, String personId) {
        boolean result = false;
        if (personIdList != null && personIdList.size() > 0) {
            for (String tempPersonId : personIdList) {
                if (tempPersonId.equals(personId)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    private void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }


    private void addPostPersons(Context context, ArrayList<EntPersonnelVo> selectedPersonnelList) {
        // An empty final list, for example when every selected person was fixed, fails without any
        // request being sent.
        if (ListUtil.isNullList(selectedPersonnelList)) {
            notifyFailure();
            return;
        }

        StringBuilder personIds = new StringBuilder();
        for (int i = 0; i < selectedPersonnelList.size(); i++) {
            EntPersonnelVo personnelVo = selectedPersonnelList.get(i);
            personIds.append(",").append(personnelVo.getPersonId());
        }

        // For example, ids a and b build ",a,b", and replaceFirst strips the leading comma to give
        // "a,b".
        addPersonPositions(context, personIds.toString().replaceFirst(",", ""));
    }
    /**
     * 根据已经选择的人，给岗位添加人员
     *
     */
    private void addPersonPositions(final Context context, String personId) {
        if (businessParam == null) {
            notifyFailure();
            return;
        }
        // businessParam must be a PostParamsVO here; only null is checked before the cast.
        PostParamsVO postParamsVO = (PostParamsVO) businessParam;

        MegatronCallback<Void> memberCallback = new MegatronCallback<Void>(context) {
            @Override
            public void onFailure(TormevikBase<Void> responseData) {
                showToast(context, responseData.getMessage());
                notifyFailure();
            }

            @Override
            public void onSuccess(TormevikBase<Void> responseData) {
                // Nulls are passed because the server result holds no person data to return.
                notifyMultipleSuccess(null, null, null);
            }
        };

        RetrofitManager.createUnicronService().addPersonPosition(postParamsVO.getEntId(), postParamsVO.getGuid(), personId).enqueue(memberCallback);
    }
    private void addPersonRoles(Context context, ArrayList<EntPersonnelVo> selectedPersonnelList) {
        if (businessParam == null) {
            notifyFailure();
            return;
        }

        if (ListUtil.isNullList(selectedPersonnelList)) {
            notifyFailure();
            return;
        }

        // Unlike the post path, this checks the parameter type before casting and fails on a
        // mismatch.
        if (!(businessParam instanceof RoleParamsVO)) {
            notifyFailure();
            return;
        }

        RoleParamsVO roleParamsVO = (RoleParamsVO) businessParam;

        StringBuilder personIds = new StringBuilder();
        for (int i = 0; i < selectedPersonnelList.size(); i++) {
            EntPersonnelVo personnelVo = selectedPersonnelList.get(i);
            personIds.append(",").append(personnelVo.getPersonId());
        }

        // Uses the same comma-joined id format as addPostPersons.
        addPersonRole(context, roleParamsVO, personIds.toString().replaceFirst(",", ""));
    }
    private void addPersonRole(final Context context, RoleParamsVO roleParamsVO, String personId) {
        MegatronCallback<Void> megatronCallback = new MegatronCallback<Void>(context) {
            @Override
            public void onFailure(TormevikBase<Void> responseData) {
                showToast(context, responseData.getMessage());
                notifyFailure();
            }

            @Override
            public void onSuccess(TormevikBase<Void> responseData) {
                notifyMultipleSuccess(null, null, null);
            }
        };

        RetrofitManager.createUnicronService().addPersonRole(roleParamsVO.getEntId(), roleParamsVO.getRoleId(), personId).enqueue(megatronCallback);
    }


    private void checkAndTransferSuperAdmin(Context context, EntPersonnelVo entPersonnelVo) {
        // Picking oneself is rejected before any network call or loading dialog.
        if (PreferUtils.getPersonId().equals(entPersonnelVo.getPersonId())) {
            showToast(context, "无法选择自己");
            notifyFailure();
            return;
        }
        transferSuperAdmin(context, entPersonnelVo.getPersonId());
    }

    private void transferSuperAdmin(final Context context, String turnSuperPersonId) {
        // The dialog stays up for the whole request, and both callbacks dismiss it before
        // notifying.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        MegatronCallback<JsonElement> megatronCallback = new MegatronCallback<JsonElement>(context) {
            @Override
            public void onFailure(TormevikBase<JsonElement> responseData) {
                loadingDialog.dismiss();
                notifyFailure();
                showToast(context, responseData.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> responseData) {
                loadingDialog.dismiss();
                // notifySuccess resets businessType before the toast appears, and the callback
                // runs while the context is still used for the toast.
                notifySuccess();
                showToast(context, "转让成功");
            }
        };

        // Sends the current user as the person giving up the role and the picked person as the new
        // super admin.
        RetrofitManager.createUnicronService().transferSuperAdminByPersonId(
                PreferUtils.getPersonId(), turnSuperPersonId).enqueue(megatronCallback);
    }

    /**
     * 多选员工后面跟一个业务，通过调用此方法进行
     *
     * @param activity
     * @param selectedPersonnelList
     * @param selectedOrganizeList
     * @param businessCallback
     */
    public void disposeMoreBusiness(Context activity, ArrayList<EntPersonnelVo> selectedPersonnelList,
                                    ArrayList<EntOrganizeVo> selectedOrganizeList,
                                    BusinessCallback businessCallback){
        // The callback must be set first, because loadPersonsAndDispose can finish synchronously
        // when no departments are selected.
        callback = businessCallback;
        loadPersonsAndDispose(activity, selectedPersonnelList, selectedOrganizeList);
    }


    /**
     * 以便于其他页面调用选人页面时，存储有关选人业务的参数
     * 以便于在完成后进行选人业务的处理
     *
     * @param businessType
     * @param busysParam
     */
    public void initBusinessParam(int businessType, Object busysParam) {
        // Both values persist until a success notification or resetBusinessType. businessParam is
        // never cleared, so it carries over to later calls.
        this.businessType = businessType;
        this.businessParam = busysParam;
    }

    /**
     * 重置选人业务类型
     */
    public void resetBusinessType(){
        // Only the type is reset. The stored parameter and callback remain.
        businessType = BUSINESS_DEFAULT;
    }
}
