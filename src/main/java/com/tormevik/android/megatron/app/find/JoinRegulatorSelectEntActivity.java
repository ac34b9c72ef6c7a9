/*
 * Lets the user pick one enterprise from a list fetched from the server and hands it back to the
 * calling screen. onCreate inflates the layout, then runs findViews, initViews and bindListener in
 * that order. The views must be found before initViews uses them, and the adapter made in
 * initRecyclerView must exist before bindListener attaches its item listener. initViews also
 * starts the request, whose callback either fills the adapter or shows the blank layout. Tapping a
 * row returns that item under the "OBJECT" extra with RESULT_OK, while the back button finishes
 * without setting a result.
 */
package com.tormevik.android.megatron.app.find;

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
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.find.adapter.JoinRegulatorSelectEntAdapter;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.Serializable;
import java.util.List;

/**
 * 申请加入监管端/选择企业
 */
public class JoinRegulatorSelectEntActivity extends CommonActivity {

    private Button backButton;
    private TextView titleView;
    private RecyclerView entListView;
    private LinearLayout blankLayout;

    private JoinRegulatorSelectEntAdapter adapter;

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first click and kept for the listener's lifetime, so the
            // proxy's debounce state carries over from one click to the next.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/JoinRegulatorSelectEntActivity$1",
                        "onClick", new Object[]{v});
                // A true return means the proxy rejects this click, so it is dropped and the
                // activity stays open.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                Intent intent = new Intent();
                // The row's item is cast to Serializable so it can travel in the Intent, and the
                // caller reads it back from the "OBJECT" key.
                intent.putExtra("OBJECT", (Serializable) adapter.getDataByPosition(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        entListView = (RecyclerView) findViewById(R.id.rcyEntList);
        blankLayout = (LinearLayout) findViewById(R.id.lltBlank);
    }

    /**
     * 调整空白图层的位置，使其居中
     */
    private void centerBlankLayout(){
        blankLayout.setGravity(Gravity.CENTER);
    }

    private void initRecyclerView() {
        adapter = new JoinRegulatorSelectEntAdapter(activity);
        entListView.setAdapter(adapter);
        entListView.setLayoutManager(new LinearLayoutManager(activity));
        // Turning off nested scrolling keeps the list from passing scroll events to a scrolling
        // parent in the layout.
        entListView.setNestedScrollingEnabled(false);
    }

    private void initViews() {
        titleView.setText("请选择企业");
        centerBlankLayout();
        initRecyclerView();

        // Runs after initRecyclerView because the success callback writes into the adapter and
        // toggles both views.
        loadCoopEntList();
    }

    private void loadCoopEntList() {
        // The loading dialog shown here is dismissed only in the callback's onFinish.
        getLoadDialog().show();

        RetrofitManager.createUnicronService()
                .coopEntByFilter(1)
                .enqueue(new MegatronCallback<List<EntShortInfoVo>>(activity) {
                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onFailure(TormevikBase<List<EntShortInfoVo>> baseResp) {
                        showMessage(baseResp.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<EntShortInfoVo>> baseResp) {
                        List<EntShortInfoVo> dataList = baseResp.getData();
                        // If ListUtil rejects the returned list, the RecyclerView is hidden and
                        // the centered blank layout is shown. Otherwise the two swap, so only one
                        // of them is ever visible after a response.
                        if(ListUtil.isNotNullList(dataList)){
                            adapter.setDataList(dataList);
                            // The adapter's whole data list is replaced, so every row is rebound
                            // rather than only the changed ones.
                            adapter.notifyDataSetChanged();
                            entListView.setVisibility(View.VISIBLE);
                            blankLayout.setVisibility(View.GONE);
                        }else{
                            entListView.setVisibility(View.GONE);
                            blankLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_join_regulator_select_ent);

        findViews();
        initViews();
        bindListener();
    }
}
