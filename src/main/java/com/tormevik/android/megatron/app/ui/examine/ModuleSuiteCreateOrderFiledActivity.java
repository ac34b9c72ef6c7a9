/*
 * Shows a fixed "开单套件" title and hosts a ModuleSuiteCreateOrderFragment in the lltFragment
 * container. onCreate inflates the layout, looks up the title view, then sets the title and adds
 * the fragment; the back button just finishes.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.examine.fragment.suite.ModuleSuiteCreateOrderFragment;

/**
 * 模块套件-字段界面——开单套件
 */
public class ModuleSuiteCreateOrderFiledActivity extends CommonFragmentActivity {

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_module_suite_create_order_filed);

        findViews();
        initViews();
        initPlaceholder();
    }

    private void initPlaceholder() {
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
    }

    private void initViews() {
        titleView.setText("开单套件");
        ModuleSuiteCreateOrderFragment fragment = ModuleSuiteCreateOrderFragment.newInstance();
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        // The fragment is added only when the container is empty. After the activity is recreated,
        // the FragmentManager restores the earlier fragment, so adding again would stack a second
        // copy, and the newly created instance is simply dropped.
        if (fragmentManager.findFragmentById(R.id.lltFragment) == null) {
            fragmentManager.beginTransaction().add(R.id.lltFragment, fragment).commit();
        }
    }

    public void btnBarBack_Click(View v) {
        finish();
    }
}
