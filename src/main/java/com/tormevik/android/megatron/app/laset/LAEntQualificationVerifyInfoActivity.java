/*
 * Loads the enterprise's approved qualification record from the server and shows the enterprise
 * name with a list of its qualification licence names. initViews binds the adapter to the
 * qualityNames list and then starts the request, and the success callback refills that list and
 * refreshes the adapter.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.EntQualificationInfo;
import com.tormevik.android.megatron.app.laset.adapter.LicenceAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资质认证信息
 */
public class LAEntQualificationVerifyInfoActivity extends CommonActivity {
    private TextView tvTitle;   // 标题
    private TextView tvEntName; // 企业名称
    private ListView listView;  // 资质证照列表

    private EntQualificationInfo qualificationInfo;
    /**
     * The adapter holds this same instance, so showQualificationInfo clears and refills it instead
     * of replacing it.
     */
    private List<String>qualityNames;   // 资质证照名称列表
    private LicenceAdapter licenceAdapter;

    /**
     * 显示资质证照信息
     */
    private void showQualificationInfo(){
        tvEntName.setText(qualificationInfo.getEntName());

        qualityNames.clear();
        List<String>nameList = qualificationInfo.getQualityNameList();
        // A null or empty name list leaves the list view empty while still showing the enterprise
        // name.
        if(nameList != null && nameList.size() > 0){
            qualityNames.addAll(qualificationInfo.getQualityNameList());
        }
        licenceAdapter.notifyDataSetChanged();
    }
    /**
     * 加载资质证照信息
     */
    private void loadQualificationInfo(){
        RetrofitManager.createUnicronService().getQualityAudit(PreferUtils.getEntId(activity))
                .enqueue(new MegatronCallback<EntQualificationInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<EntQualificationInfo> retMsgInfo) {
                qualificationInfo = retMsgInfo.getData();
                // If the server returns no data, the screen keeps its empty state.
                if(qualificationInfo != null){
                    showQualificationInfo();
                }
            }

            @Override
            public void onFailure(TormevikBase<EntQualificationInfo> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 查找界面中的控件
     */
    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvEntName = (TextView) findViewById(R.id.tvEntName);
        listView = (ListView) findViewById(R.id.listView);
    }

    /**
     * 初始化界面内容
     */
    private void initViews () {
        tvTitle.setText("资质认证信息");

        // The list and adapter must exist before loadQualificationInfo runs, because its callback
        // fills them.
        qualityNames = new ArrayList<String>();
        licenceAdapter = new LicenceAdapter(this);
        licenceAdapter.setDataList(qualityNames);
        listView.setAdapter(licenceAdapter);

        loadQualificationInfo();
    }

    public void btnBarBack_Click(View v) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_qualification_verify_info);

        findViews();
        initViews();
    }
}
