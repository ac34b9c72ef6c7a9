/*
 * Lists the break-bulk workbench entries, each pairing a code string, a Chinese display label and
 * an authority code string set once by the constructor. The getters read those fields, while the
 * setters write to the shared constant itself, so a change is seen by every user of that constant
 * for as long as the process runs.
 */
package com.tormevik.android.megatron.app.bizorder.enums;

/**
 * 零担工作台功能枚举
 */
public enum BreakBulkWorkBenchEnum {

    WAIT_ACCEPT("BREAK_BULK_WAIT_ACCEPT", "待受理", "11000202"),
    WAIT_CARRIER("BREAK_BULK_WAIT_CARRIER", "待承运", "11000203"),
    STOWAGE_TRANSPORTING("BREAK_BULK_STOWAGE_TRANSPORTING", "配载转运", "11000204"),
    ASSEMBLY_WAIT_SEND_CAR("ASSEMBLY_WAIT_SEND_CAR", "待派车","90002");

    private String code;
    private String value;
    private String authorityCode;

    BreakBulkWorkBenchEnum(String code, String value, String authorityCode) {
        this.code = code;
        this.value = value;
        this.authorityCode = authorityCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAuthorityCode() {
        return authorityCode;
    }

    public void setAuthorityCode(String authorityCode) {
        this.authorityCode = authorityCode;
    }
}
