/*
 * Lets the user pick cars to share by browsing a cached tree of departments and cars, one level
 * per fragment, and then hands the chosen car IDs and department GUIDs to a share-to-enterprise or
 * share-to-person screen. loadShareCarList fetches changes since the stored request time.
 * SaveShareCarTask writes them into the CarShareDao and PersonOrganizationDao tables off the main
 * thread and then pushes the first ShareCarFragment; an empty result shows the pull-to-refresh
 * view instead. Fragments report back through the OnOrgOperateListener methods, which grow or trim
 * the orgLevelList and shareCarFragments stacks and update the selected-car count. Selection state
 * lives in the two DAO tables, so the count, the buttons and the share actions all read it from
 * there.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarShareEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarShareVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.PersonOrganizationCarVo;
import com.tormevik.android.megatron.app.db.dao.CarShareDao;
import com.tormevik.android.megatron.app.db.dao.PersonOrganizationDao;
import com.tormevik.android.megatron.app.lagarage.util.ShareCarStorage;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for each pushed ShareCarFragment: fragments call updateSelectedCarNum after
 * selection changes, gotoNextLevelOrg to open a child department, and backLevelOrg to jump back to
 * an earlier level.
 */
public class LASelectShareCarActivity extends CommonFragmentActivity implements ShareCarFragment.OnOrgOperateListener{

	private TextView tevtitle;			//标题
	private Button titlerightbtn;		//右上角按钮
	
	private TextView tvSelect;			//已选择提示文字
	private TextView tvCarNum;			//已选车辆数量
	private Button btnShareToEnt;		//分享到企业按钮
	private Button btnShareToPerson;	//分享到个人按钮
	
	private LinearLayout lltShareCarFragment;	//Fragment容器布局
	private PullToRefreshScrollView pullRefreshScrollView;	//带下拉刷新的ScrollView
	
	private CarShareDao carShareDao;		//车辆缓存表操作Dao类
	private PersonOrganizationDao personOrganizationDao;	//部门缓存表操作Dao类
	
	/**
	 * Departments opened so far, in order from the top level. A fragment created by
	 * pushShareCarFragment receives this list, and backLevelOrg trims it together with
	 * shareCarFragments.
	 */
	private List<PersonOrganizationVo> orgLevelList = new ArrayList<PersonOrganizationVo>();	//部门层级的List
	/**
	 * Stack of fragments added to the container, with the last entry being the one shown. This is
	 * why onCarSelected refreshes only that fragment and why pushShareCarFragment hides it before
	 * adding a new one.
	 */
	private List<ShareCarFragment> shareCarFragments = new ArrayList<ShareCarFragment>();		//ShareCarFragment的List
	
	private void bindListener(){
		titlerightbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The search screen returns the picked car under the "carShareVo" extra, and it
				// then goes through the same selection path as a pick made inside the list.
				AppRouterTool.gotoLASearchShareCar(LASelectShareCarActivity.this, new ActivityResultCallback() {
					
					@Override
					public void onResultOk(Intent data) {
						CarShareVo carShareVo = (CarShareVo)data.getSerializableExtra("carShareVo");
						onCarSelected(carShareVo);
					}
				});
			}
		});
		
		pullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The refresh label records the current time as year-month-day hour:minute:second.
				String label = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				pullRefreshScrollView.setRefreshTime(label);
				// The pull indicator is closed right away; progress for the actual request is
				// shown by the load dialog that loadShareCarList opens.
				pullRefreshScrollView.onRefreshComplete();
				loadShareCarList();
			}
		});
	}
	
	private void findView(){
		tevtitle = findViewById(R.id.tevtitle);
		titlerightbtn = findViewById(R.id.titlerightbtn);
		
		tvSelect = findViewById(R.id.tvSelect);
		tvCarNum = findViewById(R.id.tvCarNum);
		btnShareToEnt = findViewById(R.id.btnShareToEnt);
		btnShareToPerson = findViewById(R.id.btnShareToPerson);
		
		lltShareCarFragment = findViewById(R.id.lltShareCarFragment);
		pullRefreshScrollView = findViewById(R.id.pull_refresh_scrollview);
	}
	
	private void initView(){
		tevtitle.setText("选择分享车辆");
		
		//添加查询车辆按钮
        Drawable leftDrawable = getResources().getDrawable(R.drawable.ico_search_white);
        // Bounds must be set because setCompoundDrawables uses the drawable's own bounds. The icon
        // goes into the right-hand slot of the button.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        titlerightbtn.setCompoundDrawables(null, null, leftDrawable, null);
        titlerightbtn.setVisibility(View.VISIBLE);
        
        // Both DAOs must exist before loadShareCarList runs, because its response handling and the
        // save task read and write through them.
        carShareDao = new CarShareDao(this);
        personOrganizationDao = new PersonOrganizationDao(this);
        
        loadShareCarList();
	}
	
	/**
	 * 不选择组织架构（从该部门开始依次向上处理已选中的部门）
	 */
	private void deselectOrgHierarchy(String orgGuid){
		// Walks up the parent chain. Each department that is found and marked selected is passed
		// to updateOrgSelected, and then its parent is processed. The walk ends at the first
		// department that is missing or not selected. For a chain grandparent→parent→child where
		// only child and parent are selected, starting at child updates child and parent and stops
		// at grandparent.
		PersonOrganizationVo personOrganizationVo = personOrganizationDao.queryOrgByOrgGuid(orgGuid);
		if(personOrganizationVo != null){
			if(personOrganizationVo.getIsSelected()){
				personOrganizationDao.updateOrgSelected(personOrganizationVo);
				deselectOrgHierarchy(personOrganizationVo.getParentId());
			}
		}
	}
	
	/**
	 * 切换下拉刷新的ScrollView视图与Fragment视图的显示
	 * @param isVisible true:表示显示下拉刷新的ScrollView视图，同时隐藏Fragment视图；false:表示显示Fragment视图，同时隐藏下拉刷新的ScrollView视图
	 */
	private void setListVisible(boolean isVisible){
		if(isVisible){
			lltShareCarFragment.setVisibility(View.GONE);
			pullRefreshScrollView.setVisibility(View.VISIBLE);
		}else{
			lltShareCarFragment.setVisibility(View.VISIBLE);
			pullRefreshScrollView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置分享到企业、分享到个人按钮是否可用
	 * @param enabled true:表示分享到企业、分享到个人按钮可用；false:表示分享到企业、分享到个人按钮不可用
	 */
	private void setActionButtonsEnabled(boolean enabled){
		// Only colours and backgrounds change here and the buttons stay clickable, so
		// onClick_ShareToEnt and onClick_ShareToPerson check the selection themselves.
		if(enabled){
			tvSelect.setTextColor(getResources().getColor(R.color.font_color_yellow));
			
			btnShareToEnt.setBackgroundResource(R.drawable.btn_bg_yellow_style);
			btnShareToEnt.setTextColor(getResources().getColor(R.color.white));
			
			btnShareToPerson.setBackgroundResource(R.drawable.btn_radius_yellow_style);
			btnShareToPerson.setTextColor(getResources().getColor(R.color.font_color_yellow));
		}else{
			tvSelect.setTextColor(getResources().getColor(R.color.font_color_grey));
			
			btnShareToEnt.setBackgroundResource(R.drawable.btn_bg_disable);
			btnShareToEnt.setTextColor(getResources().getColor(R.color.font_color_grey));
			
			btnShareToPerson.setBackgroundResource(R.drawable.btn_bg_disable);
			btnShareToPerson.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}
	
	/**
	 * 往Fragment容器布局添加Fragment
	 */
	private void pushShareCarFragment(){
		ShareCarFragment shareCarFragment = new ShareCarFragment();
		shareCarFragment.setOnOrgOperateListener(this);
		shareCarFragment.setCarOrgLevelList(orgLevelList);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		
		// The very first fragment is added without an animation. Later ones animate in while the
		// current top fragment is hidden rather than removed, so backLevelOrg can show it again.
		if(shareCarFragments.size() != 0){
			fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
			fragmentTransaction.hide(shareCarFragments.get(shareCarFragments.size() - 1));
		}
		
		fragmentTransaction.add(R.id.lltShareCarFragment, shareCarFragment);
		// commitAllowingStateLoss lets the commit go through even after the activity state has
		// been saved, which can happen when the save task finishes late. Such a change may be lost
		// if the activity is restored.
		fragmentTransaction.commitAllowingStateLoss();
		
		// The list is updated only after the transaction is built, so the hide above targeted the
		// previous top fragment and not this new one.
		shareCarFragments.add(shareCarFragment);	//将创建出来的Fragment添加到Fragment的List中
	}
	
	/**
	 * 刷新已选车辆的数量
	 */
	private void refreshSelectedCarNum(){
		//如果车辆缓存表中存在被选中的车辆记录
		if(carShareDao.isExistSelectedCar()){
			// For example, with 3 selected cars the label reads "3辆车" and the share buttons take
			// their active colours. With none, the label is cleared and the buttons turn grey.
			long allSelectedCarCount = carShareDao.getAllSelectedCarCount();
			tvCarNum.setText(allSelectedCarCount + "辆车");
			setActionButtonsEnabled(true);
		}else{
			tvCarNum.setText("");
			setActionButtonsEnabled(false);
		}
	}
	
	/**
	 * 本地缓存表中是否已经包含分享数据（车辆或者部门其中一个表中有数据，都说明本地已经有分享数据）
	 */
	private boolean hasLocalShareData(){
		// True if either cached table has any row. loadShareCarList uses this to decide whether a
		// last-data response still has something to show.
		if(carShareDao.getAllCarCount() != 0 || personOrganizationDao.getAllOrgCount() != 0){
			return true;
		}
		return false;
	}
	
	/**
	 * 该数据是否包含分享信息（车辆或者部门其中一个有数据，都说明该数据包含分享数据）
	 */
	private boolean hasShareData(PersonOrganizationCarVo personOrganizationCarVo){
		List<PersonOrganizationVo> orgVoList = personOrganizationCarVo.getOrgList();
		List<CarShareVo> carVoList = personOrganizationCarVo.getShareCarList();
		// Null lists count as empty, so a response whose two lists are both null or empty is
		// treated as carrying no share data.
		if((orgVoList != null && orgVoList.size() > 0) || (carVoList != null && carVoList.size() > 0)){
			return true;
		}
		return false;
	}
	
	/**
	 * 加载车辆列表数据（包含车辆、部门列表数据）
	 */
	private void loadShareCarList() {
		getLoadDialog().show();
		// The stored request time is sent with the request, and the new time from the response
		// replaces it before any branching.
		String lastRequestTime = ShareCarStorage.getRequestTime(aty);
		RetrofitManager.createCarService().getShareCarList(lastRequestTime).enqueue(new MegatronCallback<PersonOrganizationCarVo>(activity) {

			@Override
			public void onFailure(TormevikBase<PersonOrganizationCarVo> retMsgInfo) {
				showMessage(retMsgInfo.getMessage());
				getLoadDialog().dismiss();
			}

			@Override
			public void onSuccess(TormevikBase<PersonOrganizationCarVo> retMsgInfo) {
				PersonOrganizationCarVo personOrganizationCarVo = retMsgInfo.getData();
				if (personOrganizationCarVo != null) {
					ShareCarStorage.saveRequestTime(aty, personOrganizationCarVo.getLastRequestTime());
					//是最后的数据
					if (personOrganizationCarVo.getIsLastData()) {
						//本地缓存表中已经存在数据
						if (hasLocalShareData()) {
							// With isLastData set and a non-empty cache, the cached rows are kept
							// and the save task only clears their selected flags. The load dialog
							// stays open until the task finishes.
							setListVisible(false);
							saveShareCarData(personOrganizationCarVo);
						}else {	//本地缓存表中没有数据
							setListVisible(true);
							getLoadDialog().dismiss();
						}
					}else {		//不是最后的数据
						if (hasShareData(personOrganizationCarVo)) {	//该数据中包含车辆分享的数据
							setListVisible(false);
							// Here the save task replaces both tables with the lists in this
							// response.
							saveShareCarData(personOrganizationCarVo);
						}else {		//该数据中不包含车辆分享的数据
							setListVisible(true);
							getLoadDialog().dismiss();
						}
					}
				}else {
					// A response without data shows the empty pull-to-refresh view.
					setListVisible(true);
					getLoadDialog().dismiss();
				}
			}
		});
	}
	
	/**
	 * 保存车辆列表数据（异步保存）
	 */
	private void saveShareCarData(PersonOrganizationCarVo personOrganizationCarVo){
		// Database writes run in SaveShareCarTask's doInBackground. The fragment is pushed and the
		// dialog dismissed in onPostExecute on the main thread.
		new SaveShareCarTask().execute(personOrganizationCarVo);
	}
	
	private void onCarSelected(CarShareVo carShareVo){
		/*
		 * updateCarSelected返回false时，从该车辆所属的部门开始，依次向上处理已被选中的部门
		 */
		boolean isOrgSelected = carShareDao.updateCarSelected(carShareVo);
		if(!isOrgSelected){
			deselectOrgHierarchy(carShareVo.getOrgGuid());
		}
		
		//刷新显示车辆列表Fragment的数据
		if(!shareCarFragments.isEmpty()){
			ShareCarFragment shareCarFragment = shareCarFragments.get(shareCarFragments.size() - 1);
			shareCarFragment.refreshList();
		}
		
		//刷新已选车辆的数量
		refreshSelectedCarNum();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCarShareEvent(CarShareEvent event){
		// Closes this screen when a CarShareEvent arrives on the main thread;
		// LAShareCarToCoopEntActivity posts one after a successful share.
		finish();
	}
	
	/**
	 * 分享到企业
	 */
	public void onClick_ShareToEnt(View v){
		// The car IDs and department GUIDs come from the DAOs' need-upload queries, and carNum is
		// the selected-car count. The next screen receives all three.
		if(carShareDao.isExistSelectedCar()){
			List<String> carIdList = carShareDao.queryAllNeedUploadCarIdList();
			List<String> orgGuidList = personOrganizationDao.queryAllNeedUploadOrgGuidList();
			long carNum = carShareDao.getAllSelectedCarCount();
			AppRouterTool.gotoShareCarToCoopEnt(this, carIdList, orgGuidList, carNum);
		}else {
			showMessage("请选择车辆");
		}
	}
	
	/**
	 * 分享到个人
	 */
	public void onClick_ShareToPerson(View v){		
		// Gathers the same three values as onClick_ShareToEnt but routes them to the person-share
		// screen.
		if(carShareDao.isExistSelectedCar()){
			List<String> carIdList = carShareDao.queryAllNeedUploadCarIdList();
			List<String> orgGuidList = personOrganizationDao.queryAllNeedUploadOrgGuidList();
			long carNum = carShareDao.getAllSelectedCarCount();
			AppRouterTool.gotoShareCarToPerson(this, carIdList, orgGuidList, carNum);
		}else {
			showMessage("请选择车辆");
		}
	}
	
	/**
	 * 返回
	 */
	public void btnBarBack_Click(View v){
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_share_car);
		
		// findView must run first because initView and bindListener use the views it looks up.
		findView();
		initView();
		bindListener();
	}

	@Override
	public void updateSelectedCarNum() {
		refreshSelectedCarNum();
	}

	@Override
	public void gotoNextLevelOrg(PersonOrganizationVo nextLevelOrg) {
		// The department is appended before the push so that the new fragment is created with the
		// deeper level list.
		orgLevelList.add(nextLevelOrg);
		pushShareCarFragment();
	}
	
	@Override
	public void backLevelOrg(int selectedIndex) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		
		fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
		// selectedIndex is a position in shareCarFragments and must point at an existing fragment,
		// since get throws otherwise.
		ShareCarFragment selectedFragment = shareCarFragments.get(selectedIndex);
		
		//remove出被点击的Fragment以上链表的Fragment
		while(selectedIndex < shareCarFragments.size() - 1){
			fragmentTransaction.remove(shareCarFragments.get(shareCarFragments.size() - 1));
			shareCarFragments.remove(shareCarFragments.size() - 1);
		}
		
		//删除部门层级list中点击的级别
		while(selectedIndex != orgLevelList.size()){
			orgLevelList.remove(orgLevelList.size() - 1);
		}
		
		fragmentTransaction.show(selectedFragment);
		fragmentTransaction.commit();
		// The shown fragment reloads its list so that it reflects selections made while deeper
		// levels were open.
		selectedFragment.refreshList();
	}
	
	class SaveShareCarTask extends AsyncTask<PersonOrganizationCarVo, Void, Void> {
		
		@Override
		protected Void doInBackground(PersonOrganizationCarVo... params) {
			PersonOrganizationCarVo personOrganizationCarVo = params[0];
			
			// A last-data response keeps the cached rows and resets every car and department to
			// unselected. Otherwise both tables are emptied and refilled from the response lists.
			if(personOrganizationCarVo.getIsLastData()){
				carShareDao.setAllCarIsSelected(false);
				personOrganizationDao.setAllOrgIsSelected(false);
			}else {
				carShareDao.deleteAll();
				carShareDao.create(personOrganizationCarVo.getShareCarList());
				
				personOrganizationDao.deleteAll();
				personOrganizationDao.create(personOrganizationCarVo.getOrgList());
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			getLoadDialog().dismiss();
			// Each completed save pushes another fragment onto shareCarFragments, hiding the one
			// shown before.
			pushShareCarFragment();
		}
	}
}
