/*
 * Hosts three tabs for adding partner contacts, each a fragment built from the same extras:
 * coopEntId, phoneList and isSavedLocal. A CommonTabLayout and a ViewPager are kept in step by
 * listeners in both directions. Tapping a tab moves the pager, and swiping the pager highlights
 * the tab. onCreate finds the views, reads the extras, builds the tabs and fragments, then binds
 * the back button.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.CommonTabEntity;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

/**
 * 添加合作方联系人页面，包含运信、通讯录、新增三个标签页
 * <p>
 * 接收的参数：coopEntId、phoneList（电话号码列表）、isSavedLocal
 */
public class AddPartnerContactsActivity extends CommonFragmentActivity {

	/**
	 * Must match the length of tabTitles and the number of branches in setupFragments, or an index
	 * will go out of range or a null fragment will be added.
	 */
	private static final int TAB_COUNT = 3;
	
	private CommonTabLayout tabLayout;
	private ViewPager  viewPager;
	private Button backButton;
	private TextView titleView;

	private String[] tabTitles = new String[]{"运信", "通讯录", "新增"};
	private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

	private ArrayList<Fragment> fragments;
	private String coopEntId;
	private ArrayList<String> phoneList;

	private void findViews() {
		tabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);
		viewPager = (ViewPager) findViewById(R.id.mViewPager);
		backButton = (Button) findViewById(R.id.btnBarBack);
		titleView = (TextView) findViewById(R.id.tvTitle);
	}

	private void initViews() {
		titleView.setText("添加");
		coopEntId = getIntent().getStringExtra("coopEntId");
		// Null when the extra is absent; it is handed to every fragment unchanged.
		phoneList = (ArrayList<String>) getIntent().getSerializableExtra("phoneList");
		boolean isSavedLocal = getIntent().getBooleanExtra("isSavedLocal", false);
		setupFragments(isSavedLocal);
	}

	private void bindBackButton() {
		//返回按钮
		backButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/AddPartnerContactsActivity$3",
						"onClick", new Object[]{v});
				// When the proxy's onClickProxy returns true, the click is dropped and the
				// activity stays open.
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				finish();
			}
		});	
	}

	private void setupFragments(boolean isSavedLocal) {
		//为自定义的Tab条目赋值
		for (int i = 0; i < TAB_COUNT; i++) {
			CommonTabEntity tabEntity = new CommonTabEntity(tabTitles[i]);
			tabEntities.add(tabEntity);
		}
		//创建Fragment
		fragments = new ArrayList<>(TAB_COUNT);

		CommonFragment commonFragment = null;
		// The index selects the fragment: 0 is the IM list, 1 the phone contacts, and 2 the
		// new-entry form built by newAddInstance.
		for (int i = 0; i < TAB_COUNT; i++) {
			if(i == 0){
				commonFragment = PartnerContactsByIMFragment.newInstance(coopEntId, phoneList, isSavedLocal);
			} else if(i == 1){
				commonFragment = PartnerContactsByContactsFragment.newInstance(coopEntId, phoneList, isSavedLocal);
			} else if(i == 2){
				commonFragment = PartnerContactsByNewAddFragment.newAddInstance(coopEntId, phoneList, isSavedLocal);
			}
			fragments.add(commonFragment);
		}

		setupTabs();
		FragmentAdapter commonFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(commonFragmentAdapter);
        // With three pages, a limit of 3 keeps every fragment alive once created, so switching
        // tabs never rebuilds them.
        viewPager.setOffscreenPageLimit(3);
	}

	private void setupTabs() {
		tabLayout.setTabData(tabEntities);
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// Tab taps drive the pager; reselecting the current tab does nothing.
				viewPager.setCurrentItem(position);
			}

			@Override
			public void onTabReselect(int position) {}
		});

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			
			@Override
			public void onPageSelected(int position) {
				// Swipes drive the tab indicator, which closes the two-way sync.
				tabLayout.setCurrentTab(position);
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_partner_contacts);
		findViews();
		initViews();
		bindBackButton();
    }
}
