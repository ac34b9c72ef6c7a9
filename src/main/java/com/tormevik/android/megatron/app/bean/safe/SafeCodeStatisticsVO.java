/*
 * Holds safe-code head counts by color, a total, and a deadline string, for one statistics result.
 * Fields are plain and mutable, with no derivation between them.
 */
package com.tormevik.android.megatron.app.bean.safe;

/**
 * 安全码统计返回值
 *
 */
public class SafeCodeStatisticsVO {
    /**
     * The counts cover gray, green and red only; there is no yellow count.
     */
    private int grayCodePersonNum;
    private int greenCodePersonNum;
    private int redCodePersonNum;
    /**
     * Kept as raw text; no date parsing happens here.
     */
    private String statisticsDeadline;
    /**
     * Set on its own, never computed from the color counts, and nothing here checks that the parts
     * add up to it.
     */
    private int totalPersonNum;

    /**
     * @return 灰码人员数
     */
    public int getGrayCodePersonNum() {
        return grayCodePersonNum;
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

    /**
     * @return 截止时间
     */
    public String getStatisticsDeadline() {
        return statisticsDeadline;
    }

    /**
     * @return 总人员数
     */
    public int getTotalPersonNum() {
        return totalPersonNum;
    }

    public void setGrayCodePersonNum(int grayCodePersonNum) {
        this.grayCodePersonNum = grayCodePersonNum;
    }

    public void setGreenCodePersonNum(int greenCodePersonNum) {
        this.greenCodePersonNum = greenCodePersonNum;
    }

    public void setRedCodePersonNum(int redCodePersonNum) {
        this.redCodePersonNum = redCodePersonNum;
    }

    public void setStatisticsDeadline(String statisticsDeadline) {
        this.statisticsDeadline = statisticsDeadline;
    }

    public void setTotalPersonNum(int totalPersonNum) {
        this.totalPersonNum = totalPersonNum;
    }
}
