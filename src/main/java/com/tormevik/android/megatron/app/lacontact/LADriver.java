/*
 * Manages the driver list in one of two modes: a flat list, or an organization drill-down. The
 * chosen mode is remembered per user through DriverListStorage. In list mode a single
 * LADriverFragment fills the list container. In organization mode, orgFragments is a stack of
 * LADriverFragments that runs parallel to the chosen organization path in selectedOrgs, with each
 * new level added on top and the previous one hidden. Fragments call back through
 * DriverFragmentListener to open an organization, jump back to a level, or pick a driver, which is
 * returned as the activity result. EventBus events refresh the add button's visibility and reload
 * the current list.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateDriverEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DriverListMode;
import com.tormevik.android.megatron.app.eventbus.event.PersonOauthEvent;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lagarage.util.DriverListStorage;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.util.PermissionUtil;
import com.tormevik.android.megatron.app.util.UserInfoUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class LADriver extends CommonFragmentActivity implements LADriverFragment.DriverFragmentListener {

    private TextView titleView;         //标题栏
    private Button backButton;          //返回按钮
    private Button searchButton;        //搜索按钮
    private Button addButton;           //添加按钮
    private Button switchButton;        //列表切换按钮

    private LinearLayout listContainer;  //列表Fragment容器
    private LinearLayout orgContainer;   //机构Fragment容器

    private LADriverFragment listFragment;          //列表Fragment
    private List<LADriverFragment> orgFragments;    //机构Fragment列表

    /**
     * In organization mode this path always holds one entry fewer than orgFragments, because the
     * first fragment is the top level with an empty path.
     */
    private List<EntOrganizeVo> selectedOrgs = new ArrayList<>(); //当前选择的机构列表

    private DriverListMode listMode;    //当前列表的模式

    /**
     * Read from the "STRING" extra; when it equals "MODE_SELECT", search hands the chosen driver
     * back instead of only browsing.
     */
    private String selectMode; // 页面的操作模式

    /**
     * 设置切换按钮的图标
     */
    private void setSwitchIcon(int iconId){
        // The bounds must be set, because setCompoundDrawables draws with the drawable's own
        // bounds.
        Drawable drawable = getResources().getDrawable(iconId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        switchButton.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 绑定控件视图
     */
    private void bindViews(){
        titleView = (TextView) findViewById(R.id.tevtitle);
        backButton = (Button) findViewById(R.id.btnBarBack);
        addButton = (Button) findViewById(R.id.btnAdd);
        searchButton = (Button) findViewById(R.id.btnSearch);
        switchButton = (Button) findViewById(R.id.btnSwitchDriverList);
        listContainer = (LinearLayout) findViewById(R.id.lltListFragment);
        orgContainer = (LinearLayout) findViewById(R.id.lltOrgFragment);
    }

    private void initData() {
        titleView.setText("司机管理");
        selectMode = getIntent().getStringExtra("STRING");

        updateAddButton();

        // The mode is stored per person ID. A value that is neither LIST nor ORGANIZATION shows no
        // fragment at all.
        listMode = DriverListStorage.getListMode(this, UserInfoUtil.getUserInfo(activity).getPersonID());
        if(listMode == DriverListMode.LIST){
            showListMode();
        } else if(listMode == DriverListMode.ORGANIZATION){
            showOrgMode();
        }
    }

    private void showListMode(){
        setSwitchIcon(R.drawable.icon_car_organization); //将切换按钮图标设置为显示组织架构图标
        listContainer.setVisibility(View.VISIBLE);
        orgContainer.setVisibility(View.GONE);
        // A new fragment is built each time, and replace removes whatever fragment the list
        // container held before.
        listFragment = new LADriverFragment();
        listFragment.setListMode(DriverListMode.LIST);
        listFragment.setSelectMode(selectMode);
        listFragment.setListener(this);
        listFragment.setCoopType(CoopType.SelfDriver.getValue());
        getSupportFragmentManager().beginTransaction().replace(R.id.lltListFragment, listFragment).commit();
        listFragment.refreshFromStart();
    }

    private void showOrgMode(){
        setSwitchIcon(R.drawable.icon_car_list);
        listContainer.setVisibility(View.GONE);
        orgContainer.setVisibility(View.VISIBLE);

        // Each entry into organization mode starts a new stack; clearOrgFragments removes the old
        // fragments when leaving this mode.
        orgFragments = new ArrayList<LADriverFragment>();
        pushOrgFragment();
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //搜索
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In select mode the search result's "OBJECT" driver goes to onDriverSelected,
                // which ends this activity with that driver as its result.
                if("MODE_SELECT".equals(selectMode)){//搜索司机
                    LaResourceNavigator.goToSearchDriverForResult(LADriver.this, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            FriendDriverInfo driverInfo = (FriendDriverInfo) data.getSerializableExtra("OBJECT");
                            onDriverSelected(driverInfo);
                        }
                    });
                }else{
                    LaResourceNavigator.goToSearchDriver(LADriver.this);
                }
            }
        });

        //添加
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaResourceNavigator.goToAddDriver(activity);
            }
        });

        //切换列表显示方式
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo info = UserInfoUtil.getUserInfo(activity);
                // The org stack and path are cleared before switching to list mode, so the next
                // switch back to organization mode starts again at the top level.
                if(listMode == DriverListMode.LIST){
                    listMode = DriverListMode.ORGANIZATION;
                    showOrgMode();
                }else if(listMode == DriverListMode.ORGANIZATION){
                    listMode = DriverListMode.LIST;
                    clearOrgFragments();//把机构列表清空
                    showListMode();
                }
                // The new mode is saved under the same person ID that initData reads it with.
                DriverListStorage.saveListMode(activity, info.getPersonID(), listMode);//把当前的列表模式持久化
            }
        });
    }

    private void pushOrgFragment(){
        LADriverFragment orgFragment = new LADriverFragment();
        orgFragment.setCoopType(CoopType.Driver.getValue());
        orgFragment.setSelectMode(selectMode);
        orgFragment.setListMode(DriverListMode.ORGANIZATION);
        orgFragment.setOrgLevels(selectedOrgs);
        orgFragment.setListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // When a level already exists, the current top is hidden and the push is animated; the
        // first, root-level fragment is added without animation.
        if(orgFragments.size() != 0){
            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out); //添加动画
            transaction.hide(orgFragments.get(orgFragments.size() - 1));
        }
        transaction.add(R.id.lltOrgFragment, orgFragment);
        transaction.commit();
        orgFragment.refreshFromStart();
        // The new fragment is added to the stack only after the transaction, so the size check
        // above saw the stack as it was before the push.
        orgFragments.add(orgFragment);
    }

    private void clearOrgFragments(){
        if(orgFragments != null && orgFragments.size() > 0){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for(int i = 0; i < orgFragments.size(); i++){
                transaction.remove(orgFragments.get(i));
            }
            transaction.commit();
            orgFragments.clear();
        }
        // The organization path is reset even when there were no fragments to remove.
        selectedOrgs.clear();
    }

    private void refreshListFragment(){
        listFragment.refreshFromStart();
    }

    private void popOrgFragments(){
        // Pops back to the root level. For example, with a stack of 3 it removes the fragments at
        // indices 2 and 1, then shows index 0.
        if(orgFragments.size() > 1){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            while(orgFragments.size() > 1){
                transaction.remove(orgFragments.get(orgFragments.size() - 1));
                orgFragments.remove(orgFragments.size() - 1);
            }
            transaction.show(orgFragments.get(0));
            // When activityState is not RESUME, commitAllowingStateLoss is used, because a plain
            // commit after the state has been saved throws an exception.
            if(activityState == CommonFragmentActivity.ActivityState.RESUME) {
                transaction.commit();
            } else {
                transaction.commitAllowingStateLoss();
            }
        }
        selectedOrgs.clear();
        // The root level is refreshed even when the stack was already at the root; this needs
        // orgFragments to hold at least one fragment.
        orgFragments.get(0).refreshFromStart();
    }

    private void updateAddButton(){
        // The add button is shown only when the permission check for this code passes.
        boolean addVisible = PermissionUtil.hasPermission(this, "50804");
        addButton.setVisibility(addVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onOrgLevelSelected(int page) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out); //添加动画
        // page is the index of the level to return to. For example, with 4 fragments and 3 path
        // entries, page 1 removes the fragments at indices 3 and 2 and trims the path to 1 entry,
        // then shows fragment 1. If page is already the top, nothing is removed.
        while(page < orgFragments.size() - 1){
            transaction.remove(orgFragments.get(orgFragments.size() - 1));
            orgFragments.remove(orgFragments.size() - 1);
        }
        while(page != selectedOrgs.size()){
            selectedOrgs.remove(selectedOrgs.size() - 1);
        }
        transaction.show(orgFragments.get(page));
        transaction.commit();
    }

    @Override
    public void onOrganizeSelected(EntOrganizeVo organize) {
        // The organization is added to the path before the push, so the new fragment receives a
        // path that ends with it.
        selectedOrgs.add(organize);
        pushOrgFragment();
    }

    @Override
    public void onDriverSelected(FriendDriverInfo driverInfo) {
        Intent intent = new Intent();
        // The "OBJECT" key matches the key read from the search result above.
        intent.putExtra("OBJECT", driverInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPersonOauthEvent(PersonOauthEvent event){
        // On a permission change event, the add button's visibility is checked again.
        updateAddButton();
    }

    /*
     * 修改或删除司机信息后
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUpdateDriverEvent(UpdateDriverEvent event){
        // After a driver is edited or deleted, list mode reloads from the start, and organization
        // mode returns to the root level and reloads it.
        if(listMode == DriverListMode.LIST){
            refreshListFragment();
        } else if(listMode == DriverListMode.ORGANIZATION){
            popOrgFragments();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ladriver);

        bindViews();
        initData();
        bindListeners();
    }

    /**
     * KeyDown事件监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The back key always finishes the activity, and the method returns false either way.
            finish();
        }

        return false;
    }
}
