/*
 * Hosts ExamineSimpleFlowSetupFragment in a titled screen for setting up a simple approval flow.
 * The title comes from the "STRING" extra, and the ExamineSetDTO comes from "OBJECT" or from a
 * generated default. When the fragment reports completion, the DTO it passes is returned as
 * RESULT_OK and the activity finishes.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetDTO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.fragment.ExamineSimpleFlowSetupFragment;

public class ExamineSetSimpleFlowActivity extends CommonFragmentActivity {

    private TextView tvTitle;
    private ExamineSetDTO examineSetDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_white_ttitlebar_fragment);
        findTitleView();
        initData();
    }

    private void findTitleView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
    }

    private void initData() {
        String examineTypeName = getIntent().getStringExtra("STRING");
        if (StringUtils.isNotEmpty(examineTypeName)) {
            tvTitle.setText(examineTypeName);
        } else {
            tvTitle.setText("简单流程设置");
        }

        examineSetDTO = (ExamineSetDTO) getIntent().getSerializableExtra("OBJECT");
        // With no DTO passed in, the fragment still gets a full default flow to edit.
        if (examineSetDTO == null) {
            examineSetDTO = ExamineSetDTO.generateDefaultInstance();
        }

        showSetupFragment();
    }

    /**
     * Reuses a fragment the FragmentManager already holds after recreation, so no second copy is
     * added. The listener is set in both cases because a restored fragment is a new instance
     * without this activity's listener.
     */
    private void showSetupFragment() {
        ExamineSimpleFlowSetupFragment setupFragment = (ExamineSimpleFlowSetupFragment) getSupportFragmentManager()
                .findFragmentById(R.id.lltFragment);
        final boolean restored = setupFragment != null;
        if (!restored) {
            setupFragment = ExamineSimpleFlowSetupFragment.newInstance(examineSetDTO);
        }
        setupFragment.setOnSetupCompleteListener(new ExamineSimpleFlowSetupFragment.OnSetupCompleteListener() {
            @Override
            public void onComplete(ExamineSetDTO examineSetDTO) {
                Intent intent = new Intent();
                intent.putExtra("OBJECT", examineSetDTO);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        if (!restored) {
            // commitAllowingStateLoss lets the transaction commit even after the activity's state
            // has been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, setupFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Finishes without a result, so the caller sees the default canceled result.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }
}
