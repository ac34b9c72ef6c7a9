/*
 * Runs the extra checks and server calls that follow a pick in the enterprise contact selector,
 * choosing them by a business type stored in one shared instance. A caller first stores the type
 * and its parameter with initBusinessParam. It then passes a single pick to disposeSingleBusiness,
 * or a multi-pick to disposeMoreBusiness. The multi-pick path turns departments into people, drops
 * fixed-checked people and enforces the maximum count before it reaches the business switch in
 * disposeMultipleBusiness. Results go to the most recently stored BusinessCallback; a success of
 * either kind resets the type to BUSINESS_DEFAULT, while a failure leaves it set, so a later pick
 * runs the same business.
 */
package com.tormevik.android.megatron.app.lacontact.util;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.constant.AddManagerDTO;
import com.tormevik.android.megatron.app.bean.constant.PostParamsVO;
import com.tormevik.android.megatron.app.bean.constant.RoleParamsVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.SearchAllPersonDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.SelectExaminePersonBusinessVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.UserUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 企业通讯录选人特殊业务逻辑管理类
 */
public class EntPersonSelectBusinessManage {

    /**
     * 没有业务，恢复默认
     */
    public static final int BUSINESS_DEFAULT = -1;
    /**
     * 批量设置普通权限管理员
     */
    public static final int BUSINESS_MULTIPLE_SETTING_NORMAL_ADMIN = 1001;
    /**
     * 批量设置成员角色
     */
    public static final int BUSINESS_MULTIPLE_ROLE_MEMBER = 1002;
    /**
     * 批量添加企业岗位成员
     */
    public static final int BUSINESS_MULTIPLE_POST_GROUP_MEMBER = 1003;
    /**
     * 单选必须选择某个员工，完成某个业务，如"填写选择审批人"
     */
    public static final int BUSINESS_SINGLE_FILL_SELECT_EXAMINE_PERSON = 1;
    /**
     * 单选加签或转签人员，不能选择自己
     */
    public static final int BUSINESS_SINGLE_ADD_OR_TURN_SIGN_PERSON = 2;
    /**
     * 单选其他成员时，不能选择自己
     */
    public static final int BUSINESS_SINGLE_NO_SELECT_SELF = 3;
    /**
     * 选择转让的超管时回调
     */
    public static final int BUSINESS_SINGLE_TRANSFER_SUPER_ADMIN = 4;
    /**
     * 私有的静态实体
     */
    private static EntPersonSelectBusinessManage instance;
    /**
     * 业务的参数
     */
    private Object businessParam;
    /**
     * Picks the branch taken in disposeSingleBusiness and disposeMultipleBusiness; with
     * BUSINESS_DEFAULT both simply report success, with no checks or server calls.
     */
    private int businessType = BUSINESS_DEFAULT;
    //业务回调
    private EntPersonSelectBusinessManage.BusinessCallback callback;

    /**
     * Private so that getInstance is the only way to get the shared object that holds the business
     * state.
     */
    private EntPersonSelectBusinessManage() {

    }

    /**
     * 单例方式创建，获取一个对象实例
     *
     * @return
     */
    public static EntPersonSelectBusinessManage getInstance() {
        // Double-checked lazy creation: the outer test skips locking once the instance exists, and
        // the inner test stops two threads that both passed the outer test from each creating one.
        if (null == instance) {
            synchronized (EntPersonSelectBusinessManage.class) {
                if (null == instance) {
                    instance = new EntPersonSelectBusinessManage();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化需要的参数，如果没有参数则重置
     *
     * @param businessType  业务类型
     * @param businessParam 业务需要携带的参数（如有需要）
     */
    public void initBusinessParam(int businessType, Object businessParam) {
        // Both values are overwritten together, so passing a null parameter clears any earlier
        // one; this matters because the role and post branches fail when the parameter is null.
        this.businessType = businessType;
        this.businessParam = businessParam;
    }

    /**
     * 恢复默认类型值，取消业务流程时可以直接恢复，无须finish
     */
    public void resetBusinessType() {
        // Only the type is reset; businessParam and the stored callback keep their last values
        // until the next initBusinessParam or dispose call.
        this.businessType = BUSINESS_DEFAULT;
    }

    /**
     * 单选业务集合
     *
     * @param context:上下文
     * @param person:选择的人
     * @param callback:回调
     */
    public void disposeSingleBusiness(Context context, EntPersonnelVo person, BusinessCallback callback) {
        // The callback is kept in the instance rather than passed down, because every handler
        // reports through notifySuccess or notifyFailure, some of them from inside asynchronous
        // network callbacks.
        this.callback = callback;
        switch (businessType) {
            //必须选择某个员工，完成某个业务，如"填写选择审批人"
            case BUSINESS_SINGLE_FILL_SELECT_EXAMINE_PERSON:
                handleFillSelectExaminePerson(context, person);
                break;
            //加签或转签人员
            //不能选择自己
            case BUSINESS_SINGLE_ADD_OR_TURN_SIGN_PERSON:
            // Both types fall through to the same self-check; they differ only in their constant.
            case BUSINESS_SINGLE_NO_SELECT_SELF:
                handleNoSelectSelf(context, person);
                break;
            case BUSINESS_SINGLE_TRANSFER_SUPER_ADMIN:
                handleTransferSuperAdmin(context, person);
                break;
            // Any type with no single-pick handling, which includes BUSINESS_DEFAULT and the three
            // multi-pick constants, succeeds at once.
            default:
                handleDefaultSingle();
                break;
        }
    }

    /**
     * 默认单选业务处理
     */
    private void handleDefaultSingle() {
        // Reports success, which also resets the type to BUSINESS_DEFAULT.
        notifySuccess();
    }

    /**
     * 填写选择审批人业务处理
     *
     * @param context
     * @param person  当前选中员工
     */
    private void handleFillSelectExaminePerson(Context context, EntPersonnelVo person) {
        SelectExaminePersonBusinessVO selectExaminePersonBusiness;
        // When the stored parameter is not the examiner VO (for example when it is null), a
        // default-constructed one is used, so the checks below read its defaults instead of
        // failing on a cast.
        if (businessParam instanceof SelectExaminePersonBusinessVO) {
            selectExaminePersonBusiness = (SelectExaminePersonBusinessVO) businessParam;
        } else {
            selectExaminePersonBusiness = new SelectExaminePersonBusinessVO();
        }
        // Checks run in a fixed order: sponsor, other examiners, copy recipients. The first match
        // shows its message and fails, so each pick produces at most one toast.
        if (person.getPersonId().equals(selectExaminePersonBusiness.getSponsorPersonId())) {
            showToast(context, "该员工已为发起人，不可设为审批人");
            notifyFailure();
            return;
        }
        if (containsPersonId(selectExaminePersonBusiness.getOtherExaminePersonId(), person.getPersonId())) {
            showToast(context, "该员工已为审批人，不可设为审批人");
            notifyFailure();
            return;
        }
        if (containsPersonId(selectExaminePersonBusiness.getCopyPersonList(), person.getPersonId())) {
            showToast(context, "该员工已为抄送人，不可设为审批人");
            notifyFailure();
            return;
        }
        // Reached only when the picked person holds none of the three roles.
        notifySuccess();
    }

    /**
     * 不能选择自己业务处理
     *
     * @param context
     * @param person  当前选中员工
     */
    private void handleNoSelectSelf(Context context, EntPersonnelVo person) {
        // Compares the person id kept in PreferUtils for the current user with the picked id;
        // equal ids fail with a toast and leave the type unchanged.
        if (PreferUtils.getPersonId().equals(person.getPersonId())) {
            showToast(context, "不能选择自己");
            notifyFailure();
            return;
        }
        notifySuccess();
    }

    /**
     * 单多选皆可业务集合
     *
     * @param context:上下文
     * @param entPersonList:其他员工列表
     * @param entOrganizeList:部门列表
     * @param checkedList:已选中的人员
     */
    public void disposeMultipleBusiness(Context context, ArrayList<EntPersonnelVo> entPersonList, ArrayList<EntOrganizeVo> entOrganizeList, ArrayList<EntPersonnelVo> checkedList) {
        // Reached from checkMaxNumAndDispose with the expanded list, and it can also be called
        // directly. It takes no callback, so it reports to whichever callback was stored last.
        switch (businessType) {
            //批量设置普通权限管理员
            case BUSINESS_MULTIPLE_SETTING_NORMAL_ADMIN:
                addManagers(context, entPersonList, entOrganizeList, checkedList);
                break;
            //批量添加企业岗位成员
            case BUSINESS_MULTIPLE_POST_GROUP_MEMBER:
                addPostGroupMembers(context, checkedList);
                break;
            //批量设置成员角色
            case BUSINESS_MULTIPLE_ROLE_MEMBER:
                addRoleMembers(context, checkedList);
                break;
            default:
                // The default case passes the three lists unchanged to onMultipleSuccess.
                handleDefaultMultiple(entPersonList, entOrganizeList, checkedList);
                break;
        }
    }

    /**
     * 默认多选业务，直接回调onMultipleSuccess
     *
     * @param entPersonList
     * @param entOrganizeList
     * @param checkedList
     */
    private void handleDefaultMultiple(ArrayList<EntPersonnelVo> entPersonList, ArrayList<EntOrganizeVo>
            entOrganizeList, ArrayList<EntPersonnelVo> checkedList) {
        notifyMultipleSuccess(entPersonList, entOrganizeList, checkedList);
    }

    /**
     * 批量添加企业岗位成员
     *
     * @param context
     * @param checkedList
     */
    private void addPostGroupMembers(Context context, ArrayList<EntPersonnelVo> checkedList) {
        // An empty or null selection fails before any request is built.
        if (ListUtil.isNullList(checkedList)) {
            notifyFailure();
            return;
        }
        // Builds a comma-separated id string by putting a comma before every id and then dropping
        // the first one: ids p1, p2, p3 give ",p1,p2,p3", which becomes "p1,p2,p3".
        StringBuilder personIds = new StringBuilder();
        EntPersonnelVo person;
        for (int i = 0; i < checkedList.size(); i++) {
            person = checkedList.get(i);
            personIds.append(",").append(person.getPersonId());
        }
        addPersonPosition(context, personIds.toString().replaceFirst(",", ""));
    }

    /**
     * 批量设置角色权限到人员
     *
     * @param context
     * @param checkedList 人员checkedList
     */
    private void addRoleMembers(Context context, ArrayList<EntPersonnelVo> checkedList) {
        // Guards run in this order: missing parameter, empty selection, parameter of the wrong
        // type. Any one of them fails without sending a request.
        if (businessParam == null) {
            notifyFailure();
            return;
        }
        if (ListUtil.isNullList(checkedList)) {
            notifyFailure();
            return;
        }
        if (!(businessParam instanceof RoleParamsVO)) {
            notifyFailure();
            return;
        }
        RoleParamsVO paramsVO = (RoleParamsVO) businessParam;
        // Uses the same joining as addPostGroupMembers: two people with ids a and b give "a,b".
        StringBuilder personIds = new StringBuilder();
        EntPersonnelVo person;
        for (int i = 0; i < checkedList.size(); i++) {
            person = checkedList.get(i);
            personIds.append(",").append(person.getPersonId());
        }
        addPersonRole(context, paramsVO, personIds.toString().replaceFirst(",", ""));
    }

    /**
     * 集合批量设置普通管理权限人员集合（没有固定权限人员处理）
     *
     * @param context:上下文
     * @param entPersonList:勾选人员
     * @param entOrganizeList:勾选部门
     * @param checkedList:所有的人员列表
     */
    private void addManagers(Context context, ArrayList<EntPersonnelVo> entPersonList, ArrayList<EntOrganizeVo> entOrganizeList, ArrayList<EntPersonnelVo> checkedList) {
        // Sends the whole checked list in one request; on success, the lists passed to
        // onMultipleSuccess are the same objects this method received.
        RetrofitManager.createUnicronService().addManager(buildAddManagerDTO(checkedList))
                .enqueue(new MegatronCallback<JsonElement>(context) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> model) {
                        // Shows the server's message; the type stays set for the next attempt.
                        showToast(context, model.getMessage());
                        notifyFailure();
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> model) {
                        showToast(context, "添加成功");
                        notifyMultipleSuccess(entPersonList, entOrganizeList, checkedList);
                    }
                });
    }

    /**
     * 批量设置成员角色
     *
     * @param context:上下文
     * @param paramsVO:角色参数
     * @param personIds:逗号分隔的人员id
     */
    private void addPersonRole(Context context, RoleParamsVO paramsVO, String personIds) {
        // Both the enterprise id and the role id come from the RoleParamsVO stored as
        // businessParam.
        RetrofitManager.createUnicronService().addPersonRole(paramsVO.getEntId(), paramsVO.getRoleId(), personIds)
                .enqueue(new MegatronCallback<Void>(context) {
                    @Override
                    public void onFailure(TormevikBase<Void> model) {
                        showToast(context, model.getMessage());
                        notifyFailure();
                    }

                    // Success hands null for all three lists, so an onMultipleSuccess receiver
                    // must handle nulls from this business.
                    @Override
                    public void onSuccess(TormevikBase<Void> object) {
                        //用不到，为了更前台页面体验，故多选默认回调传递参数
                        notifyMultipleSuccess(null, null, null);
                    }
                });
    }

    /**
     * 批量添加企业岗位成员
     *
     * @param context:上下文
     * @param personIds:逗号分隔的人员id
     */
    private void addPersonPosition(Context context, String personIds) {
        // Fails before any request when no parameter was stored; otherwise the parameter is read
        // as PostParamsVO to get the enterprise id and group guid.
        if (businessParam == null) {
            notifyFailure();
            return;
        }
        PostParamsVO paramsVO = (PostParamsVO) businessParam;
        // Uses TormevikCallback, which is built without a Context, unlike the other requests in
        // this class.
        RetrofitManager.createUnicronService().addPersonPosition(paramsVO.getEntId(), paramsVO.getGuid(), personIds)
                .enqueue(new TormevikCallback<Void>() {

                    @Override
                    public void onFailure(TormevikBase<Void> model) {
                        showToast(context, model.getMessage());
                        notifyFailure();
                    }

                    // As in the role business, success passes null for every list.
                    @Override
                    public void onSuccess(TormevikBase<Void> object) {
                        //用不到，为了更前台页面体验，故多选默认回调传递参数
                        notifyMultipleSuccess(null, null, null);
                    }
                });
    }

    /**
     * 对选中的人员进行处理，对最大选择人数进行控制，控制固定人员选中矫正，并回调多选业务
     *
     * @param context:上下文
     * @param entPersonList:其他人员列表
     * @param entOrganizeList:部门列表
     */
    private void loadPersonsAndDispose(Context context, ArrayList<EntPersonnelVo> entPersonList, ArrayList<EntOrganizeVo> entOrganizeList) {
        // Without departments, the picked people are the whole selection; with departments, the
        // server is asked to resolve the selection into people.
        if (ListUtil.isNullList(entOrganizeList)) {
            //不含部门，直接使用人员列表
            ArrayList<EntPersonnelVo> checkedList = new ArrayList<>();

            if (ListUtil.isNotNullList(entPersonList)) {
                // Copied into a new list, so removing fixed-checked people leaves entPersonList
                // unchanged; entPersonList is still passed on to the callback.
                checkedList.addAll(entPersonList);
                //移除固定选中人员
                removeFixedCheckedPersons(checkedList);
            }
            //检查最大人员数量并做出回调处理
            checkMaxNumAndDispose(context, entPersonList, entOrganizeList, checkedList);
        } else {
            //需要获取部门人员
            RetrofitManager.createUnicronService().getAllPersonList(buildSearchAllPersonDTO(entPersonList, entOrganizeList))
                    .enqueue(new MegatronCallback<List<EntPersonnelVo>>(context) {
                        @Override
                        public void onFailure(TormevikBase<List<EntPersonnelVo>> model) {
                            showToast(context, model.getMessage());
                            notifyFailure();
                        }

                        @Override
                        public void onSuccess(TormevikBase<List<EntPersonnelVo>> model) {
                            // The server's list becomes the checked list; both the picked person
                            // ids and the department guids were sent to build it.
                            List<EntPersonnelVo> resultList = model.getData();
                            ArrayList<EntPersonnelVo> checkedList = new ArrayList<>();
                            // A result that isNotNullList rejects leaves checkedList empty, and an
                            // empty list still passes the count check and goes on to the business.
                            if (ListUtil.isNotNullList(resultList)) {
                                checkedList.addAll(resultList);
                                //移除固定选中人员
                                removeFixedCheckedPersons(checkedList);
                            }

                            //检查最大人员数量并做出回调处理
                            checkMaxNumAndDispose(context, entPersonList, entOrganizeList, checkedList);
                        }
                    });
        }
    }

    /**
     * 移除固定选中员工
     *
     * @param checkedList:选中的人员
     */
    private void removeFixedCheckedPersons(ArrayList<EntPersonnelVo> checkedList) {
        if (ListUtil.isNotNullList(checkedList)) {
            EntPersonnelVo person;
            // An explicit Iterator is used so entries can be removed during the loop without a
            // ConcurrentModificationException.
            for (Iterator<EntPersonnelVo> it = checkedList.iterator(); it.hasNext(); ) {
                person = it.next();
                // People in CheckedEntPersonManager's fixed-checked set are removed, so they
                // neither count toward the maximum nor reach the business call.
                if (CheckedEntPersonManager.getInstance().isFixedCheckedEntPersonIdSetContainEntPerson(person)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * 检查最大人员数量并做出回调处理
     *
     * @param context:上下文
     * @param entPersonList:其他员工列表
     * @param entOrganizeList:部门列表
     * @param checkedList:所有人员列表
     */
    private void checkMaxNumAndDispose(Context context, ArrayList<EntPersonnelVo> entPersonList, ArrayList<EntOrganizeVo> entOrganizeList, ArrayList<EntPersonnelVo> checkedList) {
        // The count is taken after fixed-checked people are removed. With a maximum of 50, a list
        // of 50 passes, and a list of 51 fails with a message naming 50.
        if (checkedList.size() > CheckedEntPersonManager.getInstance().getMaxCheckedNum()) {
            showToast(context, String.format("不可超过%s人，请知悉！", CheckedEntPersonManager.getInstance().getMaxCheckedNum()));
            notifyFailure();
            return;
        }
        // Only a list within the limit reaches the business switch.
        disposeMultipleBusiness(context, entPersonList, entOrganizeList, checkedList);
    }

    /**
     * 构造批量设普通权限员工搜索实体类
     *
     * @return 返回实例
     */
    private AddManagerDTO buildAddManagerDTO(ArrayList<EntPersonnelVo> checkedList) {
        // The enterprise id and the requesting person id come from PreferUtils; perList is set
        // only when there are checked people, and otherwise keeps the DTO's default.
        AddManagerDTO searchDTO = new AddManagerDTO();
        searchDTO.setEntId(PreferUtils.getEntId());
        searchDTO.setPersonId(PreferUtils.getPersonId());
        if (ListUtil.isNotNullList(checkedList)) {
            List<String> personList = new ArrayList<>();
            for (EntPersonnelVo person : checkedList) {
                personList.add(person.getPersonId());
            }
            searchDTO.setPerList(personList);
        }
        return searchDTO;
    }

    /**
     * 构造员工搜索实体类
     *
     * @return 返回实例
     */
    private SearchAllPersonDTO buildSearchAllPersonDTO(ArrayList<EntPersonnelVo> entPersonList, ArrayList<EntOrganizeVo> entOrganizeList) {
        // Person ids and department guids are each set only when their list passes isNotNullList;
        // otherwise that field keeps the DTO default.
        SearchAllPersonDTO searchDTO = new SearchAllPersonDTO();
        if (ListUtil.isNotNullList(entPersonList)) {
            List<String> personList = new ArrayList<>();
            for (EntPersonnelVo person : entPersonList) {
                personList.add(person.getPersonId());
            }
            searchDTO.setPersonIdList(personList);
        }

        if (ListUtil.isNotNullList(entOrganizeList)) {
            List<String> orgList = new ArrayList<>();
            for (EntOrganizeVo org : entOrganizeList) {
                orgList.add(org.getGuid());
            }
            searchDTO.setOrgGuidList(orgList);
        }
        return searchDTO;
    }

    /**
     * 判断人员id是否存在于集合中
     */
    private boolean containsPersonId(List<String> otherExaminePersonList, String personId) {
        // Linear scan with equals; a null or empty list gives false.
        if (otherExaminePersonList != null && otherExaminePersonList.size() > 0) {
            for (String id : otherExaminePersonList) {
                if (id.equals(personId)) return true;
            }
        }
        return false;
    }

    /**
     * 弹出提示
     *
     * @param context:上下文
     * @param str:提示内容
     */
    private void showToast(Context context, String str) {
        // Every message in this class goes through here and is shown as a long toast.
        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }

    /**
     * 业务处理失败
     */
    private void notifyFailure() {
        // Unlike the two success paths, failure does not reset businessType, so the same business
        // applies to the next pick.
        if (null != callback) {
            callback.onFailure();
        }
    }

    /**
     * 单选业务处理成功
     */
    private void notifySuccess() {
        if (null != callback) {
            callback.onSuccess();
        }
        // Resets after notifying, so a later pick with no new initBusinessParam takes the default
        // branch.
        businessType = BUSINESS_DEFAULT;
    }

    /**
     * 多选业务处理成功
     *
     * @param entPersonList:其他人员列表
     * @param entOrganizeList：部门列表
     * @param checkedList：包含其他人员列表
     */
    private void notifyMultipleSuccess(ArrayList<EntPersonnelVo> entPersonList,
                                       ArrayList<EntOrganizeVo> entOrganizeList,
                                       ArrayList<EntPersonnelVo> checkedList) {
        if (null != callback) {
            callback.onMultipleSuccess(entPersonList, entOrganizeList, checkedList);
        }
        // Resets the type after the multi-pick callback as well.
        businessType = BUSINESS_DEFAULT;
    }

    /**
     * 选择转让后回调
     *
     * @param context
     * @param personVo
     */
    private void handleTransferSuperAdmin(Context context, EntPersonnelVo personVo) {
        // A transfer to the current user is refused locally, before any request.
        if (PreferUtils.getPersonId().equals(personVo.getPersonId())) {
            showToast(context, "无法选择自己");
            notifyFailure();
        } else {
            transferSuperAdmin(context, personVo.getPersonId());
        }
    }

    /**
     * 调用转让接口
     *
     * @param context
     * @param personId
     */
    private void transferSuperAdmin(Context context, String personId) {
        // The loading dialog is dismissed first in both outcomes of the request.
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        RetrofitManager.createUnicronService().transferSuperAdminByPersonId(PreferUtils.getPersonId(), personId)
                .enqueue(new MegatronCallback<JsonElement>(context) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> model) {
                        dialog.dismiss();
                        // Here the callback runs before the toast, which is the reverse of the
                        // other failure paths.
                        notifyFailure();
                        showToast(context, model.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> model) {
                        dialog.dismiss();
                        // On success the steps run in this order: dismiss the dialog, notify
                        // (which resets the type), show the toast, then log out and open the login
                        // screen.
                        notifySuccess();
                        showToast(context, "转让成功");
                        //转让超级管理员成功，回到登录页
                        UserUtil.onUserLogout(context);
                        AppRouterTool.goToLogin(context);
                    }

                });
    }


    /**
     * 处理多选的操作
     *
     * @param context:上下文
     * @param entPersonList:用于通讯录回显的人员列表
     * @param entOrganizeList:用于通讯录回显的部门列表
     * @param callback:回调
     */
    public void disposeMoreBusiness(Context context, ArrayList<EntPersonnelVo> entPersonList,
                                    ArrayList<EntOrganizeVo> entOrganizeList,
                                    EntPersonSelectBusinessManage.BusinessCallback callback) {
        // Stores the callback before starting, because resolving departments and checking the
        // count may finish asynchronously and report through it.
        this.callback = callback;
        loadPersonsAndDispose(context, entPersonList, entOrganizeList);
    }

    /**
     * Receives the outcome of a business: onSuccess for single picks, onFailure for a failure of
     * any kind, and onMultipleSuccess with the lists for multi-picks, where the role and post
     * businesses pass null for all three.
     */
    public interface BusinessCallback {
        /**
         * 业务成功完成,多用于单选处理
         */
        void onSuccess();

        /**
         * 业务失败，即放弃上次的人员选择操作
         */
        void onFailure();

        /**
         * 返回最终人员选择结果（多选处理）
         *
         * @param entPersonList
         * @param entOrganizeList
         * @param checkedList
         */
        void onMultipleSuccess(ArrayList<EntPersonnelVo> entPersonList,
                               ArrayList<EntOrganizeVo> entOrganizeList,
                               ArrayList<EntPersonnelVo> checkedList);
    }

}
