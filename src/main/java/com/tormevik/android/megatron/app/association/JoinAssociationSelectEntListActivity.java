/*
 * Lets the user pick a supervising organisation, either from the list fetched for the current
 * enterprise id or through a separate search screen, and returns the chosen EntRelationListVO
 * under "OBJECT" with RESULT_OK. onCreate runs findViews, then initViews, which creates the
 * adapter and starts the request, then bindListeners, which needs that adapter for its item click
 * listener. A row tap and a result from the search screen both end in returnSelectedEnt, so this
 * screen closes with whichever organisation was picked. A loading dialog is shown while the list
 * request is in flight.
 */
package com.tormevik.android.megatron.app.association;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.JoinAssociationSelectEntListAdapter;
import com.tormevik.android.megatron.app.bean.association.EntRelationListVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 选择监管机构列表
 */
public class JoinAssociationSelectEntListActivity extends CommonActivity {

    private Button backButton;

    private TextView titleView;
    private LinearLayout searchLayout;
    private TextView searchView;
    private RecyclerView listView;
    private LinearLayout blankLayout;

    private JoinAssociationSelectEntListAdapter adapter;

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);

        titleView = findViewById(R.id.tvTitle);
        searchLayout = findViewById(R.id.lltSearch);
        searchView = findViewById(R.id.tvSearch);
        listView = findViewById(R.id.rcyEntList);
        blankLayout = findViewById(R.id.lltBlank);
    }

    private void bindListeners() {
        // Back is debounced through its own lazily created ClickMethodProxy and finishes without
        // setting a result.
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectEntListActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }

                finish();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectEntListActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }

                // Opens the search screen with a callback. When that screen returns RESULT_OK, the
                // organisation it put under "OBJECT" is passed straight to this screen's caller,
                // and this screen finishes too.
                AppRouterTool.goToJoinAssociationSelectEntListSearchActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        EntRelationListVO selectEnt = (EntRelationListVO) data.getSerializableExtra("OBJECT");
                        returnSelectedEnt(selectEnt);
                    }
                });
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Returns the tapped row immediately. Unlike the search bar, this row listener has
                // no debounce.
                EntRelationListVO selectEnt = adapter.getDataByPosition(position);
                returnSelectedEnt(selectEnt);
            }
        });
    }

    /**
     * With data, the adapter is given the new list and shown and the blank view is hidden. With a
     * null or empty list, only the blank view is shown and the adapter keeps whatever data it had.
     */
    private void showEntList(List<EntRelationListVO> entList) {
        if (ListUtil.isNotNullList(entList)) {
            adapter.setDataList(entList);
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        titleView.setText("选择监管机构");
        searchView.setText("请输入监管机构名称");
        centerBlankLayout();
        setupAdapter();
        // The request starts after setupAdapter because its success callback writes into the
        // adapter.
        loadEntList();
    }

    private void centerBlankLayout() {
        // Centres the blank-state content inside its layout.
        blankLayout.setGravity(Gravity.CENTER);
    }

    private void setupAdapter() {
        adapter = new JoinAssociationSelectEntListAdapter(activity);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setNestedScrollingEnabled(false);
    }

    private void loadEntList() {
        // The dialog is shown before the call is enqueued and dismissed in onFinish.
        getLoadDialog().show();
        // A null search key requests the full list for the enterprise id in preferences. The
        // search screen makes the same call with the typed text.
        RetrofitManager.createUnicronService()
                .entRelationListByCount(PreferUtils.getEntId(), null)
                .enqueue(new MegatronCallback<List<EntRelationListVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<EntRelationListVO>> response) {
                        showEntList(response.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<List<EntRelationListVO>> response) {
                        // On failure the server message is shown and the list and blank views keep
                        // their current visibility.
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * Puts the picked organisation under "OBJECT", sets RESULT_OK and closes, which is the result
     * AppRouterTool callers read.
     */
    private void returnSelectedEnt(EntRelationListVO selectEnt) {
        Intent intent = new Intent();
        intent.putExtra("OBJECT", selectEnt);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before initViews, and the adapter must exist before bindListeners
        // uses it.
        setContentView(R.layout.activity_join_association_select_ent_list);

        findViews();
        initViews();
        bindListeners();
    }
}
