/*
 * Shows one person's review detail by hosting PersonalExamineDetailFragment, built from the
 * intent's personId, selected calendar entry and calendar mode.
 */
package com.tormevik.android.megatron.app.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.CalendarMode;
import com.tormevik.android.megatron.app.examine.fragment.PersonalExamineDetailFragment;
import com.tormevik.android.megatron.app.examine.widget.calendarview.CalendarBean;

public class PersonalExamineDetailActivity extends CommonFragmentActivity {

    private TextView tvTitle;

    private void findViews(){
        tvTitle = (TextView) findViewById(R.id.tvTitle);
    }

    private void initViews(){
        tvTitle.setText("考核详情");

        loadFragment();
    }

    private void loadFragment(){
        // After recreation the fragment manager already holds the fragment in lltFragment, so
        // adding it again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.lltFragment) != null) {
            return;
        }
        String personId = getIntent().getStringExtra("personId");
        CalendarBean selectBean = (CalendarBean) getIntent().getSerializableExtra("selectBean");
        // Mode falls back to month mode when the intent carries no mode extra; personId and
        // selectBean are passed on as given, possibly null.
        int calendarMode = getIntent().getIntExtra("mode", CalendarMode.MONTH_MODE.getMode());

        PersonalExamineDetailFragment fragment = PersonalExamineDetailFragment.newInstance(calendarMode,
                personId, selectBean);

        FragmentManager fm= getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.lltFragment,fragment);
        ft.commit();
    }

    private void bindListener(){

    }

    /**
     * Public and taking a View, as a layout onClick handler must be; it closes the screen.
     */
    public void btnBarBack_Click(View view){
        finish();
    }

    /**
     * findViews must come before initViews, which sets the title on tvTitle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_examine_detail);
        findViews();
        initViews();
        bindListener();
    }
}
