/*
 * Shows an income-details screen with a search button, a horizontal strip of time-range presets, a
 * pay-method popup and a fragment that lists the matching records. Every filter control writes
 * into the one shared filterDTO and then passes it to the list fragment through
 * refreshFragmentParams, so the fragment gets the combined time and pay-method criteria. The count
 * and total row is filled by loadTotalData. It copies the current filter into a fresh request with
 * the stored enterprise id and writes the returned count and formatted sum. onCreate must call
 * findViews, initViews and setListeners in that order, because each step uses views or the adapter
 * set up by the one before.
 */
package com.tormevik.android.megatron.app.association;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.IncomeTimeTypeAdapter;
import com.tormevik.android.megatron.app.association.dialog.SelectCustomTimeDialog;
import com.tormevik.android.megatron.app.association.fragment.IncomeDetailsListFragment;
import com.tormevik.android.megatron.app.association.util.IncomeTimeTypeDataUtil;
import com.tormevik.android.megatron.app.association.util.PopupButtonUtil;
import com.tormevik.android.megatron.app.bean.association.IncomeDetailsListDTO;
import com.tormevik.android.megatron.app.bean.association.IncomeTimeType;
import com.tormevik.android.megatron.app.bean.association.IncomeTimeTypeVO;
import com.tormevik.android.megatron.app.bean.association.IncomeTotalDataVO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeePayType;
import com.tormevik.android.megatron.app.lamain.widget.popupbuttonlibrary.PopupButton;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Arrays;
import java.util.List;

/**
 * 收入明细列表页
 */
public class IncomeDetailsListActivity extends CommonFragmentActivity {

    private Button backButton; // 返回按钮
    private TextView titleText; // 标题
    private Button rightButton; // 搜索按钮
    private RecyclerView timeTypeRecycler; // 时间筛选
    private FrameLayout payTypeFrame; // 支付方式容器
    private PopupButton payTypePopupButton; // 支付方式筛选
    private LinearLayout filterLayout; // 筛选布局
    private TextView numText; // 笔数文本框
    private TextView totalFeeText; // 总金额文本框
    private LinearLayout fragmentLayout; // Fragment容器
    private LinearLayout customTimeLayout; // 自定义时间布局
    private TextView customTimeText; // 自定义时间文本框

    /**
     * Stays 0 until the runnable posted in initViews runs after layout, and it is read only by
     * initPayTypePopup, which is called from that same runnable.
     */
    private int     popupOffsetY; // 列表弹出位置的偏移量
    private IncomeTimeTypeAdapter timeTypeAdapter;
    /**
     * The single filter object shared by the time strip, the custom-time dialog and the pay-method
     * popup. Each of them changes only its own fields here, so the filters already chosen stay in
     * place.
     */
    private IncomeDetailsListDTO filterDTO = new IncomeDetailsListDTO();
    /**
     * Kept apart from filterDTO so the custom-time row and dialog can show the last custom range.
     * Choosing a preset overwrites the times in filterDTO but leaves these two alone.
     */
    private String customStartTime; // 自定义开始时间
    private String customEndTime; // 自定义结束时间

    private IncomeDetailsListFragment detailsFragment;

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
        rightButton = (Button) findViewById(R.id.btnTitleRight);
        timeTypeRecycler = (RecyclerView) findViewById(R.id.rcyCheckTime);
        payTypePopupButton = (PopupButton) findViewById(R.id.btnType);
        payTypeFrame = (FrameLayout) findViewById(R.id.fltType);
        filterLayout = (LinearLayout) findViewById(R.id.lltFiltrate);
        numText = (TextView) findViewById(R.id.tvNum);
        totalFeeText = (TextView) findViewById(R.id.tvTotalFee);
        fragmentLayout = (LinearLayout) findViewById(R.id.lltFragment);
        customTimeLayout = (LinearLayout) findViewById(R.id.lltCustomTime);
        customTimeText = (TextView) findViewById(R.id.tvCustomTime);
    }

    private void initViews() {
        titleText.setText("收入明细");
        rightButton.setVisibility(View.VISIBLE);

        Drawable iconSearch = getResources().getDrawable(R.drawable.icon_title_bar_search);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is given
        // its intrinsic size first.
        iconSearch.setBounds(0, 0, iconSearch.getIntrinsicWidth(), iconSearch.getIntrinsicHeight());
        rightButton.setCompoundDrawables(iconSearch, null, null, null);

        initTimeTypeList(); // 初始化时间类型列表
        // 显示明细列表Fragment
        showDetailsFragment();

        // Posting defers the work until the layout pass has run. filterLayout.getBottom() would
        // still be 0 if read directly inside onCreate.
        filterLayout.post(new Runnable() {
            @Override
            public void run() {
                // The popup offset is in screen terms, so the status bar height is added to the
                // bar's bottom edge. For example, a bottom of 300px plus a 72px status bar gives
                // an offset of 372.
                popupOffsetY = filterLayout.getBottom() + DensityUtils.getStatusBarHeight(activity);

                // 初始化支付方式弹出层
                initPayTypePopup();
            }
        });
    }

    /**
     * 显示明细列表Fragment
     */
    private void showDetailsFragment() {
        // A new fragment replaces whatever is in the container, and it is given the current filter
        // straight after the transaction is queued.
        detailsFragment = IncomeDetailsListFragment.newInstance();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lltFragment, detailsFragment)
                .commitAllowingStateLoss();

        detailsFragment.refreshDTOParams(filterDTO);
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            // Each listener creates its own proxy the first time it is clicked, so repeat clicks
            // are filtered per control and not across the whole screen.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // When the proxy returns true, the click counts as a repeat and is dropped before
                // the action below runs.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/IncomeDetailsListActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/IncomeDetailsListActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToSearchIncomeDetailsActivity(activity);
            }
        });

        payTypeFrame.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/IncomeDetailsListActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                payTypePopupButton.show();
            }
        });

        timeTypeAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                IncomeTimeTypeVO timeTypeVO = timeTypeAdapter.getDataByPosition(position);

                // The adapter is told which type is checked and then fully rebound, so only the
                // tapped item is drawn as selected.
                timeTypeAdapter.setCheckedType(timeTypeVO.getType());
                timeTypeAdapter.notifyDataSetChanged();

                // The three preset ranges take their fixed start and end from the tapped item.
                // CUSTOM waits for the dialog. Any other type clears both times so the list is not
                // limited by date.
                IncomeTimeType timeType = IncomeTimeType.getEnumForId(timeTypeVO.getType());
                switch (timeType) {
                    case LAST_1_WEEK:
                    case LAST_15_DAY:
                    case LAST_30_DAY:
                        customTimeLayout.setVisibility(View.GONE);
                        filterDTO.setStartTime(timeTypeVO.getStartTime());
                        filterDTO.setEndTime(timeTypeVO.getEndTime());

                        refreshFragmentParams();
                        break;
                    case CUSTOM:
                        // Seeds the dialog with the range currently in the filter, so it opens on
                        // what is in effect. The fragment is not refreshed here; that waits until
                        // the dialog reports a choice.
                        customStartTime = filterDTO.getStartTime();
                        customEndTime = filterDTO.getEndTime();

                        customTimeLayout.setVisibility(View.VISIBLE);
                        updateCustomTimeText();

                        showCustomTimeDialog(); // 显示自定义时间选择框
                        break;
                    default:
                        customTimeLayout.setVisibility(View.GONE);

                        // Null start and end times leave the time range out of the filter, and the
                        // pay-method choice stays as it was.
                        filterDTO.setStartTime(null);
                        filterDTO.setEndTime(null);

                        refreshFragmentParams();
                        break;
                }
            }
        });

        // Tapping the custom-time row reopens the dialog with the last custom range, without going
        // back through the time strip.
        customTimeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/IncomeDetailsListActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                showCustomTimeDialog();
            }
        });
    }

    /**
     * 刷新总金额数据
     */
    public void refreshTotalData() {
        // Each call sends a new totals request built from the current filter, and the count and
        // sum fields are overwritten only when data comes back.
        loadTotalData();
    }

    /**
     * 刷新Fragment的参数
     */
    private void refreshFragmentParams() {
        // 刷新Fragment对应数据
        if (detailsFragment != null) {
            // The guard covers calls made before showDetailsFragment has created the fragment.
            detailsFragment.refreshDTOParams(filterDTO);
        }
    }

    /**
     * 更新自定义时间的显示文本
     */
    private void updateCustomTimeText() {
        // Only the start time is checked. When it is present, both ends are shown joined by 至, and
        // when it is empty a prompt is shown.
        if (StringUtils.isNotEmpty(customStartTime)) {
            customTimeText.setText(String.format("%s 至 %s", customStartTime, customEndTime));
        } else {
            customTimeText.setText("请选择自定义时间");
        }
    }

    /**
     * 初始化支付方式弹出层
     */
    private void initPayTypePopup() {
        // Every MembershipFeePayType value is offered, with UNKNOWN as the default choice. The
        // list drops down from popupOffsetY, which is why this runs inside the posted runnable.
        PopupButtonUtil.showCommonEnumPopupButton(activity, payTypePopupButton, popupOffsetY,
                Arrays.asList(MembershipFeePayType.values()),
                MembershipFeePayType.UNKNOWN, new PopupButtonUtil.OnEnumSelectedCallback() {
                    @Override
                    public void onSelected(Enum e, int position) {
                        MembershipFeePayType membershipFeePayType = (MembershipFeePayType) e;

                        // UNKNOWN acts as "all methods": the label goes back to its default and
                        // payType is cleared, so the fragment does not filter by payment.
                        if (membershipFeePayType == MembershipFeePayType.UNKNOWN) {
                            payTypePopupButton.setText("支付方式");
                            filterDTO.setPayType(null);
                        } else {
                            payTypePopupButton.setText(membershipFeePayType.getStrValue());
                            // The request uses the enum's value, while the button shows its
                            // display string.
                            filterDTO.setPayType(membershipFeePayType.getValue());
                        }

                        refreshFragmentParams();
                    }
                });
    }

    private void initTimeTypeList() {
        List<IncomeTimeTypeVO> timeTypeVOList = IncomeTimeTypeDataUtil.getIncomeTimeTypeList();
        timeTypeAdapter = new IncomeTimeTypeAdapter(activity);
        timeTypeAdapter.setDataList(timeTypeVOList);
        timeTypeRecycler.setAdapter(timeTypeAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // The presets sit side by side in one row. Nested scrolling is turned off so the strip
        // does not pass scroll events on to a parent.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        timeTypeRecycler.setLayoutManager(layoutManager);
        timeTypeRecycler.setNestedScrollingEnabled(false);
    }

    private void loadTotalData() {
        // A new request object is built on each call, so entId is never written into the shared
        // filterDTO that the fragment receives.
        IncomeDetailsListDTO dto = new IncomeDetailsListDTO();
        dto.setEntId(PreferUtils.getEntId());
        if (filterDTO != null) {
            dto.setStartTime(filterDTO.getStartTime());
            dto.setEndTime(filterDTO.getEndTime());
            dto.setPayType(filterDTO.getPayType());
        }
        RetrofitManager.createUnicronService().incomeDetailAndAmount(dto)
                .enqueue(new MegatronCallback<IncomeTotalDataVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<IncomeTotalDataVO> responseBody) {
                IncomeTotalDataVO data = responseBody.getData();
                if (data != null) {
                    numText.setText(String.valueOf(data.getNum()));
                    // The fee is turned into display text by DoubleUtil and then passed through
                    // subZeroAndDot before it is shown.
                    String formatMoney = DoubleUtil.moneyToFormatDisplayText(data.getFeeTotal());
                    totalFeeText.setText(StringUtils.subZeroAndDot(formatMoney));
                }
            }

            @Override
            public void onFailure(TormevikBase<IncomeTotalDataVO> responseBody) {
                // Failures only show the server message and leave the previous count and total on
                // screen.
                showMessage(responseBody.getMessage());
            }
        });
    }

    /**
     * 显示自定义时间选择对话框
     */
    private void showCustomTimeDialog() {
        // The arrow next to the custom-time text points up while the dialog is open, and
        // onDialogDismiss sets it back down.
        Drawable pendingUpDrawable = activity.getResources().getDrawable(R.drawable.ic_pending_up);
        pendingUpDrawable.setBounds(0, 0, pendingUpDrawable.getMinimumWidth(), pendingUpDrawable.getMinimumHeight());
        customTimeText.setCompoundDrawables(null, null, pendingUpDrawable, null);

        // The dialog gets the current custom range as its starting values. Only onChecked changes
        // state, so dismissing it without a choice leaves the filter untouched.
        SelectCustomTimeDialog dialog = new SelectCustomTimeDialog(activity, customStartTime, customEndTime, new SelectCustomTimeDialog.OnCheckedListener() {
            @Override
            public void onChecked(String startTime, String endTime) {
                customStartTime = startTime;
                customEndTime = endTime;
                updateCustomTimeText();

                // The chosen times go both into the custom fields, for display and the next
                // dialog, and into filterDTO, so the fragment reloads with the new range.
                filterDTO.setStartTime(startTime);
                filterDTO.setEndTime(endTime);

                refreshFragmentParams();
            }
        });
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onDialogDismiss() {
                Drawable pendingDownDrawable = activity.getResources().getDrawable(R.drawable.ic_pending_down);
                pendingDownDrawable.setBounds(0, 0, pendingDownDrawable.getMinimumWidth(), pendingDownDrawable.getMinimumHeight());
                customTimeText.setCompoundDrawables(null, null, pendingDownDrawable, null);
            }

            @Override
            public void onClickOK() {
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before findViews, or every findViewById call returns null.
        setContentView(R.layout.activity_income_details_list);

        findViews();
        initViews();
        // setListeners comes last because it reads timeTypeAdapter, which initViews creates
        // through initTimeTypeList.
        setListeners();
    }
}
