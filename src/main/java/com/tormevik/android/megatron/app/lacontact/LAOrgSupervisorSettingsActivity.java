/*
 * Hosts LAOrgSupervisorSettingsFragment in R.id.lltFragment, passing on the intent's orgGuid and
 * mode. In select mode the fragment calls back with the chosen staff, and this activity finishes
 * with them as its result.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EditStaffMangerDTO;

import java.util.ArrayList;

/**
 * 总指挥设置
 *
 */
public class LAOrgSupervisorSettingsActivity extends CommonFragmentActivity {

    // 设置总指挥
    public static final int MODE_SETTING_SUPERVISOR = 1;
    // 选择总指挥
    public static final int MODE_SELECT_SUPERVISOR = 0;

    private TextView titleView;
    private int mode;

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
    }

    private void initViews(){
        titleView.setText("请选择");

        // A missing "mode" extra falls back to select mode, so saving returns the selection
        // instead of submitting it.
        mode = getIntent().getIntExtra("mode", MODE_SELECT_SUPERVISOR);

        String orgGuid = getIntent().getStringExtra("orgGuid");

        LAOrgSupervisorSettingsFragment fragment = LAOrgSupervisorSettingsFragment.newInstance(orgGuid,mode);
        fragment.bindParent(activity, R.id.lltFragment);
        fragment.refreshListView();
    }

    private void afterInit(){

    }

    public void btnBarBack_Click(View view){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Takes the saved state before super.onCreate, because initViews attaches a fresh fragment
        // on every creation.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_supervisor_settings);

        findViews();
        initViews();
        afterInit();
    }

    /**
     * 用于选择总指挥时，返回被选中的结果
     */
    public void returnMoreSelectResult(ArrayList<EditStaffMangerDTO.EntPersonnelDTO> personnelList) {
        // The selection goes back under "OBJECT" with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("OBJECT", personnelList);
        setResult(RESULT_OK, intent);
        finish();
    }
}
