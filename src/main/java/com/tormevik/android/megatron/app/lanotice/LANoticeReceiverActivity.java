/*
 * Lets the user pick the receivers of a notice, with the selection held by a bound
 * NoticeReceiverService. Only once the service connects are the count fragment and the bottom
 * fragment added, because both read the selection through getNoticeSelectedReceiver. Drilling into
 * a coop type or an organization pushes a LANoticeReceiverFragment over the current one and
 * appends a breadcrumb level. The levels and fragments lists are kept index for index, so level i
 * belongs to fragment i. Back presses and breadcrumb clicks trim both lists back together, and
 * back at the root, like the confirm event, finishes the screen.
 */
package com.tormevik.android.megatron.app.lanotice;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverConfirmBtnEvent;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverLevel;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverOrg;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeSelectedReceiver;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.lanotice.adapter.NoticeReceiverLevelAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.services.NoticeReceiverService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 指令接收人选择活动
 */
public class LANoticeReceiverActivity extends CommonFragmentActivity implements
    LANoticeReceiverNumFragment.OnOrgOperateListener, LANoticeReceiverFragment.OnOperateListener {

    private TextView     closeView;
    private TextView     titleView;
    private LinearLayout lltLevel;
    private RecyclerView rvLevel;

    private GpsShortInfo gpsShortInfo;

    /**
     * Middle-container fragments in push order; the bottom fragment is not tracked here, so index
     * 0 is the count fragment.
     */
    private List<Fragment>            fragments    = new ArrayList<>();
    /**
     * Breadcrumb entries shown in rvLevel, starting with the root entry from initLevelList and
     * kept the same length as fragments once the service has connected.
     */
    private List<NoticeReceiverLevel> levels       = new ArrayList<>();
    private NoticeReceiverLevelAdapter levelAdapter;
    private NoticeReceiverService receiverService;

    /**
     * 设置“接收人”的层级视图集合
     *
     * @param level 接收人层级数据
     */
    private void addLevel(NoticeReceiverLevel level) {
        // Scrolls to the new last index so the breadcrumb shows the deepest level, and reveals the
        // breadcrumb bar and close button that popToLevel hides at the root.
        levels.add(level);
        rvLevel.scrollToPosition(levels.size() - 1);
        levelAdapter.notifyDataSetChanged();
        lltLevel.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
    }

    /**
     * 回到某一层
     *
     * @param position 需要显示的第几个fragment
     */
    private void popToLevel(int position) {
        FragmentManager   manager       = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);

        // At the root only the title row is needed, so the breadcrumb bar and close button are
        // hidden; addLevel shows them again.
        if (position == 0) {
            closeView.setVisibility(View.GONE);
            lltLevel.setVisibility(View.GONE);
        }

        // Trims both lists to position + 1 entries, removing the dropped fragments in the same
        // transaction. For example, with 3 levels and position 0, two levels and two fragments are
        // removed and fragment 0 is shown again.
        while (position < levels.size() - 1) {
            levels.remove(levels.size() - 1);
        }
        while (position < fragments.size() - 1) {
            transaction.remove(fragments.get(fragments.size() - 1));
            fragments.remove(fragments.size() - 1);
        }
        levelAdapter.notifyDataSetChanged();

        transaction.show(fragments.get(position));
        transaction.commit();

        // The revealed fragment may hold a stale selection after deeper levels changed it, so it
        // is asked to refresh.
        refreshTopFragment();
    }

    private void findViews() {
        closeView = findViewById(R.id.tvClose);
        titleView = findViewById(R.id.tvTitle);
        lltLevel = findViewById(R.id.lltLevel);
        rvLevel = findViewById(R.id.rvLevel);
    }

    private void initViews() {
        titleView.setText("选择接收人");

        Intent intent = getIntent();
        // Kept so it can be handed to the count fragment once the service connects.
        gpsShortInfo = (GpsShortInfo) intent.getSerializableExtra("gpsShortInfo");
        initLevelList();

        // 绑定接收人选择服务
        bindReceiverService();
    }

    /**
     * Fragments are built here rather than in onCreate because they need receiverService for the
     * shared selection.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            NoticeReceiverService.ServiceBinder serviceBinder = (NoticeReceiverService.ServiceBinder)service;
            receiverService = serviceBinder.getService();

            initFragments();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * 绑定接收人选择服务，并加载第一个Fragment
     */
    private void bindReceiverService() {
        Intent intent = getIntent();
        // The JSON selection string from the caller is passed to the service under the same key.
        String jsonParams = intent.getStringExtra("noticeSelectedReceiver");
        Intent startIntent = new Intent(this, NoticeReceiverService.class);

        startIntent.putExtra("noticeSelectedReceiver", jsonParams);
        bindService(startIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void addNumFragment() {
        FragmentManager   manager       = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        LANoticeReceiverNumFragment fragment = new LANoticeReceiverNumFragment();

        fragment.setParams(getNoticeSelectedReceiver(), gpsShortInfo);
        fragment.setOnOrgOperateListener(this);
        // Becomes fragments[0], which pairs with the root level added in initLevelList.
        transaction.add(R.id.lltMiddleFragment, fragment);
        transaction.commit();

        fragments.add(fragment);
    }

    private void addBottomFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        LANoticeReceiverBottomFragment fragment = new LANoticeReceiverBottomFragment();

        fragment.setParams(getNoticeSelectedReceiver());
        transaction.add(R.id.lltBottomFragment, fragment);
        transaction.commit();
    }

    private void addReceiverFragment(CoopType coopType, String parentGuid, int receiverState) {
        FragmentManager   manager       = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        LANoticeReceiverFragment fragment = new LANoticeReceiverFragment();
        fragment.setOnOperateListener(this);
        fragment.setParams(coopType, parentGuid, getNoticeSelectedReceiver(), receiverState);

        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        // Hides the current top fragment before adding the new one, so fragments must already hold
        // the count fragment.
        transaction.hide(fragments.get(fragments.size() - 1));
        transaction.add(R.id.lltMiddleFragment, fragment);
        transaction.commit();

        fragments.add(fragment);
    }


    private void initFragments() {
        addNumFragment();
        addBottomFragment();
    }

    private void initLevelList() {
        // Root breadcrumb, added before any fragment exists, so levels has one entry from the
        // start.
        NoticeReceiverLevel level = new NoticeReceiverLevel("接收人");
        levels.add(level);

        levelAdapter = new NoticeReceiverLevelAdapter(aty, levels);
        LinearLayoutManager manager = new LinearLayoutManager(aty);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvLevel.setAdapter(levelAdapter);
        rvLevel.setLayoutManager(manager);
        rvLevel.setItemAnimator(new DefaultItemAnimator());

        levelAdapter.setOnItemViewClickListener(new NoticeReceiverLevelAdapter.OnItemViewClickListener() {
            @Override
            public void onLevelNameClick(int position) {
                // Clicking the current, deepest level is ignored; any earlier level pops back to
                // it.
                if (position == levels.size() - 1) return;
                popToLevel(position);
            }
        });
    }

    private void refreshTopFragment() {
        if (fragments.size() > 0) {
            Fragment fragment = fragments.get(fragments.size() - 1);

            // Only receiver-list fragments are refreshed; the count fragment at the root is left
            // as is.
            if (fragment instanceof LANoticeReceiverFragment) {
                ((LANoticeReceiverFragment)fragment).refreshReReceiverListSelected();
            }
        }
    }

    @Override
    public void onBackPressed() {
        btnBarBack_Click(null);
    }

    public void btnBarBack_Click(View view) {
        int levelCount = levels.size();
        // With one level, back closes the screen; otherwise it pops one level, e.g. 3 levels gives
        // position 1.
        if (levelCount == 1) {
            finish();
        } else if (levelCount > 1) {
            int position = levelCount - 2;
            popToLevel(position);
        }
    }
    public void tvClose_Click(View view) {
        finish();
    }

    public void btnSearch_Click(View view) {
        AppRouterTool.goToNoticeSearchReceiver(aty);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it sees the saved state before the superclass acts on it.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice_receiver);
        findViews();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the top list when returning to this screen, such as after the search screen
        // opened by btnSearch_Click.
        refreshTopFragment();
    }

    /**
     * Valid only after onServiceConnected has set receiverService.
     */
    public NoticeSelectedReceiver getNoticeSelectedReceiver() {
        return receiverService.getNoticeSelectedReceiver();
    }

    @Override
    public void onOpenReceiverFragment(CoopType coopType, NoticeReceiverLevel level) {
        // The first drill-down uses parent id "0" and receiver state 1. goToNextLevelOrg instead
        // forwards the organization's guid and the caller's state.
        addReceiverFragment(coopType, "0", 1);
        addLevel(level);
    }

    @Override
    public void goToNextLevelOrg(CoopType coopType, NoticeReceiverOrg org, int receiverState) {
        NoticeReceiverLevel level = new NoticeReceiverLevel(org.getOrgName());
        addReceiverFragment(coopType, org.getOrgGuid(), receiverState);
        addLevel(level);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the bindService call made from initViews.
        unbindService(serviceConnection);
    }

    /**
     * Posted by the bottom fragment's confirm button, only after a receiver has been selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeReceiverConfirmBtnEvent(NoticeReceiverConfirmBtnEvent eventInfo) {
        finish();
    }
}
