/*
 * Converts approval view objects from the server into the input DTOs of the car, driver and
 * enterprise-staff approval dialogs, and opens those dialogs. The converters copy fields directly
 * and skip a nested block entirely when it is null. The show methods create a new dialog for each
 * call and display it immediately.
 */
package com.tormevik.android.megatron.app.laapproval.util;

import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalCarDetailVO;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalDriverDetailVO;
import com.tormevik.android.megatron.app.bean.laapproval.EntApprovalListVO;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingStaffRecordVo;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingVO;

public class ApprovalUtil {

    /**
     * The argument must be non-null because its guid is read first. Vehicle fields are filled only
     * when vehicle info is present; otherwise they keep their DTO defaults.
     */
    public static ApprovalCarDialog.ApprovalCarDialogDto approvalCarDetailVOToApprovalCarDialogDto(ApprovalCarDetailVO approvalCarDetailVO){
        ApprovalCarDialog.ApprovalCarDialogDto dialogDto = new ApprovalCarDialog.ApprovalCarDialogDto();
        dialogDto.setApprovalId(approvalCarDetailVO.getGuid());
        ApprovalCarDetailVO.VehicleInfoDtoBean vehicleInfo = approvalCarDetailVO.getVehicleInfo();
        if (vehicleInfo != null) {
            dialogDto.setCarLogo(vehicleInfo.getCarLogo());
            dialogDto.setPlateNumber(vehicleInfo.getPlateNumber());
            dialogDto.setPlateColorCode(vehicleInfo.getPlateColorCode());
            dialogDto.setCarLengthValue(vehicleInfo.getCarLengthValue());
            dialogDto.setCarTypeValue(vehicleInfo.getCarTypeValue());
            dialogDto.setRatedLoad(vehicleInfo.getRatedLoad());
            dialogDto.setRatedVolume(vehicleInfo.getRatedVolume());
            dialogDto.setGuaranteeAuditStatus(vehicleInfo.getGuaranteeAuditStatus());
            dialogDto.setIsAffiliated(vehicleInfo.getIsAffiliated());
        }
        // In this source the first driver comes from the top-level record, so it is filled even
        // when vehicle info is null.
        dialogDto.setFirstDriverLogo(approvalCarDetailVO.getHdPic1());
        dialogDto.setFirstDriverName(approvalCarDetailVO.getPersonName());
        dialogDto.setFirstDriverMobile(approvalCarDetailVO.getPersonMobile());

        return dialogDto;
    }

    /**
     * Differs from the detail converter in two ways. Driver fields come from the vehicle block, so
     * they stay unset when that block is null. isAffiliated is never set.
     */
    public static ApprovalCarDialog.ApprovalCarDialogDto entApprovalListVOToApprovalCarDialogDto(EntApprovalListVO entApprovalListVO){
        ApprovalCarDialog.ApprovalCarDialogDto dialogDto = new ApprovalCarDialog.ApprovalCarDialogDto();
        dialogDto.setApprovalId(entApprovalListVO.getGuid());
        EntApprovalListVO.VehicleInfoBean approvalVehicleVO = entApprovalListVO.getVehicleInfo();
        if (approvalVehicleVO != null) {
            dialogDto.setCarLogo(approvalVehicleVO.getCarLogo());
            dialogDto.setPlateNumber(approvalVehicleVO.getPlateNumber());
            dialogDto.setPlateColorCode(approvalVehicleVO.getPlateColorCode());
            dialogDto.setCarLengthValue(approvalVehicleVO.getCarLengthValue());
            dialogDto.setCarTypeValue(approvalVehicleVO.getCarTypeValue());
            dialogDto.setRatedLoad(approvalVehicleVO.getRatedLoad());
            dialogDto.setRatedVolume(approvalVehicleVO.getRatedVolume());
            dialogDto.setFirstDriverLogo(approvalVehicleVO.getHdPic());
            dialogDto.setFirstDriverName(approvalVehicleVO.getPersonName());
            dialogDto.setFirstDriverMobile(approvalVehicleVO.getPersonMobile());
            dialogDto.setGuaranteeAuditStatus(approvalVehicleVO.getGuaranteeAuditStatus());
        }

        return dialogDto;
    }

    /**
     * Copies four top-level fields; the argument must be non-null.
     */
    public static ApprovalDriverDialog.ApprovalDriverDialogDto approvalDriverDetailVOToApprovalDriverDialogDto(ApprovalDriverDetailVO approvalDriverDetailVO){
        ApprovalDriverDialog.ApprovalDriverDialogDto dialogDto = new ApprovalDriverDialog.ApprovalDriverDialogDto();
        dialogDto.setApprovalId(approvalDriverDetailVO.getGuid());
        dialogDto.setDriverLogo(approvalDriverDetailVO.getHdPic1());
        dialogDto.setDriverName(approvalDriverDetailVO.getPersonName());
        dialogDto.setDriverMobile(approvalDriverDetailVO.getPersonMobile());

        return dialogDto;
    }

    /**
     * Driver fields come from the nested person block and stay unset when that block is null. Only
     * the approval id is always copied.
     */
    public static ApprovalDriverDialog.ApprovalDriverDialogDto entApprovalListVOToApprovalDriverDialogDto(EntApprovalListVO entApprovalListVO){
        ApprovalDriverDialog.ApprovalDriverDialogDto dialogDto = new ApprovalDriverDialog.ApprovalDriverDialogDto();
        dialogDto.setApprovalId(entApprovalListVO.getGuid());
        EntApprovalListVO.PersonInfoBean approvalPersonVO = entApprovalListVO.getPersonInfo();
        if (approvalPersonVO != null) {
            dialogDto.setDriverLogo(approvalPersonVO.getHdPic());
            dialogDto.setDriverName(approvalPersonVO.getName());
            dialogDto.setDriverMobile(approvalPersonVO.getMobile());
        }

        return dialogDto;
    }

    /**
     * The record id comes from the top level; person, name, phone and department come from the
     * staff block. ApprovalFirmManDialog prefills a department only when both its id and its name
     * are non-empty.
     */
    public static ApprovalFirmManDialog.ApprovalFirmManDialogDto upcomingVOToApprovalFirmManDialogDto(UpcomingVO upcomingVO){
        ApprovalFirmManDialog.ApprovalFirmManDialogDto dialogDto = new ApprovalFirmManDialog.ApprovalFirmManDialogDto();
        dialogDto.setThirdNo(upcomingVO.getThirdNo());

        UpcomingStaffRecordVo upcomingStaffRecordVo = upcomingVO.getStaffRecordVo();
        if (upcomingStaffRecordVo != null) {
            dialogDto.setPersonId(upcomingStaffRecordVo.getPersonId());
            dialogDto.setName(upcomingStaffRecordVo.getName());
            dialogDto.setPhone(upcomingStaffRecordVo.getPhone());
            dialogDto.setOrgId(upcomingStaffRecordVo.getOrgId());
            dialogDto.setOrgName(upcomingStaffRecordVo.getOrgName());
        }
        return dialogDto;
    }

    /**
     * Delegates to the three-argument overload with mode 0.
     */
    public static void showApprovalCarDialog(BaseUI baseUI, ApprovalCarDialog.ApprovalCarDialogDto dialogDto){
        showApprovalCarDialog(baseUI,dialogDto,0);
    }

    public static void showApprovalCarDialog(BaseUI baseUI, ApprovalCarDialog.ApprovalCarDialogDto dialogDto, int mode){
        ApprovalCarDialog dialog = new ApprovalCarDialog(baseUI,dialogDto,mode);
        dialog.showDialog();
    }

    public static void showApprovalDriverDialog(BaseUI baseUI, ApprovalDriverDialog.ApprovalDriverDialogDto dialogDto){
        showApprovalDriverDialog(baseUI,dialogDto,0);
    }

    public static void showApprovalDriverDialog(BaseUI baseUI, ApprovalDriverDialog.ApprovalDriverDialogDto dialogDto, int mode){
        ApprovalDriverDialog dialog = new ApprovalDriverDialog(baseUI,dialogDto,mode);
        dialog.showDialog();
    }

    /**
     * 显示企业用户审批对话框
     * @param baseUI 活动对象
     * @param dialogDto 对话框里面的数据对象
     * @param mode 模式 {@link ApprovalFirmManDialog#MODE_AGREE} 或 {@link ApprovalFirmManDialog#MODE_REFUSE}
     */
    public static void showApprovalFirmManDialog(BaseUI baseUI, ApprovalFirmManDialog.ApprovalFirmManDialogDto dialogDto, int mode) {
        // Builds and shows the dialog in one step. There is no overload without a mode, so callers
        // must pick agree or refuse.
        ApprovalFirmManDialog dialog = new ApprovalFirmManDialog(baseUI, dialogDto, mode);
        dialog.showDialog();
    }

}
