/*
 * Shows three pending-approval counters, for cars, drivers and partners, and routes taps to list
 * screens. A tap on a counter's image or label opens the state list for that type, and the search
 * row opens the search list for all types. The counts come from one request keyed by the stored
 * enterprise id. That request is sent on each resume, on any of three bus events, and when a push
 * broadcast carries the New_Friend message type. The broadcast receiver is registered while the
 * view is built and unregistered in onDestroy.
 */
package com.tormevik.android.megatron.app.laapproval.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.util.UnReadCountUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalCarEvent;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalDriverEvent;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalType;
import com.tormevik.android.megatron.app.bean.laapproval.EntApprovalNumVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateListEntEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.push.MessageType;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarrierAgencyApprovalChartFragment extends CommonFragment {

    private View rootView;

    private LinearLayout searchLayout;

    private TextView carApprovalView;
    private TextView carApprovalNumView;

    private TextView driverApprovalView;
    private TextView driverApprovalNumView;

    private TextView partnersApprovalView;
    private TextView partnersApprovalNumView;

    private ImageView carApprovalImage;
    private ImageView driverApprovalImage;
    private ImageView partnersApprovalImage;

    /**
     * Holds the single registered receiver: initReceiver replaces it and onDestroy unregisters it.
     */
    private PushMessageReceiver pushReceiver;

    private void bindListener() {
        // Opens the search list with ApprovalType.ALL rather than a single type.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppRouterTool.goToCarrierAgencyApprovalSearchListActivity(activity, ApprovalType.ALL);
            }
        });
        // The image and the label of each counter lead to the same destination, so the six
        // listeners come in pairs.
        carApprovalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToCarrierAgencyApprovalStateListActivity(activity, ApprovalType.APPROVAL_CAR);
            }
        });
        carApprovalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToCarrierAgencyApprovalStateListActivity(activity, ApprovalType.APPROVAL_CAR);
            }
        });
        driverApprovalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToCarrierAgencyApprovalStateListActivity(activity, ApprovalType.APPROVAL_DRIVER);
            }
        });
        driverApprovalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToCarrierAgencyApprovalStateListActivity(activity, ApprovalType.APPROVAL_DRIVER);
            }
        });
        partnersApprovalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToCarrierAgencyApprovalStateListActivity(activity, ApprovalType.APPROVAL_PARTNER);
            }
        });
        partnersApprovalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToCarrierAgencyApprovalStateListActivity(activity, ApprovalType.APPROVAL_PARTNER);
            }
        });
    }

    private void findViews() {
        searchLayout = findViewById(R.id.lltSearch);
        carApprovalView = findViewById(R.id.tvCarApproval);
        carApprovalNumView = findViewById(R.id.tvCarApprovalNum);
        driverApprovalView = findViewById(R.id.tvDriverApproval);
        driverApprovalNumView = findViewById(R.id.tvDriverApprovalNum);
        partnersApprovalView = findViewById(R.id.tvPartnersApproval);
        partnersApprovalNumView = findViewById(R.id.tvPartnersApprovalNum);
        carApprovalImage = findViewById(R.id.imvCarApproval);
        driverApprovalImage = findViewById(R.id.imvDriverApproval);
        partnersApprovalImage = findViewById(R.id.imvPartnersApproval);
    }

    private void initViews() {
        initReceiver();
    }

    private void showApprovalNum(EntApprovalNumVO approvalNumVO) {
        // A null payload leaves the counts already on screen untouched.
        if(approvalNumVO != null) {
            // The driver row shows getNoCarNum and the car row shows getHaveCarNum, so changing
            // either mapping changes which row each number lands in.
            UnReadCountUtil.drawUnReadCount(driverApprovalNumView, approvalNumVO.getNoCarNum());
            UnReadCountUtil.drawUnReadCount(carApprovalNumView, approvalNumVO.getHaveCarNum());
            UnReadCountUtil.drawUnReadCount(partnersApprovalNumView, approvalNumVO.getCoopNum());
        }
    }

    /**
     * The request is asynchronous, and each trigger sends a fresh one, so whichever response
     * arrives last sets the counts.
     */
    private void loadApprovalNum() {
        RetrofitManager.createUnicronService()
                .entApprovalNum(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<EntApprovalNumVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<EntApprovalNumVO> retMsgInfo) {
                        // On failure the counts stay as they were and only the server's message is
                        // shown.
                        showMessage(retMsgInfo.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<EntApprovalNumVO> retMsgInfo) {
                        EntApprovalNumVO data = retMsgInfo.getData();
                        showApprovalNum(data);
                    }
                });
    }

    public static CarrierAgencyApprovalChartFragment newInstance() {
        return new CarrierAgencyApprovalChartFragment();
    }

    /**
     * Looks views up in rootView, so it works only after onCreateView has set rootView. The
     * unchecked cast moves any type mismatch to the caller's assignment, where it throws
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        rootView = inflater.inflate(R.layout.fragment_carrier_agency_approval_chart, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver. The receiver is tied to the host activity
        // rather than to this fragment's view, so it stays live until the fragment itself is
        // destroyed.
        activity.unregisterReceiver(pushReceiver);
    }

    /**
     * 初始化接收器
     */
    public void initReceiver() {
        // onCreateView can run again on the same instance when its view is rebuilt. Unregistering
        // the old receiver first keeps only one registered, so a broadcast causes one reload
        // instead of several.
        if (pushReceiver != null) {
            activity.unregisterReceiver(pushReceiver);
        }
        pushReceiver = new PushMessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Broad_New_Push_Message");
        activity.registerReceiver(pushReceiver, intentFilter);
    }

    /**
     * 获取最新推送消息类型
     */
    class PushMessageReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The type is read from the MessageType extra, and a missing or empty value is
            // ignored.
            String messageType = intent.getStringExtra("MessageType");
            if(StringUtils.isNotEmpty(messageType)){
                // Only New_Friend messages trigger a reload; all other push types are dropped.
                if(messageType.equals(MessageType.New_Friend.getValue())){
                    loadApprovalNum();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the counts after the user returns from another
        // screen.
        loadApprovalNum();
    }

    /**
     * All three bus handlers do the same full reload and differ only in the event type that
     * triggers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalCarEvent(ApprovalCarEvent event) {
        loadApprovalNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalDriverEvent(ApprovalDriverEvent event) {
        loadApprovalNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEntEvent(UpdateListEntEvent updateListEntEvent) {
        loadApprovalNum();
    }
}
