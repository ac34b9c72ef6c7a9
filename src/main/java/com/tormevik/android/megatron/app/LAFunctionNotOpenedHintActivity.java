/*
 * Shows the function-not-opened layout with its title text cleared, and btnBarBack_Click just
 * finishes the activity.
 */
package com.tormevik.android.megatron.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 功能未开通提示页面
 */
public class LAFunctionNotOpenedHintActivity extends CommonActivity {

    private TextView    titleView;

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
    }

    private void initViews() {
        titleView.setText("");
    }

    private void bindListener() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_not_opened_hint);

        // findViews has to come before initViews, because initViews uses titleView.
        findViews();
        initViews();
        bindListener();
    }

    //单击事件
    public void btnBarBack_Click(View v){
        finish();
    }

}
