/*
 * Orders InfoByDataDTO records by one chosen integer score, treating a null score as 0. fieldType
 * picks the origin, second or final score, and sortOrder picks the direction.
 */
package com.tormevik.android.megatron.app.examine.util;

import com.tormevik.android.megatron.app.bean.examine.InfoByDataDTO;

import java.util.Comparator;

public class DataComparator implements Comparator<InfoByDataDTO> {
    public static final int SORT_DROP = 0;
    public static final int SORT_LITRE = 1;

    public static final int FIELD_TYPE_ORIGIN = 0;//原始值
    public static final int FIELD_TYPE_SECOND = 1;//校对值
    public static final int FIELD_TYPE_FINAL = 2;//最终值


    private int sortOrder;
    private int fieldType;


    public DataComparator(int sortOrder, int fieldType){
        this.sortOrder = sortOrder;
        this.fieldType = fieldType;
    }


    @Override
    public int compare(InfoByDataDTO o1, InfoByDataDTO o2) {
        int data1 = 0;
        int data2 = 0;
        switch (fieldType){
            case FIELD_TYPE_FINAL:
                data1 = o1.getTotalScore() == null ? 0 : o1.getTotalScore();
                data2 = o2.getTotalScore() == null ? 0 : o2.getTotalScore();
                break;
            case FIELD_TYPE_SECOND:
                data1 = o1.getTobSecondScore() == null ? 0 : o1.getTobSecondScore();
                data2 = o2.getTobSecondScore() == null ? 0 : o2.getTobSecondScore();
                break;
            case FIELD_TYPE_ORIGIN:
                data1 = o1.getTobTotalScore() == null ? 0 : o1.getTobTotalScore();
                data2 = o2.getTobTotalScore() == null ? 0 : o2.getTobTotalScore();
                break;
            // With an unknown fieldType both values stay 0, so every pair compares equal and a
            // stable sort keeps the input order.
            default:
                break;
        }
        // 按所选字段的分值比较，空值按0处理
        if(sortOrder == SORT_DROP) {
            // SORT_DROP gives ascending order: scores 3 and 7 give -4, so 3 comes first. Every
            // other sortOrder value, SORT_LITRE included, gives descending order.
            return data1 - data2;
        }
        return data2 - data1;
    }
}
