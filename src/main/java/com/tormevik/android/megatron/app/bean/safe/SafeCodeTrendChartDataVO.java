/*
 * Holds one point of a safe-code trend chart: a date string with green and red head counts.
 * Serializable with plain fields only.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

/**
 * 安全码趋势图数据
 */
public class SafeCodeTrendChartDataVO implements Serializable {
    /**
     * Raw text with no parsing here, so points sort or compare only as strings unless the reader
     * parses them.
     */
    private String date;
    private int greenCodePersonNum;
    private int redCodePersonNum;

    /**
     * @return 时间
     */
    public String getDate() {
        return date;
    }

    /**
     * @return 绿码人员数
     */
    public int getGreenCodePersonNum() {
        return greenCodePersonNum;
    }

    /**
     * @return 红码人员数
     */
    public int getRedCodePersonNum() {
        return redCodePersonNum;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGreenCodePersonNum(int greenCodePersonNum) {
        this.greenCodePersonNum = greenCodePersonNum;
    }

    public void setRedCodePersonNum(int redCodePersonNum) {
        this.redCodePersonNum = redCodePersonNum;
    }
}
