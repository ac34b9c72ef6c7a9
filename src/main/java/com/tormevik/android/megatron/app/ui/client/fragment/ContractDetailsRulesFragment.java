/*
 * Shows a contract's bill rules: document type, month naming, prefix and suffix, a sample bill
 * name, bill type, date type, auto-generation state and the current billing date range. The bill
 * and a bottom padding come from the arguments set by newInstance. bindRules fills the views only
 * when the bill and its rules are both non-null. Each int code in the rules is mapped with
 * getEnumForId to an enum whose string is displayed. updateBillDate computes the date range from
 * today's date with Calendar. refreshData rebinds a new bill into the same views.
 */
package com.tormevik.android.megatron.app.ui.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ContractBillType;
import com.tormevik.android.megatron.app.bean.client.ContractDateType;
import com.tormevik.android.megatron.app.bean.client.ContractDetailsBillVO;
import com.tormevik.android.megatron.app.bean.client.ContractMonthType;
import com.tormevik.android.megatron.app.bean.client.ContractRulesState;
import com.tormevik.android.megatron.app.bean.client.ContractRulesVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;

import io.dcloud.common.util.DensityUtils;

import java.util.Calendar;

/**
 * 合同详情-规则页面
 */
public class ContractDetailsRulesFragment extends CommonFragment {

    private TextView billDocumentView;
    private TextView monthTypeView;
    private TextView prefixView;
    private TextView suffixView;
    private TextView sampleView;
    private TextView billTypeView;
    private TextView dateTypeView;
    private TextView billDateView;
    private TextView autoGenerateView;

    private LinearLayout autoGenerateLayout;
    private LinearLayout contractLayout;

    private View rootView;

    /**
     * Applied as contractLayout's bottom padding, with 16dp on the other sides.
     */
    private int paddingBottom;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contract_details_rules,container,false);
        bindViews();
        initViews();
        return rootView;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findViewById(@IdRes int id){
        return (T) rootView.findViewById(id);
    }

    private void bindViews(){
        billDocumentView = findViewById(R.id.tvBillDocument);
        monthTypeView = findViewById(R.id.tvMonthType);
        prefixView = findViewById(R.id.tvPrefix);
        suffixView = findViewById(R.id.tvSuffix);
        sampleView = findViewById(R.id.tvSample);
        billTypeView = findViewById(R.id.tvBillType);
        dateTypeView = findViewById(R.id.tvDateType);
        billDateView = findViewById(R.id.tvBillByDate);
        autoGenerateView = findViewById(R.id.tvAutoGenerateBill);
        autoGenerateLayout = findViewById(R.id.lltAutoGenerateBill);

        contractLayout = findViewById(R.id.lltContract);
    }

    private void initViews(){
        Bundle bundle = getArguments();
        ContractDetailsBillVO bill = null;
        if (bundle != null){
            bill = (ContractDetailsBillVO) bundle.getSerializable("OBJECT");
            paddingBottom = bundle.getInt("paddingBottom");
        }
        // Padding is set afterwards and regardless of whether any rules were bound.
        bindRules(bill);
        int padding16 = DensityUtils.dip2px(activity,16f);
        contractLayout.setPadding(padding16, padding16, padding16, paddingBottom);
    }

    private void bindRules(ContractDetailsBillVO bill){
        if (bill != null && bill.getRules() != null){
            ContractRulesVO rules = bill.getRules();
            ContractRulesState rulesState = ContractRulesState.getEnumForId(rules.getStatus());
            ContractMonthType monthType = ContractMonthType.getEnumForId(rules.getNameMonthType());
            // The document type is a fixed text and is not read from the rules.
            billDocumentView.setText("订单");
            monthTypeView.setText(monthType.getStrValue());
            autoGenerateView.setText(rulesState.getStrValue());
            billTypeView.setText(ContractBillType.getEnumForId(rules.getBillType()).getStrValue());
            dateTypeView.setText(ContractDateType.getEnumForId(rules.getDateType()).getStrValue());
            // CLOSE greys the state text and hides the auto-generate row. Any other state shows it
            // in the primary colour.
            if (rulesState == ContractRulesState.CLOSE){
                autoGenerateView.setTextColor(activity.getResources().getColor(R.color.font_color_grey));
                autoGenerateLayout.setVisibility(View.GONE);
            }else {
                autoGenerateView.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                autoGenerateLayout.setVisibility(View.VISIBLE);
            }

            StringUtils.drawEmptyText(prefixView, rules.getPrefix());
            StringUtils.drawEmptyText(suffixView, rules.getSuffix());
            // Sample name is prefix + a year and month + suffix, with the month formatted as
            // "yyyy年MM月". NEXT_MONTH uses today shifted one month through
            // DateUtil.getAddedDateByMonths, so a current month of 3 shows month 4. Otherwise the
            // current month is used.
            String rulesSample = StringUtils.isEmptyByString(rules.getPrefix()) +
                    DateUtil.convertDateFormat(monthType == ContractMonthType.NEXT_MONTH ? DateUtil.getAddedDateByMonths(DateUtil.getSYSData(), "yyyy-MM-dd HH:mm:ss", 1) : DateUtil.getSYSData(), "yyyy年MM月") +
                    StringUtils.isEmptyByString(rules.getSuffix());
            sampleView.setText(rulesSample);

            // Reached only with non-null rules, which updateBillDate relies on.
            updateBillDate(bill);
        }
    }

    private void updateBillDate(ContractDetailsBillVO bill){
        ContractRulesVO rules = bill.getRules();
        ContractBillType billType = ContractBillType.getEnumForId(rules.getBillType());
        ContractMonthType nameMonthType = ContractMonthType.getEnumForId(rules.getNameMonthType());
        // Both calendars start at the current moment, so only the date fields changed below differ
        // from today.
        Calendar beginCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // Deadline billing runs from day deadline-1 of one month to day deadline of the next. With
        // deadline 10 in month 5, NEXT_MONTH gives 5/9 to 6/10, and the other type gives 4/9 to
        // 5/10. A lenient Calendar rolls day 0, when deadline is 1, back to the previous month's
        // last day. It rolls days past the month's end forward.
        if (billType == ContractBillType.DEADLINE_MONTH){
            int deadline = rules.getDeadline();
            if (nameMonthType == ContractMonthType.NEXT_MONTH){
                beginCalendar.set(Calendar.DAY_OF_MONTH,deadline - 1);
                endCalendar.add(Calendar.MONTH,1);
                endCalendar.set(Calendar.DAY_OF_MONTH,deadline);
            }else {
                beginCalendar.add(Calendar.MONTH,-1);
                beginCalendar.set(Calendar.DAY_OF_MONTH,deadline - 1);
                endCalendar.set(Calendar.DAY_OF_MONTH,deadline);
            }
        }else {
            // Calendar-month billing covers day 1 to the last day. The end is day 1 plus one month
            // minus one day, so a 30-day month yields 1 to 30. NEXT_MONTH first shifts both
            // calendars one month ahead.
            if (nameMonthType == ContractMonthType.NEXT_MONTH){
                beginCalendar.add(Calendar.MONTH,1);
                beginCalendar.set(Calendar.DAY_OF_MONTH,1);
                endCalendar.add(Calendar.MONTH,1);
                endCalendar.set(Calendar.DAY_OF_MONTH,1);
                endCalendar.add(Calendar.MONTH,1);
                endCalendar.add(Calendar.DAY_OF_MONTH,-1);
            }else {
                beginCalendar.set(Calendar.DAY_OF_MONTH,1);
                endCalendar.set(Calendar.DAY_OF_MONTH,1);
                endCalendar.add(Calendar.MONTH,1);
                endCalendar.add(Calendar.DAY_OF_MONTH,-1);
            }
        }
        // Both ends are formatted as yyyy-MM-dd and joined by the separator in the format string.
        String beginDate = DateUtil.convertDateFormat(beginCalendar.getTime(),"yyyy-MM-dd");
        String endDate = DateUtil.convertDateFormat(endCalendar.getTime(),"yyyy-MM-dd");
        billDateView.setText(String.format("%s 至 %s",beginDate,endDate));
    }

    /**
     * Stores the bill under "OBJECT" and the padding under "paddingBottom" for initViews.
     */
    public static ContractDetailsRulesFragment newInstance(ContractDetailsBillVO bill,int paddingBottom){
        ContractDetailsRulesFragment fragment = new ContractDetailsRulesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJECT",bill);
        bundle.putInt("paddingBottom",paddingBottom);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void refreshData(ContractDetailsBillVO bill){
        // Padding is not reapplied. A bill without rules leaves the previously bound values on
        // screen.
        bindRules(bill);
    }

}
