/*
 * Hosts the home mini-app fragment and the more-apps fragment on one screen and loads their data.
 * On create it adds both fragments, shows a loading dialog and requests product versions over
 * Retrofit; when that request finishes, a background task reads all apps and home apps of the
 * current person and enterprise and hands them, with the versions, to both fragments before
 * closing the dialog. It follows the home fragment's edit state through EditMiniappEvent posts, so
 * leaving the screen with changes still being edited asks whether to save.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EditMiniappEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.MiniappInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.ProductVersionInfo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EditMiniappStatus;
import com.tormevik.android.megatron.app.db.MiniAppInfoDao;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更多应用
 */
public class LAMoreAppActivity extends CommonFragmentActivity {

    //界面控件
    private TextView titleView;
    //类
    private LAIndexAppFragment indexAppFragment;//首页应用列表Fragment
    private LAMoreAppFragment moreAppFragment;//更多应用列表Fragment
    /**
     * Written in the network callback and read in LoadAppListTask.onPostExecute; stays null when
     * onSuccess never runs.
     */
    private volatile List<ProductVersionInfo> productVersionList;//产品版本列表
    //值
    private boolean editing = false;//是否处于首页应用编辑模式中
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_app);
		findViews();
        initViews();
        bindListener();
	}

    private void findViews(){
        titleView = findViewById(R.id.tvTitle);
    }

    private void initViews(){
        titleView.setText("应用");

        setupFragments();

        // Dismissed in LoadAppListTask.onPostExecute once both lists are delivered.
        getLoadDialog().show();

        fetchProductVersions();
    }

    private void bindListener(){}

    private void loadAppLists() {
        new LoadAppListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * 设置显示Fragment
     */
    private void setupFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each fragment is created and added at most once per activity instance.
        if(indexAppFragment == null){
            indexAppFragment = new LAIndexAppFragment();
            transaction.replace(R.id.lltIndexApp, indexAppFragment);
        }
        if(moreAppFragment == null){
            moreAppFragment = new LAMoreAppFragment();
            // The provider reads the home list through indexAppFragment each time, so the
            // more-apps fragment sees its current contents.
            moreAppFragment.setRequestIndexMiniappListProvider(new LAMoreAppFragment.RequestIndexMiniappListProvider() {
                @Override
                public List<MiniappInfo> getIndexMiniappList() {
                    return indexAppFragment.getIndexMiniappList();
                }
            });
            transaction.replace(R.id.lltMoreApp, moreAppFragment);
        }
        transaction.commit();
    }

    private void fetchProductVersions(){
        RetrofitManager.createUnicronService().getOpenProductVersion().enqueue(new MegatronCallback<List<ProductVersionInfo>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<ProductVersionInfo>> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                // List loading waits until the version request has finished, so productVersionList
                // is already set, or still null, when the task hands it on.
                loadAppLists();
            }

            @Override
            public void onSuccess(TormevikBase<List<ProductVersionInfo>> retMsgInfo) {
                productVersionList = retMsgInfo.getData();
            }
        });

    }

	@Override
	public void onBackPressed() {
		handleExit();
	}
	
    /**
     * 监听首页菜单编辑事件
     * @param event 首页小应用编辑事件
     */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEditMiniappEvent(EditMiniappEvent event) {
		// Any other status, such as CANCEL, leaves the flag unchanged.
		int status = event.getStatus();
    	if(status == EditMiniappStatus.EDITTING.getValue()){
    		editing = true;
    	}else if(status == EditMiniappStatus.DONE.getValue()){
    		editing = false;
    	}
	}

    /**
     * 加载应用列表
     */
    private class LoadAppListTask extends AsyncTask<Void, Void, Void>{

        private List<MiniappInfo> allAppList;
        private List<MiniappInfo> indexAppList;

        @Override
        protected Void doInBackground(Void... params) {
            // The database reads run off the main thread; results are kept in fields for
            // onPostExecute.
            String personId = PreferUtils.getPersonID(activity);
            String entId = PreferUtils.getEntId(activity);
            MiniAppInfoDao miniAppInfoDao = new MiniAppInfoDao(activity);

            allAppList = miniAppInfoDao.queryAllAppByUserAndEnt(personId, entId);
            indexAppList = miniAppInfoDao.queryIndexAppByUserAndEnt(personId, entId);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // On the main thread each fragment receives its data and then refreshes; refreshUI
            // defers the refresh if a fragment has no activity yet.
            indexAppFragment.setIndexMiniappList(indexAppList);
            indexAppFragment.refreshUI();
            moreAppFragment.setMoreAppList(allAppList);
            moreAppFragment.refreshUI();
            moreAppFragment.setMoreProductVersionList(productVersionList);
            moreAppFragment.refreshUI();

            getLoadDialog().dismiss();
        }
    }

    /**
     * Same exit path as the back key.
     */
    public void btnBarBack_Click(View view) {
		handleExit();
	}

    /**
     * 处理退出请求
     */
    private void handleExit() {

        // The save prompt appears only while editing and only if the home list differs from the
        // copy taken when editing began.
        if (editing) {
            if (indexAppFragment.isIndexMiniappListChanged()) {
                showSaveDialog();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void showSaveDialog(){
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContentText("是否保存已编辑的内容");
        commonDialog.setCancelListener(new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {
                // Cancel leaves without saving the edits.
                finish();
            }
        });
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // The save is started on a background task and the activity finishes without
                // waiting for it.
                if(editing)
                    indexAppFragment.saveMiniappInfoList();
                finish();
            }
        });
        commonDialog.show();
    }
}
