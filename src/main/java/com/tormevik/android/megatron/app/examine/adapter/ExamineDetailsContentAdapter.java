/*
 * Renders each field of an approval's details as one row of a RecyclerView, all rows sharing one
 * layout whose view groups are shown or hidden per field type. onBindViewHolder sends suite rows
 * to bindSuiteItem, which parses the JSON value with Gson into a suite value object, and sends
 * every other row to bindNormalItem, which shows one content view chosen by type. Text rows go
 * through bindTextContent, which measures the text after layout and may collapse it to two lines
 * with an expand control. That control keeps its state in view tags: textContent's tag holds the
 * collapsed text, expandLayout's tag holds whether collapsing is needed, and expandText's tag
 * holds whether the row is expanded. The adapter-wide textShowShrink flag decides whether
 * collapsing is tried at all.
 */
package com.tormevik.android.megatron.app.examine.adapter;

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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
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
import com.tormevik.android.megatron.app.bill.adapter.ExamineDetailsGoodsAdapter;
import com.tormevik.android.megatron.app.bill.adapter.OrderDetailsPointAdapter;
import com.tormevik.android.megatron.app.examine.dialog.ExamineDetailsPersonListDialog;
import com.tormevik.android.megatron.app.examine.util.ExamineDetailExcelUtil;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.lalogin.util.OtherLoginSDKUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 审批详情-内容适配器
 */
public class ExamineDetailsContentAdapter extends CustomAdapter<ExamineValueDTO, ExamineDetailsContentAdapter.ViewHolder> {

	/**
	 * Both the line count that triggers collapsing and the number of split lines kept in the
	 * collapsed text.
	 */
	private static final int COLLAPSED_LINE_COUNT = 2;
	/**
	 * Read on every text bind, so a change through setTextShowShrink affects only rows bound after
	 * it; when false, text is set but never measured or collapsed.
	 */
	private boolean            textShowShrink           = true;         // 是否显示文字的伸缩(默认显示)
	/**
	 * Field initializers run after super(itemView) returns, so itemView is already set when each
	 * findViewById lookup below runs.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView            titleView            = findViewById(R.id.tvTitle);
		/**
		 * Wraps the table view; its click is forwarded to onItemViewClickListener with the row
		 * position.
		 */
		private QMUILinearLayout    landscapeLayout      = findViewById(R.id.lltLandscapeView);
		private RelativeLayout      textContentLayout    = findViewById(R.id.rltTextContent);
		/**
		 * Its tag stores the collapsed text that toggleTextExpand shows when the row is collapsed.
		 */
		private TextView            textContent          = findViewById(R.id.tvTextContent);
		/**
		 * Its tag is null before measuring, then true or false for whether the text needs
		 * collapsing.
		 */
		private LinearLayout        expandLayout         = findViewById(R.id.lltExpand);
		/**
		 * Its tag holds the current expanded state: false is collapsed, true is expanded.
		 */
		private TextView            expandText           = findViewById(R.id.tvExpand);
		private ImageView           arrowImage           = findViewById(R.id.imvArrow);
		private TextView            teamMemberContent    = findViewById(R.id.tvTeamMemberContent);
		private TextView            intervalContent      = findViewById(R.id.tvIntervalContent);
		private RecyclerView        pictureList          = findViewById(R.id.rcyPicture);
		private RecyclerView        relationExamineList  = findViewById(R.id.rcyRelationExamine);
		private FrameLayout         excelLayout          = findViewById(R.id.fltExcel);
		private SmartTable          excelTable           = findViewById(R.id.sbExcel);
		/**
		 * Hidden for the last row; bindNormalItem also sets it, but onBindViewHolder decides its
		 * final state.
		 */
		private Space               bottomSpace          = findViewById(R.id.space);
		// 基础类型
		private LinearLayout        basicsTypeLayout     = findViewById(R.id.lltBasicsType);
		private TextView            orderNumberText      = findViewById(R.id.tvOrderNumber);
		private LinearLayout        orderNumberLayout    = findViewById(R.id.lltOrderNumber);
		private RecyclerView        pointsList           = findViewById(R.id.rcyPoints);
		private TextView            distanceText         = findViewById(R.id.tvDistance);
		private LinearLayout        distanceLayout       = findViewById(R.id.lltDistance);
		private RecyclerView        goodsList            = findViewById(R.id.rcyGoodsInfo);
		private TextView            carrierEntText       = findViewById(R.id.tvCarrierEnt);
		private TextView            remarkText           = findViewById(R.id.tvRemark);
		private LinearLayout        remarkLayout         = findViewById(R.id.lltRemark);
		// 组合类型
		private LinearLayout        createOrderLayout           = findViewById(R.id.lltSuiteCreateOrder);
		private LinearLayout        suiteTypeLayout             = findViewById(R.id.lltSuiteType);
		// 维修申请组合
		private LinearLayout repairRequestLayout                = findViewById(R.id.lltSuiteRepairRequest);
		private TextView repairPlateNumberText                  = findViewById(R.id.tvRepairRequestPlateNumber);
		private TextView repairFaultCauseText                   = findViewById(R.id.tvRepairRequestFaultCause);
		private RecyclerView    repairPictureList               = findViewById(R.id.rcyRepairRequestPicture);
		private LinearLayout repairRemarksLayout                = findViewById(R.id.lltRepairRequestRemarks);
		private TextView repairRemarksText                      = findViewById(R.id.tvRepairRequestRemarks);
		// 报销组合
		private LinearLayout reimbursementLayout                = findViewById(R.id.lltSuiteReimbursement);
		private TextView reimbursementPlateText                 = findViewById(R.id.tvReimbursementPlateNumber);
		private TextView reimbursementSubAmountText             = findViewById(R.id.tvReimbursementSubAmount);
		private TextView reimbursementDateTimeText              = findViewById(R.id.tvReimbursementDateTime);
		private TextView reimbursementRemarksText               = findViewById(R.id.tvReimbursementRemarks);
		private LinearLayout    reimbursementPictureLayout      = findViewById(R.id.lltReimbursementPicture);
		private RecyclerView reimbursementPictureList           = findViewById(R.id.rcyReimbursementPicture);
		private TextView partsText                              = findViewById(R.id.tvReimbursementParts);
		private TextView numberText                             = findViewById(R.id.tvReimbursementNumber);
		private TextView unitPriceText                          = findViewById(R.id.tvReimbursementUnitPrice);
		private TextView reimbursementLabourCostText            = findViewById(R.id.tvReimbursementLabourCost);
		private TextView totalCostText                          = findViewById(R.id.tvReimbursementTotalCost);
		// Text that this holder last measured for the expand control.
		private String measuredText;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
		}

		/**
		 * Lets the field initializers look up views; the generic return type is inferred from the
		 * field it is assigned to, and an id missing from the layout gives null.
		 */
		public final <T extends View> T findViewById(int id) {
			return itemView.findViewById(id);
		}
	}

	/**
	 * Every row, whatever its type, uses the single adapter_details_content layout.
	 */
	public ExamineDetailsContentAdapter(Context context) {
		super(context, R.layout.adapter_details_content);
	}

	@Override
	public ViewHolder createViewHolder(View view) {
		// Wraps an inflated row view without binding any data.
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		// The position is read from the holder rather than the position parameter.
		int dataPosition = holder.getAdapterPosition();
		ExamineValueDTO dto = getDataByPosition(dataPosition);
		// Both paths begin by hiding the other path's view group, so a recycled holder never shows
		// both groups.
		if(dto.getType() == ExamineModuleViewType.TYPE_SUITE) {
			// 组合类型单独处理
			bindSuiteItem(holder, dto);
		} else {
			bindNormalItem(holder, dto);
		}

		// Runs after the bind methods, so for every row this sets the final bottomSpace
		// visibility.
		if(dataPosition == getItemCount()-1){
			holder.bottomSpace.setVisibility(View.GONE);
		}else{
			holder.bottomSpace.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 绑定一般表单项
	 */
	private void bindNormalItem(ViewHolder holder, ExamineValueDTO dto) {
		// Holders are recycled, so every content view is hidden first; otherwise a holder last
		// bound to another type would keep showing that type's views.
		holder.basicsTypeLayout.setVisibility(View.VISIBLE);
		holder.suiteTypeLayout.setVisibility(View.GONE);
		holder.titleView.setText(dto.getTitle());

		holder.textContentLayout.setVisibility(View.GONE);
		holder.expandLayout.setVisibility(View.GONE);
		holder.teamMemberContent.setVisibility(View.GONE);
		holder.intervalContent.setVisibility(View.GONE);

		holder.pictureList.setVisibility(View.GONE);
		holder.relationExamineList.setVisibility(View.GONE);

		holder.landscapeLayout.setVisibility(View.GONE);
		holder.excelLayout.setVisibility(View.GONE);
		// Any type not matched by a case below, including unknown ones, falls to default and is
		// shown as text.
		switch (dto.getType()) {
			default:
				// 文本
				holder.textContentLayout.setVisibility(View.VISIBLE);
				bindTextContent(holder, dto.getValue());
				break;
			case ExamineModuleViewType.TYPE_TEAM_MEMBER:
				// 团队成员
				holder.teamMemberContent.setVisibility(View.VISIBLE);
				bindTeamMember(holder.teamMemberContent, dto);
				break;
			case ExamineModuleViewType.TYPE_PICTURE:
				// 图片
				holder.pictureList.setVisibility(View.VISIBLE);
				setupPictureList(holder.pictureList,dto.getValue());
				break;
			case ExamineModuleViewType.TYPE_INSTRUCTIONS:
				// 间隔
				holder.intervalContent.setVisibility(View.VISIBLE);
				holder.intervalContent.setText(dto.getValue());
				break;
			case ExamineModuleViewType.TYPE_RELATION_EXAMINE:
				// 关联审批
				holder.relationExamineList.setVisibility(View.VISIBLE);
				setupRelationExamineList(holder.relationExamineList, dto.getValue());
				break;
			case ExamineModuleViewType.TYPE_BILL_EXCEL:
				// 表格
				holder.landscapeLayout.setVisibility(View.VISIBLE);
				holder.excelLayout.setVisibility(View.VISIBLE);
				// 默认都是运单
				ExamineDetailExcelUtil.drawBillExcel(context, holder.excelTable, dto.getValue());
				break;
		}
		// Instruction rows show only their text, with no title.
		if(dto.getType() == ExamineModuleViewType.TYPE_INSTRUCTIONS){
			holder.titleView.setVisibility(View.GONE);
			holder.bottomSpace.setVisibility(View.GONE);
		}else{
			holder.titleView.setVisibility(View.VISIBLE);
			holder.bottomSpace.setVisibility(View.VISIBLE);
		}

		// A new listener replaces the previous one on each bind; the position is read when the
		// click happens, so it reflects moves made after binding.
		holder.landscapeLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				// 防重复点击
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ExamineDetailsContentAdapter$1",
						"onClick", new Object[]{view}))) {
					return;
				}
				if (onItemViewClickListener != null) {
					onItemViewClickListener.onItemViewClick(view, holder.getBindingAdapterPosition());
				}
			}
		});
	}

	/**
	 * 绑定组合模块类型
	 */
	private void bindSuiteItem(ViewHolder holder, ExamineValueDTO dto) {
		holder.basicsTypeLayout.setVisibility(View.GONE);
		holder.suiteTypeLayout.setVisibility(View.VISIBLE);

		// All three suite sections start hidden, so a suiteType matching none of the branches
		// below leaves the row empty.
		holder.createOrderLayout.setVisibility(View.GONE);
		holder.repairRequestLayout.setVisibility(View.GONE);
		holder.reimbursementLayout.setVisibility(View.GONE);

		if(dto.getSuiteType() == ExamineModuleSuiteViewType.TYPE_CREATE_ORDER) {
			// 创建订单组合
			SuiteCreateOrderValueVO createOrderValueVO = null;
			try {
				// Bad JSON is only logged; Gson returns null for null or empty input, and either
				// way a null result hides the section.
				createOrderValueVO = new Gson().fromJson(dto.getValue(), SuiteCreateOrderValueVO.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if(createOrderValueVO != null) {
				holder.createOrderLayout.setVisibility(View.VISIBLE);
				bindCreateOrderSuite(holder, createOrderValueVO);
			}else {
				holder.createOrderLayout.setVisibility(View.GONE);
			}
		} else if(dto.getSuiteType() == ExamineModuleSuiteViewType.TYPE_REPAIR_REQUEST) {
			// 维修申请组合
			SuiteRepairRequestValueVO suiteRepairRequestValueVO = null;
			try {
				// Binding runs inside the try, so a JsonSyntaxException hides the section; other
				// exceptions thrown while binding are not caught here.
				suiteRepairRequestValueVO = new Gson().fromJson(dto.getValue(), SuiteRepairRequestValueVO.class);
				if(suiteRepairRequestValueVO != null) {
					holder.repairRequestLayout.setVisibility(View.VISIBLE);
					bindRepairRequestSuite(holder,suiteRepairRequestValueVO);
				} else {
					holder.repairRequestLayout.setVisibility(View.GONE);
				}
			}catch (JsonSyntaxException e) {
				e.printStackTrace();
				holder.repairRequestLayout.setVisibility(View.GONE);
			}
		} else if(dto.getSuiteType() == ExamineModuleSuiteViewType.TYPE_REIMBURSEMENT) {
			// 报销组合
			SuiteReimbursementValueVO suiteReimbursementValueVO = null;
			try {
				// Same pattern as the repair branch: parse and bind share one try, and a parse
				// failure hides the section.
				suiteReimbursementValueVO = new Gson().fromJson(dto.getValue(), SuiteReimbursementValueVO.class);
				if(suiteReimbursementValueVO != null) {
					holder.reimbursementLayout.setVisibility(View.VISIBLE);
					bindReimbursementSuite(holder,suiteReimbursementValueVO);
				} else {
					holder.reimbursementLayout.setVisibility(View.GONE);
				}
			}catch (JsonSyntaxException e) {
				e.printStackTrace();
				holder.reimbursementLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 绑定 - 创建订单组合类型
	 */
	private void bindCreateOrderSuite(ViewHolder holder, SuiteCreateOrderValueVO creatOrderSuiteValueVO) {
		// The row shows the order number text, but its click opens order details using the order
		// id, so it appears only when that id is non-empty.
		if(StringUtils.isNotEmpty(creatOrderSuiteValueVO.getRelationOrderId())) {
			holder.orderNumberLayout.setVisibility(View.VISIBLE);
			holder.orderNumberText.setText(creatOrderSuiteValueVO.getRelationOrderNum());
			// The listener captures this bind's value object, so a click opens the order that was
			// bound last.
			holder.orderNumberLayout.setOnClickListener(new View.OnClickListener() {
				private ClickMethodProxy clickProxy;

				@Override
				public void onClick(View v) {
					if (clickProxy == null) {
						clickProxy = new ClickMethodProxy();
					}
					if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ExamineDetailsContentAdapter$8",
							"onClick", new Object[]{v}))) {
						return;
					}
					AppRouterTool.goToOrderDetailsActivity(context,creatOrderSuiteValueVO.getRelationOrderId());
				}
			});
		} else {
			holder.orderNumberLayout.setVisibility(View.GONE);
		}
		// Both lists get new adapters on every bind; null lists become empty ones inside the
		// helpers.
		setupPointList(holder.pointsList, creatOrderSuiteValueVO.getPassingPointDTOS());
		setupGoodsList(holder.goodsList, creatOrderSuiteValueVO.getGoodsDTOList());
		holder.carrierEntText.setText(creatOrderSuiteValueVO.getLogisticsCompany());
		// Mileage and remarks rows are hidden when their value is empty, so no empty label is
		// shown.
		if(StringUtils.isNotEmpty(creatOrderSuiteValueVO.getMileage())) {
			holder.distanceLayout.setVisibility(View.VISIBLE);
			holder.distanceText.setText(creatOrderSuiteValueVO.getMileage());
		}else {
			holder.distanceLayout.setVisibility(View.GONE);
		}
		if(StringUtils.isNotEmpty(creatOrderSuiteValueVO.getRemarks())) {
			holder.remarkLayout.setVisibility(View.VISIBLE);
			holder.remarkText.setText(creatOrderSuiteValueVO.getRemarks());
		}else {
			holder.remarkLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定 - 报销组合
	 */
	private void bindReimbursementSuite(ViewHolder holder, SuiteReimbursementValueVO reimbursementValueVO) {
		// All nine text fields are set unconditionally; only the picture section is hidden when
		// its value is empty.
		holder.reimbursementPlateText.setText(reimbursementValueVO.getPlateNumber());
		holder.reimbursementSubAmountText.setText(reimbursementValueVO.getSubAmount());
		holder.reimbursementDateTimeText.setText(reimbursementValueVO.getDateTime());
		holder.reimbursementRemarksText.setText(reimbursementValueVO.getRemarks());
		holder.partsText.setText(reimbursementValueVO.getParts());
		holder.numberText.setText(reimbursementValueVO.getNumber());
		holder.unitPriceText.setText(reimbursementValueVO.getUnitPrice());
		holder.reimbursementLabourCostText.setText(reimbursementValueVO.getLabourCost());
		holder.totalCostText.setText(reimbursementValueVO.getTotalCost());

		String picture = reimbursementValueVO.getPicture();
		if(StringUtils.isNotEmpty(picture)) {
			holder.reimbursementPictureLayout.setVisibility(View.VISIBLE);
			setupPictureList(holder.reimbursementPictureList,picture);
		}else {
			holder.reimbursementPictureLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定 - 维修申请组合
	 */
	private void bindRepairRequestSuite(ViewHolder holder, SuiteRepairRequestValueVO repairRequestValueVO) {
		holder.repairPlateNumberText.setText(repairRequestValueVO.getPlateNumber());
		holder.repairFaultCauseText.setText(repairRequestValueVO.getFaultCause());
		// Unlike the reimbursement suite, the picture list is set up without checking whether the
		// picture value is empty.
		setupPictureList(holder.repairPictureList, repairRequestValueVO.getPicture());
		if(StringUtils.isNotEmpty(repairRequestValueVO.getRemarks())) {
			holder.repairRemarksLayout.setVisibility(View.VISIBLE);
			holder.repairRemarksText.setText(repairRequestValueVO.getRemarks());
		}else {
			holder.repairRemarksLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定团队成员
	 */
	private void bindTeamMember(TextView textView, ExamineValueDTO dto) {
		Gson gson = new Gson();
		List<ExaminePersonVO> list = null;
		try {
			// On bad JSON the list stays null and is still passed to ExamineUtil and to the
			// dialog.
			list = gson.fromJson(dto.getValue(), new TypeToken<List<ExaminePersonVO>>() {}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		ExamineUtil.drawTeamMemberInfo(textView, ExamineUtil.changeExamineListToEntPersonList(list));
		// An effectively final copy is needed so the anonymous listener can capture the parsed
		// list.
		List<ExaminePersonVO> finalList = list;
		textView.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ExamineDetailsContentAdapter$6",
						"onClick", new Object[]{v}))) {
					return;
				}
				// The dialog takes the row title and the list parsed during this bind.
				new ExamineDetailsPersonListDialog(context, dto.getTitle(), finalList).show();
			}
		});
	}

	/**
	 * 绑定文本内容
	 */
	private void bindTextContent(final ViewHolder holder, final String text) {

		// Text is set before the checks below, so it is displayed even when collapsing is off or
		// the text is empty.
		setTextWithSplit(holder.textContent,text);
		if (!textShowShrink) {
			return;
		}

		// 文字为空，不显示收放控件
		if (StringUtils.isEmpty(text)) {
			return;
		}

		// A null tag on expandLayout means this holder has not measured any text yet. After the
		// first measurement the tag holds true or false, and later binds take the else branch.
		// These tags are cleared when the holder is bound to a different text.
		if(!text.equals(holder.measuredText)) {
			holder.expandLayout.setTag(null);
			holder.textContent.setTag(null);
		}
		// A null tag means this text has not been measured yet; the else branch reuses the stored
		// state without measuring again.
		if(holder.expandLayout.getTag() == null) {
			holder.measuredText = text;
			String orginText = (String) holder.textContent.getTag();
			// Skips measuring when textContent's tag already holds a non-empty string contained in
			// the new text.
			if(!StringUtils.isEmpty(orginText) && StringUtils.isEmptyByString(text).contains(orginText)){
				return;
			}

			// Deferred with post so getLayout and getLineCount reflect the text set above; before
			// layout, getLayout can return null.
			holder.textContent.post(new Runnable() {
				@Override
				public void run() {
					// 获取文本TextView的布局中的实际行数
					int ellipsisCount = holder.textContent.getLayout().getEllipsisCount(holder.textContent.getLineCount() - 1);
					// 判断是否需要收放（行高>2 或者 行高 = 2 单被省略了的）
					boolean needShrink = holder.textContent.getLineCount() > COLLAPSED_LINE_COUNT || ellipsisCount > 0;
					// Every fresh measurement starts collapsed, which the expand listener later
					// flips.
					holder.expandText.setTag(false);

					// Text that fits stores false and the full text as the tag, so a later bind
					// with the same text takes the else branch without measuring again.
					if(!needShrink) {
						holder.expandLayout.setVisibility(View.GONE);
						holder.expandLayout.setTag(false);
						holder.textContent.setTag(text);
					}else {
						holder.expandLayout.setVisibility(View.VISIBLE);
						holder.expandLayout.setTag(true);
						String editTxt = StringUtils.isEmptyByString(holder.textContent.getText().toString());
						String[] strArray = editTxt.split("\n");
						StringBuilder newText = new StringBuilder("");
						for (int i = 0; i < COLLAPSED_LINE_COUNT; i++) {

							if(i == COLLAPSED_LINE_COUNT -1) {
								// 算出后方占位的宽度 = 展开布局宽度 的一半 + 3个文字大小
								TextPaint paint = holder.textContent.getPaint();
								int paddingLeft = holder.textContent.getPaddingLeft();
								int paddingRight = holder.textContent.getPaddingRight();

								// Zero as a measure spec means UNSPECIFIED, so the measured width
								// is the control's own content width even while it has not been
								// laid out.
								holder.expandLayout.measure(0,0);
								// Example: text size 14px and a measured expand width of 100 give
								// 42 + 50 = 92; with width 600 and padding 16 + 16, maxWidth is
								// 600 - 32 - 92 = 476px.
								int expandWidth = (int)(paint.getTextSize()*3)+holder.expandLayout.getMeasuredWidth()/2;
								int maxWidth = holder.textContent.getWidth()-paddingLeft-paddingRight-expandWidth;

								newText.append(TextUtils.ellipsize(strArray[i], paint, maxWidth, TextUtils.TruncateAt.END));

							}else {
								newText.append(strArray[i]);
								newText.append("\n");
							}
						}
						// Stored so toggleTextExpand(false) and later rebinds can show the
						// collapsed text without measuring again.
						holder.textContent.setTag(newText.toString());
						toggleTextExpand(holder, false, text);
					}
				}
			});

			// Installed only on the measuring path; it captures this bind's text, which the else
			// branch also passes on rebind.
			holder.expandLayout.setOnClickListener(new View.OnClickListener() {
				private ClickMethodProxy clickProxy;

				@Override
				public void onClick(View v) {
					if (clickProxy == null) {
						clickProxy = new ClickMethodProxy();
					}
					if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ExamineDetailsContentAdapter$3",
							"onClick", new Object[]{v}))) {
						return;
					}
					// Flips the stored state, then redraws the text to match the new state.
					boolean expandState = (boolean) holder.expandText.getTag();
					holder.expandText.setTag(!expandState);
					// 根据点击后的收缩状态(expandState)进行处理
					toggleTextExpand(holder, !expandState, text);
				}
			});
		}else {
			// Rebinding the same text keeps the user's expanded or collapsed choice.
			boolean expandState = (boolean) holder.expandText.getTag();
			// 根据当前的收缩状态(expandState)设置文本内容
			toggleTextExpand(holder, expandState, text);
		}
	}

	/**
	 * 文本收放显示更新处理
	 */
	private void toggleTextExpand(ViewHolder holder, boolean isExpand, String orgText) {
		if (isExpand) {
			// 文本内容设置为原始文本，并修改展开文本，以及箭头状态

			// 需要收放时，在原始文本后补空格作为展开布局的占位
			if((Boolean) holder.expandLayout.getTag()) {
				// 根据展开文本的宽度生成对应长度的空格
				int width = holder.expandLayout.getWidth();
				StringBuilder space = new StringBuilder();
				// Spaces are added one at a time until their width reaches the control's width;
				// e.g. 4px spaces and width 90 stop at 23 spaces (92px), and width 0 adds none.
				while (holder.textContent.getPaint().measureText(space.toString()) < width) {
					space.append(" ");
				}

				String newText = StringUtils.isEmptyByString(orgText)+space;
				setTextWithSplit(holder.textContent, newText);
			}else {
				setTextWithSplit(holder.textContent,orgText);
			}

			// The label and arrow show the action that a click would take next.
			holder.expandText.setText("收起");
			holder.arrowImage.setBackgroundResource(R.drawable.icon_arrow_blue_top);
		} else {
			// 文本内容修改为折叠后的文本，并修改展开文本，以及箭头状态
			String subStr = (String) holder.textContent.getTag();
			setTextWithSplit(holder.textContent,subStr);
			holder.expandText.setText("展开");
			holder.arrowImage.setBackgroundResource(R.drawable.icon_arrow_blue_bottom);

		}

	}

	/**
	 * Sets the text, then after the next layout pass replaces it with
	 * OtherLoginSDKUtil.autoSplitText's result; the listener removes itself first, so it runs once
	 * per call.
	 */
	private void setTextWithSplit(TextView textContent,String orgText){
		textContent.setText(orgText);
		textContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

			@Override
			public void onGlobalLayout() {
				textContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				textContent.setText(OtherLoginSDKUtil.autoSplitText(textContent));
			}
		});
	}

	private void setupPictureList(RecyclerView pictureList, String pictureStr) {
		// The value is split on commas into image URLs; for example "u1,u2,u3" gives three cells
		// in the first row of a six-column grid.
		String[] imgUrlArr = StringUtils.isEmptyByString(pictureStr).split(",");
		// Copied into an ArrayList because Arrays.asList returns a fixed-size list.
		List<String> imgUrlList = new ArrayList<>(Arrays.asList(imgUrlArr));
		CustomAdapter<String, ?> adapter = new ExamineDetailsPictureAdapter(context);
		adapter.setDataList(imgUrlList);
		pictureList.setLayoutManager(new GridLayoutManager(context, 6));
		pictureList.setAdapter(adapter);
		// Nested scrolling is disabled so the outer list does the scrolling.
		pictureList.setNestedScrollingEnabled(false);
	}

	private void setupGoodsList(RecyclerView recyclerView, List<GoodsInfoVO> list) {
		// The input is copied, so the adapter never shares the value object's list and never
		// receives null.
		List<GoodsInfoVO> goodsInfoVOList = new ArrayList<>();
		if(list != null) {
			goodsInfoVOList.addAll(list);
		}
		CustomAdapter<GoodsInfoVO, ?> adapter = new ExamineDetailsGoodsAdapter(context);
		adapter.setDataList(goodsInfoVOList);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter);
		recyclerView.setNestedScrollingEnabled(false);
	}

	private void setupPointList(RecyclerView recyclerView, List<PassingPointVO> list) {
		// Same pattern as the goods list: a null input becomes an empty list.
		List<PassingPointVO> passingPointVOList = new ArrayList<>();
		if(list != null) {
			passingPointVOList.addAll(list);

		}

		CustomAdapter<PassingPointVO, ?> adapter = new OrderDetailsPointAdapter(context);
		adapter.setDataList(passingPointVOList);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter);
		recyclerView.setNestedScrollingEnabled(false);
	}

	private void setupRelationExamineList(RecyclerView recyclerView, String value) {
		List<RelationExamineDTO> list = null;
		try {
			Gson gson = new Gson();
			list = gson.fromJson(value,new TypeToken<List<RelationExamineDTO>>() {}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		CustomAdapter<RelationExamineDTO, ?> adapter = new ExamineDetailsRelationExamineAdapter(context);
		adapter.setDataList(list);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter);
		recyclerView.setNestedScrollingEnabled(false);
	}

	/**
	 * Takes effect on the next bind of each text row; rows already shown are not redrawn.
	 */
	public void setTextShowShrink(boolean textShowShrink) {
		this.textShowShrink = textShowShrink;
	}
}
