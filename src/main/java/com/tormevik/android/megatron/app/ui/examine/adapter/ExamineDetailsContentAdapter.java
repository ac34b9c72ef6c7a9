/*
 * Renders each row of an approval detail in one of two blocks of the same item view. A plain field
 * is shown as text, team members, a note, pictures, linked approvals or a bill table. A packaged
 * suite (create order, repair request or reimbursement) has a JSON object as its value.
 * onBindViewHolder picks the block by row type, and each branch hides every optional child before
 * showing the one that matches, so a recycled holder never keeps views from an earlier row. Long
 * text can be collapsed to two lines with an expand button; that state lives in view tags and the
 * holder's measuredContent, and survives rebinding while the same text comes back. Nested lists
 * get a fresh adapter and layout manager on every bind.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.david.form.core.SmartTable;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.GoodsInfoVO;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleSuiteViewType;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleViewType;
import com.tormevik.android.megatron.app.bean.examine.ExaminePersonVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.RelationExamineDTO;
import com.tormevik.android.megatron.app.bean.examine.SuiteCreateOrderValueVO;
import com.tormevik.android.megatron.app.bean.examine.SuiteReimbursementValueVO;
import com.tormevik.android.megatron.app.bean.examine.SuiteRepairRequestValueVO;
import com.tormevik.android.megatron.app.ui.bill.adapter.ExamineDetailsGoodsAdapter;
import com.tormevik.android.megatron.app.ui.bill.adapter.OrderDetailsPointAdapter;
import com.tormevik.android.megatron.app.ui.examine.dialog.ExamineDetailsPersonListDialog;
import com.tormevik.android.megatron.app.ui.examine.util.ExamineDetailExcelUtil;
import com.tormevik.android.megatron.app.ui.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.OtherLoginSDKUtil;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 审核详情内容的列表适配器
 */
public class ExamineDetailsContentAdapter extends CustomAdapter<ExamineValueDTO, ExamineDetailsContentAdapter.ViewHolder> {

    /**
     * Number of lines kept when text is collapsed. The loop that builds the collapsed text treats
     * index 1 as its final line, so that code relies on this value being 2.
     */
    private static final int COLLAPSED_LINE_COUNT = 2;

    /**
     * When false, bindTextContent sets the full text and returns before measuring, so no expand
     * button is set up for that bind. Starts as true.
     */
    private boolean textShowShrink = true;

    public ExamineDetailsContentAdapter(Context context) {
        super(context, R.layout.adapter_details_content);
    }

    /**
     * 是否将级联过长的文本内容隐藏（省略显示，和展开按钮），默认隐藏
     *
     * @param textShowShrink true文本内容进行收缩隐藏，false文本内容全部展示
     */
    public void setTextShowShrink(boolean textShowShrink) {
        // Read only inside bindTextContent, so rows already on screen change only when they are
        // bound again.
        this.textShowShrink = textShowShrink;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Uses the holder's current adapter position rather than the i argument.
        int position = holder.getAdapterPosition();
        ExamineValueDTO item = getDataByPosition(position);

        // Suite rows use the lltSuiteType block and all other types use lltBasicsType; each branch
        // sets both, so only one is ever visible.
        if (item.getType() == ExamineModuleViewType.TYPE_SUITE) { // 任务套餐
            bindSuiteContent(holder, item);
        } else {
            bindDetailContent(holder, item);
        }

        // 标题与内容间隔线
        if (position == getItemCount() - 1) {
            holder.space.setVisibility(View.GONE);
        } else {
            holder.space.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定明细内容信息
     *
     * @param holder 明细内容ViewHolder
     * @param item   明细内容所在行数据
     */
    private void bindDetailContent(ViewHolder holder, ExamineValueDTO item) {
        holder.lltBasicsType.setVisibility(View.VISIBLE);
        holder.lltSuiteType.setVisibility(View.GONE);

        holder.tvTitle.setText(item.getTitle());

        // Every optional child is hidden before the switch, so a holder recycled from another row
        // type shows only the view this type turns on below.
        holder.rltTextContent.setVisibility(View.GONE); // 文本内容
        holder.lltExpand.setVisibility(View.GONE); // 展开
        holder.tvTeamMemberContent.setVisibility(View.GONE); // 队员列表
        holder.tvIntervalContent.setVisibility(View.GONE); // 间隔内容
        holder.rcyPicture.setVisibility(View.GONE); // 图片
        holder.rcyRelationExamine.setVisibility(View.GONE); // 关联审批
        holder.lltLandscapeView.setVisibility(View.GONE); // 查看表格
        holder.fltExcel.setVisibility(View.GONE); // 表格布局
        // Any type without its own case falls to default and is shown as plain text.
        switch (item.getType()) {
            case ExamineModuleViewType.TYPE_TEAM_MEMBER: // 任务分配执行人
                holder.tvTeamMemberContent.setVisibility(View.VISIBLE);
                bindTeamMemberList(holder.tvTeamMemberContent, item);
                break;
            case ExamineModuleViewType.TYPE_INSTRUCTIONS:// 间隔
                holder.tvIntervalContent.setVisibility(View.VISIBLE);
                // Note rows show the raw value with no parsing.
                holder.tvIntervalContent.setText(item.getValue());
                break;
            case ExamineModuleViewType.TYPE_PICTURE: // 图片
                holder.rcyPicture.setVisibility(View.VISIBLE);
                bindPictureList(holder.rcyPicture, item.getValue());
                break;
            case ExamineModuleViewType.TYPE_RELATION_EXAMINE: // 关联审批
                holder.rcyRelationExamine.setVisibility(View.VISIBLE);
                bindRelationExamineList(holder.rcyRelationExamine, item.getValue());
                break;
            case ExamineModuleViewType.TYPE_BILL_EXCEL: // 对账单
                holder.lltLandscapeView.setVisibility(View.VISIBLE);
                holder.fltExcel.setVisibility(View.VISIBLE);
                // The table is drawn straight from the raw value; the landscape button shown with
                // it reports taps through the item-view click listener set below.
                ExamineDetailExcelUtil.drawBillExcel(context, holder.sbExcel, item.getValue());
                break;
            default:
                holder.rltTextContent.setVisibility(View.VISIBLE);
                bindTextContent(holder, item.getValue());
                break;
        }

        // 标题栏是间隔内容时隐藏页面的标题
        if (item.getType() == ExamineModuleViewType.TYPE_INSTRUCTIONS) {
            holder.tvTitle.setVisibility(View.GONE);
            holder.space.setVisibility(View.GONE);
        } else {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.space.setVisibility(View.VISIBLE);
        }

        // A new listener replaces the old one on every bind. The position is read at tap time with
        // getBindingAdapterPosition, so it stays right if rows move after binding. Without a
        // registered listener a tap does nothing.
        holder.lltLandscapeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, holder.getBindingAdapterPosition());
                }
            }
        });
    }

    /**
     * 绑定队员列表信息
     *
     * @param tvValue        显示执行人列表的TextView
     * @param valueVO        组件信息
     */
    private void bindTeamMemberList(TextView tvValue, final ExamineValueDTO valueVO) {
        // Stays null when the value is not valid JSON; that null is passed on to ExamineUtil and
        // later to the dialog.
        List<ExaminePersonVO> examinePersonVOList = null;
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds
            // ExaminePersonVO elements instead of generic maps.
            Type listType = new TypeToken<List<ExaminePersonVO>>() {
            }.getType();
            examinePersonVOList = gson.fromJson(valueVO.getValue(), listType);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // The parsed people are converted by ExamineUtil before being drawn into the TextView.
        ExamineUtil.drawTeamMemberInfo(tvValue, ExamineUtil.changeExamineListToEntPersonList(examinePersonVOList));

        // Copied into a final local because the anonymous listener can only capture effectively
        // final variables, and examinePersonVOList is reassigned above.
        final List<ExaminePersonVO> finalExamineList = examinePersonVOList;
        tvValue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog gets the row title and the parsed list, which is null if parsing
                // failed.
                ExamineDetailsPersonListDialog dialog = new ExamineDetailsPersonListDialog(context, valueVO.getTitle(), finalExamineList);
                dialog.show();
            }
        });
    }

    /**
     * 绑定文本内容
     * 默认会根据字数进行一定的收缩展开隐藏显示
     *
     * @param holder    文本内容ViewHolder
     * @param content   文本内容
     */
    private void bindTextContent(ViewHolder holder, String content) {
        // The text is always set first, so when shrinking is off or the content is empty the row
        // still shows the value as given.
        setTextWithAutoSplit(holder.tvTextContent, content);

        if (!textShowShrink) return;

        if (StringUtils.isEmpty(content)) return;

        // 绑定展开
        // The tags are cleared when the holder is bound to a different text.
        if (!content.equals(holder.measuredContent)) {
            holder.lltExpand.setTag(null);
            holder.tvTextContent.setTag(null);
        }
        // A null tag means this text has not been measured in this holder, or its measure is still
        // pending.
        if ((Boolean) holder.lltExpand.getTag() == null) {
            // Recorded before measuring so the next bind with the same text skips the reset above.
            holder.measuredContent = content;
            String filterContent = (String) holder.tvTextContent.getTag();
            // Measures unless a stored collapsed text is already part of content; after the reset
            // above the stored text is null, so new text is always measured.
            if (StringUtils.isEmpty(filterContent) || !StringUtils.isEmptyByString(content).contains(filterContent)) {
                // Posted because the line count and Layout exist only after the TextView has been
                // laid out with the new text.
                holder.tvTextContent.post(new Runnable() {

                    @Override
                    public void run() {
                        // 是否显示展开按钮
                        int lineCount = holder.tvTextContent.getLineCount();
                        // A nonzero count means the layout cut characters off the last line, so
                        // text cut short within two lines still gets a button. Example: 2 lines
                        // with 0 cut characters gives no button, and 3 lines always gives one.
                        int ellipsisCount = holder.tvTextContent.getLayout().getEllipsisCount(lineCount - 1);
                        boolean showExpand = true;
                        if (lineCount <= COLLAPSED_LINE_COUNT && ellipsisCount == 0) {
                            showExpand = false;
                        }
                        // Each fresh measure starts in the collapsed state.
                        holder.tvExpand.setTag(false);
                        if (showExpand) {
                            holder.lltExpand.setVisibility(View.VISIBLE);
                            holder.lltExpand.setTag(true);

                            // 匹配显示行数
                            String[] contentArr = StringUtils.isEmptyByString(holder.tvTextContent.getText().toString()).split("\n");
                            StringBuilder showContent = new StringBuilder("");
                            for (int i = 0; i < COLLAPSED_LINE_COUNT; i++) {
                                // 特殊处理最后一行
                                if (i == 1) {
                                    TextPaint paint = holder.tvTextContent.getPaint();
                                    int leftPadding = holder.tvTextContent.getPaddingLeft();
                                    int rightpadding = holder.tvTextContent.getPaddingRight();
                                    // measure(0, 0) passes UNSPECIFIED specs, giving the button's
                                    // natural width even before it has been laid out.
                                    holder.lltExpand.measure(0, 0);
                                    // Room left for the button is half its width plus three times
                                    // the text size. Example: view width 1000, paddings 20 and 20,
                                    // button 120, text size 40 gives expandWidth 60 + 120 = 180
                                    // and textWidth 1000 - 40 - 180 = 780 px for the second line.
                                    int expandWidth = holder.lltExpand.getMeasuredWidth() / 2 + (int) (paint.getTextSize() * 3);

                                    int textWidth = holder.tvTextContent.getWidth() - leftPadding - rightpadding - expandWidth;
                                    String info = (String) TextUtils.ellipsize(contentArr[i], paint, textWidth, TextUtils.TruncateAt.END);
                                    showContent.append(info);
                                } else {
                                    showContent.append(contentArr[i]).append("\n");
                                }
                            }
                            // The collapsed text is what toggleTextExpand(false) shows, and later
                            // binds of the same text reuse it without measuring again.
                            holder.tvTextContent.setTag(showContent.toString());

                            // Shows the collapsed text right away.
                            toggleTextExpand(holder, false, content);
                        } else {
                            holder.lltExpand.setVisibility(View.GONE);
                            holder.lltExpand.setTag(false);

                            // The text fits, so the collapsed text is the full content and a later
                            // call with false just shows it again.
                            holder.tvTextContent.setTag(content);
                        }
                    }
                });
                // 点击展开
                holder.lltExpand.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 实现展开和关闭
                        Boolean isExpand = (Boolean) holder.tvExpand.getTag();
                        holder.tvExpand.setTag(!isExpand);
                        toggleTextExpand(holder, !isExpand, content);
                    }
                });
            }
        } else {
            // This is a holder that was already measured for this text. The flag passed is the one
            // stored in tvExpand's tag.
            toggleTextExpand(holder, (boolean) holder.tvExpand.getTag(), content);
        }
    }

    /**
     * 绑定关联审批列表信息
     *
     * @param lvRelation 关联审批content所在的RecyclerView
     * @param content    关联审批的内容
     */
    private void bindRelationExamineList(RecyclerView lvRelation, String content) {
        // Stays null on any parse failure and is handed to setDataList as is.
        List<RelationExamineDTO> list = null;
        try {
            Gson gson = new Gson();
            Type relationListType = new TypeToken<List<RelationExamineDTO>>() {
            }.getType();
            list = gson.fromJson(content, relationListType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new adapter and layout manager are built on every bind. With nested scrolling off, the
        // inner list does not scroll apart from the outer list.
        CustomAdapter<RelationExamineDTO, ExamineDetailsRelationExamineAdapter.ViewHolder> adapter = new ExamineDetailsRelationExamineAdapter(context);
        adapter.setDataList(list);
        lvRelation.setLayoutManager(new LinearLayoutManager(context));
        lvRelation.setAdapter(adapter);
        lvRelation.setNestedScrollingEnabled(false);
    }

    /**
     * 绑定图片列表信息
     *
     * @param rvPictureList 图片列表RecyclerView
     * @param pictureUrl    图片的URL
     */
    private void bindPictureList(RecyclerView rvPictureList, String pictureUrl) {
        // The value is a comma-separated list of URLs shown in a 6-column grid; for example
        // "a,b,c" gives three cells. An empty value splits into one empty entry.
        String[] strings = StringUtils.isEmptyByString(pictureUrl).split(",");
        // Arrays.asList is fixed-size, so its entries are copied into a resizable ArrayList.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(strings));
        CustomAdapter<String, ExamineDetailsPictureAdapter.ViewHolder> adatper = new ExamineDetailsPictureAdapter(context);
        adatper.setDataList(list);
        rvPictureList.setLayoutManager(new GridLayoutManager(context, 6));
        rvPictureList.setAdapter(adatper);
        rvPictureList.setNestedScrollingEnabled(false);
    }

    /**
     * 绑定GoodsList信息
     *
     * @param rcyGoods  货物列表RecyclerView
     * @param goodsList 货物信息列表
     */
    private void bindGoodsList(RecyclerView rcyGoods, List<GoodsInfoVO> goodsList) {

        // A new list is built so the adapter never receives null and does not hold the VO's own
        // list.
        List<GoodsInfoVO> goodsListTmp = new ArrayList<>();

        if (goodsList != null) {
            goodsListTmp.addAll(goodsList);
        }

        CustomAdapter<GoodsInfoVO, ExamineDetailsGoodsAdapter.ViewHolder> adapter = new ExamineDetailsGoodsAdapter(context);
        adapter.setDataList(goodsListTmp);

        rcyGoods.setLayoutManager(new LinearLayoutManager(context));
        rcyGoods.setAdapter(adapter);
        rcyGoods.setNestedScrollingEnabled(false);
    }

    /**
     * 绑定PointList信息
     *
     * @param rcyPoints 途经点列表RecyclerView
     * @param pointList 途经点列表
     */
    private void bindPointList(RecyclerView rcyPoints, List<PassingPointVO> pointList) {

        // Same copy as for goods: a null point list becomes an empty list.
        List<PassingPointVO> goodsListTmp = new ArrayList<>();

        if (pointList != null) {
            goodsListTmp.addAll(pointList);
        }

        CustomAdapter<PassingPointVO, OrderDetailsPointAdapter.ViewHolder> adapter = new OrderDetailsPointAdapter(context);
        adapter.setDataList(goodsListTmp);

        rcyPoints.setLayoutManager(new LinearLayoutManager(context));
        rcyPoints.setAdapter(adapter);
        rcyPoints.setNestedScrollingEnabled(false);
    }

    /**
     * 使文本内容展开或收缩
     *
     * @param holder  文本内容ViewHolder
     * @param expand  true为展开内容，false为收缩内容
     * @param content 文本内容
     */
    private void toggleTextExpand(ViewHolder holder, boolean expand, String content) {
        if (expand) {
            // The tag is true only when the measure decided the expand button is shown.
            if ((Boolean) holder.lltExpand.getTag()) {
                int expandWidth = holder.lltExpand.getWidth();
                String placeChar = "";
                float currentWidth = holder.tvTextContent.getPaint().measureText(placeChar);
                // Appends spaces until their drawn width reaches the button's width, so the full
                // text ends with blank room at least that wide. Example: button 90 px and a space
                // 10 px wide gives 9 spaces; a button of width 0 gives none.
                while (currentWidth < expandWidth) {
                    placeChar += " ";
                    currentWidth = holder.tvTextContent.getPaint().measureText(placeChar);
                }
                String showContent = StringUtils.isEmptyByString(content) + placeChar;
                setTextWithAutoSplit(holder.tvTextContent, showContent);
            } else {
                setTextWithAutoSplit(holder.tvTextContent, content);
            }
            // The button reads "收起" while expanded and "展开" while collapsed, with the arrow turned
            // to match.
            holder.tvExpand.setText("收起");
            holder.imvArrow.setBackgroundResource(R.drawable.icon_arrow_blue_top);
        } else {
            // The collapsed text comes from the tag written by the posted measure in
            // bindTextContent, so this path depends on that measure having run.
            String encapsulationContent = (String) holder.tvTextContent.getTag();
            setTextWithAutoSplit(holder.tvTextContent, encapsulationContent);
            holder.tvExpand.setText("展开");
            holder.imvArrow.setBackgroundResource(R.drawable.icon_arrow_blue_bottom);
        }
    }


    /**
     * 绑定创建订单套餐的内容
     *
     * @param holder             套餐内容的ViewHolder
     * @param createOrderVO      创建订单套餐内容
     */
    private void bindCreateOrderSuite(ViewHolder holder, final SuiteCreateOrderValueVO createOrderVO) {
        // The order row appears only when a linked order id exists. The row shows the order
        // number, while a tap opens the order by its id.
        if (StringUtils.isNotEmpty(createOrderVO.getRelationOrderId())) {
            holder.lltOrderNumber.setVisibility(View.VISIBLE);
            holder.tvOrderNumber.setText(createOrderVO.getRelationOrderNum());
            holder.lltOrderNumber.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppRouterTool.goToOrderDetailsActivity(context, createOrderVO.getRelationOrderId());
                }
            });
        } else {
            holder.lltOrderNumber.setVisibility(View.GONE);
        }
        // Null point or goods lists become empty lists inside the bind helpers.
        bindPointList(holder.rcyPoints, createOrderVO.getPassingPointDTOS()); // 地点集合
        bindGoodsList(holder.rcyGoodsInfo, createOrderVO.getGoodsDTOList());// 货物信息列表

        holder.tvCarrierEnt.setText(createOrderVO.getLogisticsCompany());// 承运物流企业
        // The mileage and remarks rows are hidden when their value is empty, so a recycled holder
        // never keeps old values.
        if (StringUtils.isNotEmpty(createOrderVO.getMileage())) {
            holder.lltDistance.setVisibility(View.VISIBLE);
            holder.tvDistance.setText(createOrderVO.getMileage());
        } else {
            holder.lltDistance.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(createOrderVO.getRemarks())) {
            holder.lltRemark.setVisibility(View.VISIBLE);
            holder.tvRemark.setText(createOrderVO.getRemarks());
        } else {
            holder.lltRemark.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定维修套餐的内容
     *
     * @param holder             套餐内容的ViewHolder
     * @param repairRequestVO    维修套餐内容
     */
    private void bindRepairRequestSuite(ViewHolder holder, SuiteRepairRequestValueVO repairRequestVO) {
        holder.tvRepairRequestPlateNumber.setText(repairRequestVO.getPlateNumber());
        holder.tvRepairRequestFaultCause.setText(repairRequestVO.getFaultCause());

        // The picture list is always bound here, while the reimbursement suite hides its picture
        // row when the value is empty.
        bindPictureList(holder.rcyRepairRequestPicture, repairRequestVO.getPicture());

        if (StringUtils.isNotEmpty(repairRequestVO.getRemarks())) {
            holder.lltRepairRequestRemarks.setVisibility(View.VISIBLE);
            holder.tvRepairRequestRemarks.setText(repairRequestVO.getRemarks());
        } else {
            holder.lltRepairRequestRemarks.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定报销套餐的内容
     *
     * @param holder             套餐内容的ViewHolder
     * @param reimbursementVO    报销套餐内容
     */
    private void bindReimbursementSuite(ViewHolder holder, SuiteReimbursementValueVO reimbursementVO) {
        holder.tvReimbursementPlateNumber.setText(reimbursementVO.getPlateNumber());
        holder.tvReimbursementSubAmount.setText(reimbursementVO.getSubAmount());
        holder.tvReimbursementDateTime.setText(reimbursementVO.getDateTime());
        holder.tvReimbursementRemarks.setText(reimbursementVO.getRemarks());

        holder.tvReimbursementParts.setText(reimbursementVO.getParts());
        holder.tvReimbursementNumber.setText(reimbursementVO.getNumber());
        holder.tvReimbursementUnitPrice.setText(reimbursementVO.getUnitPrice());
        holder.tvReimbursementLabourCost.setText(reimbursementVO.getLabourCost());
        holder.tvReimbursementTotalCost.setText(reimbursementVO.getTotalCost());

        // Only a non-empty picture string reaches bindPictureList here.
        if (StringUtils.isNotEmpty(reimbursementVO.getPicture())) {
            holder.lltReimbursementPicture.setVisibility(View.VISIBLE);
            bindPictureList(holder.rcyReimbursementPicture, reimbursementVO.getPicture());
        } else {
            holder.lltReimbursementPicture.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定任务套餐内容
     *
     * @param holder             套餐内容的ViewHolder
     * @param item               套餐所在行的数据
     */
    private void bindSuiteContent(ViewHolder holder, ExamineValueDTO item) {
        // The suite block is shown with all three sub-blocks hidden first, so an unknown suite
        // type leaves the container visible but empty.
        holder.lltBasicsType.setVisibility(View.GONE);
        holder.lltSuiteType.setVisibility(View.VISIBLE);
        holder.lltSuiteCreateOrder.setVisibility(View.GONE); // 创建订单套餐
        holder.lltSuiteRepairRequest.setVisibility(View.GONE); // 维修套餐
        holder.lltSuiteReimbursement.setVisibility(View.GONE); // 报销套餐

        // Each branch parses the value into its own VO. Gson returns null for a null or empty
        // value, and that case or a JsonSyntaxException leaves the sub-block hidden.
        if (item.getSuiteType() == ExamineModuleSuiteViewType.TYPE_CREATE_ORDER) { // 创建订单套餐
            try {
                Gson gson = new Gson();
                SuiteCreateOrderValueVO createOrderVO = gson.fromJson(item.getValue(), SuiteCreateOrderValueVO.class);
                if (createOrderVO != null) {
                    holder.lltSuiteCreateOrder.setVisibility(View.VISIBLE);
                    bindCreateOrderSuite(holder, createOrderVO);
                } else {
                    holder.lltSuiteCreateOrder.setVisibility(View.GONE);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                holder.lltSuiteCreateOrder.setVisibility(View.GONE);
            }
        } else if (item.getSuiteType() == ExamineModuleSuiteViewType.TYPE_REPAIR_REQUEST) { //维修套餐
            try {
                Gson gson = new Gson();
                SuiteRepairRequestValueVO repairRequestVO = gson.fromJson(item.getValue(), SuiteRepairRequestValueVO.class);
                if (repairRequestVO != null) {
                    holder.lltSuiteRepairRequest.setVisibility(View.VISIBLE);
                    bindRepairRequestSuite(holder, repairRequestVO);
                } else {
                    holder.lltSuiteRepairRequest.setVisibility(View.GONE);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                holder.lltSuiteRepairRequest.setVisibility(View.GONE);
            }
        } else if (item.getSuiteType() == ExamineModuleSuiteViewType.TYPE_REIMBURSEMENT) { // 报销套餐
            try {
                Gson gson = new Gson();
                SuiteReimbursementValueVO reimbursementVO = gson.fromJson(item.getValue(), SuiteReimbursementValueVO.class);
                if (reimbursementVO != null) {
                    holder.lltSuiteReimbursement.setVisibility(View.VISIBLE);
                    bindReimbursementSuite(holder, reimbursementVO);
                } else {
                    holder.lltSuiteReimbursement.setVisibility(View.GONE);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                holder.lltSuiteReimbursement.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置文本，自动换行
     *
     * @param textView 文本显示
     * @param text     内容
     */
    private void setTextWithAutoSplit(TextView textView, String text) {
        // The text is set at once, then replaced one time after the next layout pass with the
        // result of OtherLoginSDKUtil.autoSplitText.
        textView.setText(text);
        ViewTreeObserver viewTreeObserver = textView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it run only once; otherwise it would fire on
                // every later layout pass, including the one its own setText causes. Each call
                // adds its own listener.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                textView.setText(OtherLoginSDKUtil.autoSplitText(textView));
            }
        });
    }

    /**
     * 审核详情组件容器ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView), so itemView is already set when these
         * lookups run, and each view is found once per holder.
         */
        private TextView tvTitle = findViewById(R.id.tvTitle);// 标题View
        private QMUILinearLayout lltLandscapeView = findViewById(R.id.lltLandscapeView);// 横向內容View
        private RelativeLayout rltTextContent = findViewById(R.id.rltTextContent);// 文本内容布局View
        private TextView tvTextContent = findViewById(R.id.tvTextContent);// 文本内容View
        private LinearLayout lltExpand = findViewById(R.id.lltExpand);//  点击展开View
        private TextView tvExpand = findViewById(R.id.tvExpand);// 展开文本View
        private ImageView imvArrow = findViewById(R.id.imvArrow);// 展开箭头View
        private TextView tvTeamMemberContent = findViewById(R.id.tvTeamMemberContent);// 队员列表View
        private TextView tvIntervalContent = findViewById(R.id.tvIntervalContent);// 间隔文本View
        private RecyclerView rcyPicture = findViewById(R.id.rcyPicture);// 图片列表
        private RecyclerView rcyRelationExamine = findViewById(R.id.rcyRelationExamine);// 关联审批
        private FrameLayout fltExcel = findViewById(R.id.fltExcel);// 对账单
        /**
         * The text last measured in this holder; bindTextContent compares against it to decide
         * whether the stored tags are stale.
         */
        private String measuredContent;// 上次测量的文本内容
        private SmartTable sbExcel = findViewById(R.id.sbExcel);
        private Space space = findViewById(R.id.space);// 间隔线

        private LinearLayout lltBasicsType = findViewById(R.id.lltBasicsType);//  基础类型（日期，码表等）布局
        private TextView tvOrderNumber = findViewById(R.id.tvOrderNumber);// 订单编号
        private LinearLayout lltOrderNumber = findViewById(R.id.lltOrderNumber);// 订单编号布局
        private RecyclerView rcyPoints = findViewById(R.id.rcyPoints);// 途径点
        private TextView tvDistance = findViewById(R.id.tvDistance);// 里程
        private LinearLayout lltDistance = findViewById(R.id.lltDistance);// 里程行
        private RecyclerView rcyGoodsInfo = findViewById(R.id.rcyGoodsInfo);// 货物信息
        private TextView tvCarrierEnt = findViewById(R.id.tvCarrierEnt);   // 承运物流企业
        private TextView tvRemark = findViewById(R.id.tvRemark);   // 备注
        private LinearLayout lltRemark = findViewById(R.id.lltRemark);   // 备注布局

        //创建订单套餐内容
        private LinearLayout lltSuiteCreateOrder = findViewById(R.id.lltSuiteCreateOrder);
        // 任务套餐
        private LinearLayout lltSuiteType = findViewById(R.id.lltSuiteType);
        // 维修套餐布局
        private LinearLayout lltSuiteRepairRequest = findViewById(R.id.lltSuiteRepairRequest);
        // 车牌号
        private TextView tvRepairRequestPlateNumber = findViewById(R.id.tvRepairRequestPlateNumber);
        // 故障原因
        private TextView tvRepairRequestFaultCause = findViewById(R.id.tvRepairRequestFaultCause);
        // 图片
        private RecyclerView rcyRepairRequestPicture = findViewById(R.id.rcyRepairRequestPicture);
        // 备注按钮
        private LinearLayout lltRepairRequestRemarks = findViewById(R.id.lltRepairRequestRemarks);
        // 备注内容
        private TextView tvRepairRequestRemarks = findViewById(R.id.tvRepairRequestRemarks);
        // 报销按钮布局
        private LinearLayout lltSuiteReimbursement = findViewById(R.id.lltSuiteReimbursement);
        // 车牌号
        private TextView tvReimbursementPlateNumber = findViewById(R.id.tvReimbursementPlateNumber);
        // 费用合计
        private TextView tvReimbursementSubAmount = findViewById(R.id.tvReimbursementSubAmount);
        // 开票日期
        private TextView tvReimbursementDateTime = findViewById(R.id.tvReimbursementDateTime);
        // 内容
        private TextView tvReimbursementRemarks = findViewById(R.id.tvReimbursementRemarks);
        // 单据照片
        private LinearLayout lltReimbursementPicture = findViewById(R.id.lltReimbursementPicture);
        // 单据照片列表
        private RecyclerView rcyReimbursementPicture = findViewById(R.id.rcyReimbursementPicture);

        // 配件
        private TextView tvReimbursementParts = findViewById(R.id.tvReimbursementParts);
        // 数量
        private TextView tvReimbursementNumber = findViewById(R.id.tvReimbursementNumber);
        // 单价
        private TextView tvReimbursementUnitPrice = findViewById(R.id.tvReimbursementUnitPrice);
        // 工时费
        private TextView tvReimbursementLabourCost = findViewById(R.id.tvReimbursementLabourCost);
        // 小计
        private TextView tvReimbursementTotalCost = findViewById(R.id.tvReimbursementTotalCost);


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The cast is unchecked, so a layout view of the wrong type fails with ClassCastException
         * when the field is assigned during holder creation.
         */
        public final <T extends View> T findViewById(int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
