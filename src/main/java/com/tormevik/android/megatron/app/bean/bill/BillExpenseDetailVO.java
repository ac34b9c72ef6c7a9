/*
 * Carries the fee-bill detail of a bill template: field definitions in reportFieldList and value
 * groups in fieldValueList. Each inner list of fieldValueList is one group of values. By the field
 * comments, a value's groupId and valueId point back to a field group and a field from
 * reportFieldList.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.util.List;

/**
 * 账单费用明细VO
 */
public class BillExpenseDetailVO {

    /**
     * The setter stores the given list itself, not a copy, so later changes the caller makes to
     * that list show through here. The field is null until it is set.
     */
    private List<List<GroupValueListVO>> fieldValueList;//费用账单模板字段组值集合
    private List<ReportFieldListVO> reportFieldList;//费用账单导航模板字段组集合

    public List<List<GroupValueListVO>> getFieldValueList() {
        return fieldValueList;
    }

    public void setFieldValueList(List<List<GroupValueListVO>> fieldValueList) {
        this.fieldValueList = fieldValueList;
    }

    public List<ReportFieldListVO> getReportFieldList() {
        return reportFieldList;
    }

    public void setReportFieldList(List<ReportFieldListVO> reportFieldList) {
        this.reportFieldList = reportFieldList;
    }

    /**
     * One stored value. fieldValue is a String, so numbers and dates from field types 4 and 5
     * arrive as text and the reader must parse them.
     */
    public static class GroupValueListVO {

        private String id;//费用账单模板字段组值集合ID
        private String groupId;//费用账单模板字段组GUID
        private String valueId;//费用账单模板字段GUID
        private String fieldValue;//费用账单模板字段组值

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getValueId() {
            return valueId;
        }

        public void setValueId(String valueId) {
            this.valueId = valueId;
        }

        public String getFieldValue() {
            return fieldValue;
        }

        public void setFieldValue(String fieldValue) {
            this.fieldValue = fieldValue;
        }
    }

    public static class ReportFieldListVO {
        public static final int COLUMN_TYPE_DATA = 1;//数据行
        public static final int COLUMN_TYPE_TITLE = 2;///标题行

        private String id;//费用账单模板字段组GUID
        private String fieldName;//费用账单字段名称
        /**
         * Codes are 1 single choice, 2 multiple choice, 3 text, 4 number and 5 date. An unset
         * field reads 0, which matches none of them.
         */
        private int fieldType;//费用账单字段类型（1-单选 2-多选 3-文本 4-数字 5-日期）
        private String groupId;//费用账单字段组GUID
        /**
         * 0 means custom data and 1 means waybill data. Per the comment, multiple-choice fields
         * (fieldType 2) carry 0.
         */
        private int dataSource;//字段数据来源 0-自定义数据  1-运单数据 多选框填写的数据为0


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getFieldType() {
            return fieldType;
        }

        public void setFieldType(int fieldType) {
            this.fieldType = fieldType;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public int getDataSource() {
            return dataSource;
        }

        public void setDataSource(int dataSource) {
            this.dataSource = dataSource;
        }

    }
}
