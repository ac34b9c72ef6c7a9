/*
 * Lists the versions of one product available for upgrade and sends a tap on a row's open button
 * to the open-version screen. initViews reads productName, productId and versionId from the
 * intent, creates the adapter over versionList, then starts both the version request and a
 * permission check for button code "0060". These two run independently, and each one redraws the
 * adapter when it completes. bindListeners uses the adapter, so it has to run after initViews.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lacontact.info.ProductVersionVO;
import com.tormevik.android.megatron.app.lacontact.adapter.ProductVersionUpgradeAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本升级页面
 *
 *
 */
public class ProductVersionUpgradeActivity extends CommonActivity {

    private Button backButton;                          //返回按钮
    private TextView titleView;                         //标题
    private RecyclerView versionListView;               //版本集合

    private ProductVersionUpgradeAdapter adapter;       //版本集合适配器
    /**
     * The adapter is given this list in initViews; loadVersions appends to it instead of replacing
     * it.
     */
    private List<ProductVersionVO> versionList;         //版本集合
    private String productId;                           //产品id
    /**
     * Sent with productId to fetch the list; the open action passes the tapped row's version id
     * instead of this one.
     */
    private String versionId;                           //版本id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_version_upgrade);

        findViews();
        initViews();
        bindListeners();
    }

    @Override
    protected void setImmersionBar(){
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }


    /**
     * 查找控件
     */
    private void findViews() {
        this.backButton = findViewById(R.id.btnBarBack);
        this.titleView = findViewById(R.id.tvTitle);
        this.versionListView = findViewById(R.id.rcyProductVersionList);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        //返回
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //开通
        this.adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The position indexes the adapter's data list, which is versionList; the value is
                // final so the permission callback can capture it.
                final ProductVersionVO versionVO = adapter.getDataList().get(position);
                // Only taps on the row's open button act; clicks on any other item view are
                // ignored.
                if (view.getId() == R.id.btnOpen) {
                    String buttonCode = "0060";  //物流云开通按钮
                    // Navigation happens only in the success callback, after the permission for
                    // button code "0060" has been checked.
                    CodePermissionUtil.judgeCodePermissionByButtonCode(activity, buttonCode, new CodePermissionUtil.CodePermissionCallBack() {
                        @Override
                        public void onCodePermissionSuccess() {
                            // Passes this screen's productId together with the tapped row's
                            // versionId.
                            AppRouterTool.goToProductVersionOpenActivity(activity, productId, versionVO.getVersionId());
                        }
                    });
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleView.setText(getIntent().getStringExtra("productName"));
        productId = getIntent().getStringExtra("productId");
        versionId = getIntent().getStringExtra("versionId");


        versionList = new ArrayList<>();
        adapter = new ProductVersionUpgradeAdapter(activity);
        adapter.setDataList(versionList);
        versionListView.setAdapter(adapter);
        versionListView.setLayoutManager(new LinearLayoutManager(activity));

        // The request and the permission task below finish in no fixed order; each calls
        // notifyDataSetChanged, so the rows end up with both the data and the permission flag
        // applied.
        loadVersions();

        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                String openCode = "0060";  //购买云业务入口
                boolean openAuth = AuthorityUtil.isHaveButtonAuthority(activity, openCode);
                // Records the result under the code so that isHaveAuthority can read it back when
                // the task finishes.
                addAuthority(openCode, openAuth);
            }

            @Override
            public void requestAuthorityFinish() {
                // Reads back the value stored under the same code in requestAuthorityDoing; the
                // adapter uses it when drawing its rows.
                adapter.setHaveOPenAuthority(isHaveAuthority("0060"));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 加载产品版本集合
     */
    private void loadVersions() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getProductVersion(productId, versionId)
                .enqueue(new MegatronCallback<List<ProductVersionVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<ProductVersionVO>> retMsgInfo) {
                        showMessage(retMsgInfo.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<ProductVersionVO>> retMsgInfo) {
                        List<ProductVersionVO> upgradeList = retMsgInfo.getData();
                        // A null response leaves the list empty and the adapter untouched.
                        if (upgradeList != null) {
                            versionList.addAll(upgradeList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
