/*
 * A process-wide singleton that carries a pending driver-selection task from the screen that
 * starts it to the screen where drivers are picked. A caller first stores the task type and its
 * parameter with initBusinessParam. Later the picker passes its single or multiple choice to
 * disposeSingleBusiness or disposeMoreBusiness, which route by the stored type. Adding duty
 * drivers goes through a network request that shows a loading dialog, posts
 * ReadyDutyListRefeshEvent on success and reports through BusinessCallback; the send-car check
 * runs locally. Success resets the type to default and failure keeps it, so a rejected pick can be
 * retried.
 */
package com.tormevik.android.megatron.app.lacontact.util;

import android.content.Context;
import android.widget.Toast;

import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddReadyDriverDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarReadyDutyVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.ReadyDutyListRefeshEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The two single-driver types are handled only by disposeSingleBusiness and
 * BUSINESS_MORE_ADD_READY only by disposeMoreBusiness. A type passed to the other method falls
 * into its default branch and is reported as success without doing anything.
 */
public class DriverSelectBusinessManage {

    // 不处理任务
    public static final int BUSINESS_DEFAULT = -1;
    // 为车辆单独添加值班司机
    public static final int BUSINESS_SINGLE_ADD_READY_DUTY = 1;
    // 为车辆单独发车
    public static final int BUSINESS_SINGLE_SEND_CAR = 2;
    // 批量添加值班
    public static final int BUSINESS_MORE_ADD_READY = 11;

    /**
     * Shared by every caller, so only one task, parameter and callback can be pending at a time;
     * each new init or dispose call overwrites the previous values.
     */
    private static DriverSelectBusinessManage instance;

    /**
     * 当前要处理的业务类型
     */
    private int businessType = BUSINESS_DEFAULT;
    /**
     * 业务参数（具体类型由当前业务类型确定）
     */
    private Object businessParam;
    /**
     * 业务执行后的回调
     */
    private BusinessCallback callback;

    private DriverSelectBusinessManage() {
    }

    /**
     * The null check is repeated inside the lock so that two threads which both saw null before
     * locking still create only one instance.
     */
    public static DriverSelectBusinessManage getInstance() {
        if (instance == null) {
            synchronized (DriverSelectBusinessManage.class) {
                if (instance == null) {
                    instance = new DriverSelectBusinessManage();
                }
            }
        }
        return instance;
    }

    /**
     * 处理单选【司机】业务
     */
    public void disposeSingleBusiness(Context context, FriendDriverInfo selectedDriver, BusinessCallback callback) {
        // The callback is replaced on every call. A request still in flight reports to whatever
        // callback is stored when it completes, not to the one passed with it.
        this.callback = callback;
        switch (businessType) {
            case BUSINESS_SINGLE_ADD_READY_DUTY:
                addSingleReadyDriver(context, selectedDriver);
                break;
            case BUSINESS_SINGLE_SEND_CAR:
                checkSendCarDriver(context, selectedDriver);
                break;
            default:
                // Covers BUSINESS_DEFAULT, BUSINESS_MORE_ADD_READY and any unknown type, all
                // reported as plain success.
                handleDefaultBusiness();
                break;
        }
    }

    /**
     * 处理多选【司机】业务
     */
    public void disposeMoreBusiness(Context context, ArrayList<FriendDriverInfo> selectedDriverList, BusinessCallback callback) {
        this.callback = callback;
        switch (businessType) {
            case BUSINESS_MORE_ADD_READY:
                addMoreReadyDrivers(context, selectedDriverList);
                break;
            default:
                // Covers BUSINESS_DEFAULT and both single-driver types, reported as success with
                // no work done.
                handleDefaultBusiness();
                break;
        }
    }

    /**
     * 初始化业务参数
     * @param businessType 业务类型
     * @param businessParam 业务参数（具体类型由当前业务类型确定）
     */
    public void initBusinessParam(int businessType, Object businessParam) {
        // The parameter is not checked against the type: the add-duty tasks read it as a
        // CarReadyDutyVO and send-car reads it as a String driver id. A mismatched object silently
        // falls back to an empty CarReadyDutyVO or to no excluded driver.
        this.businessType = businessType;
        this.businessParam = businessParam;
    }

    /**
     * 重置业务类型
     */
    public void resetBusinessType() {
        // Clears only the type; businessParam and callback keep their last values until the next
        // init or dispose call.
        this.businessType = BUSINESS_DEFAULT;
    }

    /**
     * 处理默认业务
     */
    private void handleDefaultBusiness() {
        // No task is treated as success, so the picker continues as if work had finished;
        // notifySuccess also resets the type.
        notifySuccess();
    }

    /**
     * 为车辆单独添加值班司机
     */
    private void addSingleReadyDriver(final Context context, FriendDriverInfo selectedDriver) {
        // The dialog is dismissed in onFinish rather than in the success or failure branch, so
        // neither branch has to close it.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        RetrofitManager.createCarService().addReadyDriver(buildSingleAddReadyDTO(selectedDriver)).enqueue(new MegatronCallback<Void>(context) {
            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                showToast(context, "添加成功");
                // Posted before notifySuccess so subscribers can reload the duty list before the
                // caller reacts to the callback.
                EventBus.getDefault().post(new ReadyDutyListRefeshEvent());
                notifySuccess();
            }

            @Override
            public void onFailure(TormevikBase<Void> tormevikBase) {
                // The message shown comes from the response body.
                showToast(context, tormevikBase.getMessage());
                notifyFailure();
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 为车辆单独发车前检查司机
     */
    private void checkSendCarDriver(Context context, FriendDriverInfo selectedDriver) {
        // Any parameter that is null or not a String means no driver is excluded.
        String cantSelectDriverId = businessParam instanceof String ? (String) businessParam : null;

        // Example: parameter "A12" and a selected driver whose person id is "A12" are rejected; an
        // empty parameter skips the check and accepts every driver.
        boolean canNotSameCapacity = StringUtils.isNotEmpty(cantSelectDriverId) && cantSelectDriverId.equals(selectedDriver.getPersonID());

        if (canNotSameCapacity) {
            showToast(context, "不能为相同司机，请重新选择");
            // Failure leaves the type set, so the user can pick again against the same excluded
            // driver.
            notifyFailure();
        } else {
            notifySuccess();
        }
    }

    /**
     * 批量添加值班司机
     */
    private void addMoreReadyDrivers(final Context context, List<FriendDriverInfo> selectedDriverList) {
        // Same request flow as addSingleReadyDriver; only the request body differs.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        RetrofitManager.createCarService().addReadyDriver(buildMoreAddReadyDTO(selectedDriverList)).enqueue(new MegatronCallback<Void>(context) {
            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                showToast(context, "添加成功");
                EventBus.getDefault().post(new ReadyDutyListRefeshEvent());
                notifySuccess();
            }

            @Override
            public void onFailure(TormevikBase<Void> tormevikBase) {
                showToast(context, tormevikBase.getMessage());
                notifyFailure();
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 初始化批量添加值班司机DTO
     */
    private AddReadyDriverDTO buildMoreAddReadyDTO(List<FriendDriverInfo> selectedDriverList) {
        // Without a CarReadyDutyVO parameter the request carries the car id and plate number of a
        // newly constructed, unfilled object.
        CarReadyDutyVO carReadyDutyVO = businessParam instanceof CarReadyDutyVO ? (CarReadyDutyVO) businessParam : new CarReadyDutyVO();
        AddReadyDriverDTO addReadyDriverDTO = new AddReadyDriverDTO();
        addReadyDriverDTO.setCarId(carReadyDutyVO.getCarId());
        addReadyDriverDTO.setPlateNumber(carReadyDutyVO.getPlateNumber());

        // With an empty selection no person list is set, and the request is still sent with only
        // car id and plate number.
        if (selectedDriverList.size() > 0) {
            List<AddReadyDriverDTO.PersonListVO> personListVOList = new ArrayList<>();
            for (FriendDriverInfo driverInfo : selectedDriverList) {
                AddReadyDriverDTO.PersonListVO personListVO = new AddReadyDriverDTO.PersonListVO();
                personListVO.setPersonId(driverInfo.getPersonID());
                // The remark name wins when non-empty. Example: remark "" and nickname "Li" give
                // "Li"; remark "Driver Li" gives "Driver Li".
                personListVO.setName(StringUtils.isEmpty(driverInfo.getNameRemark()) ?
                        driverInfo.getNiChen() : driverInfo.getNameRemark());
                personListVO.setMobile(driverInfo.getMobile());
                // Batch entries get onDuty 2, while buildSingleAddReadyDTO gives its one entry 1.
                personListVO.setOnDuty(2);
                personListVOList.add(personListVO);
            }
            addReadyDriverDTO.setPersonList(personListVOList);
        }
        return addReadyDriverDTO;
    }

    /**
     * 初始化单个添加值班司机DTO
     */
    private AddReadyDriverDTO buildSingleAddReadyDTO(FriendDriverInfo selectedDriver) {
        CarReadyDutyVO carReadyDutyVO = businessParam instanceof CarReadyDutyVO ? (CarReadyDutyVO) businessParam : new CarReadyDutyVO();
        AddReadyDriverDTO addReadyDriverDTO = new AddReadyDriverDTO();
        addReadyDriverDTO.setCarId(carReadyDutyVO.getCarId());
        addReadyDriverDTO.setPlateNumber(carReadyDutyVO.getPlateNumber());

        List<AddReadyDriverDTO.PersonListVO> personListVOList = new ArrayList<>();
        AddReadyDriverDTO.PersonListVO personListVO = new AddReadyDriverDTO.PersonListVO();
        personListVO.setPersonId(selectedDriver.getPersonID());
        personListVO.setName(StringUtils.isEmpty(selectedDriver.getNameRemark()) ?
                selectedDriver.getNiChen() : selectedDriver.getNameRemark());
        personListVO.setMobile(selectedDriver.getMobile());
        personListVO.setOnDuty(1);
        personListVOList.add(personListVO);
        addReadyDriverDTO.setPersonList(personListVOList);
        return addReadyDriverDTO;
    }


    /**
     * Resetting here means a repeat dispose call without a new initBusinessParam falls into the
     * default branch and succeeds at once.
     */
    private void notifySuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
        businessType = BUSINESS_DEFAULT;
    }

    /**
     * Unlike notifySuccess, the business type is kept.
     */
    private void notifyFailure() {
        if (callback != null) {
            callback.onFailure();
        }
    }

    private void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }




    /**
     * onSuccess follows completed work or the default branch; onFailure follows a rejected driver
     * or a failed add request.
     */
    public interface BusinessCallback {

        void onSuccess();

        void onFailure();

    }

}
