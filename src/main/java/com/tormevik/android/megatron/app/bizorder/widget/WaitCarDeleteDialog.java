/*
 * Asks the user to pick a deletion reason for a consignment order and sends the delete request
 * when OK is pressed. The constructor fills a CommonDialog with the reason radio group and
 * registers the OK handler. The request shows a loading dialog while it runs. A successful result
 * posts an EventBus event whose kind depends on mySelf, and any server message is shown as a
 * toast.
 */
package com.tormevik.android.megatron.app.bizorder.widget;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import de.greenrobot.event.EventBus;

public class WaitCarDeleteDialog extends CommonDialog {

	private Activity activity;
	 
	private LoadingDialog  loadDialog;

	// 删除原因操作
	private RadioGroup radioGroup;
	
	 // 订单guid
	 private String consignOrderGuid;
	 
	 /**
	  * Chooses the success event: true posts code 18 without data, false posts code 3 with the
	  * response data.
	  */
	 private boolean mySelf;

	/**
	 * Created lazily and then reused, so the show in the request and the dismiss in onFinish act
	 * on the same instance.
	 */
	private LoadingDialog getLoadDialog(){
		if (loadDialog == null){
			loadDialog = new LoadingDialog(activity);
		}
		return loadDialog;
	}

	public WaitCarDeleteDialog(Activity activity, String consignOrderGuid, boolean mySelf) {
		super(activity);
		this.activity = activity;
    	this.consignOrderGuid=consignOrderGuid;
    	this.mySelf = mySelf;
		// 设置内容布局
		setDialogContentView(R.layout.dialog_wait_car_delete);
		// 设置标题
		setDialogTitle("请选择删除原因");
		// 查找控件
		findViews();
		 
		// Deletion starts only from the OK button; the dialog itself sends nothing until then.
		setOkBtnListener(new OnOkClickListener() {
			
			@Override
			public void onClick() {
				requestDelConsignOrder();
			}
		});
	}

	private void findViews() {
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
	}

	// 删除订单
    private void requestDelConsignOrder() {

    	// The reason sent to the server is the visible text of the checked radio button, not its
    	// id.
    	RadioButton radio = (RadioButton)radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
		String delReason = radio.getText().toString();
		// 显示加载对话框
		getLoadDialog().show();
		// 调用删除订单接口
		RetrofitManager.createBizOrderService().delConsignOrder(PreferUtils.getEntId(activity), PreferUtils.getEntId(activity), consignOrderGuid, delReason).enqueue(new MegatronCallback<String>(activity) {
			@Override
			public void onSuccess(TormevikBase<String> response) {
				Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
				if(mySelf) {
					EventBus.getDefault().post(new BizOrderBtnOperateEvent(18));
				}else {
					EventBus.getDefault().post(new BizOrderBtnOperateEvent(3, response.getData()));
				}
			}

			@Override
			public void onFailure(TormevikBase<String> errorResponse) {
				Toast.makeText(activity, errorResponse.getMessage(), Toast.LENGTH_SHORT).show();

			}

			// The loading dialog is closed here, not inside onSuccess or onFailure.
			@Override
			public void onFinish() {
				// 关闭加载对话框
				getLoadDialog().dismiss();
			}

		});

	}

 
}
