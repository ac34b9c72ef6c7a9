/*
 * Maps string event identifiers to typed constants, each carrying its identifier and a readable
 * description. getEnumForId resolves a received identifier and falls back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.flutter;

/**
 * flutter EventBus 事件标识
 *
 */
public enum FlutterEventType  {

    UNKNOWN("", "未知"),
    //备案数据改变
    FilingDataChange("filingDataChange","备案数据改变"),
    //申请数据改变
    ApplyDataChange("applyDataChange","申请数据改变"),
    //待办数据改变
    AgencyDataChange("agencyDataChange","待办数据改变"),
    //订单运单数据改变
    OrderWaybillChange("orderWaybillChange","订单运单数据改变"),
    //订单运单数据改变
    TransactionOrderChange("transactionOrderChange","订单运单数据改变"),
    //应用、分组数据改变
    ApplyGroupChange("applyGroupChange","应用、分组数据改变"),
    //批量下载文件
    MultipleDownloadFile("multipleDownloadFile","批量下载文件"),
    //线路勘测定位成功
    LineSurveyLocationSuccess("lineSurveyLocationSuccess","线路勘测定位成功");

    private final String type;

    private final String value;



    private FlutterEventType(String type, String value) {
        this.type = type;
        this.value = value;
    }


    /**
     * Scans values() in declaration order and matches on type only, never on value.
     * OrderWaybillChange and TransactionOrderChange share a description but stay distinct here. A
     * null or unmatched identifier yields UNKNOWN.
     */
    public static FlutterEventType getEnumForId(String type) {
        for (FlutterEventType c : values()) {
            if (c.getType().equals(type)) {
                return c;
            }
        }
        return UNKNOWN;
    }

    public String getType() {
        return type;
    }


    public String getValue() {
        return value;
    }
}
