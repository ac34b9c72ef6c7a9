/*
 * Lists the whole-vehicle workbench entries, each with a code, a Chinese display label and an
 * authority code set by the constructor. The setters write to the constant itself, so any change
 * is seen everywhere that constant is used.
 */
package com.tormevik.android.megatron.app.bizorder.enums;

/**
 * 整车工作台功能枚举
 */
public enum WholeWorkBenchEnum {

    WAIT_ORDER("WHOLE_WAIT_ORDER", "待接单", "11000102"),
    /**
     * WAIT_SEND_CAR, TRANSPORTING and ASSEMBLE_DISASSEMBLE share this authority code, so it does
     * not identify a single entry.
     */
    WAIT_SEND_CAR("WHOLE_WAIT_SEND_CAR", "待派车", "11000103"),
    TRANSPORTING("WHOLE_TRANSPORTING", "转运", "11000103"),
    ASSEMBLE_DISASSEMBLE("WHOLE_ASSEMBLE_DISASSEMBLE", "拼装拆单", "11000103");

    private String code;
    private String value;
    private String authorityCode;

    WholeWorkBenchEnum(String code, String value, String authorityCode) {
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
