/*
 * Shows a PersonalExamineDetailFragment as a screen with a fixed title. onCreate binds the title
 * view, sets the title and adds a fragment built from the intent's person id, calendar mode and
 * selected date.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.CalendarMode;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.fragment.PersonalExamineDetailFragment;
import com.tormevik.android.megatron.app.ui.examine.widget.calendarview.CalendarBean;

public class PersonalExamineDetailActivity extends CommonFragmentActivity {

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_examine_detail);
        bindViews();
        initViews();
        afterCreate();
    }

    private void bindViews() {
        titleView = findViewById(R.id.tvTitle);
    }

    private void initViews() {
        titleView.setText("考核详情");
        addFragment();
    }

    private void afterCreate() {

    }

    private void addFragment() {
        if (getSupportFragmentManager().findFragmentById(R.id.lltFragment) != null) {
            return;
        }
        String userPostId = getIntent().getStringExtra("personId");
        // Without a mode extra, the fragment gets month mode.
        int mode = getIntent().getIntExtra("mode", CalendarMode.MONTH_MODE.getMode());
        // Passed on as given, and null when the extra is absent.
        CalendarBean selectBean = (CalendarBean) getIntent().getSerializableExtra("selectBean");
        // The fragment receives the mode, person id and selected date as passed. It is added into
        // lltFragment unless a restored one is already there.
        PersonalExamineDetailFragment fragment = PersonalExamineDetailFragment.newInstance(mode, userPostId, selectBean);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.lltFragment, fragment)
                .commit();
    }

    /**
     * Back button action: finishes the activity.
     */
    public void btnBarBack_Click(View view) {
        finish();
    }
}
