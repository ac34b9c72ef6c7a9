/*
 * Shows a contract's bill-numbering and billing-period rules as read-only text. newInstance packs
 * the ContractDetailsBillVO and a bottom padding into the arguments. onCreateView inflates the
 * layout, finds the views, then initViews reads those arguments, binds the rules and pads the
 * container. bindRules turns the rule's numeric ids into enum labels, builds a sample bill number
 * from prefix, year-month and suffix, then calls updateBillDateRange for the period text.
 * refreshData reuses bindRules and writes to the view fields, so it needs onCreateView to have run
 * first.
 */
package com.tormevik.android.megatron.app.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ContractBillType;
import com.tormevik.android.megatron.app.bean.client.ContractDateType;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBillVO;
import com.tormevik.android.megatron.app.bean.client.ContractMonthType;
import com.tormevik.android.megatron.app.bean.client.ContractRulesState;
import com.tormevik.android.megatron.app.bean.client.ContractRulesVO;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;

import io.dcloud.common.util.DensityUtils;

import java.util.Calendar;

/**
 * 合同规则信息展示Fragment
 *
 */
public class ContractDetailsRulesFragment extends CommonFragment {

    private View rootView;

    private TextView tvBillDocument;//订单单证
    private TextView tvMonthType;//抬头年月
    private TextView tvPrefix;//前缀
    private TextView tvSuffix;//后缀
    private TextView tvSample;//账单编号样例
    private TextView tvBillType;//生成账单方式
    private TextView tvDateType;//订单时间类型
    private TextView tvBillByDate;//账单时间段
    private TextView tvAutoGenerateBill;//是否自动生成账单
    private LinearLayout lltAutoGenerateBill;//是否自动生成账单，主要用于控制是否显示生成类型
    private LinearLayout lltContract;
    /**
     * Bottom padding in pixels taken from the arguments as given, not converted from dp; it stays
     * 0 if the key is absent.
     */
    private int paddingBottom;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contract_details_rules,container,false);
        // findViews must run before initViews, because initViews and bindRules write to the fields
        // it fills.
        findViews();
        initViews();
        return rootView;
    }

    /**
     * 查找View
     */
    private <T extends View> T findViewById(@IdRes int id) {
        // The generic return type lets the view fields be assigned without casts; it only works
        // once rootView is set.
        return rootView.findViewById(id);
    }

    /**
     * 查找View
     */
    private void findViews() {
        tvBillDocument = findViewById(R.id.tvBillDocument);
        tvMonthType = findViewById(R.id.tvMonthType);
        tvPrefix = findViewById(R.id.tvPrefix);
        tvSuffix = findViewById(R.id.tvSuffix);
        tvSample = findViewById(R.id.tvSample);
        tvBillType = findViewById(R.id.tvBillType);
        tvDateType = findViewById(R.id.tvDateType);
        tvBillByDate = findViewById(R.id.tvBillByDate);
        tvAutoGenerateBill = findViewById(R.id.tvAutoGenerateBill);
        lltAutoGenerateBill = findViewById(R.id.lltAutoGenerateBill);
        lltContract = findViewById(R.id.lltContract);
    }

    private void initViews(){
        Bundle args = getArguments();
        ContractDetailsBillVO detailsBillVO = null;
        if(args != null){
            // The "OBJECT" key must match newInstance; with no arguments detailsBillVO stays null,
            // bindRules leaves the layout defaults, and the padding is still applied.
            detailsBillVO = (ContractDetailsBillVO) args.getSerializable("OBJECT");
            paddingBottom = args.getInt("paddingBottom");
        }
        bindRules(detailsBillVO);

        // Left, top and right use 16dp converted to pixels, while the bottom uses the caller's
        // pixel value unchanged.
        int padding16 = DensityUtils.dip2px(activity, 16.0F);
        lltContract.setPadding(padding16, padding16, padding16, paddingBottom);
    }

    /**
     * 生成者
     */
    public static ContractDetailsRulesFragment newInstance(ContractDetailsBillVO detailsBillVO, int paddingBottom) {
        ContractDetailsRulesFragment fragment = new ContractDetailsRulesFragment();
        Bundle args = new Bundle();
        args.putSerializable("OBJECT",detailsBillVO);
        args.putInt("paddingBottom", paddingBottom);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindRules(ContractDetailsBillVO detailsBillVO){
        // Nothing is bound when the VO or its rules are null, so the views keep whatever they
        // showed before.
        if (detailsBillVO != null && detailsBillVO.getRules() != null) {
            ContractRulesVO ruleVO = detailsBillVO.getRules();
            ContractRulesState rulesState = ContractRulesState.getEnumForId(ruleVO.getStatus());
            ContractMonthType monthType=ContractMonthType.getEnumForId(ruleVO.getNameMonthType());

            tvBillDocument.setText("订单");
            tvMonthType.setText(monthType.getStrValue());
            tvAutoGenerateBill.setText(rulesState.getStrValue());
            tvBillType.setText(ContractBillType.getEnumForId(ruleVO.getBillType()).getStrValue());
            tvDateType.setText(ContractDateType.getEnumForId(ruleVO.getDateType()).getStrValue());
            // A CLOSE state greys the label and hides lltAutoGenerateBill; every other state uses
            // the primary colour and shows it.
            if (rulesState == ContractRulesState.CLOSE) {
                tvAutoGenerateBill.setTextColor(activity.getResources().getColor(R.color.font_color_grey));
                lltAutoGenerateBill.setVisibility(View.GONE);
            } else {
                tvAutoGenerateBill.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                lltAutoGenerateBill.setVisibility(View.VISIBLE);
            }

            StringUtils.drawEmptyText(tvPrefix, ruleVO.getPrefix());
            StringUtils.drawEmptyText(tvSuffix, ruleVO.getSuffix());

            // The system time string is passed to getAddedDateByMonths with the pattern
            // "yyyy-MM-dd HH:mm:ss", so getSYSData must return text in that form; NEXT_MONTH moves
            // it forward one month, so month 12 becomes month 01 of the following year before
            // formatting.
            String sampleBillData = DateUtil.getSYSData();
            sampleBillData = DateUtil.convertDateFormat(
                    monthType == ContractMonthType.NEXT_MONTH ? DateUtil.getAddedDateByMonths(sampleBillData, "yyyy-MM-dd HH:mm:ss", 1) : sampleBillData,
                    "yyyy年MM月");      // 下个月，需要在当前月份基础上+1
            StringBuilder stringBuilder = new StringBuilder();
            // Sample number = prefix + year-month + suffix; for example prefix "A", suffix "B" and
            // month 05 give "A" + "yyyy年05月" + "B".
            stringBuilder.append(StringUtils.isEmptyByString(ruleVO.getPrefix()))
                    .append(sampleBillData)
                    .append(StringUtils.isEmptyByString(ruleVO.getSuffix()));
            tvSample.setText(stringBuilder.toString());

            updateBillDateRange(detailsBillVO);
        }
    }

    /**
     * 更新账单时间范围
     */
    private void updateBillDateRange(ContractDetailsBillVO detailsBillVO) {
        // Only reached from bindRules after its null checks, so getRules is non-null here.
        ContractRulesVO ruleVO = detailsBillVO.getRules();
        ContractBillType billType = ContractBillType.getEnumForId(ruleVO.getBillType());
        ContractMonthType nameMonthType = ContractMonthType.getEnumForId(ruleVO.getNameMonthType());

        // 当前时间（用于设置起始时间）
        Calendar startDate = Calendar.getInstance();
        // 当前时间（用于设置结束时间）
        Calendar endDate = Calendar.getInstance();

        // Deadline billing runs from day deadline-1 of one month to day deadline of the next; with
        // deadline 10 and the current month, it runs from the 9th of last month to the 10th of
        // this month. The default lenient Calendar turns deadline 1 (day 0) into the last day of
        // the month before, and rolls days past month end into the following month.
        if (billType == ContractBillType.DEADLINE_MONTH) {
            int deadline = ruleVO.getDeadline();
            if (nameMonthType == ContractMonthType.NEXT_MONTH) {
                startDate.set(Calendar.DAY_OF_MONTH, deadline - 1);     // 当前月某一天的前一天
                endDate.add(Calendar.MONTH, 1);                         // 下个月时间
                endDate.set(Calendar.DAY_OF_MONTH, deadline);           // 下个月的某一天
            } else {
                startDate.add(Calendar.MONTH, -1);                      // 当前时间的上个月
                startDate.set(Calendar.DAY_OF_MONTH, deadline - 1);     // 上个月某一天的前一天
                endDate.set(Calendar.DAY_OF_MONTH, deadline);           // 当前月的某一天
            }
        } else {
            // Otherwise the period is one whole calendar month, either this month or next month.
            if (nameMonthType == ContractMonthType.NEXT_MONTH) {
                startDate.add(Calendar.MONTH, 1);                       // 当前月的下个月
                startDate.set(Calendar.DAY_OF_MONTH, 1);                // 下个月的首日
                // Moving the month before setting day 1 matters: if today is the 31st, the add
                // clamps to the next month's last day, and then day 1 pins it to that month's
                // start.
                endDate.add(Calendar.MONTH, 1);                         // 当前月的下个月
                endDate.set(Calendar.DAY_OF_MONTH, 1);                  // 下个月的首日
                // Adding a month from a first day and stepping back one day gives the last day of
                // the month before, so a 30-day month yields day 1 to day 30.
                endDate.add(Calendar.MONTH, 1);                         // 下个月的下个月
                endDate.add(Calendar.DAY_OF_MONTH, -1);                 // 下个月的最后一天
            } else {
                startDate.set(Calendar.DAY_OF_MONTH, 1);                // 当前月的首日
                endDate.set(Calendar.DAY_OF_MONTH, 1);                  // 当前月的首日
                endDate.add(Calendar.MONTH, 1);                         // 当前月的下个月
                endDate.add(Calendar.DAY_OF_MONTH, -1);                 // 当前月的最后一天
            }
        }

        String startDateStr = DateUtil.convertDateFormat(startDate.getTime(), "yyyy-MM-dd");
        String endDateStr = DateUtil.convertDateFormat(endDate.getTime(), "yyyy-MM-dd");
        // Shown as "yyyy-MM-dd 至 yyyy-MM-dd".
        tvBillByDate.setText(String.format("%s 至 %s", startDateStr, endDateStr));
    }

    /**
     * Only the views change: the arguments keep the original VO, so a recreated fragment shows the
     * old data, and the padding is not applied again.
     */
    public void refreshData(ContractDetailsBillVO detailsBillVO){
        bindRules(detailsBillVO);
    }
}
