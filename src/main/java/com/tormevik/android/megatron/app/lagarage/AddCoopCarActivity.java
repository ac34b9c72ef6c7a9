/*
 * Lets a user add another driver's car to the current enterprise, or change the department of a
 * car that was already added. The mode comes from the "action" intent extra. In add mode, each
 * edit of the mobile field clears the form. Once the text is a valid phone number, the page asks
 * the server for that driver, then for the driver's cars, and then opens a bottom dialog to pick
 * one. Update mode reads a CarListVO from the "carInfo" extra, locks the mobile field and
 * validates only the department. The fields driverInfo, driverCars, selectedDriverCar and
 * selectedOrg hold the form state that checkParams validates, refreshSubmitButton styles from and
 * buildCarDto sends.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.widget.SubmitButton;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddUpdateFriendCarDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.DriverCarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.NewFriendSearchInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.UpdateCarEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.UpdateCarScope;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContact;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContactListener;
import com.tormevik.android.megatron.app.lagarage.adapter.DriverCarAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.tormevik.android.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加/修改外协车辆页面
 *
 */
public class AddCoopCarActivity extends CommonActivity {

	/**
	 * 添加外协车辆
	 */
	public static final int ACTION_ADD_COOP_CAR = 1;

	/**
	 * 修改外协车辆
	 */
	public static final int ACTION_UPDATE_COOP_CAR = 2;

	private TextView titleView;
	private TextView mobileErrorHint;
	private TextView driverErrorHint;
	private EditText mobileEdit;
	private ImageView contactImage;
	private TextView driverNameView;
	private TextView plateNumberView;
	private LinearLayout organizationLayout;
	private TextView organizationView;
	private TextView selectCarView;
	private SubmitButton submitButton;

	/**
	 * Car being edited; set only in update mode from the "carInfo" extra and read by fillCarInfo
	 * and buildCarDto.
	 */
	private CarListVO carInfo;
	/**
	 * Driver returned for the current mobile number; null until a query succeeds and reset on
	 * every edit, which lets loadDriverCars drop stale replies by comparing identity.
	 */
	private NewFriendSearchInfoVo driverInfo;
	/**
	 * Cars of driverInfo; cleared by resetForm before each load, and the same list object is
	 * handed to every dialog's adapter, whose item positions index into it.
	 */
	private List<DriverCarListVO> driverCars = new ArrayList<>();
	private PersonOrganizationVo selectedOrg;
	/**
	 * Car picked in the dialog; required in add mode and the source of carId in the request.
	 */
	private DriverCarListVO selectedDriverCar;

	/**
	 * ACTION_ADD_COOP_CAR or ACTION_UPDATE_COOP_CAR; any other value from the intent falls into
	 * the update branches, because every check compares only against the add constant.
	 */
	private int action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_coop_car);

		// findViews must run first because the other two use the view fields, and initViews sets
		// action, which bindListener reads to decide whether to watch the mobile field.
		findViews();
		initViews();
		bindListener();
	}

	@Override
	protected void setImmersionBar() {
		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
	}

	public void btnBarBack_Click(View v) {
		finish(); // 结束当前Activity
	}

	private void findViews() {
		titleView = findViewById(R.id.tvTitle);
		mobileErrorHint = findViewById(R.id.tvMobileErrorHint);
		driverErrorHint = findViewById(R.id.tvDriverErrorHint);
		mobileEdit = findViewById(R.id.edtMobile);
		contactImage = findViewById(R.id.imvContact);
		driverNameView = findViewById(R.id.tvDriverName);
		plateNumberView = findViewById(R.id.tvPlateNumber);
		organizationLayout = findViewById(R.id.lltOrganization);
		organizationView = findViewById(R.id.tvOrganization);
		selectCarView = findViewById(R.id.tvSelectDriverCar);
		submitButton = findViewById(R.id.btnSubmit);
	}

	private void initViews() {
		// Defaults to add mode when the extra is absent.
		action = getIntent().getIntExtra("action", ACTION_ADD_COOP_CAR);
		if (action == ACTION_ADD_COOP_CAR){
			titleView.setText("添加外协车辆");
			// setFlags replaces the paint's existing flags, so both underline and anti-aliasing
			// are set together here.
			selectCarView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}else{
			titleView.setText("修改外协车辆");
			contactImage.setVisibility(View.GONE);
			// A null key listener makes the mobile field read-only, so the driver cannot be
			// changed in update mode.
			mobileEdit.setKeyListener(null);

			carInfo = (CarListVO) getIntent().getSerializableExtra("carInfo");
			fillCarInfo();
		}

		// In add mode this always gives the disabled look, since the mobile field starts empty and
		// checkParams fails on it.
		refreshSubmitButton();
	}

	/**
	 * 绑定监听
	 */
	private void bindListener(){
		// Only add mode watches the mobile field; in update mode the number is fixed, and a
		// watcher would let fillCarInfo's text wipe the form through resetForm.
		if (action == ACTION_ADD_COOP_CAR){
			mobileEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Runs on every change, including text set in code by pickPhoneContact.
					onMobileInputChanged();
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}

		contactImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This callback acts only on grant; it then opens the contact picker.
				requestPermissions(new PermissionCallback() {
					@Override
					public void onPermissionGranted() {
						pickPhoneContact();
					}

				}, Manifest.permission.READ_CONTACTS);
			}
		});

		organizationLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectOrganization();
			}
		});

		selectCarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDriverCarDialog();
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button stays clickable even when styled as disabled; checkParams(true)
				// decides and shows the first failing message as a toast.
				if (checkParams(true)){
					submitCar();
				}
			}
		});
	}

	/**
	 * 当输入的手机号变化时，更新相关UI
	 */
	private void onMobileInputChanged(){
		String mobile = mobileEdit.getText().toString();

		boolean isMobileNotEmpty = StringUtils.isNotEmpty(mobile);
		TextPaint textPaint = mobileEdit.getPaint();
		textPaint.setFakeBoldText(isMobileNotEmpty); // 若不为空，则加粗
		// Only input of at least 11 characters is validated, e.g. "1380013" shows no error yet,
		// while an 11-character string that fails isPhone shows the mobile error hint.
		if (isMobileNotEmpty && mobileEdit.getText().toString().length() >= 11){
			if (StringUtils.isPhone(mobile)){
				// 手机号格式正确，请求后台验证
				mobileErrorHint.setVisibility(View.GONE);
				driverErrorHint.setVisibility(View.GONE);
				// The query is only enqueued here; its reply arrives after resetForm below has
				// already cleared the previous driver's state.
				queryDriver(mobile);
			}else{
				// 手机号格式错误，显示错误信息
				mobileErrorHint.setVisibility(View.VISIBLE);
				driverErrorHint.setVisibility(View.GONE);
			}
		}else{
			mobileErrorHint.setVisibility(View.GONE);
			driverErrorHint.setVisibility(View.GONE);
		}

		// Every edit hides the car selector and clears driver, cars, selection and department, so
		// data from a previous number never survives a change.
		selectCarView.setVisibility(View.GONE);
		resetForm();
		refreshSubmitButton();
	}

	/**
	 * 填充车辆信息
	 */
	private void fillCarInfo(){
		// With the car or its base info missing nothing is filled, and checkParams will then ask
		// for a department.
		if (carInfo == null || carInfo.getCarBaseInfoVo() == null){
			return;
		}

		CarBaseInfoVo carBaseInfoVo = carInfo.getCarBaseInfoVo();
		TextPaint textPaint = mobileEdit.getPaint();
		// Bold is set by hand because the text watcher that bolds non-empty input is not attached
		// in update mode.
		textPaint.setFakeBoldText(true);
		mobileEdit.setText(carBaseInfoVo.getOwnerMobile());

		driverNameView.setText(carBaseInfoVo.getOwnerName());
		plateNumberView.setText(carBaseInfoVo.getPlateNumber());

		// selectedOrg is rebuilt from the car's org id and name so the update can be submitted
		// without picking a department again; with no org id the user must choose one.
		if (carBaseInfoVo.getOrgId() != null){
			selectedOrg = new PersonOrganizationVo();
			selectedOrg.setGuid(carBaseInfoVo.getOrgId());
			selectedOrg.setName(carBaseInfoVo.getOrgName());

			refreshOrganizationText();
		}
	}

	/**
	 * 请求后台查询司机信息
	 *
	 * @param mobile 待查询的司机手机号
	 */
	private void queryDriver(String mobile) {
		RetrofitManager.createUnicronService()
				.getDriver(mobile)
				.enqueue(new MegatronCallback<NewFriendSearchInfoVo>(activity) {
					@Override
					public void onSuccess(TormevikBase<NewFriendSearchInfoVo> retMsgInfo) {
						// Drops a reply whose number no longer matches the field, e.g. a reply for
						// one number arriving after the user edited it to another.
						if (!mobile.equals(mobileEdit.getText().toString())){
							return;
						}
						NewFriendSearchInfoVo driverInfo = retMsgInfo.getData();
						onDriverInfoLoaded(driverInfo);
					}

					@Override
					public void onFailure(TormevikBase<NewFriendSearchInfoVo> retMsgInfo) {
						showMessage(retMsgInfo.getMessage());
						getLoadDialog().dismiss();
					}
				});
	}

	/**
	 * 司机信息更新完毕，更新相关UI
	 */
	private void onDriverInfoLoaded(NewFriendSearchInfoVo driverInfo){
		// A null payload leaves driverInfo null, so the form stays invalid.
		if (driverInfo == null){
			return;
		}

		// Stored before the branch so checkParams can report "not registered" or "not certified"
		// even though no cars are loaded in those cases.
		this.driverInfo = driverInfo;

		if (driverInfo.isReg()){
			// Only a registered driver whose audit status equals AuditStatus.Pass gets cars
			// loaded; the other two branches show a hint and close the load dialog.
			if (driverInfo.getAuditStatus() == AuditStatus.Pass.getValue()){
				// 已注册并已认证
				driverNameView.setText(driverInfo.getMyName());
				loadDriverCars(driverInfo.getPersonID());
			}else{
				// 已注册且未认证
				driverErrorHint.setVisibility(View.VISIBLE);
				driverErrorHint.setText("该司机未认证，请先联系对方进行司机认证，添加个体车辆");
				// Shows the nickname here, while the certified branch shows getMyName.
				driverNameView.setText(driverInfo.getNiChen());
				getLoadDialog().dismiss();
			}
		}else{
			// 未注册
			driverErrorHint.setVisibility(View.VISIBLE);
			driverErrorHint.setText("该司机未注册，请先联系对方进行云司机注册，添加个体车辆");
			getLoadDialog().dismiss();
		}
	}

	private void loadDriverCars(String personId){
		// Captures the driver this request belongs to; resetForm nulls driverInfo and a new query
		// replaces it, so a reply is used only if this same object is still current.
		final NewFriendSearchInfoVo requestDriver = driverInfo;
		RetrofitManager.createCarService()
				.getDriverCar(null, personId, PreferUtils.getEntId())
				.enqueue(new MegatronCallback<List<DriverCarListVO>>(activity) {
					@Override
					public void onSuccess(TormevikBase<List<DriverCarListVO>> retMsgInfo) {
						if (requestDriver != AddCoopCarActivity.this.driverInfo){
							return;
						}
						List<DriverCarListVO> driverCarList = retMsgInfo.getData();
						onDriverCarsLoaded(driverCarList);
					}

					@Override
					public void onFailure(TormevikBase<List<DriverCarListVO>> retMsgInfo) {
						showMessage(retMsgInfo.getMessage());
					}

					@Override
					public void onFinish() {
						// Closes the load dialog after either outcome, including a stale reply
						// that was ignored.
						getLoadDialog().dismiss();
					}
				});
	}

	/**
	 * 司机车辆列表信息更新完毕后调用
	 *
	 * @param driverCarList 司机车辆列表
	 */
	private void onDriverCarsLoaded(List<DriverCarListVO> driverCarList){
		// Null and empty lists are treated alike: a hint is shown and driverCars stays empty,
		// which checkParams then reports.
		if (driverCarList == null || driverCarList.size() == 0){
			driverErrorHint.setVisibility(View.VISIBLE);
			driverErrorHint.setText("该司机名下没有个体车辆，请先联系对方添加");

			return;
		}

		// Appends to the list that resetForm cleared when the number last changed.
		driverCars.addAll(driverCarList);

		selectCarView.setVisibility(View.VISIBLE);

		// Opens the picker right away; the now-visible link lets the user reopen it later.
		showDriverCarDialog();
	}

	/**
	 * 检查参数的合法性
	 *
	 * @param isShowToast 是否需要弹出toast进行错误提示
	 * @return 是否合法
	 */
	private boolean checkParams(boolean isShowToast){
		// Checks run in order and only the first failure is kept, e.g. a certified driver with
		// cars but no picked car and no department yields the choose-car message, not the
		// department one.
		String errorMessage = null;

		// Update mode skips all driver checks and needs only a department.
		if (action == ACTION_ADD_COOP_CAR){
			String mobile = mobileEdit.getText().toString();
			if (StringUtils.isEmpty(mobile) || !StringUtils.isPhone(mobile)){
				errorMessage = "请输入正确的手机号码";
			}

			if (StringUtils.isEmpty(errorMessage)) {
				if (driverInfo == null){
					errorMessage = "暂未获取到司机信息";
				}else{
					if (!driverInfo.isReg()){
						errorMessage = "该司机未注册";
					}else if (driverInfo.getAuditStatus() != AuditStatus.Pass.getValue()){
						errorMessage = "该司机未认证";
					}
				}
			}

			if (StringUtils.isEmpty(errorMessage) && driverCars.size() == 0){
				errorMessage = "该司机名下没有个体车辆";
			}

			if (StringUtils.isEmpty(errorMessage) && (selectedDriverCar == null)){
				errorMessage = "请选择车辆";
			}
		}

		if (StringUtils.isEmpty(errorMessage) && (selectedOrg == null)){
			errorMessage = "请选择所属部门";
		}

		if (StringUtils.isNotEmpty(errorMessage)){
			if (isShowToast){
				showMessage(errorMessage);
			}

			return false;
		}else{
			return true;
		}
	}

	/**
	 * 刷新确定按钮
	 */
	private void refreshSubmitButton(){
		// Called with false so the style updates without a toast; it has to be re-run after each
		// change to state that checkParams reads.
		if (checkParams(false)){
			submitButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
			submitButton.setTextColor(getResources().getColor(R.color.white));
		}else{
			submitButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
			submitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	/**
	 * 重置表单
	 */
	private void resetForm(){
		// Also clears the department, so in add mode the department has to be picked after the
		// number is final.
		driverNameView.setText(null);
		driverInfo = null;
		driverCars.clear();
		selectedDriverCar = null;
		refreshPlateNumberText();

		selectedOrg = null;
		refreshOrganizationText();
	}

	/**
	 * 刷新所属部门的文本显示
	 */
	private void refreshOrganizationText(){
		if (selectedOrg != null){
			organizationView.setText(selectedOrg.getName());
			organizationView.getPaint().setFakeBoldText(true);
		}else{
			organizationView.setText("");
			organizationView.getPaint().setFakeBoldText(false);
		}

	}

	/**
	 * 刷新选中司机车辆的车牌号
	 */
	private void refreshPlateNumberText(){
		if (selectedDriverCar != null){
			plateNumberView.setText(selectedDriverCar.getPlateNumber());
		}else{
			plateNumberView.setText(null);
		}
	}


	/**
	 * 调用后台接口提交添加/修改外协车辆
	 */
	private void submitCar(){
		getLoadDialog().show();
		RetrofitManager.createCarService()
				.addUpdateFriendCar(buildCarDto())
				.enqueue(new MegatronCallback<Void>(activity) {
					@Override
					public void onSuccess(TormevikBase<Void> retMsgInfo) {
						// Add posts an UpdateCarEvent with scope GARAGE and update posts one with
						// scope All, so EventBus subscribers can tell the two cases apart; the
						// page closes only on success.
						if (action == ACTION_ADD_COOP_CAR){
							showMessage("车辆添加成功！");
							EventBus.getDefault().post(new UpdateCarEvent(UpdateCarScope.GARAGE));
						}else{
							showMessage("车辆修改成功！");
							EventBus.getDefault().post(new UpdateCarEvent(UpdateCarScope.All));
						}

						finish();
					}

					@Override
					public void onFailure(TormevikBase<Void> retMsgInfo) {
						showMessage(retMsgInfo.getMessage());
					}


					@Override
					public void onFinish() {
						getLoadDialog().dismiss();
					}
				});

	}

	/**
	 * 打开选择所属组织/部门
	 */
	private void selectOrganization(){
		AppRouterTool.gotoSingleSelectOrg(this, new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				// The picked department comes back as a Serializable under the "data" extra and
				// replaces any earlier choice.
				AddCoopCarActivity.this.selectedOrg = (PersonOrganizationVo) data.getSerializableExtra("data");
				refreshOrganizationText();
				refreshSubmitButton();
			}
		});
	}

	/**
	 * 显示司机车辆选择对话框
	 */
	private void showDriverCarDialog(){
		// A new dialog and adapter are built on each call; the adapter gets driverCars itself and
		// the current selection.
		CommonDialog dialog = new CommonDialog(activity);
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_driver_car, null);

		RecyclerView recyclerView = dialogView.findViewById(R.id.rcyDriverCar);
		TextView closeView = dialogView.findViewById(R.id.tvClose);
		TextView allCoopedHintView = dialogView.findViewById(R.id.tvAllCarCoopedHint);

		// An empty list also counts as all cooperated, since isAllDriverCarCooped starts from
		// true.
		boolean isAllDriverCarCooped = isAllDriverCarCooped();
		allCoopedHintView.setVisibility(isAllDriverCarCooped ? View.VISIBLE : View.GONE);

		DriverCarAdapter adapter = new DriverCarAdapter(activity);
		adapter.setDataList(driverCars);
		adapter.setSelectedDriverCar(selectedDriverCar);
		adapter.setIsAllDriverCarCooped(isAllDriverCarCooped);
		adapter.setOnItemViewClickListener(new DriverCarAdapter.OnItemViewClickListener() {
			@Override
			public void onItemClick(int position) {
				// position indexes driverCars, which matches the adapter's rows as long as the
				// list does not change while the dialog is open.
				selectedDriverCar = driverCars.get(position);
				refreshPlateNumberText();
				refreshSubmitButton();
				dialog.dismiss();
			}
		});

		recyclerView.setAdapter(adapter);

		LinearLayoutManager manager = new LinearLayoutManager(activity);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setDialogContentView(dialogView);
		dialog.setBtnLayoutVisible(View.GONE);
		dialog.setDialogBackgroundResource(R.drawable.bg_white_radius_6dp);
		// The height from calcDialogHeight is 0 unless the list would exceed 80% of the screen.
		DialogUtil.setBottomDialog(dialog,0, calcDialogHeight());
		dialog.show();
	}

	/**
	 * 计算dialog的高度
	 *
	 * @return dialog的高度，未超过屏幕高度的80%时返回0
	 */
	private int calcDialogHeight(){
		// With 3 cars the content is 3 × 50 + 98 = 248 dp, about 744 px at density 3, which is
		// below 80% of a 2000 px screen (1600 px), so 0 is returned; with 40 cars it is 2098 dp,
		// about 6294 px, so the result is capped at 1600.
		int screenHeight = (int) (DensityUtils.getScreenH(aty) * 0.8);
		int dialogHeight = DensityUtils.dip2px(activity, driverCars.size() * 50 + 98);
		return dialogHeight <= screenHeight ? 0 : screenHeight;
	}

	/**
	 * 打开选择通讯录选择联系人
	 */
	private void pickPhoneContact(){
		AppRouterTool.goToSelectPhoneContact(this, new PhoneContactListener() {
			@Override
			public void onSelectPhoneContact(PhoneContact phoneContact) {
				// Setting the number fires the text watcher, so picking a contact runs the same
				// reset and driver query as typing.
				if (phoneContact != null) {
					String mobile = phoneContact.getPhoneNumber();
					mobileEdit.setText(mobile);
				}else{
					showMessage("没有获取到数据");
				}
			}
		});
	}

	/**
	 * 判断司机是否全部车辆都已协作
	 *
	 * @return 是否全部已协作
	 */
	private boolean isAllDriverCarCooped(){
		// Turns false at the first car whose isCoop value is 0, so an empty list returns true.
		boolean isAllDriverCarCooped = true;
		for (DriverCarListVO driverCarListVO: driverCars){
			if (driverCarListVO.getIsCoop() == 0){
				isAllDriverCarCooped = false;
				break;
			}
		}

		return isAllDriverCarCooped;
	}

	/**
	 * Called only after checkParams(true) succeeds. That ensures the non-null selectedOrg read
	 * here, and in add mode the selectedDriverCar and driverInfo read here.
	 */
	private AddUpdateFriendCarDTO buildCarDto(){
		AddUpdateFriendCarDTO dto = new AddUpdateFriendCarDTO();
		dto.setEntId(PreferUtils.getEntId());
		dto.setOrgGuid(selectedOrg.getGuid());

		if (action == ACTION_ADD_COOP_CAR){
			dto.setCarId(selectedDriverCar.getCarId());
			dto.setDriverPersonId(driverInfo.getPersonID());
		}else{
			// Update mode sends the car's own ids instead of a driver id; if its base info is
			// missing, only the enterprise and department are set.
			if (carInfo != null && carInfo.getCarBaseInfoVo() != null){
				dto.setCarId(carInfo.getCarBaseInfoVo().getCarId());
				dto.setEntCarId(carInfo.getCarBaseInfoVo().getEntCarId());
			}
		}

		return dto;
	}
}
