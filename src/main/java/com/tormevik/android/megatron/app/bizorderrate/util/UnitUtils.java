/*
 * Holds the unit labels used for rates and adjusts a price EditText's keyboard and input filters
 * to match the chosen unit.
 */
package com.tormevik.android.megatron.app.bizorderrate.util;

import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;

public class UnitUtils {

    /**
     * 公里单位值
     */
    public final static String UNIT_GONG_LI = "公里";

    /**
     * 件单位值
     */
    public final static String UNIT_JIAN = "件";

    /**
     * 吨单位值
     */
    public final static String UNIT_DUN = "吨";

    /**
     * 方单位值
     */
    public final static String UNIT_FANG = "方";

    /**
     * 根据单位判断，改变价格输入框限制
     */
    public static void changedEdtInputLimitByUnit(EditText edt,String unit){
        // setFilters replaces any filters already on the field. Per-ton prices get a decimal
        // keyboard capped at 99999.9, and per-piece prices get a whole-number keyboard capped at
        // 99999.0. Any other unit, including null, leaves the field unchanged.
        if(UNIT_DUN.equals(unit)){
            edt.setFilters(new InputFilter[]{new DecimalFilter(1), new MaxValueFilter(99999.9)});
            edt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }else if(UNIT_JIAN.equals(unit)){
            edt.setFilters(new InputFilter[]{new MaxValueFilter(99999.0)});
            edt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

}
