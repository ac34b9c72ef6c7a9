/*
 * Splits the people for one alarm into two swipeable pages, those with alarms and those without,
 * under a tab strip that shows a count on each tab. initContent reads the BehaviorAlarmDTO from
 * the Intent extra "alarmDTO", builds the pager, and requests the counts asynchronously. Tabs and
 * pages are kept in step through two listeners. Each page's fragment is told to load only the
 * first time its page is shown, using one flag per page in fragmentLoaded. The tab order in
 * createTabEntities, the fragment order in createFragments and the title indexes 0 and 1 in
 * loadDriverNumbers must all match.
 */
package com.tormevik.android.megatron.app.ui.drivingbehavior;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.resource.bean.CommonTabEntity;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.drivingbehavior.BehaviorAlarmDTO;
import com.tormevik.android.megatron.app.bean.drivingbehavior.DrivingBehaviorDriverNumVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.ui.drivingbehavior.fragment.DrivingBehaviorDriverFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

public class DrivingBehaviorDriverActivity extends CommonFragmentActivity {

    private Button btnBarBack;
    private TextView tvTitle;
    private ViewPager viewPager;
    private CommonTabLayout commonTabLayout;

    /**
     * Holds the pages in adapter order; index 0 is the alarm-people page and index 1 is the
     * no-alarm page.
     */
    private List<Fragment> fragments;
    /**
     * Holds one flag per page, set the first time refreshFragment loads that page, so that swiping
     * back to a page does not reload it.
     */
    private boolean[] fragmentLoaded;

    private BehaviorAlarmDTO alarmDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, the point where FragmentActivity restores fragments from a
        // saved bundle.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_begavior_driver);
        findViews();
        initContent();
        bindListeners();
    }

    private void findViews(){
        btnBarBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        commonTabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    private void initContent(){
        tvTitle.setText("报警明细");
        // Null when the extra is absent; it is still used both for the count request and for both
        // fragments.
        alarmDTO = (BehaviorAlarmDTO) getIntent().getSerializableExtra("alarmDTO");

        // initPager must run first, because it installs the tabs whose title views
        // loadDriverNumbers later rewrites.
        initPager();
        loadDriverNumbers();
    }

    /**
     * 加载驾驶员人数
     */
    private void loadDriverNumbers(){
        // The request runs asynchronously, so the tabs show their plain titles until the response
        // arrives.
        Call<TormevikBase<DrivingBehaviorDriverNumVO>> call = RetrofitManager.createCarService().alarmDriverNumberInfo(alarmDTO);
        call.enqueue(new MegatronCallback<DrivingBehaviorDriverNumVO>(activity){

            @Override
            public void onFailure(TormevikBase<DrivingBehaviorDriverNumVO> baseModel) {
                showMessage(baseModel.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<DrivingBehaviorDriverNumVO> baseModel) {
                DrivingBehaviorDriverNumVO data = baseModel.getData();
                // When the response has no data, the tabs keep their plain titles without counts.
                if(data == null){
                    return;
                }

                // Title view 0 is the alarm tab and 1 is the no-alarm tab; for example, alarm
                // count 3 and no-alarm count 5 give "报警人数(3)" and "未报警人数(5)".
                commonTabLayout.getTitleView(0).setText(String.format("报警人数(%s)",data.getAlarmNum()));
                commonTabLayout.getTitleView(1).setText(String.format("未报警人数(%s)",data.getUnAlarmNum()));
            }
        });
    }

    private void bindListeners(){
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping a tab only moves the pager; the pager's onPageSelected then updates the tab and
        // does the lazy load, and tapping the current tab again does nothing.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe is handled here: the tab strip follows the page, and refreshFragment
                // loads the page if it has not been loaded yet.
                commonTabLayout.setCurrentTab(position);
                refreshFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化ViewPager
     */
    private void initPager(){
        // The two tab titles set here are placeholders that loadDriverNumbers replaces once the
        // counts arrive.
        commonTabLayout.setTabData(createTabEntities());

        // 创建Fragment列表
        fragments = createFragments();
        // The array has one slot per page, so refreshFragment accepts only positions 0 and 1.
        fragmentLoaded = new boolean[fragments.size()];
        Arrays.fill(fragmentLoaded,false);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
                fragments);

        // The offscreen limit set next equals the page count, so both fragments stay alive and
        // keep their loaded lists while the user switches pages.
        viewPager.setAdapter(fragmentAdapter);
        // 设置预加载页面的个数
        viewPager.setOffscreenPageLimit(fragments.size());

        // 设置当前的Fragment
        viewPager.setCurrentItem(0);
        // Called directly because the page listeners are added only later in bindListeners, so no
        // page-selected callback fires for the first page.
        refreshFragment(0);
    }

    /**
     * 初始化Fragment集合
     */
    private List<Fragment> createFragments(){
        List<Fragment> list = new ArrayList<>();
        // The index arguments 0 and 1 follow the same order as the tab titles and the
        // fragmentLoaded slots.
        list.add(DrivingBehaviorDriverFragment.newInstance(0,alarmDTO));
        list.add(DrivingBehaviorDriverFragment.newInstance(1,alarmDTO));

        return list;
    }

    /**
     * 初始化标题集合
     */
    private ArrayList<CustomTabEntity> createTabEntities(){
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

        mTabEntities.add(new CommonTabEntity("报警人数"));
        mTabEntities.add(new CommonTabEntity("未报警人数"));

        return mTabEntities;
    }

    /**
     * 刷新fragment
     */
    private void refreshFragment(int position){
        commonTabLayout.setCurrentTab(position);
        // For example, the first swipe to page 1 sets its flag and loads it; returning to page 0
        // finds its flag already set by initPager and loads nothing.
        if (!fragmentLoaded[position]) {
            fragmentLoaded[position] = true;
            Fragment fragment = fragments.get(position);
            // Pages of any other fragment type are still marked as loaded but get no refresh call.
            if (fragment instanceof DrivingBehaviorDriverFragment)
                ((DrivingBehaviorDriverFragment) fragment).refreshListView();
        }
    }
}
