/*
 * Lists membership-fee income records filtered by time range and pay type, and shows a record
 * count and fee total for the same filters. A single filter object, listParams, is shared by all
 * the filter controls. The horizontal time chips, the pay-type popup and the custom-range dialog
 * each write into it, then push it to the embedded list fragment through refreshFragmentParams.
 * Totals load separately through the public refreshTotalData, which copies the current filters
 * into a fresh query carrying the stored enterprise id. The pay-type popup is built only after the
 * filter bar has been laid out, because its vertical offset depends on the bar's measured bottom.
 */
package com.tormevik.android.megatron.app.ui.association;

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
import com.tormevik.android.common.resource.bean.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.popupbuttonlibrary.PopupButton;
import com.tormevik.android.common.resource.ui.popupbuttonlibrary.PopupButtonUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.IncomeDetailsListDTO;
import com.tormevik.android.megatron.app.bean.association.IncomeTimeType;
import com.tormevik.android.megatron.app.bean.association.IncomeTimeTypeVO;
import com.tormevik.android.megatron.app.bean.association.IncomeTotalDataVO;
import com.tormevik.android.megatron.app.bean.association.MembershipFeePayType;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.association.adapter.IncomeTimeTypeAdapter;
import com.tormevik.android.megatron.app.ui.association.dialog.SelectCustomTimeDialog;
import com.tormevik.android.megatron.app.ui.association.fragment.IncomeDetailsListFragment;
import com.tormevik.android.megatron.app.ui.association.util.IncomeTimeTypeDataUtil;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 收入明细列表页面
 */
public class IncomeDetailsListActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private Button searchButton;
    private RecyclerView timeTypeRecycler;
    private PopupButton payTypeButton;
    private FrameLayout typeFilterLayout;
    private LinearLayout filterLayout;
    private TextView numView;
    private TextView totalFeeView;
    private LinearLayout fragmentContainer;
    private LinearLayout customTimeLayout;
    private TextView customTimeView;

    private IncomeTimeTypeAdapter timeTypeAdapter;
    private IncomeDetailsListFragment listFragment;
    /**
     * Pixel distance from the top of the screen to the bottom of the filter bar, set once the bar
     * has been laid out; it places the pay-type popup just below the bar.
     */
    private int popupTopOffset;

    /**
     * The range shown in and chosen from the custom dialog, kept apart from listParams so that
     * opening the dialog does not change the list until a range is confirmed.
     */
    private String customStartTime;
    private String customEndTime;

    /**
     * The one filter instance for the whole screen; it is changed in place, and the same object
     * goes to the fragment on every refresh.
     */
    private IncomeDetailsListDTO listParams = new IncomeDetailsListDTO();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_details_list);

        // bindViews runs first because the other two read its fields. initViews must come before
        // bindListeners, because bindListeners attaches a listener to timeTypeAdapter, which
        // initTimeTypeList creates.
        bindViews();
        initViews();
        bindListeners();
    }

    private void bindViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        searchButton = findViewById(R.id.btnTitleRight);
        timeTypeRecycler = findViewById(R.id.rcyCheckTime);
        payTypeButton = findViewById(R.id.btnType);
        typeFilterLayout = findViewById(R.id.fltType);
        filterLayout = findViewById(R.id.lltFiltrate);
        numView = findViewById(R.id.tvNum);
        totalFeeView = findViewById(R.id.tvTotalFee);
        fragmentContainer = findViewById(R.id.lltFragment);
        customTimeLayout = findViewById(R.id.lltCustomTime);
        customTimeView = findViewById(R.id.tvCustomTime);
    }

    private void initViews() {
        titleView.setText("收入明细");
        searchButton.setVisibility(View.VISIBLE);
        // Puts the search icon to the left of the title button's text; the bounds must be set by
        // hand because setCompoundDrawables does not size the drawable.
        Drawable drawable = getResources().getDrawable(com.tormevik.android.common.resource.R.drawable.icon_title_bar_search);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        searchButton.setCompoundDrawables(drawable, null, null, null);

        initTimeTypeList();
        addListFragment();

        // Posted so it runs after layout, since before the first layout getBottom returns zero.
        // Example: a bar bottom at 300 px plus a 72 px status bar gives an offset of 372 px.
        filterLayout.post(new Runnable() {
            @Override
            public void run() {
                popupTopOffset = filterLayout.getBottom() + DensityUtils.getStatusBarHeight(activity);
                initPayTypePopup();
            }
        });
    }

    private void addListFragment() {
        listFragment = IncomeDetailsListFragment.newInstance();
        // replace swaps the fragment into the container, so a repeated call puts in a new fragment
        // rather than stacking a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, listFragment).commitAllowingStateLoss();

        // The initial filters are empty: no time range and no pay type.
        listFragment.refreshDTOParams(listParams);
    }

    private void initTimeTypeList() {
        List<IncomeTimeTypeVO> timeTypeList = IncomeTimeTypeDataUtil.getIncomeTimeTypeList();

        timeTypeAdapter = new IncomeTimeTypeAdapter(activity);
        // The chip list comes from the static time-type data, and the adapter tracks which type is
        // checked.
        timeTypeAdapter.setDataList(timeTypeList);
        timeTypeRecycler.setAdapter(timeTypeAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        timeTypeRecycler.setLayoutManager(layoutManager);
        // With nested scrolling off, the horizontal chip row takes no part in the parent's
        // scrolling.
        timeTypeRecycler.setNestedScrollingEnabled(false);
    }

    private void initPayTypePopup() {
        // Every enum value becomes a popup entry, and UNKNOWN is passed as the one selected at
        // start.
        List<MembershipFeePayType> typeList = Arrays.asList(MembershipFeePayType.values());
        PopupButtonUtil.showCommonEnumPopupButton(activity, payTypeButton, popupTopOffset, typeList,
                MembershipFeePayType.UNKNOWN, new PopupButtonUtil.OnEnumSelectedCallback() {
                    @Override
                    public void onSelected(Enum data, int position) {
                        MembershipFeePayType selectedItem = (MembershipFeePayType) data;
                        // UNKNOWN works as the "all" entry: the button goes back to its default
                        // label and payType is set to null, which drops that filter.
                        if (selectedItem == MembershipFeePayType.UNKNOWN){
                            payTypeButton.setText("支付方式");
                            listParams.setPayType(null);
                        }else{
                            payTypeButton.setText(selectedItem.getStrValue());
                            listParams.setPayType(selectedItem.getValue());
                        }

                        // Every selection pushes the filters to the fragment, including picking
                        // the same type again.
                        refreshFragmentParams();
                    }
                });
    }

    private void refreshFragmentParams(){
        if (listFragment != null){
            listFragment.refreshDTOParams(listParams);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToSearchIncomeDetailsActivity(activity);
            }
        });
        typeFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payTypeButton.show();
            }
        });
        timeTypeAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                IncomeTimeTypeVO item = timeTypeAdapter.getDataByPosition(position);
                // Moves the checked state to the tapped chip, then rebinds the whole list so the
                // previous chip shows as unchecked.
                timeTypeAdapter.setCheckedType(item.getType());
                timeTypeAdapter.notifyDataSetChanged();

                IncomeTimeType curIncomeTimeType = IncomeTimeType.getEnumForId(item.getType());
                switch (curIncomeTimeType) {
                    // For a custom range, the dialog opens seeded with the range now in
                    // listParams; listParams changes only when the dialog confirms a range.
                    case CUSTOM:
                        customStartTime = listParams.getStartTime();
                        customEndTime = listParams.getEndTime();
                        customTimeLayout.setVisibility(View.VISIBLE);
                        updateCustomTimeText();
                        showCustomTimeDialog();
                        break;
                    // Preset ranges use the start and end that the chip item carries.
                    case LAST_1_WEEK:
                    case LAST_15_DAY:
                    case LAST_30_DAY:
                        customTimeLayout.setVisibility(View.GONE);
                        listParams.setStartTime(item.getStartTime());
                        listParams.setEndTime(item.getEndTime());
                        refreshFragmentParams();
                        break;
                    // Any other type clears both bounds, so no time filter is sent.
                    default:
                        customTimeLayout.setVisibility(View.GONE);
                        listParams.setStartTime(null);
                        listParams.setEndTime(null);
                        refreshFragmentParams();
                        break;
                }
            }
        });
        customTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomTimeDialog();
            }
        });
    }

    /**
     * Only the start is checked: when a start is set the label reads "start 至 end", and otherwise
     * it shows a prompt to pick a range.
     */
    private void updateCustomTimeText(){
        if (StringUtils.isNotEmpty(customStartTime)){
            customTimeView.setText(String.format("%s 至 %s", customStartTime, customEndTime));
        }else{
            customTimeView.setText("请选择自定义时间");
        }
    }

    private void showCustomTimeDialog(){
        // The arrow on the custom-range label points up while the dialog is open; the dismiss
        // listener puts the down arrow back.
        Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_pending_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        customTimeView.setCompoundDrawables(null, null, drawable, null);

        SelectCustomTimeDialog customTimeDialog = new SelectCustomTimeDialog(activity,
                customStartTime, customEndTime, new SelectCustomTimeDialog.OnCheckedListener(){

            @Override
            public void onChecked(String startTime, String endTime) {
                customStartTime = startTime;
                customEndTime = endTime;
                updateCustomTimeText();

                listParams.setStartTime(customStartTime);
                listParams.setEndTime(customEndTime);
                refreshFragmentParams();
            }
        });
        customTimeDialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onDialogDismiss() {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_pending_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                customTimeView.setCompoundDrawables(null, null, drawable, null);
            }

            @Override
            public void onClickOK() {

            }
        });
        customTimeDialog.show();
    }

    /**
     * Public entry point that reloads the count and total for the current filters; nothing in this
     * class calls it.
     */
    public void refreshTotalData(){
        loadTotalData();
    }

    private void loadTotalData(){
        // A new query object is built on each call, so the enterprise id added here never goes
        // into listParams.
        IncomeDetailsListDTO totalQueryDTO = new IncomeDetailsListDTO();
        totalQueryDTO.setEntId(PreferUtils.getEntId());

        if (listParams != null){
            totalQueryDTO.setStartTime(listParams.getStartTime());
            totalQueryDTO.setEndTime(listParams.getEndTime());
            totalQueryDTO.setPayType(listParams.getPayType());
        }
        RetrofitManager.createUnicronService()
                .incomeDetailAndAmount(totalQueryDTO)
                .enqueue(new MegatronCallback<IncomeTotalDataVO>(activity){

                    @Override
                    public void onSuccess(TormevikBase<IncomeTotalDataVO> response) {
                        IncomeTotalDataVO totalDataVO = response.getData();
                        if (totalDataVO != null){
                            numView.setText(String.valueOf(totalDataVO.getNum()));
                            // The count shows as a plain integer; the fee total goes through money
                            // formatting and then StringUtils.subZeroAndDot before it is
                            // displayed.
                            totalFeeView.setText(StringUtils.subZeroAndDot(DoubleUtil.moneyToFormatDisplayText(totalDataVO.getFeeTotal())));
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<IncomeTotalDataVO> response) {
                        // No loading dialog is shown or dismissed around this request; on failure
                        // only the server message is shown.
                        showMessage(response.getMessage());
                    }
                });
    }
}
