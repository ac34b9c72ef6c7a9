/*
 * Names the stages of an app update download (start, in progress, finished, failed), each with a
 * label; lookups by code or by label scan values() and fall back to Unknown.
 */
package com.tormevik.android.megatron.app.bean.update;

/**
 * App更新类型
 */
public enum AppUpdateType {

    Unknown(-1, "未知"),
    Start(1, "开始"),
    Progress(2,"进行中"),
    Finish(3,"下载完成"),
    Error(4,"下载失败");

    private final int val;
    private final String sval;

    AppUpdateType(int val, String sval){
        this.val = val;
        this.sval = sval;
    }

    public int getValue() {
        return this.val;
    }

    public String getStrValue(){
        return this.sval;
    }

    /**
     * Unknown is -1, so 0, the value of an unset int, also resolves to Unknown; 2 resolves to
     * Progress.
     */
    public static AppUpdateType getEnumForId(int id) {
        for (AppUpdateType d : AppUpdateType.values()) {
            if (d.getValue() == id) {
                return d;
            }
        }
        return AppUpdateType.Unknown;
    }

    public static AppUpdateType getEnumForString(String s) {
        for (AppUpdateType d : AppUpdateType.values()) {
            if (d.getStrValue().equals(s)) {
                return d;
            }
        }
        return AppUpdateType.Unknown;
    }
}
