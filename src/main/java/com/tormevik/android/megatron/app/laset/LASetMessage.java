/*
 * Shows a message settings screen with three switches (receive, sound, vibrate) and stores each
 * change for the current person through MessageSetDao. onCreate finds the views, loads the
 * person's stored MessageSet into the switches, or builds a new one when none is stored, and only
 * then attaches listeners. Every listener changes the one shared messageSet object and writes it
 * back with createOrUpdate.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.MessageSet;
import com.tormevik.android.megatron.app.db.dao.MessageSetDao;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.widget.SwitchButton;

/**
 * 消息设置页面
 */
public class LASetMessage extends CommonActivity {
    /** 标题 */
    private TextView titleView;
    /** 消息总开关 */
    private SwitchButton receiveSwitch;
    /** 声音开关 */
    private SwitchButton soundSwitch;
    /** 震动开关 */
    private SwitchButton vibrateSwitch;
    /** 消息设置选项（包括声音、震动） */
    private LinearLayout messageSetLayout;
    /** 消息设置操作类 */
    private MessageSetDao messageSetDao;
    /** 个人Id */
    private String personId;
    /** 消息设置信息类 */
    private MessageSet messageSet;
    
    /**
     * While true, the sound and vibrate listeners skip saving. Only the receive listener raises
     * it, around its own setChecked calls.
     */
    private boolean suppressListeners = false; // 用来抑制多次存储操作

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_set);
		
		// Order matters: initViews uses the views found here, and bindListener runs last so the
		// setChecked calls made while loading reach no listener and write nothing.
		findViews();
		initViews();
		bindListener();
	}
    
	/** 查找控件对象 */
    private void findViews(){
    	titleView = (TextView)findViewById(R.id.tvTitle);
    	receiveSwitch = (SwitchButton) findViewById(R.id.receiveSwitch);
    	soundSwitch = (SwitchButton)findViewById(R.id.soundSwitch);
    	vibrateSwitch = (SwitchButton)findViewById(R.id.vibrateSwitch);
    	messageSetLayout = (LinearLayout) findViewById(R.id.msgset_llt);
    }
    /** 初始化视图 ，读取数据库存储的设置值*/
    private void initViews(){
    	titleView.setText("消息设置");
    	
    	messageSetDao = new MessageSetDao(this);
		personId = HeaderMsgUtil.getPersonID(this);
		// The result may be null when no settings are stored for this person yet. A fresh
		// MessageSet then carries the person id so a later createOrUpdate can store it.
		messageSet = messageSetDao.queryByPersonId(personId);
		if(messageSet != null){
			receiveSwitch.setChecked(messageSet.getIsReceive());
			soundSwitch.setChecked(messageSet.getIsSound());
			vibrateSwitch.setChecked(messageSet.getIsVibrate());
		}else{
			messageSet = new MessageSet(personId);
		}
		// Applied in both branches, so a new MessageSet's default values are shown too.
		receiveSwitch.setChecked(messageSet.getIsReceive());
		soundSwitch.setChecked(messageSet.getIsSound());
		vibrateSwitch.setChecked(messageSet.getIsVibrate());
    }
    //绑定事件监听器
    private void bindListener(){
    	//总开关监听器
    	receiveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				messageSet.setIsReceive(isChecked);
				messageSet.setIsSound(isChecked);
				messageSet.setIsVibrate(isChecked);
				// The master switch sets all three flags and saves once; turning it off stores
				// receive, sound and vibrate as false in one write.
				messageSetDao.createOrUpdate(messageSet);
				// 避免反复存储 
				suppressListeners = true;
				soundSwitch.setChecked(isChecked);
				vibrateSwitch.setChecked(isChecked);
				suppressListeners = false;
				// 仅仅是交互表现
				soundSwitch.setEnabled(isChecked);
				vibrateSwitch.setEnabled(isChecked);
			}
		});
		//声音开关监听器
    	soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Saves only changes made by the user, since the receive listener has already
				// stored its own update.
				if(!suppressListeners)
				{
					messageSet.setIsSound(isChecked);
					messageSetDao.createOrUpdate(messageSet);
				}
			}
		});
		//振动开关监听器
    	vibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!suppressListeners)
				{
					messageSet.setIsVibrate(isChecked);
					messageSetDao.createOrUpdate(messageSet);
				}
			}
		});
    }
    
    /** 返回按钮事件实现 **/
    public void btnBarBack_Click(View v) {
        // Nothing is saved on close, because every switch change has already been stored.
        finish();
    }
}
