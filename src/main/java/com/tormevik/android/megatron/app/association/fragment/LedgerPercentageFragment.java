/*
 * Shows what share of association dues has been collected, as a progress bar, a percentage and
 * three tappable totals, styled for the member type passed to newInstance. onCreateView looks up
 * the views, reads the type from the arguments, sets the labels and colours for that type, and
 * attaches click listeners. Each listener opens the ledger details list, filtered by type and
 * payment state. Figures appear only after the host calls refreshData with a DuesManageDataVO.
 * showDuesData then fills the three values and passes the totals to updateAmountProgress for fees
 * or updateCountProgress for member counts.
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.DuesManageDataVO;
import com.tormevik.android.megatron.app.bean.association.IsFreeMemberType;
import com.tormevik.android.megatron.app.bean.association.LedgerDetailsListDTO;
import com.tormevik.android.megatron.app.bean.association.LedgerPayFeeState;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 账目页-占比Fragment
 */
public class LedgerPercentageFragment extends CommonFragment {

    private View rootView;
    private LinearLayout contentLayout;
    private QMUIProgressBar percentageProgressBar;// 占比进度条
    private TextView itemDescriptionView;// 项目描述
    private TextView percentageText;// 占比数值

    private TextView itemTotalLabel;// 项目总额标签
    private TextView itemTotalValue;// 项目总额值
    private QMUIRoundButton item1Button;// 项目1按钮
    private TextView item1Label;// 项目1标签
    private TextView item1Value;// 项目1值
    private TextView item2Label;// 项目2标签
    private TextView item2Value;// 项目2值

    private RelativeLayout percentageLayout;// 占比布局
    private LinearLayout itemTotalLayout;// 项目总额布局
    private LinearLayout item1Layout;// 项目1布局
    private LinearLayout item2Layout;// 项目2布局

    /**
     * Raw AssociationMemberType value read from the "type" argument; it selects the labels,
     * colours, data fields and list filters used throughout. initViews assigns it only when a
     * Bundle exists, so without arguments it keeps the int default of 0.
     */
    private int memberType;

    /**
     * Stores the member type under the "type" key, which initViews reads back with
     * AssociationMemberType.UNKNOWN as the fallback value.
     */
    public static LedgerPercentageFragment newInstance(int memberType) {
        LedgerPercentageFragment fragment = new LedgerPercentageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", memberType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ledger_percentage, container, false);
        // Order matters: initViews styles views that findViews must have assigned, and
        // bindListeners attaches to layouts found there, so reordering these calls would hit null
        // fields.
        findViews();
        initViews();
        bindListeners();
        return rootView;
    }

    /**
     * The unchecked generic cast lets each assignment infer its view type. A mismatch with the
     * layout surfaces as a ClassCastException at the assigning line, and a missing id yields null.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T findViewById(@IdRes int id) {
        return (T) rootView.findViewById(id);
    }

    private void findViews() {
        contentLayout = findViewById(R.id.lltContent);
        percentageProgressBar = findViewById(R.id.pbPercentage);
        itemDescriptionView = findViewById(R.id.tvItemDescription);
        percentageText = findViewById(R.id.tvPercentage);

        itemTotalLabel = findViewById(R.id.tvItemTotal);
        itemTotalValue = findViewById(R.id.tvItemTotalValue);
        item1Button = findViewById(R.id.btnItem1);
        item1Label = findViewById(R.id.tvItem1);
        item1Value = findViewById(R.id.tvItem1Value);
        item2Label = findViewById(R.id.tvItem2);
        item2Value = findViewById(R.id.tvItem2Value);

        percentageLayout = findViewById(R.id.rltPercentTage);
        itemTotalLayout = findViewById(R.id.lltItemTotal);
        item1Layout = findViewById(R.id.lltItem1);
        item2Layout = findViewById(R.id.lltItem2);
    }

    /**
     * 根据会员类型应用样式
     */
    private void applyMemberTypeStyle() {
        // getEnumForId maps the stored int to the enum. Only UNKNOWN, INDIVIDUAL and SOCIETY get
        // text and colours, and each tints the progress bar and the item-1 button with one shared
        // colour.
        AssociationMemberType type = AssociationMemberType.getEnumForId(memberType);
        switch (type) {
            case UNKNOWN:// 全部
                itemDescriptionView.setText("会费已收");
                itemTotalLabel.setText("应收总额");
                item1Label.setText("已收金额");
                item2Label.setText("待缴金额");
                percentageProgressBar.setProgressColor(getResources().getColor(R.color.colorPrimary));
                item1Button.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                break;
            case INDIVIDUAL:// 个人会员
                itemDescriptionView.setText("个体会员已缴费");
                itemTotalLabel.setText("应缴会员");
                item1Label.setText("已缴会员");
                item2Label.setText("待缴会员");
                percentageProgressBar.setProgressColor(getResources().getColor(R.color.font_color_3BA4FF));
                item1Button.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_3BA4FF)));

                break;
            case SOCIETY:// 团体会员
                itemDescriptionView.setText("团体会员已缴费");
                itemTotalLabel.setText("应缴会员");
                item1Label.setText("已缴会员");
                item2Label.setText("待缴会员");
                percentageProgressBar.setProgressColor(getResources().getColor(R.color.font_color_33CC99));
                item1Button.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_33CC99)));
                break;
            // Any other type leaves the texts and colours from the inflated layout untouched.
            default:
                break;
        }
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The fallback applies only when arguments exist but lack the key; with no Bundle at
            // all, memberType keeps its field default.
            memberType = bundle.getInt("type", AssociationMemberType.UNKNOWN.getValue());
        }

        initData();
    }

    private void bindListeners() {
        // 点击已收金额
        percentageLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Each listener lazily creates its own ClickMethodProxy on the first tap and
                // passes it the listener's class path, the method name and the view. When
                // onClickProxy returns true, the tap is consumed and no screen opens.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/LedgerPercentageFragment$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Same request as the item-1 row: details filtered by the current member type and
                // the PAID state.
                LedgerDetailsListDTO listDTO = new LedgerDetailsListDTO();
                listDTO.setMemberType(memberType);
                listDTO.setState(LedgerPayFeeState.PAID.getValue());
                AppRouterTool.goToLedgerDetailsListActivity(activity, null, listDTO);
            }
        });
        // 点击应收总额
        itemTotalLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/LedgerPercentageFragment$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                LedgerDetailsListDTO listDTO = new LedgerDetailsListDTO();
                // For the all-members view no member type is set; the list is filtered by
                // IsFreeMemberType.FALSE instead. Neither branch sets a payment state.
                if(memberType == AssociationMemberType.UNKNOWN.getValue()) {
                    listDTO.setIsFree(IsFreeMemberType.FALSE.getValue());
                }else{
                    listDTO.setMemberType(memberType);
                }
                AppRouterTool.goToLedgerDetailsListActivity(activity, null, listDTO);
            }
        });
        // 点击已收
        item1Layout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/LedgerPercentageFragment$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                LedgerDetailsListDTO listDTO = new LedgerDetailsListDTO();
                listDTO.setMemberType(memberType);
                listDTO.setState(LedgerPayFeeState.PAID.getValue());
                AppRouterTool.goToLedgerDetailsListActivity(activity, null, listDTO);
            }
        });
        // 待缴
        item2Layout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/fragment/LedgerPercentageFragment$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The pending row uses the UNPAID state with the same member-type filter.
                LedgerDetailsListDTO listDTO = new LedgerDetailsListDTO();
                listDTO.setMemberType(memberType);
                listDTO.setState(LedgerPayFeeState.UNPAID.getValue());
                AppRouterTool.goToLedgerDetailsListActivity(activity, null, listDTO);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // showDuesData(null) returns at once, so after creation the value views keep their layout
        // text until refreshData supplies data.
        applyMemberTypeStyle();
        showDuesData(null);
    }

    /**
     * 显示会费数据
     *
     * @param handleData 会费处理数据
     */
    private void showDuesData(DuesManageDataVO handleData) {
        // Null data is ignored, leaving whatever was shown before in place.
        if (handleData == null) {
            return;
        }

        AssociationMemberType type = AssociationMemberType.getEnumForId(memberType);
        switch (type) {
            case UNKNOWN:// 全部
                // In fee mode each money value goes through StringUtils.drawEmptyMoneyText. The
                // percentage needs both the receivable and the waiting fee; if either is null the
                // label shows "--" and the bar is left as it was.
                StringUtils.drawEmptyMoneyText(itemTotalValue, handleData.getReceivableFee());
                StringUtils.drawEmptyMoneyText(item1Value, handleData.getReceivedFee());
                StringUtils.drawEmptyMoneyText(item2Value, handleData.getWaitFee());

                if(handleData.getReceivableFee() == null || handleData.getWaitFee() == null) {
                    percentageText.setText("--");
                }else{
                    // The received figure for the bar is computed from the receivable and waiting
                    // fees, not taken from getReceivedFee. The bar and the displayed received
                    // value can therefore come from different fields.
                    double receivedFee = DoubleUtil
                            .doubleSubtract(handleData.getReceivableFee(), handleData.getWaitFee());
                    updateAmountProgress(handleData.getReceivableFee(), receivedFee);
                }
                break;
            case INDIVIDUAL:// 个人会员
                drawEmptyText(itemTotalValue, "%s人", handleData.getReceivableIndividualNum());
                drawEmptyText(item1Value, "%s人", handleData.getReceivedIndividualNum());
                drawEmptyText(item2Value, "%s人", handleData.getWaitIndividualNum());

                if(handleData.getReceivableIndividualNum() == null || handleData.getWaitIndividualNum() == null) {
                    percentageText.setText("--");
                }else{
                    // Both counts were null-checked above, so unboxing them cannot throw. For
                    // example, 40 receivable and 10 waiting give 30 received, shown as 75%.
                    int receivedNum = handleData.getReceivableIndividualNum() - handleData.getWaitIndividualNum();
                    updateCountProgress(handleData.getReceivableIndividualNum(), receivedNum);
                }
                break;
            case SOCIETY:// 团体会员
                drawEmptyText(itemTotalValue, "%s家", handleData.getReceivableTeamNum());
                drawEmptyText(item1Value, "%s家", handleData.getReceivedTeamNum());
                drawEmptyText(item2Value, "%s家", handleData.getWaitTeamNum());

                if(handleData.getReceivableTeamNum() == null || handleData.getWaitTeamNum() == null) {
                    percentageText.setText("--");
                }else{
                    // Team counts follow the same rule: 8 receivable and 3 waiting give 5
                    // received, and 5 * 100 / 8 truncates 62.5 to 62%.
                    int receivedNum = handleData.getReceivableTeamNum() - handleData.getWaitTeamNum();
                    updateCountProgress(handleData.getReceivableTeamNum(), receivedNum);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绘制文本
     *
     * @param textView textView
     * @param format   格式
     * @param value    值
     */
    public static void drawEmptyText(TextView textView, String format, Integer value) {
        // Null renders as "--"; otherwise the value fills the single %s of the format, so "%s人"
        // with 12 gives "12人".
        if (value == null) {
            textView.setText("--");
        } else {
            textView.setText(String.format(format, value));
        }
    }

    /**
     * 刷新内容数据
     */
    public void refreshData(DuesManageDataVO handleData) {
        // Public entry point for the host to push fresh dues data; a null argument changes
        // nothing.
        showDuesData(handleData);

    }

    /**
     * 更新占比进度条
     *
     * @param totalAmount 总占比
     * @param amount      当前占比
     */
    private void updateAmountProgress(double totalAmount, double amount) {
        // In the partial case the bar's maximum and progress are the values truncated to int, so
        // 1000.9 and 250.5 become 1000 and 250. The label still uses the unrounded doubles.
        if (totalAmount > amount) {
            percentageProgressBar.setMaxValue((int) totalAmount);
            percentageProgressBar.setProgress((int) amount, false);
            percentageProgressBar.requestLayout();

            // The ratio is multiplied by 100 and rounded half-up to a whole number through
            // BigDecimal, so a share of 66.67 shows as 67%. The count path truncates instead.
            double ratio = DoubleUtil.doubleDivide(amount, totalAmount);
            // 进行四舍五入操作
            BigDecimal bigDecimal = new BigDecimal(DoubleUtil.doubleMultiply(ratio, 100.0));
            bigDecimal = bigDecimal.setScale(0, RoundingMode.HALF_UP);
            percentageText.setText(String.format("%s%%", bigDecimal.intValue()));
        } else {
            // An amount equal to or above the total fills the bar. The label is 0% only when the
            // amount is exactly 0.0, which covers a zero total with nothing received without
            // dividing by zero.
            percentageProgressBar.setMaxValue((int) totalAmount);
            percentageProgressBar.setProgress((int) totalAmount, false);
            percentageProgressBar.requestLayout();
            if (amount == 0.0d) {
                percentageText.setText("0%");
            } else {
                percentageText.setText("100%");
            }
        }
    }

    /**
     * 更新占比进度条
     *
     * @param totalCount 总占比
     * @param count      当前占比
     */
    private void updateCountProgress(int totalCount,
                                     int count) {
        // Same layout as the amount version, but in int arithmetic: count * 100 / totalCount
        // truncates, so 2 of 3 shows 66%.
        if (totalCount > count) {
            percentageProgressBar.setMaxValue(totalCount);
            percentageProgressBar.setProgress(count, false);
            percentageProgressBar.requestLayout();

            int ratio = count * 100 / totalCount;
            percentageText.setText(String.format("%s%%", ratio));
        } else {
            // When count reaches or exceeds the total the bar is full; with both at 0 the label
            // reads 0% and no division happens.
            percentageProgressBar.setMaxValue(totalCount);
            percentageProgressBar.setProgress(totalCount, false);
            percentageProgressBar.requestLayout();
            if (count == 0) {
                percentageText.setText("0%");
            } else {
                percentageText.setText("100%");
            }
        }
    }

}
