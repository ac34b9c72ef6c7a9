/*
 * Shows one driver's details and the list of cars that driver has worked on for the current
 * enterprise, with a blank layout when that list is empty. The name, phone and avatar come from
 * intent extras, while the enterprise name and id come from stored preferences. onCreate calls
 * findViews, then initViews, then bindListener, and that order matters: initViews needs the view
 * references, and it creates the adapter that bindListener later attaches to. The activity and its
 * adapter share the single workCarList instance, which is refilled in place when the network
 * result arrives. Tapping a row opens the on/off duty detail for that car and passes the driver
 * fields along.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.DriverWorkCarListVO;
import com.tormevik.android.megatron.app.lacontact.adapter.DriverOnOffDutyListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 司机上下岗记录列表界面
 */
public class DriverOnOffDutyListActivity extends CommonActivity {

    private TextView titleView;         // 顶部标题
    private CircleImageView driverLogoView;     // 司机头像
    private TextView driverNameView;        // 司机姓名
    private TextView driverPhoneView;        // 司机手机号码
    private TextView entNameView;           // 企业名称
    private RecyclerView workCarRecyclerView;       // 工作车辆RecyclerView
    private LinearLayout blankLayout;   // 空白布局

    private DriverOnOffDutyListAdapter workCarAdapter;

    /**
     * Handed to the adapter in setupRecyclerView and refilled in place by showWorkCarList, so item
     * positions in the adapter match indexes in this list.
     */
    private List<DriverWorkCarListVO> workCarList = new ArrayList<>();

    /**
     * Filled from intent extras in initViews; getStringExtra returns null for any extra the caller
     * did not put.
     */
    private String driverId;    // 司机ID
    private String driverName;  // 司机姓名
    private String driverPhone; // 司机手机号码
    private String driverLogo;  // 司机头像

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_on_off_duty_list);
        // findViews must run before initViews, and bindListener after it, because workCarAdapter
        // is only created in setupRecyclerView and is null until then.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void bindListener(){
        workCarAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The clicked position indexes the same list that backs the adapter, so it selects
                // the tapped car.
                DriverWorkCarListVO workCarListVO = workCarList.get(position);
                AppRouterTool.goToOnOffDutyDetail(activity,workCarListVO.getEntCarId(),workCarListVO.getPlateNumber(),
                        workCarListVO.getPlateColorCode(),driverId, driverLogo, driverName, driverPhone);
            }
        });
    }

    private void findViews(){
        titleView = findViewById(R.id.tvTitle);
        driverLogoView = findViewById(R.id.imvDriverLogo);
        driverNameView = findViewById(R.id.tvDriverName);
        driverPhoneView = findViewById(R.id.tvDriverPhone);
        entNameView = findViewById(R.id.tvEntName);
        workCarRecyclerView = findViewById(R.id.rcyDriverOnOffDutyList);
        blankLayout = findViewById(R.id.lltBlank);
    }

    /**
     * 显示上下岗记录列表
     * @param listVOS 上下岗记录列表
     */
    private void showWorkCarList(List<DriverWorkCarListVO> listVOS){
        // A null payload from the server is treated like an empty list and shows the blank layout.
        if(listVOS == null){
            listVOS = new ArrayList<>();
        }
        // On an empty result workCarList is not cleared; it is only loaded once from onCreate, so
        // it is still empty at this point.
        if(listVOS.size() == 0){
            workCarRecyclerView.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }else{
            workCarRecyclerView.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
            // The shared list is replaced in place and the adapter is then notified, rather than
            // handing the adapter a new list.
            workCarList.clear();
            workCarList.addAll(listVOS);
            workCarAdapter.notifyDataSetChanged();
        }
    }

    private void showDriverInfo(){
        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(driverLogo),driverLogoView, OptionsUtils.getDefaultPersonOptions());
        // An empty name hides its view, but the phone is set as-is even when it is null or empty.
        if(StringUtils.isNotEmpty(driverName)){
            driverNameView.setText(driverName);
            driverNameView.setVisibility(View.VISIBLE);
        }else{
            driverNameView.setVisibility(View.GONE);
        }
        driverPhoneView.setText(driverPhone);
        // The enterprise name comes from preferences, not from the intent.
        entNameView.setText(PreferUtils.getEntName());
    }

    private void initViews(){
        Intent intent = getIntent();
        driverId = intent.getStringExtra("driverId");
        driverName = intent.getStringExtra("driverName");
        driverPhone = intent.getStringExtra("driverPhone");
        driverLogo = intent.getStringExtra("driverLogo");

        titleView.setText("司机上下岗记录");
        showDriverInfo();
        setupRecyclerView();
        // Runs after setupRecyclerView because the response handler calls notifyDataSetChanged on
        // workCarAdapter.
        loadWorkCarList();
    }

    /**
     * 初始化RecyclerView
     */
    private void setupRecyclerView(){
        workCarAdapter = new DriverOnOffDutyListAdapter(activity);
        workCarAdapter.setDataList(workCarList);
        workCarRecyclerView.setAdapter(workCarAdapter);
        workCarRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    private void loadWorkCarList(){
        // The dialog shown here is dismissed in onFinish, on both success and failure.
        getLoadDialog().show();
        // The query combines the driver from the intent with the current enterprise id from
        // preferences.
        Call<TormevikBase<List<DriverWorkCarListVO>>> call = RetrofitManager.createCarService().getDriverWorkCarList(driverId,PreferUtils.getEntId());
        call.enqueue(new MegatronCallback<List<DriverWorkCarListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<DriverWorkCarListVO>> retMsgInfo) {
                showWorkCarList(retMsgInfo.getData());
            }

            @Override
            public void onFailure(TormevikBase<List<DriverWorkCarListVO>> retMsgInfo) {
                // On failure only a message is shown; the list and blank views keep their layout
                // visibility.
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Closes the screen; the View parameter gives it a click-handler signature.
     */
    public void btnBarBack_Click(View v){
        finish();
    }
}
