/*
 * Lets the user pick organizations from a tree that is loaded once from the server. In Single mode
 * the tapped organization is returned at once; in More mode picks are collected and returned on
 * confirm. After initView reads the intent extras, loadOrgList fills allOrgList and pushes a root
 * OrganizationFragment. Each drill-down pushes another fragment onto fragmentStack, and
 * backLevelOrg pops back to a level. Fragment callbacks change selectedOrgList and the isSelected
 * flags on the shared PersonOrganizationVo objects; refreshCurrentFragment, updateSelectedCount
 * and updateConfirmButton then bring the screen back in line.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrgResultVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.SelectOrgMode;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择部门界面
 */
public class LASelectOrgActivity extends CommonFragmentActivity implements OrganizationFragment.OnOrgOperateListener {

	public static final int INTERFACE_LEVEL_FIRST = 1; // 顶级部门等级
	private TextView titleView;
	private LinearLayout selectOrgMoreLayout; // 多选部门布局
	private TextView selectedCountView; // 多选部门布局中已选部门
	private Button confirmButton; // 多选部门确定
	private PersonOrgResultVo orgResult; // 部门查询返回的结果
	@Deprecated
	private boolean childSelectable; // 子级部门是否可选(已废弃，使用SelectOrgMode枚举值判断)
	private SelectOrgMode selectOrgMode; // 选择部门数量类型(单选，多选)
	/**
	 * Flat list of every organization from the response; a level's children are found by matching
	 * parentId against a guid rather than through nesting.
	 */
	private List<PersonOrganizationVo> allOrgList = new ArrayList<>();
	private List<PersonOrganizationVo> selectedOrgList = new ArrayList<>(); // 多选部门时存放已选中的部门
	private List<PersonOrganizationVo> orgLevelList = new ArrayList<>(); // 部门等级集合(例：第一级部门，第二级部门，...)
	/**
	 * Index 0 is always the root fragment, which setWholeOrgChecked relies on; the stack holds one
	 * more entry than orgLevelList because the root has no level entry.
	 */
	private List<Fragment> fragmentStack = new ArrayList<>(); // 已添加到界面显示上的fragment集合，用于显示界面切换使用(例：[[根目录], [第一级部门], [第二级部门], ...])
	private boolean wholeOrgSelected = false; // 是否选中全部部门
	/**
	 * Read from the intent with a default of -1 and passed unchanged to every fragment.
	 */
	private int maxVisibleLevel; // 可选择部门最大层级，-1值不限制，其他值则限制到指定层级

	/**
	 * 返回已选中的部门集合
	 */
	private void returnSelectedList(){
		Intent intent = new Intent();
		// Stored as a Serializable list so the caller reads it back under the same "data" key.
		intent.putExtra("data", (Serializable) selectedOrgList);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * 返回单个部门数据
	 */
	private void returnSingleResult(PersonOrganizationVo orgInfo){
		Intent intent = new Intent();
		intent.putExtra("data", orgInfo);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * 刷新当前显示部门fragment
	 */
	private void refreshCurrentFragment(){
		// The top of the stack is the visible fragment, so at least one fragment must already have
		// been pushed.
		final OrganizationFragment fragment = (OrganizationFragment) fragmentStack.get(fragmentStack.size()-1);
		updateSelectedState(fragment.getOrgList());
		fragment.updateOrgList();
	}

	/**
	 * 更新部门列表中已选中的部门
	 * @param orgList
	 */
	private void updateSelectedState(List<PersonOrganizationVo> orgList){
		// Matches are made by guid rather than by object, so entries passed in through the
		// selectedOrgList extra still mark the loaded objects.
		for (int i=0; i<orgList.size(); i++) {
			PersonOrganizationVo organizationVo = orgList.get(i);
			String guid = organizationVo.getGuid();

			if(selectedOrgList.size() != 0) {
				for (int m=0; m<selectedOrgList.size(); m++) {
					PersonOrganizationVo selectedVo = selectedOrgList.get(m);

					if (StringUtils.isNotEmpty(guid) && guid.equals(selectedVo.getGuid())) {
						organizationVo.setIsSelected(true);
						break; // 已找到相等部门，退出内层循环
					}else {
						// Example: with three selected entries and no match, the flag is cleared
						// only when m reaches 2; an earlier match breaks out before this point. An
						// empty guid never matches.
						if(m == selectedOrgList.size()-1) { // 查询最后部门，未找到相等部门，则照其它未在已选中部门集合中部门一样，设置非选中状态
							organizationVo.setIsSelected(false);
						}
					}
				}
			} else {
				// With an empty selection the inner loop would not run, so the flag must be
				// cleared explicitly here.
				organizationVo.setIsSelected(false);
			}
		}
	}

	/**
	 * 设置选中全部
	 * @param isChecked
	 */
	private void setWholeOrgChecked(boolean isChecked){
		((OrganizationFragment)fragmentStack.get(0)).updateWholeOrgSelected(isChecked);
	}

	/**
	 * 部门通讯录初始化视图
	 */
	private void initView() {
		titleView.setText("部门选择");
		// If the extra is missing this is null, and onSelectOrganization then ignores taps.
		selectOrgMode = (SelectOrgMode) getIntent().getSerializableExtra("selectOrgMode");
		maxVisibleLevel  = getIntent().getIntExtra("maxVisibleLevel", -1);
		if(selectOrgMode == SelectOrgMode.More) {
			// Read only in More mode; in Single mode it stays false.
			childSelectable = getIntent().getBooleanExtra("isChildSelect", false);
			List<PersonOrganizationVo> tempList = (List<PersonOrganizationVo>) getIntent().getSerializableExtra("selectedOrgList");
			if(tempList == null){
				selectedOrgList = new ArrayList<>();
			}else{
				selectedOrgList = tempList;
			}
			// Runs before the data loads, so it reflects only the preselected list; onSuccess
			// refreshes both again.
			updateSelectedCount();
			updateConfirmButton();
		}

		loadOrgList();
	}

	/**
	 * 选中部门(已选中则不处理)
	 *
	 * @param orgInfo
	 */
	private void selectOrg(PersonOrganizationVo orgInfo) {
		// Duplicate picks are detected by guid, so selecting an organization twice adds it once.
		boolean isFind = false; // 是否已找到部门相等
		for(PersonOrganizationVo organizationVo: selectedOrgList){
			String guid = organizationVo.getGuid();
			if(StringUtils.isNotEmpty(guid) && guid.equals(orgInfo.getGuid())) {
				isFind = true;
				break;
			}
		}

		if(!isFind) {
			orgInfo.setIsSelected(true);
			// Example: if child B is already selected and parent A is picked, B is removed,
			// leaving only A.
			if(!childSelectable) { // 不允许子部门，则去除已选中集合中的子部门
				deselectChildOrgs(orgInfo);
			}
			selectedOrgList.add(orgInfo);
		}
	}

	/**
	 * 递归查找部门下属的所有子部门
	 * @param tempList 递归查找所有子部门
	 * @param orgInfo 指定部门
	 */
	private void collectChildOrgs(List<PersonOrganizationVo> tempList, PersonOrganizationVo orgInfo){
		// Relies on the server's has-child flag to stop the recursion; the recursion depth equals
		// the tree depth below orgInfo.
		if(!orgInfo.getIsHasChildOrg()){
			return;
		}
		List<PersonOrganizationVo> childOrgList = getChildOrgs(orgInfo.getGuid());
		tempList.addAll(childOrgList);
		for(PersonOrganizationVo childOrgInfo : childOrgList){
			collectChildOrgs(tempList, childOrgInfo);
		}
	}

	/**
	 * 清除选中全部部门的选中状态
	 */
	private void clearWholeOrgSelection(){
		// The root checkbox is touched only when the whole selection was on.
		if(wholeOrgSelected) {
			wholeOrgSelected = false;
			setWholeOrgChecked(false);
		}
	}

	/**
	 * 验证部门选择情况
	 * @param isShowMessage 是否弹窗提示信息(true:弹窗提示信息；false:不弹窗)
	 * @return 返回验证结果，true表示已经用户已选择部门
	 */
	private boolean validateSelection(boolean isShowMessage){
		String message = "";
		boolean isVaild = true;
		
		// The only rule is that at least one organization is selected.
		if(selectedOrgList.size() ==0){
			isVaild = false;
			message = "请选择部门";
		}
		
		if(!isVaild){
			if(isShowMessage){
				if(StringUtils.isNotEmpty(message)){
					showMessage(message);
				}
			}
		}
		
		return isVaild;
	}
	
	/**
	 * 更新确定按钮样式
	 */
	private void updateConfirmButton(){
		// Validation without a popup, used only to restyle the button.
		if(validateSelection(false)){
			confirmButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
			confirmButton.setTextColor(getResources().getColor(R.color.white));
		}else{
			confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
			confirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	/**
	 * 显示顶级部门
	 */
	private void showRootOrgFragment() {
		List<PersonOrganizationVo> rootOrgList = getTopLevelOrgs();
		updateSelectedState(rootOrgList);
		addOrgFragment(true, rootOrgList, null);
	}

	/**
	 * 添加部门到fragment中显示出来并添加到控制集合栈中
	 * @param isRootLevel
	 * @param orgList
	 * @param levelList
	 */
	private void addOrgFragment(boolean isRootLevel, List<PersonOrganizationVo> orgList, List<PersonOrganizationVo> levelList){
		// This check covers an activity that is closing when the network callback arrives.
		if(activity == null || activity.isFinishing()) return;

		OrganizationFragment currentFragment = new OrganizationFragment();
		// childSelectable is always false in Single mode because initView reads it only for More.
		currentFragment.setParams(isRootLevel, orgList, selectOrgMode, childSelectable, maxVisibleLevel);
		currentFragment.setOnOrgOperateListener(this);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if(!isRootLevel) {
			//设置部门等级集合
			currentFragment.setOrgLevelList(levelList);
			ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
			// The previous level is hidden, not removed, so backLevelOrg can show it again.
			ft.hide(fragmentStack.get(fragmentStack.size() - 1));
		}
		ft.add(R.id.lltOrgFragment, currentFragment);
		// State loss is allowed because this can run from the network callback. The stack is
		// updated immediately, even though the commit is applied later.
		ft.commitAllowingStateLoss();
		fragmentStack.add(currentFragment);
	}
	
	/**
	 * 刷新已选中数量
	 */
	private void updateSelectedCount(){
		setSelectedCountText(selectedOrgList.size());
	}
	
	/**
	 * 设置已选部门数量文本
	 * @param num
	 */
	private void setSelectedCountText(int num){
		// A count of zero shows blank text rather than "0个部门".
		if(num == 0){
			selectedCountView.setText("");
		}else{
			selectedCountView.setText(num + "个部门");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_org);
		bindViews();
		initView();
	}

	/**
	 * 绑定视图
	 */
	private void bindViews(){
		titleView = findViewById(R.id.tvTitle);
		selectOrgMoreLayout = findViewById(R.id.lltSlectOrgMore);
		selectedCountView = findViewById(R.id.tvSelectedOrg);
		confirmButton = findViewById(R.id.btnSelectOrgMore);
	}

	/**
	 * 获取顶级部门(层级为1的部门对象集合)，并设置为选中状态
	 * @return
	 */
	private List<PersonOrganizationVo> getLevelOneOrgs(){
		// Unlike getTopLevelOrgs, this also sets each returned object's flag to selected;
		// onSelectWholeOrg depends on that.
		List<PersonOrganizationVo> tempList = new ArrayList<>();
		
		for (PersonOrganizationVo organizationVo : allOrgList) {
			if(organizationVo.getOrgLevel() == 1){
				organizationVo.setIsSelected(true);
				tempList.add(organizationVo);
			}
		}
		
		return tempList;
	}

	/**
	 * 获取指定部门guid下所有部门对象集合
	 * @param parentGuid 指定部门guid
	 * @return
	 */
	private List<PersonOrganizationVo> getChildOrgs(String parentGuid){
		List<PersonOrganizationVo> tempList = new ArrayList<>();
		// A linear scan of allOrgList on each call; an empty parentGuid yields an empty list.
		for (PersonOrganizationVo organizationVo : allOrgList) {
			// 判断传入部门guid
			if(StringUtils.isNotEmpty(parentGuid) && parentGuid.equals(organizationVo.getParentId())){
				tempList.add(organizationVo);
			}
		}
		
		return tempList;
	}
	
	/**
	 * 获取顶级部门(层级为1的部门对象集合)
	 * @return
	 */
	private List<PersonOrganizationVo> getTopLevelOrgs(){
		List<PersonOrganizationVo> tempList = new ArrayList<>();
		
		for (PersonOrganizationVo organizationVo : allOrgList) {
			if(organizationVo.getOrgLevel() == 1){
				tempList.add(organizationVo);
			}
		}
		
		return tempList;
	}

	/**
	 * 去除部门选中状态
	 * @param orgInfo
	 */
	private void deselectOrg(PersonOrganizationVo orgInfo){
		orgInfo.setIsSelected(false);
		
		// Only the first entry with a matching guid is removed; the flag is cleared on the passed
		// object itself.
		for(int i=0;i<selectedOrgList.size();i++){
			String guid = selectedOrgList.get(i).getGuid();
			if(StringUtils.isNotEmpty(guid) && guid.equals(orgInfo.getGuid())){
				selectedOrgList.remove(i);
				break;
			}
		}
	}

	/**
	 * 去除部门下属的所有子部门的选择状态
	 * @param orgInfo
	 */
	private void deselectChildOrgs(PersonOrganizationVo orgInfo){
		if(!orgInfo.getIsHasChildOrg()){
			return;
		}
		List<PersonOrganizationVo> tempList = new ArrayList<>();
		collectChildOrgs(tempList, orgInfo);
		// After a removal, i-- re-examines the index that the next element shifted into. Example:
		// removing index 1 from [X, B, C] leaves C at index 1, which is checked next.
		for(int i=0;i<selectedOrgList.size();i++){
			String guid = selectedOrgList.get(i).getGuid();
			boolean isFind = false;
			for(int m=0;m<tempList.size();m++){
				PersonOrganizationVo organizationVo = tempList.get(m);
				
				String childGuid = organizationVo.getGuid();
				if(StringUtils.isNotEmpty(guid) && guid.equals(childGuid)){
					isFind = true;
					break;
				}
			}
			if(isFind){
				selectedOrgList.remove(i);
				i--;
			}
		}
	}

	/**
	 * 加载部门
	 */
	private void loadOrgList(){
		getLoadDialog().show();
		// Organizations are fetched for the person and enterprise ids held in preferences.
		RetrofitManager.createUnicronService().getUserOrgList(PreferUtils.getPersonId(), PreferUtils.getEntId())
				.enqueue(new TormevikCallback<PersonOrgResultVo>() {

			@Override
			public void onFailure(TormevikBase<PersonOrgResultVo> tormevikBase) {
				// On failure no fragment is pushed, so the list area stays empty.
				showMessage(tormevikBase.getMessage());
			}

			@Override
			public void onFinish() {
				// Dismisses the loading dialog shown at the start of loadOrgList.
				getLoadDialog().dismiss();
			}

			@Override
			public void onSuccess(TormevikBase<PersonOrgResultVo> tormevikBase) {
				orgResult = tormevikBase.getData();

				if (orgResult != null && orgResult.getOrgList() != null) {
					allOrgList.addAll(orgResult.getOrgList());
					showRootOrgFragment();

					// The multi-select bar is revealed only after the data arrives.
					if(selectOrgMode == SelectOrgMode.More) {
						selectOrgMoreLayout.setVisibility(View.VISIBLE);
						updateSelectedCount();
						updateConfirmButton();
					}
				}

			}
		});
	}

	/**
	 * 选择多个部门时，确定按钮点击事件
	 * @param view
	 */
	public void ONCLICK_SELECT_ORG_MORE(View view){
		// Shows "请选择部门" and stays open when nothing is selected.
		if(!validateSelection(true)) return;

		returnSelectedList();
	}

	@Override
	public void backLevelOrg(int level) {
		// 减少部门等级数据
		for (int i=level-1; i<orgLevelList.size();) {
			orgLevelList.remove(orgLevelList.size()-1);
		}

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
		// This keeps the first `level` fragments. Level 1 keeps only the root, and fragment
		// level-1 is then shown.
		for (int i=level; i<fragmentStack.size();) {
			Fragment fragment = fragmentStack.get(fragmentStack.size()-1);
			ft.remove(fragment);
			fragmentStack.remove(fragmentStack.size()-1);
		}

		Fragment fragment = fragmentStack.get(level-1);
		ft.show(fragment);
		ft.commit();
	}

	public void btnBarBack_Click(View view) {
		finish();
	}

	@Override
	public void gotoNextLevelOrg(PersonOrganizationVo orgInfo) {
		// The child list comes from allOrgList, and its flags are synced before the fragment
		// receives it.
		List<PersonOrganizationVo> levelOrgList = getChildOrgs(orgInfo.getGuid());
		updateSelectedState(levelOrgList);
		orgLevelList.add(orgInfo);
		addOrgFragment(false, levelOrgList, orgLevelList);
	}

	@Override
	public void onSelectOrganization(PersonOrganizationVo orgInfo) {
		if(selectOrgMode == SelectOrgMode.More){
			// The flag shown by the fragment decides whether this tap is a select or a deselect.
			if(orgInfo.getIsSelected()){
				deselectOrg(orgInfo);
				// Removing any single organization turns the whole-selection state off.
				clearWholeOrgSelection();
			}else{
				selectOrg(orgInfo);
			}
			refreshCurrentFragment();
			updateSelectedCount();
			updateConfirmButton();
		}else if(selectOrgMode == SelectOrgMode.Single) {
			returnSingleResult(orgInfo);
		}
	}

	@Override
	public void onSelectOrganizationList(List<PersonOrganizationVo> result, boolean isSelect) {
		// The same rules as single taps, applied to each item in turn.
		if(!isSelect){
			for(int i=0;i<result.size();i++){
				PersonOrganizationVo organizationVo = result.get(i);
				deselectOrg(organizationVo);
			}
			clearWholeOrgSelection();
		}else{
			for(int i=0;i<result.size();i++){
				PersonOrganizationVo organizationVo = result.get(i);
				selectOrg(organizationVo);
			}
		}
		refreshCurrentFragment();
		updateSelectedCount();
		updateConfirmButton();
	}

	/**
	 * 选择全部部门回调
	 * @param isSelected 是否已选择
	 */
	@Override
	public void onSelectWholeOrg(boolean isSelected) {
		// Example: the UI sends false, so wholeOrgSelected becomes true and the list is refilled
		// below.
		wholeOrgSelected = !isSelected; // 实际状态由UI传过来的状态结果恰好相反

		selectedOrgList.clear();
		if(wholeOrgSelected) {
			if(childSelectable) {
				// With child selection allowed, every organization is selected; otherwise only
				// level-1 organizations are, and they are also flagged.
				selectedOrgList.addAll(allOrgList);
			} else {
				selectedOrgList.addAll(getLevelOneOrgs());
			}
		}

		setWholeOrgChecked(wholeOrgSelected);
		// Recomputes the visible level's flags from the rebuilt selectedOrgList.
		refreshCurrentFragment(); // 选中所有部门后，刷新上级界面显示
		updateSelectedCount();
		updateConfirmButton();
	}
}
