/*
 * Follows the same read-only pattern for the repair request suite. It sets the "维修申请套件" title and
 * disables the fault cause and remarks fields so that neither can be edited; the back button
 * finishes without returning anything.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.CommonActivity;

/**
 * 模块套件-字段界面——维修申请套件
 */
public class ModuleSuiteRepairRequestFiledActivity extends CommonActivity {

    private TextView titleView;
    private EditText faultCauseEdit;
    private EditText remarksEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_suite_repair_request_filed);

        findViews();
        initViews();
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        faultCauseEdit = findViewById(R.id.edtFaultCause);
        remarksEdit = findViewById(R.id.edtRemarks);
    }

    private void initViews() {
        titleView.setText("维修申请套件");
        faultCauseEdit.setEnabled(false);
        remarksEdit.setEnabled(false);
    }

    public void btnBarBack_Click(View v) {
        finish();
    }
}
