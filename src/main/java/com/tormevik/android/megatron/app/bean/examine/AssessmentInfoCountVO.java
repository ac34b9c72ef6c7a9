/*
 * Describes one grade bucket in an assessment count: lower and upper score bounds, grade ID and
 * name, how many records fall in it, and a sort position. All of these are plain fields with no
 * checks.
 */
package com.tormevik.android.megatron.app.bean.examine;

public class AssessmentInfoCountVO {

    /**
     * 开始分数
     */
    private int begain;
    /**
     * 结束分数
     */
    private int end;
    /**
     * 等级Id
     */
    private String gradeId;
    /**
     * 等级名称
     */
    private String gradeName;
    /**
     * 数量
     */
    private int num;
    /**
     * 排序
     */
    private int sort;

    /**
     * Returns the lower bound as stored; nothing here enforces begain <= end or says whether
     * either bound is inclusive.
     */
    public int getBegain() {
        return begain;
    }

    public int getEnd() {
        return end;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getNum() {
        return num;
    }

    /**
     * Int that reads 0 when unset; nothing in this class orders buckets by it.
     */
    public int getSort() {
        return sort;
    }

    public void setBegain(int begain) {
        this.begain = begain;
    }

    public void setEnd(int end) {
        this.end = end;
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

    public void setSort(int sort) {
        this.sort = sort;
    }
}
