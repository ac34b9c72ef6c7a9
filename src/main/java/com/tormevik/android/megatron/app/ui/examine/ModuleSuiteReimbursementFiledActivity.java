/*
 * Displays the reimbursement suite's field layout as a read-only preview. onCreate inflates the
 * layout, findViews looks up the title and six edit fields, and initViews sets the title and
 * disables every field. Nothing is read from or returned to the caller.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.CommonActivity;

/**
 * 模块套件-字段界面——报销套件
 */
public class ModuleSuiteReimbursementFiledActivity extends CommonActivity {

    private TextView titleView;
    private EditText subAmountEdit;
    private EditText remarksEdit;
    private EditText partsEdit;
    private EditText numberEdit;
    private EditText unitPriceEdit;
    private EditText labourCostEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_suite_reimbursement_filed);

        findViews();
        initViews();
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        subAmountEdit = findViewById(R.id.edtSubAmount);
        remarksEdit = findViewById(R.id.edtRemarks);
        partsEdit = findViewById(R.id.edtParts);
        numberEdit = findViewById(R.id.edtNumber);
        unitPriceEdit = findViewById(R.id.edtUnitPrice);
        labourCostEdit = findViewById(R.id.edtLabourCost);
    }

    private void initViews() {
        titleView.setText("报销套件");

        // Disabling blocks typing and focus on all six fields, so they serve only to show what the
        // suite contains.
        subAmountEdit.setEnabled(false);
        remarksEdit.setEnabled(false);
        partsEdit.setEnabled(false);
        numberEdit.setEnabled(false);
        unitPriceEdit.setEnabled(false);
        labourCostEdit.setEnabled(false);
    }

    /**
     * Finishes without setting a result, so the caller receives RESULT_CANCELED.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }
}
