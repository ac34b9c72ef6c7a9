/*
 * Shows the on/off-duty records of one vehicle. The car's logo, plate and enterprise come from the
 * launching intent, and the record list is fetched from the car service by the enterprise car id.
 * onCreate runs findViews, initViews and bindListener in that order; initViews fills the header,
 * builds the adapter and starts the request, and showDutyList displays the response. The dutyList
 * field is the data that both the adapter and the click handler read. Tapping a record opens the
 * duty detail screen for that record's person, together with this car's details.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarOnOffDutyListVO;
import com.tormevik.android.megatron.app.lagarage.adapter.CarOnOffDutyListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 车辆上下岗记录
 */
public class CarOnOffDutyListActivity extends CommonFragmentActivity {
    private TextView titleView;
    private ImageView carLogoView;
    private TextView carNumberView;
    private TextView entNameView;
    private RecyclerView dutyListView;
    private LinearLayout blankLayout;
    private TextView blankTextView;

    private String entId;
    private String entName;
    private String entCarId;
    private String carLogo;
    private String plateNumber;
    private String plateColorCode;
    private CarOnOffDutyListAdapter adapter;

    /**
     * Given to the adapter in initRecyclerView and indexed by adapter position in bindListener, so
     * it has to hold what is on screen; showDutyList clears and refills this same instance.
     */
    private List<CarOnOffDutyListVO> dutyList = new ArrayList<>();

    private void bindListener() {

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {

                // The position is used directly as an index into dutyList, so the adapter must
                // show that list in the same order.
                CarOnOffDutyListVO carOnOffDutyListVO = dutyList.get(position);
                AppRouterTool.goToOnOffDutyDetail(activity, entId, entName, entCarId, plateNumber, plateColorCode,
                        carOnOffDutyListVO.getPersonId(), carOnOffDutyListVO.getPersonLogo(), carOnOffDutyListVO.getPersonName(), carOnOffDutyListVO.getPersonPhone());
            }
        });

    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        carLogoView = findViewById(R.id.imvCarLogo);
        carNumberView = findViewById(R.id.tvCarNumber);
        entNameView = findViewById(R.id.tvEntName);
        dutyListView = findViewById(R.id.rcyCarOnOffDutyList);
        blankLayout = findViewById(R.id.lltBlank);
        blankTextView = findViewById(R.id.tvBlank);
    }

    private void initViews() {
        entId = getIntent().getStringExtra("entId");
        entName = getIntent().getStringExtra("entName");
        entCarId = getIntent().getStringExtra("entCarId");
        carLogo = getIntent().getStringExtra("carLogo");
        plateNumber = getIntent().getStringExtra("plateNumber");
        plateColorCode = getIntent().getStringExtra("plateColorCode");

        // When the caller passes no enterprise id, or an empty one, the id saved in preferences is
        // used instead.
        if(StringUtils.isEmpty(entId)){
            entId = PreferUtils.getEntId();
        }

        titleView.setText("车辆上下岗记录");

        initBlankView();

        fillCarInfo();

        initRecyclerView();

        // Started last so the header, the blank view and the adapter are all ready before the
        // asynchronous response reaches showDutyList.
        loadDutyList();
    }

    private void showDutyList(List<CarOnOffDutyListVO> dutyList) {
        // A null payload from the server is handled the same way as an empty list.
        if (dutyList == null) {
            dutyList = new ArrayList<>();
        }

        // On an empty result only visibility changes: the list is hidden and the blank message is
        // shown, while dutyList and the adapter keep whatever they held before.
        if (dutyList.size() == 0) {
            dutyListView.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        } else {
            dutyListView.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);

            // The parameter shadows the field, so this. is needed to reach the shared list; it is
            // cleared and refilled rather than replaced, which keeps the adapter and the click
            // handler on the same data.
            this.dutyList.clear();
            this.dutyList.addAll(dutyList);
            adapter.notifyDataSetChanged();
        }
    }

    private void fillCarInfo() {
        ImageLoader.getInstance().displayImage(carLogo, carLogoView, OptionsUtils.getDefaultCarRectOptions());

        PlateColorUtil.drawPlateNumberColorFrame(carNumberView, plateNumber, plateColorCode);

        entNameView.setText(entName);
    }

    private void initBlankView() {
        blankLayout.setGravity(Gravity.CENTER);

        blankTextView.setText("暂无上下岗记录！");
    }

    private void initRecyclerView() {

        adapter = new CarOnOffDutyListAdapter(activity);
        adapter.setDataList(dutyList);
        dutyListView.setAdapter(adapter);
        dutyListView.setLayoutManager(new LinearLayoutManager(activity));

    }

    private void loadDutyList() {
        // The dialog is closed in the callback's onFinish below.
        getLoadDialog().show();

        // The list is requested by entCarId alone; entName is shown in the header, and entId is
        // only passed on to the detail screen.
        Call<TormevikBase<List<CarOnOffDutyListVO>>> call = RetrofitManager.createCarService().getCarWorkDriverList(entCarId);

        call.enqueue(new MegatronCallback<List<CarOnOffDutyListVO>>(activity) {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<List<CarOnOffDutyListVO>> response) {
                showDutyList(response.getData());
            }

            @Override
            public void onFailure(TormevikBase<List<CarOnOffDutyListVO>> response) {
                showMessage(response.getMessage());
            }
        });
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_car_on_off_duty_list);

        // The order matters: initViews uses the views found here, and bindListener needs the
        // adapter that initViews creates.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

}
