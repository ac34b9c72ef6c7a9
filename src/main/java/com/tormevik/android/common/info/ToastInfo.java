/*
 * JSON-mapped toast request. onToast in UniAppBaseModule fills it with Gson from the JS argument,
 * so the field names must match the JSON keys text and longTime.
 */
package com.tormevik.android.common.info;

/**
 * 功能描述：JS调用Native方法弹show，扩展对应需求实体
 * <p>
 */
public class ToastInfo {
    /**
     * 显示的文案
     */
    private String  text;

    /**
     * 是否长时间展示，默认是false（短时间展示）
     */
    private boolean longTime;

    /**
     * Primitive boolean, so a missing longTime key leaves it false and a short toast is shown.
     */
    public boolean getLongTime() {
        return longTime;
    }

    public String getText() {
        return text;
    }

    public void setLongTime(boolean longTime) {
        this.longTime = longTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "ToastInfo{" +
                "text='" + text + '\'' +
                ", longTime=" + longTime +
                '}';
    }
}
