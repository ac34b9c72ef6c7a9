/*
 * Shows a simple-flow setup screen for an ExamineSetDTO taken from the "OBJECT" extra, or a
 * default instance when that extra is absent, and hands the DTO to ExamineSimpleFlowSetupFragment.
 * When the fragment reports completion, the edited DTO goes back to the caller under "OBJECT" with
 * RESULT_OK and the activity closes. onCreate must run findViews before initViews, which sets the
 * title and the DTO before the fragment is created.
 */
package com.tormevik.android.megatron.app.examine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineSetDTO;
import com.tormevik.android.megatron.app.examine.fragment.ExamineSimpleFlowSetupFragment;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 简单流程设置页
 */
public class ExamineSetSimpleFlowActivity extends CommonFragmentActivity {

    private TextView titleView;

    private ExamineSetDTO examineSetDTO;

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
    }

    private void initFragment() {
        ExamineSimpleFlowSetupFragment fragment = (ExamineSimpleFlowSetupFragment) getSupportFragmentManager()
                .findFragmentById(R.id.lltFragment);
        // After the activity is recreated, the fragment manager has already restored the fragment,
        // so it is reused rather than replaced; the DTO reaches only a newly created fragment.
        final boolean restored = fragment != null;
        if (!restored) {
            fragment = ExamineSimpleFlowSetupFragment.newInstance(examineSetDTO);
        }
        // The listener is set in both cases, because a restored fragment is a new object that
        // lacks the listener set by the earlier activity instance.
        fragment.setOnSetupCompleteListener(new ExamineSimpleFlowSetupFragment.OnSetupCompleteListener() {
            @Override
            public void onComplete(ExamineSetDTO dto) {
                Intent intent = new Intent();
                intent.putExtra("OBJECT", dto);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        if (!restored) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.lltFragment, fragment).commitAllowingStateLoss();
        }
    }

    private void initViews() {
        // A blank or missing "STRING" extra falls back to the default title.
        String title = getIntent().getStringExtra("STRING");
        if(StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("简单流程设置");
        }
        examineSetDTO = (ExamineSetDTO) getIntent().getSerializableExtra("OBJECT");
        if (examineSetDTO == null) {
            examineSetDTO = ExamineSetDTO.generateDefaultInstance();
        }
        initFragment();
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_white_ttitlebar_fragment);

        findViews();
        initViews();
    }
}
