/*
 * Holds one row of an assessment grade statistic: grade id and name, head count, two percentages
 * and a sort order, with plain accessors.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 *
 *  说明：员工考核统计表
 */
public class InfoCountByDataDTO {
    private String gradeId;    //考核等级Id
    private String gradeName;  //考核等级名称
    private int num;           //该等级下人数
    /**
     * Both percentages are doubles stored as given; nothing in this class computes them from num
     * or checks their range.
     */
    private double percentage; //人数百分比
    private double percentageNum;    //分布比例的百分比
    /**
     * sort is an int ordering key; this class does not order rows itself.
     */
    private int sort;                //等级排序

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getNum() {
        return num;
    }

    public double getPercentage() {
        return percentage;
    }

    public double getPercentageNum() {
        return percentageNum;
    }

    public int getSort() {
        return sort;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public void setPercentageNum(double percentageNum) {
        this.percentageNum = percentageNum;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
