/*
 * Renders an expense statistics report into a SmartTable from a JSON string whose value field
 * holds a second JSON document. drawBillExcel parses both layers. buildReportColumn then walks the
 * report's field list to build a two-level header, filling two parallel lists as it goes:
 * synthetic column keys (id1, id2, …) and the field ids they stand for. buildStatisticRows reads
 * at most two value groups, looks up each field id with findFieldValue and stores the result under
 * the matching column key. formatStatDateTitle produces the root header text and is also used to
 * recognise that header at draw time, so both uses must produce the same string.
 */
package com.tormevik.android.megatron.app.examine.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.format.title.TitleDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.BillExpenseDetailVO;
import com.tormevik.android.megatron.app.bean.bill.OABillExcelDynamicBean;
import com.tormevik.android.megatron.app.bean.bill.OABillExpenseDetailVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 审批详情里面的excel样式绘制
 */
public class ExamineDetailExcelUtil {

    public static void drawBillExcel(Context context, SmartTable smartTable, String value){
        // A parse failure yields null here, and the table is then left untouched.
        final OABillExpenseDetailVO report = getOaBillExpenseReportData(value);

        if (report == null) {
            return;
        }

        final String statDate = report.getDate();
        // The report's value field is itself JSON and is parsed separately; a failure gives null,
        // and the guard below then skips drawing.
        BillExpenseDetailVO billExpenseDetailVO = getBillExpenseDetailVO(report.getValue());

        // Drawing goes ahead only when ListUtil.isNullList is false for the field list, so a
        // missing field list leaves the table as it was.
        if (billExpenseDetailVO != null && !ListUtil.isNullList(billExpenseDetailVO.getReportFieldList())) {
            // buildReportColumn fills columnKeys and valueKeys in step. Index i of columnKeys is
            // the key the table column reads, and index i of valueKeys is the id of the field
            // whose value goes there. buildStatisticRows relies on this pairing, so the column has
            // to be built before the rows.
            List<String> columnKeys = new ArrayList<String>();
            List<String> valueKeys = new ArrayList<String>();
            Column column = buildReportColumn(billExpenseDetailVO, columnKeys, statDate, valueKeys);
            List<OABillExcelDynamicBean> rows = buildStatisticRows(billExpenseDetailVO, columnKeys, valueKeys);
            // The table title passed here is empty; the visible heading is the root column built
            // above, and setShowTableTitle(false) below hides the table title.
            TableData tableData = new TableData("", rows, column);
            TableConfig tableConfig = smartTable.getConfig();
            tableConfig.setShowTableTitle(false);
            tableConfig.setColumnTitleBackground(new BaseBackgroundFormat(Color.parseColor("#f6f6f6")) );
            // Header cells get a 1dp grid line in color_F0F0F0 on a #f6f6f6 background.
            tableConfig.setColumnTitleGridStyle(new LineStyle(DensityUtils.dp2px(context,1), context.getResources().getColor(R.color.color_F0F0F0)));
            tableConfig.setShowXSequence(false);
            tableConfig.setShowYSequence(false);
            // Header and content cells use the same padding: 10dp vertical and 12dp horizontal.
            tableConfig.setColumnTitleVerticalPadding(DensityUtils.dp2px(context,10));
            tableConfig.setColumnTitleHorizontalPadding(DensityUtils.dp2px(context,12));
            tableConfig.setVerticalPadding(DensityUtils.dp2px(context,10));
            tableConfig.setHorizontalPadding(DensityUtils.dp2px(context,12));
            tableConfig.setColumnTitleStyle(new FontStyle(DensityUtils.sp2px(context, 14), context.getResources().getColor(R.color.text_black_color)));
            tableConfig.setContentStyle(new FontStyle(DensityUtils.sp2px(context, 14), context.getResources().getColor(R.color.text_black_color)));
            tableData.setTitleDrawFormat(new TitleDrawFormat(){

                @Override
                public void draw(Canvas c, Column column, Rect rect, TableConfig config) {
                    // The root header is left-aligned, so its text would sit on the cell edge;
                    // moving rect.left by 12dp, the same as the horizontal padding above, indents
                    // it before the default drawing. Matching is by column name, so any other
                    // column with the same name would be shifted too.
                    if(formatStatDateTitle(statDate).equals(column.getColumnName())){
                        rect.left += DensityUtils.dp2px(context,12);
                    }
                    super.draw(c, column, rect, config);
                }
            });
            smartTable.setTableData(tableData);
        }
    }

    private static OABillExpenseDetailVO getOaBillExpenseReportData(String value){
        OABillExpenseDetailVO report = null;
        try {
            Gson gson = new Gson();
            // Malformed JSON throws inside Gson and is caught below; the method then returns null
            // instead of propagating the error.
            report = gson.fromJson(value, OABillExpenseDetailVO.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return report;
    }

    private static BillExpenseDetailVO getBillExpenseDetailVO(String value){
        BillExpenseDetailVO report = null;
        try {
            Gson gson = new Gson();
            report = gson.fromJson(value, BillExpenseDetailVO.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return report;
    }

    /**
     * Builds a root column titled with the statistics date, whose children are either leaf columns
     * or group columns. A type-1 field becomes a leaf directly under the root only if no other
     * field shares its groupId. Type-1 fields that do share one are skipped here and are added by
     * buildGroupColumn when the loop reaches a field of another type. Example: A(type 1, g1),
     * G(type 2, g1), C(type 1, g2) gives: A skipped; G becomes group G with child A as id1; C
     * becomes leaf id2.
     */
    private static Column buildReportColumn(BillExpenseDetailVO billExpenseDetailVO,
                                            List<String> columnKeys, String statDate, List<String> valueKeys){
        List<Column> childColumns = new ArrayList<Column>();
        List<BillExpenseDetailVO.ReportFieldListVO> reportFieldList =
                billExpenseDetailVO.getReportFieldList();
        for(BillExpenseDetailVO.ReportFieldListVO fieldVO : reportFieldList){
            if(fieldVO.getFieldType() == 1){
                if(isUniqueGroupField(fieldVO, reportFieldList)){
                    // Keys are numbered from the current list size, so id1, id2, … stay unique and
                    // follow the left-to-right column order.
                    String columnKey = "id" + (columnKeys.size() + 1);
                    columnKeys.add(columnKey);
                    Column childColumn = new Column(fieldVO.getFieldName(), columnKey);
                    childColumns.add(childColumn);
                    valueKeys.add(fieldVO.getId());
                }
            }else {
                Column childColumn = buildGroupColumn(fieldVO, reportFieldList, columnKeys, valueKeys);
                childColumns.add(childColumn);
            }
        }
        Column column =  new Column(formatStatDateTitle(statDate), childColumns);
        // This left alignment is what the title format in drawBillExcel compensates for with its
        // 12dp shift.
        column.setTitleAlign(Paint.Align.LEFT);
        return column;
    }

    /**
     * 判断字段是否是其控件组中唯一的字段
     * @param groupFieldVO 字段
     * @param fieldList 字段列表
     * @return true-是唯一一个控件组，false-没有唯一一个控件组
     */
    private static boolean isUniqueGroupField(BillExpenseDetailVO.ReportFieldListVO groupFieldVO,
                                             List<BillExpenseDetailVO.ReportFieldListVO> fieldList){
        // Any other field with the same groupId counts, whatever its type, so a type-1 field
        // sharing a groupId with a group header field is not unique. The field itself is told
        // apart by id and is skipped in the scan.
        String groupId = groupFieldVO.getGroupId();
        for(BillExpenseDetailVO.ReportFieldListVO reportFieldListVO : fieldList){
            if(!StringUtils.equals(groupFieldVO.getId(), reportFieldListVO.getId()) &&
                    StringUtils.equals(groupId, reportFieldListVO.getGroupId())){
                return false;
            }
        }
        return true;
    }

    private static Column buildGroupColumn(BillExpenseDetailVO.ReportFieldListVO field, List<BillExpenseDetailVO.ReportFieldListVO> reportFieldList,
                                           List<String> columnKeys, List<String> valueKeys) {
        List<Column> childColumns = new ArrayList<Column>();
        // The scan covers the whole field list, not only the fields after the group field, so
        // members listed before it are still included, in list order. If no type-1 field shares
        // the groupId, the group column has no children.
        for (BillExpenseDetailVO.ReportFieldListVO fieldVO : reportFieldList) {
            if (fieldVO.getFieldType() == 1 && StringUtils.equals(field.getGroupId(), fieldVO.getGroupId())) {
                String columnKey = "id" + (columnKeys.size() + 1);
                columnKeys.add(columnKey);
                Column childColumn = new Column(fieldVO.getFieldName(), columnKey);
                childColumns.add(childColumn);
                valueKeys.add(fieldVO.getId());
            }
        }
        return new Column(field.getFieldName(), childColumns);
    }

    /**
     * Builds at most two rows, one per entry of fieldValueList, each as a map from column key to
     * display value. The maps are serialised to JSON and parsed back as OABillExcelDynamicBean, so
     * each key lands on the bean property of the same name; Gson ignores keys the bean does not
     * declare. A null or empty value list yields an empty list.
     */
    private static List<OABillExcelDynamicBean> buildStatisticRows(BillExpenseDetailVO billExpenseDetailVO,
                                                            List<String> columnKeys, List<String> valueKeys){
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        List<List<BillExpenseDetailVO.GroupValueListVO>> fieldValueList = billExpenseDetailVO.getFieldValueList();
        if(ListUtil.isNotNullList(fieldValueList)){
            for(List<BillExpenseDetailVO.GroupValueListVO> group : fieldValueList){
                // Only the first two value groups become rows; later groups are ignored.
                if(rows.size() >= 2){
                    break;
                }
                // The two lists are built together and normally have equal length; if they ever
                // differ, this group produces no row instead of misaligned values.
                if(columnKeys.size() == valueKeys.size()){
                    Map<String, Object> row = new HashMap<String, Object>();
                    for (int i=0; i<columnKeys.size(); i++) {
                        row.put(columnKeys.get(i), findFieldValue(valueKeys.get(i), group));
                    }
                    rows.add(row);
                }
            }
        }

        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(rows), new TypeToken<List<OABillExcelDynamicBean>>(){}.getType());
    }

    private static String formatStatDateTitle(String date){
        // A null date gives the text "统计日期：null" through string concatenation, and the header
        // match in drawBillExcel still works because it calls this same method.
        return "统计日期：" + date;
    }

    private static String findFieldValue(String fieldId, List<BillExpenseDetailVO.GroupValueListVO> groupValueList) {
        String value = null;
        if(ListUtil.isNotNullList(groupValueList)){
            // The loop does not stop at the first match, so if an id appears twice in a group, the
            // last value wins.
            for (BillExpenseDetailVO.GroupValueListVO itemVO : groupValueList) {
                if (StringUtils.equals(fieldId, itemVO.getId())) {
                    value = itemVO.getFieldValue();
                }
            }
        }
        // A field missing from the group, or a value that StringUtils.isEmpty treats as empty, is
        // shown as "-".
        return StringUtils.isEmpty(value) ? "-" : value;
    }
}
