/*
 * Shows a payment summary for one member type: a progress bar with a percentage and three rows for
 * total, paid and pending. Labels and colours depend on the type. onCreateView inflates the
 * layout, binds the views, reads the type argument, shows the type's labels with no data, then
 * attaches click handlers; refreshData fills in the values later. For the UNKNOWN type the values
 * are money amounts; for INDIVIDUAL and SOCIETY members they are head counts. Each area opens the
 * ledger list activity with a filter DTO built from the member type and the payment state it
 * shows.
 */
package com.tormevik.android.megatron.app.ui.association.fragment;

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

import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberType;
import com.tormevik.android.megatron.app.bean.association.DuesManageDataVO;
import com.tormevik.android.megatron.app.bean.association.IsFreeMemberType;
import com.tormevik.android.megatron.app.bean.association.LedgerDetailsListDTO;
import com.tormevik.android.megatron.app.bean.association.LedgerPayFeeState;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.math.BigDecimal;

public class LedgerPercentageFragment extends CommonFragment {

    private View rootView;

    private LinearLayout contentLayout;
    private RelativeLayout percentageLayout;
    private QMUIProgressBar progressBar;
    private TextView itemDescriptionView;
    private TextView percentageView;
    private TextView itemTotalView;
    private TextView itemTotalValueView;
    private LinearLayout itemTotalLayout;
    private QMUIRoundButton item1Button;
    private TextView item1View;
    private TextView item1ValueView;
    private LinearLayout item1Layout;
    private TextView item2View;
    private TextView item2ValueView;
    private LinearLayout item2Layout;

    /**
     * Stays at Java's default of 0 when the fragment has no arguments.
     */
    private int memberType;

    /**
     * Shows "--" for a null value; otherwise fills the pattern, so "%s人" with 12 gives "12人".
     */
    public static void drawEmptyText(TextView textView, String addString, Integer value) {
        if (value == null) {
            textView.setText("--");
        } else {
            textView.setText(String.format(addString, value));
        }
    }

    /**
     * The cast is unchecked, so binding a view to the wrong field type fails with
     * ClassCastException at the assignment. rootView must already be inflated.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T findViewById(@IdRes int id) {
        return (T) rootView.findViewById(id);
    }

    /**
     * 绑定控件点击事件
     */
    private void bindClickListeners() {
        // The percentage area and the paid row open the same filter: this member type with state
        // PAID.
        percentageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LedgerDetailsListDTO dto = new LedgerDetailsListDTO();
                dto.setMemberType(memberType);
                dto.setState(LedgerPayFeeState.PAID.getValue());
                AppRouterTool.goToLedgerDetailsListActivity(activity, null, dto);
            }
        });

        itemTotalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LedgerDetailsListDTO dto = new LedgerDetailsListDTO();
                // For UNKNOWN the total row sets no member type and filters on isFree FALSE
                // instead; the other types filter by member type only, with no state.
                if (memberType == AssociationMemberType.UNKNOWN.getValue()) {
                    dto.setIsFree(IsFreeMemberType.FALSE.getValue());
                } else {
                    dto.setMemberType(memberType);
                }
                AppRouterTool.goToLedgerDetailsListActivity(activity, null, dto);
            }
        });

        item1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LedgerDetailsListDTO dto = new LedgerDetailsListDTO();
                dto.setMemberType(memberType);
                dto.setState(LedgerPayFeeState.PAID.getValue());
                AppRouterTool.goToLedgerDetailsListActivity(activity, null, dto);
            }
        });

        item2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LedgerDetailsListDTO dto = new LedgerDetailsListDTO();
                dto.setMemberType(memberType);
                dto.setState(LedgerPayFeeState.UNPAID.getValue());
                AppRouterTool.goToLedgerDetailsListActivity(activity, null, dto);
            }
        });
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "type" key falls back to UNKNOWN's value.
            memberType = bundle.getInt("type", AssociationMemberType.UNKNOWN.getValue());
        }

        // renderDefault writes to bound views, so bindViews must run before initViews.
        renderDefault();
    }

    private void applyTypeTexts() {
        AssociationMemberType memberTypeEnum =
                AssociationMemberType.getEnumForId(memberType);
        // Any value other than the three listed cases keeps the texts and colours from the layout.
        switch (memberTypeEnum) {
            case UNKNOWN:
                itemDescriptionView.setText("会费已收");
                itemTotalView.setText("应收总额");
                item1View.setText("已收金额");
                item2View.setText("待缴金额");
                progressBar.setProgressColor(getResources().getColor(R.color.colorPrimary));
                item1Button.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                break;
            case INDIVIDUAL:
                itemDescriptionView.setText("个体会员已缴费");
                itemTotalView.setText("应缴会员");
                item1View.setText("已缴会员");
                item2View.setText("待缴会员");
                progressBar.setProgressColor(getResources().getColor(R.color.font_color_3BA4FF));
                item1Button.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_3BA4FF)));
                break;
            case SOCIETY:
                itemDescriptionView.setText("团体会员已缴费");
                itemTotalView.setText("应缴会员");
                item1View.setText("已缴会员");
                item2View.setText("待缴会员");
                progressBar.setProgressColor(getResources().getColor(R.color.font_color_33CC99));
                item1Button.setBgData(ColorStateList.valueOf(getResources().getColor(R.color.font_color_33CC99)));
                break;
            default:
                break;
        }
    }

    private void renderData(DuesManageDataVO dataVO) {
        // A null value changes nothing, so right after renderDefault the layout's own values stay
        // on screen.
        if (dataVO == null) {
            return;
        }

        AssociationMemberType memberTypeEnum =
                AssociationMemberType.getEnumForId(memberType);
        switch (memberTypeEnum) {
            case UNKNOWN:
                StringUtils.drawEmptyMoneyText(itemTotalValueView, dataVO.getReceivableFee());
                StringUtils.drawEmptyMoneyText(item1ValueView, dataVO.getReceivedFee());
                StringUtils.drawEmptyMoneyText(item2ValueView, dataVO.getWaitFee());

                // The paid amount for the bar is the receivable minus the pending amount, not
                // receivedFee. For example, receivable 1000 and pending 250 give 750, shown as
                // 75%.
                if (dataVO.getReceivableFee() != null && dataVO.getWaitFee() != null) {
                    double value = DoubleUtil.doubleSubtract(dataVO.getReceivableFee(), dataVO.getWaitFee());
                    setProgressByFee(dataVO.getReceivableFee(), value);
                } else {
                    percentageView.setText("--");
                }

                break;
            case INDIVIDUAL:
                drawEmptyText(itemTotalValueView, "%s人", dataVO.getReceivableIndividualNum());
                drawEmptyText(item1ValueView, "%s人", dataVO.getReceivedIndividualNum());
                drawEmptyText(item2ValueView, "%s人", dataVO.getWaitIndividualNum());

                if (dataVO.getReceivableIndividualNum() != null && dataVO.getWaitIndividualNum() != null) {
                    // For example, 40 receivable and 10 pending give 30 paid, so
                    // setProgressByCount(40, 30) shows 75%.
                    int value = dataVO.getReceivableIndividualNum() -
                            dataVO.getWaitIndividualNum();
                    setProgressByCount(dataVO.getReceivableIndividualNum(), value);
                } else {
                    percentageView.setText("--");
                }

                break;
            case SOCIETY:
                drawEmptyText(itemTotalValueView, "%s家", dataVO.getReceivableTeamNum());
                drawEmptyText(item1ValueView, "%s家", dataVO.getReceivedTeamNum());
                drawEmptyText(item2ValueView, "%s家", dataVO.getWaitTeamNum());

                if (dataVO.getReceivableTeamNum() != null && dataVO.getWaitTeamNum() != null) {
                    int value = dataVO.getReceivableTeamNum() -
                            dataVO.getWaitTeamNum();
                    setProgressByCount(dataVO.getReceivableTeamNum(), value);
                } else {
                    percentageView.setText("--");
                }

                break;
            default:
                break;
        }
    }

    /**
     * 根据金额（应缴、已缴）计算并设置进度条状态
     *
     * @param from 应缴金额
     * @param to   已缴金额
     */
    private void setProgressByFee(double from, double to) {
        // When the paid amount is below the due amount, the bar's maximum and progress are the
        // amounts cut to int. The percentage is rounded half up: 800 due and 200 paid show 25%.
        if (from > to) {
            int receivableFee = (int) from;
            progressBar.setMaxValue(receivableFee);
            progressBar.setProgress((int) to, false);
            progressBar.requestLayout();
            double temp = DoubleUtil.doubleDivide(to, from);
            temp = DoubleUtil.doubleMultiply(temp, 100);
            BigDecimal bigDecimal = new BigDecimal(temp);
            percentageView.setText(String.format("%s%%", bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue()));
        } else {
            // When paid is at least due, the bar is shown full. The text is "0%" only when paid is
            // 0, for example when both are 0; otherwise it is "100%".
            int receivableFee = (int) from;
            progressBar.setMaxValue(receivableFee);
            progressBar.setProgress(receivableFee, false);
            progressBar.requestLayout();
            if (to == 0) {
                percentageView.setText("0%");
            } else {
                percentageView.setText("100%");
            }
        }
    }

    /**
     * 根据数量（应缴、已缴）计算并设置进度条状态
     *
     * @param from 应缴数量
     * @param to   已缴数量
     */
    private void setProgressByCount(int from, int to) {
        if (from > to) {
            progressBar.setMaxValue(from);
            progressBar.setProgress(to, false);
            progressBar.requestLayout();
            // Integer division truncates: 3 of 7 gives 300 / 7 = 42, shown as "42%", while the
            // money path would round the same ratio to 43%.
            int randio = to * 100 / from;
            percentageView.setText(String.format("%s%%", randio));
        } else {
            // Division happens only in the from > to branch, so 0 due with 0 paid ends up here and
            // shows "0%" without dividing by zero.
            progressBar.setMaxValue(from);
            progressBar.setProgress(from, false);
            progressBar.requestLayout();
            if (to == 0) {
                percentageView.setText("0%");
            } else {
                percentageView.setText("100%");
            }
        }
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        // Every id must exist in fragment_ledger_percentage; a missing one leaves its field null,
        // and the later setText or setOnClickListener on it fails.
        contentLayout = findViewById(R.id.lltContent);
        progressBar = findViewById(R.id.pbPercentage);
        itemDescriptionView = findViewById(R.id.tvItemDescription);
        percentageView = findViewById(R.id.tvPercentage);
        itemTotalView = findViewById(R.id.tvItemTotal);
        itemTotalValueView = findViewById(R.id.tvItemTotalValue);
        item1Button = findViewById(R.id.btnItem1);
        item1View = findViewById(R.id.tvItem1);
        item1ValueView = findViewById(R.id.tvItem1Value);
        item2View = findViewById(R.id.tvItem2);
        item2ValueView = findViewById(R.id.tvItem2Value);
        percentageLayout = findViewById(R.id.rltPercentTage);
        itemTotalLayout = findViewById(R.id.lltItemTotal);
        item1Layout = findViewById(R.id.lltItem1);
        item2Layout = findViewById(R.id.lltItem2);
    }

    /**
     * 初始化此fragment实例
     *
     * @param memberType 会员类型
     */
    public static LedgerPercentageFragment newInstance(int memberType) {
        LedgerPercentageFragment fragment = new LedgerPercentageFragment();
        Bundle bundle = new Bundle();
        // The "type" key is read back in initViews.
        bundle.putInt("type", memberType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 渲染默认数据布局
     */
    private void renderDefault() {
        // Labels and colours are set first; renderData(null) then leaves the values untouched
        // until refreshData supplies data.
        applyTypeTexts();
        renderData(null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be set before bindViews, because findViewById reads it. bindViews must
        // also come before initViews and bindClickListeners, which both use the bound views.
        rootView = inflater.inflate(R.layout.fragment_ledger_percentage, container, false);
        bindViews();
        initViews();
        bindClickListeners();
        return rootView;
    }

    /**
     * May be called again with fresh data, and a null value is ignored. It relies on onCreateView
     * having bound the views.
     */
    public void refreshData(DuesManageDataVO dataVO){
        renderData(dataVO);
    }
}
