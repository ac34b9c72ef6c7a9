/*
 * Lists the user's enterprises and lets each row either open that enterprise's QR code screen or
 * start leaving it. The list is requested once when the views are set up. The rows are appended to
 * entList and the adapter is refreshed, and a blank view replaces the list when nothing comes
 * back. onCreate must call initViews before bindListener, because the item listener is set on the
 * adapter that initViews creates.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laset.adapter.QuitEntAdapter;
import com.tormevik.android.megatron.app.laset.util.QuitEntUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出企业页面
 */
public class QuitEntActivity extends CommonActivity {

    private TextView titleView;
    private Button backButton;
    private RecyclerView entListView;
    private LinearLayout blankView;
    private QuitEntAdapter adapter;
    /**
     * Handed to the adapter in initViews and filled by loadEntList, which then tells the adapter
     * the data changed.
     */
    private List<EntShortInfoVo> entList = new ArrayList<>();   //企业列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quit_ent);

        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null)
                    clickProxy = new ClickMethodProxy();
                // The back tap finishes the screen only when the proxy does not report true for
                // it.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/QuitEntActivity$1", "onClick", new Object[]{v})))
                    return;
                finish();
            }
        });

        // Needs the adapter built in initViews; calling bindListener first would hit a null
        // adapter.
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                EntShortInfoVo shortInfo = adapter.getDataByPosition(position);
                // One listener serves the whole row, so the tapped child's id picks the action:
                // the QR icon opens the code screen and the quit text starts leaving that
                // enterprise.
                if (view.getId() == R.id.imvQRCode) {
                    AppRouterTool.goToEntQRCodeActivity(activity, shortInfo.getEntId());
                } else if (view.getId() == R.id.tvQuitEnt) {
                    QuitEntUtil.quitEnt(activity, shortInfo.getEntId());
                }
            }
        });
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        entListView = findViewById(R.id.rcyEntList);
        blankView = findViewById(R.id.lltBlankView);
    }

    private void loadEntList() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getEntList(1)
                .enqueue(new MegatronCallback<List<EntShortInfoVo>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<EntShortInfoVo>> tormevikBase) {
                        List<EntShortInfoVo> list = tormevikBase.getData();
                        if (ListUtil.isNotNullList(list)) {
                            // Appends rather than replaces; this runs once from initViews, so the
                            // list starts empty.
                            entList.addAll(list);
                            adapter.notifyDataSetChanged();
                            blankView.setVisibility(View.GONE);
                            entListView.setVisibility(View.VISIBLE);
                        } else {
                            // A null or empty result shows the blank view and hides the list.
                            blankView.setVisibility(View.VISIBLE);
                            entListView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<List<EntShortInfoVo>> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Closes the dialog shown at the start of the request after success or
                        // failure.
                        getLoadDialog().dismiss();
                    }
                });
    }

    private void initViews() {
        titleView.setText("退出企业");
        adapter = new QuitEntAdapter(aty);
        adapter.setDataList(entList);
        entListView.setAdapter(adapter);
        entListView.setLayoutManager(new LinearLayoutManager(activity));
        // The request is sent only after the adapter is attached, so the results have somewhere to
        // show.
        loadEntList();
    }
}
