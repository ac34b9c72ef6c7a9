/*
 * Hosts the list of timed notices: onCreate builds a white title bar, adds a NoticeListFragment in
 * timing mode into lltFragment and asks it to refresh. The back button closes the screen through a
 * debounce proxy. An UpdateNoticeTimingEvent delivered on the main thread refreshes the same
 * fragment again.
 */
package com.tormevik.android.megatron.app.lanotice;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lanotice.info.UpdateNoticeTimingEvent;
import com.tormevik.android.megatron.app.lanotice.fragment.NoticeListFragment;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定时公告列表：the logged-in enterprise's notices waiting to be sent; a row opens the notice detail.
 */
public class TimingNoticeActivity extends CommonFragmentActivity {

    private Button btnBarBack;
    private TextView tvTitle;

    private NoticeListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs with the saved state before super.onCreate, which is where a FragmentActivity
        // restores its fragments; initViews adds a fresh list fragment on every create.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_white_ttitlebar_fragment);

        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        tvTitle = findViewById(R.id.tvTitle);
        btnBarBack = findViewById(R.id.btnBarBack);
    }

    private void initViews() {
        tvTitle.setText("定时公告");

        listFragment = NoticeListFragment.newInstanceByTiming();
        // commitAllowingStateLoss does not throw if the state has already been saved, but the
        // transaction may then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.lltFragment, listFragment)
                .commitAllowingStateLoss();
        listFragment.refreshListView();
    }

    private void bindListener() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy lives on this listener, so every click on the back button goes through
                // the same instance; when onClickProxy returns true the click is dropped and the
                // screen stays open.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lanotice/TimingNoticeActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * 定时公告改了发布时间后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNoticeTimingEvent(UpdateNoticeTimingEvent event) {
        // Uses the fragment created in initViews, so the event must not arrive before onCreate has
        // run.
        listFragment.refreshListView();
    }
}
