/*
 * Binds to-do entries (UpcomingVO) into RecyclerView rows and turns taps on those rows into
 * navigation, selection changes or callbacks. onBindViewHolder fills each row through bindItem,
 * which chooses the visible action areas from the item's second-level code, its status and the
 * superAdmin flag. It then attaches click listeners that each pass through a ClickMethodProxy
 * before acting. In select mode a tap toggles the item's guid in a list the caller supplies.
 * Otherwise it goes to routeBySecondLevelCode, which switches on the code to open a native or
 * Flutter page, often parsing the item's extra JSON with Gson and logging an ApplyRecordTool
 * entry. Callers register OnMarkAsDoneListener, OnRefreshBackListener and the inherited item click
 * listener to hear about items that were opened, need a refresh, or are handled outside the
 * adapter.
 */
package com.tormevik.android.megatron.app.lamain.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingDailyLearningExtraVO;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingFilingApplyExtraVO;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingSecurityExtraVO;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingState;
import com.tormevik.android.megatron.app.bean.lamain.UpcomingVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.tool.ApplyRecordTool;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;
import java.util.List;

/**
 * 待办事项-列表适配器
 *
 */
public class UpcomingAdapter extends CustomAdapter<UpcomingVO, UpcomingAdapter.ItemViewHolder> {

    /**
     * Toast text shown whenever an item's extra JSON fails to parse or parses to null.
     */
    private static final String errorMessage="数据异常";

    /**
     * Guids of the items the user has ticked in select mode. This is the caller's own list, set
     * through setDeleteUpComingCodeList and changed in place by toggleSelection, so the caller
     * sees selections without any callback. It must be non-null before a row is tapped in select
     * mode, because toggleSelection calls contains on it directly.
     */
    private List<String> selectedCodes;

    /**
     * When true, rows show their checkbox, and taps toggle selection instead of navigating.
     */
    private boolean inSelectMode;

    /**
     * Receives the guid of a vehicle-reminder item that was opened while still in the DOING state.
     */
    private OnMarkAsDoneListener markAsDoneListener;

    /**
     * Notified after some items in the DOING state are opened, so the caller can reload the list.
     */
    private OnRefreshBackListener refreshBackListener;

    /**
     * On xqgd rows that are still DOING, this flag shows the allocation action and its divider.
     */
    private boolean superAdmin;

    /**
     * Passed as detailsType when the rybasq and clbasq detail pages are opened.
     */
    public final static int ASS_LOOK_APPLY=4;

    public interface OnMarkAsDoneListener {
        void onMarkAsDone(String code);
    }

    public interface OnRefreshBackListener{
        void onRefreshBack();
    }

    /**
     * Rows inflate adapter_upcoming. The context is also used for navigation. The HZQYSP branch
     * casts it to Activity, so it must be an Activity for that branch to work.
     */
    public UpcomingAdapter(Context context) {
        super(context, R.layout.adapter_upcoming);
    }

    /**
     * Keeps the reference without copying it, so later selections are written into this same list.
     */
    public void setDeleteUpComingCodeList(List<String> codes) {
        this.selectedCodes = codes;
    }

    public void setOnMarkAsDoneListener(OnMarkAsDoneListener markAsDoneListener) {
        this.markAsDoneListener = markAsDoneListener;
    }

    public void setOnRefreshBackListener(OnRefreshBackListener refreshBackListener) {
        this.refreshBackListener = refreshBackListener;
    }

    public void setSuperAdmin(boolean superAdmin) {
        this.superAdmin = superAdmin;
    }

    /**
     * notifyDataSetChanged rebinds every row, so each checkbox's visibility follows the new mode.
     */
    public void switchMode(boolean inSelectMode) {
        this.inSelectMode = inSelectMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // The data index is the binding position minus one, so adapter position 1 reads data item
        // 0. Click listeners later report this same shifted index to onItemViewClickListener.
        int dataPosition = holder.getBindingAdapterPosition() - 1;
        UpcomingVO item = getDataByPosition(dataPosition);
        bindItem(holder, item);
        // Listeners are reattached on every bind, so a recycled holder always acts on the item it
        // currently shows.
        bindClickListeners(holder, item, dataPosition);
    }

    private void bindItem(ItemViewHolder holder, UpcomingVO item) {
        ImageLoader.getInstance().displayImage(item.getIcon(), holder.icon, OptionsUtils.getDefaultEntOptions());
        holder.title.setText(item.getTitle());
        bindContentList(holder, item.getContent());
        // Shows a relative time in minutes or hours, or a yyyy-MM-dd date once a day has passed.
        holder.dateTime.setText(formatRelativeTime(item.getDatetime()));
        // The label is written first and may be replaced by bindActionLabel at the end of this
        // method for the codes it knows. The click handler still compares against the item's
        // label, not the text on screen.
        holder.completedText.setText(item.getLabel());
        //xqgd 类型显示转派和询价操作
        if (StringUtils.equals(item.getSecondLevelCode(), "xqgd")){
            // xqgd rows never show the agree/reject pair or the completed text. Only DOING ones
            // show the allocation/inquiry bar.
            holder.agreeOrNotLayout.setVisibility(View.GONE);
            holder.completedText.setVisibility(View.GONE);
            if (item.getStatus() == UpcomingState.DOING.getValue()){
                holder.allocationOrInquiryLayout.setVisibility(View.VISIBLE);
                if (superAdmin){
                    //超级管理员显示转派
                    holder.allocationText.setVisibility(View.VISIBLE);
                    holder.allocationDivider.setVisibility(View.VISIBLE);
                }else{
                    holder.allocationText.setVisibility(View.GONE);
                    holder.allocationDivider.setVisibility(View.GONE);
                }
            }else {
                holder.allocationOrInquiryLayout.setVisibility(View.GONE);
            }
        }else {
            // For other codes in the DOING state, isButton picks between the agree/reject pair and
            // the single completed text. Both stay hidden for any other status.
            holder.agreeOrNotLayout.setVisibility((item.getStatus() == UpcomingState.DOING.getValue() && item.isButton()) ? View.VISIBLE : View.GONE);
            holder.completedText.setVisibility((item.getStatus() == UpcomingState.DOING.getValue() && !item.isButton()) ? View.VISIBLE : View.GONE);
            holder.allocationOrInquiryLayout.setVisibility(View.GONE);
        }
        holder.selectBox.setVisibility(inSelectMode ? View.VISIBLE : View.GONE);
        // Without a selection list, the checked state is not touched here.
        if (selectedCodes != null) {
            holder.selectBox.setChecked(selectedCodes.contains(item.getGuid()));
        }
        // Runs last so that its fixed action wording overrides the label set above.
        bindActionLabel(holder, item);
    }

    private String formatRelativeTime(long time) {
        // Worked example: an item 150,000 ms old gives 150000 / 60000 = 2 minutes, and one
        // 12,000,000 ms old gives 12000000 / 3600000 = 3 hours. A time in the future gives a
        // negative difference and falls into the first branch.
        long now = System.currentTimeMillis();
        long diffMills = now - time;
        if (diffMills < 60 * 1000) {
            return "刚刚";
        } else if (diffMills < 60 * 60 * 1000) {
            return (int) (diffMills / (60 * 1000)) + "分钟以前";
        } else if (diffMills < 24 * 60 * 60 * 1000) {
            return (int) (diffMills / (60 * 60 * 1000)) + "小时以前";
        } else {
            return DateUtil.stampToDate(time, "yyyy-MM-dd");
        }
    }

    private void bindActionLabel(ItemViewHolder holder, UpcomingVO item) {
        // A switch on a String throws NullPointerException when the value is null, so every item
        // needs a second-level code. Codes not listed keep the label text.
        switch (item.getSecondLevelCode()) {
            case "qdbjfa":
            case "scbd":
            case "sczfpz":
            case "xjgd":
            case "jszdq":
            case "clby":
            case "clxb":
            case "clnj":
            case "wgcl":
                holder.completedText.setText("去处理");
                break;
            case "mryx":
                holder.completedText.setText("前往学习");
                break;
            case "xxk":
                holder.completedText.setText("去培训");
                break;
            case "wgzg":
                holder.completedText.setText("去整改");
                break;
            case "wgsh":
                holder.completedText.setText("去审核");
                break;
            case "cxrz":
                holder.completedText.setText("重新认证");
                break;
            case "gxrz":
                holder.completedText.setText("更新认证");
                break;
        }
    }

    private void bindContentList(ItemViewHolder holder, List<String> content) {

        // A new content adapter and layout manager are created on every bind, holding the item's
        // content strings.
        CustomAdapter<String, UpcomingContentAdapter.ContentViewHolder> adapter = new UpcomingContentAdapter(context);
        adapter.setDataList(content);
        holder.contentList.setAdapter(adapter);
        holder.contentList.setLayoutManager(new LinearLayoutManager(context));

        adapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Tapping a content line replays a tap on the whole row, so it also goes through
                // the row's proxy check and routing.
                holder.itemView.callOnClick();
            }
        });
    }

    private void bindClickListeners(ItemViewHolder holder, UpcomingVO item, int position) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created lazily, once per listener instance, so its state carries
                // over between taps on this listener.
                if (clickProxy==null){
                    clickProxy=new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/adapter/UpcomingAdapter$1", "onClick", new Object[]{v});
                // When the proxy returns true, the tap is dropped before any routing or callback
                // runs.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // A row tap first routes or toggles selection, then also notifies the outer
                // listener with the shifted data position.
                handleItemClick(holder, item);
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });

        holder.completedText.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy==null){
                    clickProxy=new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/adapter/UpcomingAdapter$2", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                //标记完成交给外部监听处理
                if ("标记完成".equals(item.getLabel())) {
                    if (onItemViewClickListener!=null){
                        onItemViewClickListener.onItemViewClick(v, position);
                    }
                } else {//点击按钮跳转查看详情
                    handleItemClick(holder, item);
                }
            }
        });

        // One listener instance serves three views, so they share one proxy. The outer listener
        // receives the tapped view and can tell the three apart by it.
        View.OnClickListener noReplyClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/adapter/UpcomingAdapter$3", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        };
        holder.invalidTagText.setOnClickListener(noReplyClickListener);
        holder.allocationText.setOnClickListener(noReplyClickListener);
        holder.inquiryText.setOnClickListener(noReplyClickListener);
    }

    private void handleItemClick(ItemViewHolder holder, UpcomingVO item) {
        // In select mode nothing is opened; the item's guid is toggled instead.
        if (inSelectMode) {
            toggleSelection(holder, item.getGuid());
        } else {
            routeBySecondLevelCode(item);
        }
    }

    private void routeBySecondLevelCode(UpcomingVO item) {
        // Codes without a case here do nothing on tap. Most branches log an ApplyRecordTool entry
        // after starting navigation. The cxrz, gxrz, xxk, yglzsp, HZQYSP, XCLSQ, XSJSQ and XYGSP
        // branches do not.
        switch (item.getSecondLevelCode()) {
            case "cxrz":
            case "gxrz":
                AppRouterTool.goToRealNameExpireRemindActivity(context);
                break;
            case "xxk":
                ToastUtils.showShort("请前往云司机操作");
                break;
            case "wgcl":
            case "wgsh":
            case "wgzg":
                HashMap<String, Object> violationMap=new HashMap<>();
                // The violation page receives the item's thirdNo under the key violationOrderId.
                violationMap.put("violationOrderId",item.getThirdNo());
                AppRouterTool.goToSingleFlutterActivity(context,"/ViolationDetailsPage",violationMap);
                ApplyRecordTool.addApplyRecord(context, "y31");
                break;
            case "jszdq":
            case "clby":
            case "clnj":
            case "clxb":
                // The vehicle router also fires markAsDoneListener for items in the DOING state.
                routeVehicleReminder(item.getSecondLevelCode(),item);
                ApplyRecordTool.addApplyRecord(context, "y14");
                break;
            case "yglzsp":
            {
                //离职审批跳转到 Flutter 页面
                HashMap<String,Object> resignMap=new HashMap<>();
                resignMap.put("recordId",item.getThirdNo());
                resignMap.put("type",2);
                AppRouterTool.goToSingleFlutterActivity(context,"/ResignApplyDetailsPage",resignMap);
            }
                break;
            case "rybasq":
            {
                //人员备案审核
                try {
                    // Gson returns null for a null or empty extra, which leads to the else branch.
                    // Malformed JSON throws JsonSyntaxException, caught below. Both cases show the
                    // error toast and skip navigation and logging.
                    UpcomingFilingApplyExtraVO upcomingStaffFilingExtraVO = new Gson().fromJson(item.getExtra(), UpcomingFilingApplyExtraVO.class);
                    if (upcomingStaffFilingExtraVO!=null){
                        HashMap<String,Object> stringObjectHashMap=new HashMap<>();
                        stringObjectHashMap.put("detailsType",ASS_LOOK_APPLY);
                        stringObjectHashMap.put("applyId",upcomingStaffFilingExtraVO.getApplyId());
                        AppRouterTool.goToSingleFlutterActivity(context,"/PersonDetailsPage",stringObjectHashMap);
                        ApplyRecordTool.addApplyRecord(context, "y17");
                    }else{
                        ToastUtils.showShort(errorMessage);
                    }
                } catch (JsonSyntaxException ignored) {
                    ignored.printStackTrace();
                    ToastUtils.showShort(errorMessage);
                }
            }
            break;
            case "qybasq":
                //企业备案审批
            {
                try {
                    // Here the parsed extra only decides whether navigation happens. applyId comes
                    // from thirdNo, and detailsType is the string "3", unlike the int
                    // ASS_LOOK_APPLY used for the person and car pages.
                    UpcomingFilingApplyExtraVO upcomingStaffFilingExtraVO = new Gson().fromJson(item.getExtra(), UpcomingFilingApplyExtraVO.class);
                    if (upcomingStaffFilingExtraVO!=null){
                        HashMap<String,Object> stringObjectHashMap=new HashMap<>();
                        stringObjectHashMap.put("detailsType","3");
                        stringObjectHashMap.put("applyId",item.getThirdNo());
                        AppRouterTool.goToSingleFlutterActivity(context, "/EntApplyTransactionDetailsPage",stringObjectHashMap);
                        ApplyRecordTool.addApplyRecord(context, "y17");
                    }else{
                        ToastUtils.showShort(errorMessage);
                    }
                } catch (JsonSyntaxException ignored) {
                    ignored.printStackTrace();
                    ToastUtils.showShort(errorMessage);
                }
            }
            break;
            case "clbasq":
               //车辆备案审核
            {
                try {
                    UpcomingFilingApplyExtraVO upcomingStaffFilingExtraVO = new Gson().fromJson(item.getExtra(), UpcomingFilingApplyExtraVO.class);
                    if (upcomingStaffFilingExtraVO!=null){
                        HashMap<String,Object> stringObjectHashMap=new HashMap<>();
                        stringObjectHashMap.put("detailsType",ASS_LOOK_APPLY);
                        stringObjectHashMap.put("applyId",upcomingStaffFilingExtraVO.getApplyId());
                        AppRouterTool.goToSingleFlutterActivity(context, "/CarDetailsPage",stringObjectHashMap);
                        ApplyRecordTool.addApplyRecord(context, "y17");
                    }else{
                        ToastUtils.showShort(errorMessage);
                    }
                } catch (JsonSyntaxException ignored) {
                    ignored.printStackTrace();
                    ToastUtils.showShort(errorMessage);
                }
            }
                break;
            case "tjclbasq":
            {
                //车辆授权
                HashMap<String,Object> stringObjectHashMap=new HashMap<>();
                stringObjectHashMap.put("customerId",item.getThirdNo());
                AppRouterTool.goToSingleFlutterActivity(context,"/CarAuthorizationPage",stringObjectHashMap);
                ApplyRecordTool.addApplyRecord(context, "y17");
                // The refresh callback fires right after navigation starts, and only for DOING
                // items.
                if (refreshBackListener!=null&&item.getStatus() == UpcomingState.DOING.getValue()){
                    refreshBackListener.onRefreshBack();
                }
            }
                break;
            case "qdbjfa":
            case "sczfpz":
            case "scbd":
            case "xjgd":
            case "xqgd":
                routeSecurityExtra(item.getSecondLevelCode(),item);
                // The record is logged even when routeSecurityExtra fails to parse the extra and
                // shows a toast instead.
                ApplyRecordTool.addApplyRecord(context, "y13");
                break;
            case "HZQYSP":
                // Only DOING items open the friend-agreement page. Other items show a toast, which
                // needs the context to be an Activity because of the cast.
                if (item.getStatus() == UpcomingState.DOING.getValue()) {
                    AppRouterTool.goToAgreeNewFriend(context, item.getFriendObjectID(), false, item.getThirdNo());
                } else {
                    ToastUtil.tosatMessage((Activity) context, "请前往合作伙伴查看");
                }
                break;
            case "mryx":
                try {
                    // The begin and end timestamps are formatted as yyyy-MM-dd HH:mm:ss strings
                    // for the learning page. The record and the refresh callback follow only when
                    // parsing succeeds, and the callback only for DOING items.
                    UpcomingDailyLearningExtraVO upcomingDailyLearningExtraVO = new Gson().fromJson(item.getExtra(), UpcomingDailyLearningExtraVO.class);
                    if (upcomingDailyLearningExtraVO != null) {
                        //跳进每日一学页面
                        AppRouterTool.goToDailyLearning(context, upcomingDailyLearningExtraVO.getPlanId(), upcomingDailyLearningExtraVO.getCycleId(),
                                DateUtil.stampToDate(upcomingDailyLearningExtraVO.getBeginTime(), "yyyy-MM-dd HH:mm:ss"),
                                DateUtil.stampToDate(upcomingDailyLearningExtraVO.getEndTime(), "yyyy-MM-dd HH:mm:ss"),
                                upcomingDailyLearningExtraVO.getStudyType(), upcomingDailyLearningExtraVO.getPlanFinishId());
                        ApplyRecordTool.addApplyRecord(context, "y15");
                        if (refreshBackListener != null && item.getStatus() == UpcomingState.DOING.getValue()) {
                            refreshBackListener.onRefreshBack();
                        }
                    } else {
                        ToastUtils.showShort(errorMessage);
                    }
                } catch (JsonSyntaxException ignored) {
                    ignored.printStackTrace();
                    ToastUtils.showShort(errorMessage);
                }
                break;
            case "JXKH"://绩效考核
                // DOING items open the sponsor page with businessId and thirdNo. Other items open
                // the detail page by examineId. Both log the same record key.
                if (item.getStatus() == UpcomingState.DOING.getValue()){//待办
                    AppRouterTool.goToPerformanceExamineSponsorActivity(context,item.getBusinessId(),item.getThirdNo());
                }else {//已办
                    AppRouterTool.goToPerformanceExamineDetailsActivity(context,item.getExamineId());
                }

                ApplyRecordTool.addApplyRecord(context,"y16");
                break;
            case "OASP"://OA审批
                // isAssess selects both the detail page and the record key. Both pages take
                // thirdNo as the id.
                if (item.getIsAssess()){
                    //评价审批
                    AppRouterTool.goToPerformanceExamineDetailsActivity(context,item.getThirdNo());
                    ApplyRecordTool.addApplyRecord(context,"y16");
                }else {
                    //业务审批
                    AppRouterTool.goToExamineDetailsActivity(context, item.getThirdNo());
                    ApplyRecordTool.addApplyRecord(context,"y11");
                }
                break;
            case "XCLSQ":
                //新增车辆审批
                AppRouterTool.goToApprovalCarDetail(context,item.getThirdNo());
                break;
            case "XSJSQ":
                //新增司机审批
                AppRouterTool.goToApprovalDriverDetail(context,item.getThirdNo());
                break;
            case "XYGSP":
                //新增员工审批
                AppRouterTool.goToApprovalFirmManDetailActivity(context,item);
                break;
        }
    }

    private void routeVehicleReminder(String secondLevelCode,UpcomingVO item){
        //跳转详情  车辆年检  车辆修保 车辆驾驶证到期
        switch (secondLevelCode){
            case "jszdq":
                // Each reminder code passes its own fixed integer to the same reminder page.
                AppRouterTool.goToVehicleReminder(context,5);
                break;
            case "clby":
                AppRouterTool.goToVehicleReminder(context,2);
                break;
            case "clnj":
                AppRouterTool.goToVehicleReminder(context,3);
                break;
            case "clxb":
                AppRouterTool.goToVehicleReminder(context,1);
                break;
        }
        // Runs after the switch for any code, so a DOING item is reported by its guid as soon as
        // its page is opened.
        if (markAsDoneListener!=null&&item.getStatus() == UpcomingState.DOING.getValue()){
            markAsDoneListener.onMarkAsDone(item.getGuid());
        }
    }

    private void routeSecurityExtra(String secondLevelCode,UpcomingVO item){
        try {
            // Uses the same handling as the filing cases: a null or empty extra, or malformed
            // JSON, shows the error toast and opens nothing.
            UpcomingSecurityExtraVO securityExtraVO = new Gson().fromJson(item.getExtra(), UpcomingSecurityExtraVO.class);
            if (securityExtraVO!=null){
                switch (secondLevelCode){
                    // A default placed first is still taken only when no case matches, so unknown
                    // codes open nothing.
                    default:
                        break;
                    case "xqgd":
                        //按来源区分工单详情页
                        if (securityExtraVO.getSource()!=null&&securityExtraVO.getSource()==1){
                            AppRouterTool.goToRequestWorkOrderDetailsBySourceOne(context,securityExtraVO.getGuid(),securityExtraVO.getInquiryBillId());
                        }else{
                            AppRouterTool.goToRequestWorkOrderDetailsBySourceNotOne(context,securityExtraVO.getGuid());
                        }
                    break;
                    case "qdbjfa"://确定报价方案
                        // The quotation page takes masterInquiryId. The other three pages take the
                        // extra's guid. Each also takes the extra's state.
                        AppRouterTool.goToDetermineTheQuotation(context, securityExtraVO.getMasterInquiryId(), securityExtraVO.getState());
                    break;
                    case "sczfpz"://上传支付凭证
                        AppRouterTool.goToUploadPaymentVoucher(context, securityExtraVO.getGuid(), securityExtraVO.getState());
                        break;
                    case "xjgd":
                        AppRouterTool.goToInquiryWorkOrder(context,securityExtraVO.getGuid(), securityExtraVO.getState());
                        break;
                    case "scbd"://上传保单
                        AppRouterTool.goToUploadPolicy(context, securityExtraVO.getGuid(), securityExtraVO.getState());
                        break;
                }
            }
            else{
                ToastUtils.showShort(errorMessage);
            }
        } catch (JsonSyntaxException ignored) {
            ignored.printStackTrace();
            ToastUtils.showShort(errorMessage);
        }
    }

    private void toggleSelection(ItemViewHolder holder, String code) {
        // Adds the guid if it is absent and removes it if present, so repeated taps cannot add
        // duplicates through this path. The checkbox is then set directly instead of rebinding the
        // row.
        if (selectedCodes.contains(code)) {
            selectedCodes.remove(code);
        } else {
            selectedCodes.add(code);
        }
        holder.selectBox.setChecked(selectedCodes.contains(code));
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;

        private TextView title;

        private TextView dateTime;

        private RecyclerView contentList;

        private View divider;

        private TextView rejectText;

        private TextView agreeText;

        private LinearLayout agreeOrNotLayout;

        private TextView invalidTagText;

        //转派
        private TextView allocationText;

        //去询价
        private TextView inquiryText;

        //转派和去询价的ll
        private LinearLayout allocationOrInquiryLayout;

        //转派和去询价的分割线
        private View allocationDivider;

        private TextView completedText;

        private CheckBox selectBox;

        ItemViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding does not repeat findViewById. All
            // ids come from the adapter_upcoming layout.
            icon = itemView.findViewById(R.id.ivIcon);
            title = itemView.findViewById(R.id.tvTitle);
            dateTime = itemView.findViewById(R.id.tvDateTime);
            contentList = itemView.findViewById(R.id.rcyContentList);
            divider = itemView.findViewById(R.id.viewLine);
            rejectText = itemView.findViewById(R.id.tvReject);
            agreeText = itemView.findViewById(R.id.tvAgree);
            agreeOrNotLayout = itemView.findViewById(R.id.lltAgreeOrNot);
            invalidTagText = itemView.findViewById(R.id.tvInvalidTag);
            allocationText = itemView.findViewById(R.id.tvAllocation);
            inquiryText = itemView.findViewById(R.id.tvInquiry);
            allocationOrInquiryLayout = itemView.findViewById(R.id.lltAllocationOrInquiry);
            allocationDivider = itemView.findViewById(R.id.viewLineAllocation);
            completedText = itemView.findViewById(R.id.tvCompleted);
            selectBox = itemView.findViewById(R.id.cbSelect);
        }
    }
}
