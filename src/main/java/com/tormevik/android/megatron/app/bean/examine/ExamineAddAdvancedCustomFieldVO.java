/*
 * Describes an advanced custom field option by type code, name and remark, and builds the fixed
 * list of options. The formula field is always included, and five more kinds follow unless only
 * formula fields are requested. Each call creates new objects, so callers may change the returned
 * list or its items without affecting later calls.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.util.ArrayList;
import java.util.List;

public class ExamineAddAdvancedCustomFieldVO {
    private String name;
    private String remark;//备注
    /**
     * Holds an ExamineModuleViewType code, as set by the list builder below.
     */
    private int type;//类型

    /**
     * Delegates with onlyFormula false, so it returns all six options.
     */
    public static List<ExamineAddAdvancedCustomFieldVO> generateAdvancedCustomFieldList(){
        return generateAdvancedCustomFieldList(false);
    }


    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 生成高级字段列表
     * @param onlyFormula 只获取公式字段
     * */
    public static List<ExamineAddAdvancedCustomFieldVO> generateAdvancedCustomFieldList(boolean onlyFormula) {
        List<ExamineAddAdvancedCustomFieldVO> list = new ArrayList<>();

        // The formula entry is added first and unconditionally, so it sits at index 0 in both
        // forms of the list.
        ExamineAddAdvancedCustomFieldVO vo1 = new ExamineAddAdvancedCustomFieldVO();
        vo1.setType(ExamineModuleViewType.TYPE_COMPUTATIONAL_FORMULA);
        vo1.setName("计算公式");
        vo1.setRemark("自动化计算数值");
        list.add(vo1);
        // With onlyFormula true the list stops at one item. Otherwise team member, address,
        // partner, receive/send address and related approval entries follow in that order, for six
        // in all.
        if (!onlyFormula) {

            ExamineAddAdvancedCustomFieldVO vo2 = new ExamineAddAdvancedCustomFieldVO();
            vo2.setType(ExamineModuleViewType.TYPE_TEAM_MEMBER);
            vo2.setName("团队成员");
            vo2.setRemark("可选择在本部门的成员");
            list.add(vo2);

            ExamineAddAdvancedCustomFieldVO vo3 = new ExamineAddAdvancedCustomFieldVO();
            vo3.setType(ExamineModuleViewType.TYPE_ADDRESS);
            vo3.setName("地点");
            vo3.setRemark("可选择地址库地址");
            list.add(vo3);

            ExamineAddAdvancedCustomFieldVO vo4 = new ExamineAddAdvancedCustomFieldVO();
            vo4.setType(ExamineModuleViewType.TYPE_PARTNER);
            vo4.setName("合作伙伴");
            vo4.setRemark("可选择合作承运商");
            list.add(vo4);

            ExamineAddAdvancedCustomFieldVO vo5 = new ExamineAddAdvancedCustomFieldVO();
            vo5.setType(ExamineModuleViewType.TYPE_RECEIVE_SEND_ADDRESS);
            vo5.setName("收发地");
            vo5.setRemark("可选择收货地、发货地");
            list.add(vo5);

            ExamineAddAdvancedCustomFieldVO vo6 = new ExamineAddAdvancedCustomFieldVO();
            vo6.setType(ExamineModuleViewType.TYPE_RELATION_EXAMINE);
            vo6.setName("关联审批单");
            vo6.setRemark("选择可关联的审批单");
            list.add(vo6);
        }
        return list;
    }

}
