/*
 * Pairs a basic custom field's type code with its display name and builds the fixed list of six
 * basic options, allocated fresh on each call so callers may change it.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.util.ArrayList;
import java.util.List;

public class ExamineAddBaseCustomFieldVO {
    private int type;
    private String name;

    public static List<ExamineAddBaseCustomFieldVO> generateBaseCustomFieldList(){
        // Positions 0 to 5 hold text, number, radio, date, instructions and picture, in the order
        // they are added below.
        List<ExamineAddBaseCustomFieldVO> list = new ArrayList<>();
        ExamineAddBaseCustomFieldVO vo1 = new ExamineAddBaseCustomFieldVO();
        vo1.setType(ExamineModuleViewType.TYPE_TEXT_INPUT);
        vo1.setName("文本输入");
        list.add(vo1);

        ExamineAddBaseCustomFieldVO vo2 = new ExamineAddBaseCustomFieldVO();
        vo2.setType(ExamineModuleViewType.TYPE_NUMBER_INPUT);
        vo2.setName("数字输入");
        list.add(vo2);

        ExamineAddBaseCustomFieldVO vo3 = new ExamineAddBaseCustomFieldVO();
        vo3.setType(ExamineModuleViewType.TYPE_RADIO);
        vo3.setName("单选框");
        list.add(vo3);

        ExamineAddBaseCustomFieldVO vo4 = new ExamineAddBaseCustomFieldVO();
        vo4.setType(ExamineModuleViewType.TYPE_DATE);
        vo4.setName("日期");
        list.add(vo4);

        // Variable names jump from vo4 to vo6, but the list still receives six entries.
        ExamineAddBaseCustomFieldVO vo6 = new ExamineAddBaseCustomFieldVO();
        vo6.setType(ExamineModuleViewType.TYPE_INSTRUCTIONS);
        vo6.setName("说明文字");
        list.add(vo6);

        ExamineAddBaseCustomFieldVO vo7 = new ExamineAddBaseCustomFieldVO();
        vo7.setType(ExamineModuleViewType.TYPE_PICTURE);
        vo7.setName("图片");
        list.add(vo7);
        return list;
    }


    public String getName() {
        return name;
    }


    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the code as given, without checking that it is one of the ExamineModuleViewType
     * values.
     */
    public void setType(int type) {
        this.type = type;
    }
}
