// Stand-in for the Tencent Cloud OCR SDK: the fields read from a vehicle licence (front and back page).
package com.tencent.ocr.sdk.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicleLicenseCardResult extends OcrResult {

    @SerializedName("FrontInfo")
    private FrontInfo frontInfo;
    @SerializedName("BackInfo")
    private BackInfo backInfo;
    @SerializedName("RecognizeWarnCode")
    private List<Integer> recognizeWarnCode;
    @SerializedName("RecognizeWarnMsg")
    private List<String> recognizeWarnMsg;

    public FrontInfo getFrontInfo() {
        return frontInfo;
    }

    public BackInfo getBackInfo() {
        return backInfo;
    }

    public List<Integer> getRecognizeWarnCode() {
        return recognizeWarnCode;
    }

    public List<String> getRecognizeWarnMsg() {
        return recognizeWarnMsg;
    }

    /** Front page: owner, vehicle and registration. */
    public static class FrontInfo {
        @SerializedName("PlateNo")
        private String plateNo;
        @SerializedName("VehicleType")
        private String vehicleType;
        @SerializedName("Owner")
        private String owner;
        @SerializedName("Address")
        private String address;
        @SerializedName("UseCharacter")
        private String useCharacter;
        @SerializedName("Model")
        private String model;
        @SerializedName("Vin")
        private String vin;
        @SerializedName("EngineNo")
        private String engineNo;
        @SerializedName("RegisterDate")
        private String registerDate;
        @SerializedName("IssueDate")
        private String issueDate;
        @SerializedName("Seal")
        private String seal;

        public String getPlateNo() {
            return plateNo;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public String getOwner() {
            return owner;
        }

        public String getAddress() {
            return address;
        }

        public String getUseCharacter() {
            return useCharacter;
        }

        public String getModel() {
            return model;
        }

        public String getVin() {
            return vin;
        }

        public String getEngineNo() {
            return engineNo;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public String getIssueDate() {
            return issueDate;
        }

        public String getSeal() {
            return seal;
        }
    }

    /** Back page: file number, load and mass figures, inspection record. */
    public static class BackInfo {
        @SerializedName("PlateNo")
        private String plateNo;
        @SerializedName("FileNumber")
        private String fileNumber;
        @SerializedName("AllowNum")
        private String allowNum;
        @SerializedName("TotalMass")
        private String totalMass;
        @SerializedName("CurbWeight")
        private String curbWeight;
        @SerializedName("LoadQuality")
        private String loadQuality;
        @SerializedName("ExternalSize")
        private String externalSize;
        @SerializedName("TotalQuasiMass")
        private String totalQuasiMass;
        @SerializedName("Marks")
        private String marks;
        @SerializedName("Record")
        private String record;

        public String getPlateNo() {
            return plateNo;
        }

        public String getFileNumber() {
            return fileNumber;
        }

        public String getAllowNum() {
            return allowNum;
        }

        public String getTotalMass() {
            return totalMass;
        }

        public String getCurbWeight() {
            return curbWeight;
        }

        public String getLoadQuality() {
            return loadQuality;
        }

        public String getExternalSize() {
            return externalSize;
        }

        public String getTotalQuasiMass() {
            return totalQuasiMass;
        }

        public String getMarks() {
            return marks;
        }

        public String getRecord() {
            return record;
        }
    }
}
