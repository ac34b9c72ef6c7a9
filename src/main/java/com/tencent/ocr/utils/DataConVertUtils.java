/*
 * Copies the OCR SDK's recognition results into the app's card models. ID card and driving licence
 * results are merged one side at a time into the object passed in, and vehicle licence results by
 * whichever pages are present. Calling a merge method for the front and then for the back builds
 * one full record, while a null info or result changes nothing. Plate results go into a new
 * object.
 */
package com.tencent.ocr.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.ocr.model.CarLicensePlateInfo;
import com.tencent.ocr.model.DriverLicenseCardInfo;
import com.tencent.ocr.model.IdCardAdvancedInfo;
import com.tencent.ocr.model.IdCardInfo;
import com.tencent.ocr.model.VehicleLicenseCardInfo;
import com.tencent.ocr.sdk.entity.CarLicensePlateResult;
import com.tencent.ocr.sdk.entity.DriverLicenseCardResult;
import com.tencent.ocr.sdk.entity.IdCardOcrResult;
import com.tencent.ocr.sdk.entity.VehicleLicenseCardResult;

/**
 * Copies the OCR SDK's recognition results into the app's card models.
 */
public class DataConVertUtils {

    /**
     * The private constructor means no instance can be made outside the class; only the static
     * methods are used.
     */
    private DataConVertUtils() {
    }

    /**
     * Fills the fields of one side of an ID card: the front carries the person's data, the back
     * the issuing authority and the validity period. Fields of the other side are left as they are.
     */
    public static void resultToIdCardInfo(IdCardInfo info, IdCardOcrResult result, boolean isFront) {
        // Null input returns silently, so the fields written by an earlier side stay in place.
        if (info == null || result == null) {
            return;
        }
        // isFront picks which half is written. For example, scanning the back after the front adds
        // authority and validDate, while name and idNum keep the front values.
        if (isFront) {
            info.setName(result.getName());
            info.setSex(result.getSex());
            info.setNation(result.getNation());
            info.setBirth(result.getBirth());
            info.setAddress(result.getAddress());
            info.setIdNum(result.getIdNum());
        } else {
            info.setAuthority(result.getAuthority());
            info.setValidDate(result.getValidDate());
        }
        // The extra info is parsed from its JSON text with Gson for either side; null or empty
        // text keeps the previous advancedInfo.
        String advancedInfo = result.getAdvancedInfo();
        if (!TextUtils.isEmpty(advancedInfo)) {
            try {
                info.setAdvancedInfo(new Gson().fromJson(advancedInfo, IdCardAdvancedInfo.class));
            } catch (RuntimeException e) {
                info.setAdvancedInfo(null);
            }
        }
    }

    /**
     * Fills the fields of one side of a driving licence; the warning codes of the last scan are kept.
     */
    public static void resultToDriverLicenseCardInfo(DriverLicenseCardInfo info, DriverLicenseCardResult result, boolean isFront) {
        if (info == null || result == null) {
            return;
        }
        // The front writes eleven fields and the back four. The back page's name and card code go
        // to backName and backCardCode, so they don't overwrite the front's name and cardCode.
        if (isFront) {
            info.setName(result.getName());
            info.setSex(result.getSex());
            info.setNationality(result.getNationality());
            info.setAddress(result.getAddress());
            info.setDateOfBirth(result.getDateOfBirth());
            info.setDateOfFirstIssue(result.getDateOfFirstIssue());
            info.setClassType(result.getClassType());
            info.setStartDate(result.getStartDate());
            info.setEndDate(result.getEndDate());
            info.setCardCode(result.getCardCode());
            info.setIssuingAuthority(result.getIssuingAuthority());
        } else {
            info.setArchivesCode(result.getArchivesCode());
            info.setRecord(result.getRecord());
            info.setBackName(result.getBackPageName());
            info.setBackCardCode(result.getBackPageCardCode());
        }
        // The warning code and message are written after either side, so they always hold the last
        // result's values, even null ones.
        info.setRecognizeWarnCode(result.getRecognizeWarnCode());
        info.setRecognizeWarnMsg(result.getRecognizeWarnMsg());
    }

    /**
     * Fills the vehicle licence fields from whichever pages the result holds.
     */
    public static void resultToVehicleLicenseCardInfo(VehicleLicenseCardInfo info, VehicleLicenseCardResult result) {
        if (info == null || result == null) {
            return;
        }
        // Each page is optional, and a missing page leaves its fields untouched.
        VehicleLicenseCardResult.FrontInfo front = result.getFrontInfo();
        if (front != null) {
            info.setPlateNo(front.getPlateNo());
            info.setVehicleType(front.getVehicleType());
            info.setOwner(front.getOwner());
            info.setAddress(front.getAddress());
            info.setUseCharacter(front.getUseCharacter());
            info.setModel(front.getModel());
            info.setVin(front.getVin());
            info.setEngineNo(front.getEngineNo());
            info.setRegisteDate(front.getRegisterDate());
            info.setIssueDate(front.getIssueDate());
            info.setSeal(front.getSeal());
        }
        VehicleLicenseCardResult.BackInfo back = result.getBackInfo();
        if (back != null) {
            // The back page's plate number goes to licensePlateNum, kept apart from the front's
            // plateNo.
            info.setLicensePlateNum(back.getPlateNo());
            info.setFileNumber(back.getFileNumber());
            info.setAuthorizedCarryCapacity(back.getAllowNum());
            info.setTotalMass(back.getTotalMass());
            info.setCurbWeight(back.getCurbWeight());
            info.setAuthorizedLoadQuality(back.getLoadQuality());
            info.setExternalDimensions(back.getExternalSize());
            info.setTotalQuasiTractionMass(back.getTotalQuasiMass());
            info.setRemark(back.getMarks());
            info.setInspectionRecord(back.getRecord());
        }
        info.setRecognizeWarnCode(result.getRecognizeWarnCode());
        info.setRecognizeWarnMsg(result.getRecognizeWarnMsg());
    }

    /**
     * Copies a plate recognition into a new CarLicensePlateInfo (null when there is no result).
     */
    public static CarLicensePlateInfo resultToCarLicensePlateInfo(CarLicensePlateResult result) {
        // Unlike the merge methods, this builds a fresh object, so null input yields null.
        if (result == null) {
            return null;
        }
        CarLicensePlateInfo info = new CarLicensePlateInfo();
        info.setNumber(result.getNumber());
        info.setConfidence(result.getConfidence());
        info.setRect(result.getRect());
        return info;
    }
}
