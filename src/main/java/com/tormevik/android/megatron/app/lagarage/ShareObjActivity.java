/*
 * Shows who one car is shared with and lets the user change that. The car id and plate come from
 * the launching intent, and loadShareObjs fetches the share list from the car service into
 * shareObjs, which ShareObjListAdapter displays. A swipe delete or the clear-all button goes
 * through a confirm dialog and a removeShareObj call; on success the local list is trimmed rather
 * than reloaded. The add button opens a popup that routes to the person or partner-enterprise
 * sharing screens. Share changes arrive as CarShareEvent, and skipNextRefresh stops this screen
 * from reloading after an event it posted itself.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarShareEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarShareListVo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.ShareCarType;
import com.tormevik.android.megatron.app.lacontact.util.PartnerRouterUtil;
import com.tormevik.android.megatron.app.lagarage.adapter.ShareObjListAdapter;
import com.tormevik.android.megatron.app.lagarage.widget.SelectShareObjPopWindow;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分享对象
 */
public class ShareObjActivity extends CommonActivity {

    private Button backButton;
    private TextView titleView;
    private TextView plateNumberView;
    private TextView deleteHintView;
    private Button addShareButton;
    private Button clearAllButton;
    private SwipeMenuListView shareObjListView;
    private LinearLayout bottomLayout;
    private LinearLayout topLayout;

    private ShareObjListAdapter shareObjAdapter;
    private ArrayList<CarShareListVo> shareObjs = new ArrayList<>();
    private String plateNumber;
    private String carId;
    private SelectShareObjPopWindow selectPopWindow;

    /**
     * Set just before this activity posts its own CarShareEvent, so onCarShareEvent swallows that
     * one event and resets the flag; events from elsewhere still trigger a reload.
     */
    private boolean skipNextRefresh = false; //是否不用刷新列表

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectShareObj();
            }
        });
        clearAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDeleteAllDialog();
            }
        });

        shareObjAdapter.setOnItemViewClickListener(new ShareObjListAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                CarShareListVo carShareListVo = shareObjs.get(position);
                // Only enterprise shares open a partner page; taps on other entries do nothing.
                if (carShareListVo.getShareType() == ShareCarType.EntShare.getValue()) { //如果是合作伙伴
                    PartnerRouterUtil.partnerRouter(ShareObjActivity.this, carShareListVo.getEntId());
                }
            }
        });
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tevtitle);
        plateNumberView = (TextView) findViewById(R.id.tvPlateNumber);
        deleteHintView = (TextView) findViewById(R.id.tvDeleteHint);
        addShareButton = (Button) findViewById(R.id.btnAddShare);
        shareObjListView = (SwipeMenuListView) findViewById(R.id.lvShareObj);
        clearAllButton = (Button) findViewById(R.id.btnClearAllShare);
    }

    /**
     * Shows the load dialog for the request and dismisses it in onFinish, which follows both
     * success and failure. Success refills shareObjs in place, because the adapter holds that
     * list, and null data leaves it empty. Failure keeps the old list and shows the server
     * message.
     */
    private void loadShareObjs() {
        getLoadDialog().show();
        RetrofitManager.createCarService().getCarShareObj(carId).enqueue(new MegatronCallback<List<CarShareListVo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CarShareListVo>> retMsgInfo) {
                shareObjs.clear();
                List<CarShareListVo> list = retMsgInfo.getData();
                if (list != null) {
                    shareObjs.addAll(list);
                }
                shareObjAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(TormevikBase<List<CarShareListVo>> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void initListView() {
        shareObjAdapter = new ShareObjListAdapter(this);
        shareObjAdapter.setDataList(shareObjs);
        shareObjListView.setAdapter(shareObjAdapter);

        shareObjListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The menu holds a single delete item, so index is not checked. Returning false
                // lets SwipeMenuListView close the menu after the tap.
                CarShareListVo carShareListVo = shareObjs.get(position);
                setDeleteObjDialog(position, carShareListVo);
                return false;
            }
        });
    }

    private void showActionViews(){
        // Called on every create, so the clear-all button, the hint, the add button and swipe
        // deletion are always offered.
        clearAllButton.setVisibility(View.VISIBLE);
        deleteHintView.setVisibility(View.VISIBLE);
        addShareButton.setVisibility(View.VISIBLE);
        setSwipeMenuEnabled(true);
    }

    private void initViews() {
        titleView.setText("分享的伙伴");
        carId = getIntent().getStringExtra("carId");
        // The plate is only displayed, while carId is sent with every load, removal and share
        // request.
        plateNumber = getIntent().getStringExtra("PlateNumber");
        plateNumberView.setText(plateNumber);

        initListView();
        loadShareObjs();
        showActionViews();
    }

    /**
     * Sends the car's removeShareObj request with an empty share id. On success the local list is
     * cleared and redrawn instead of refetched. skipNextRefresh is set before the event is posted,
     * so this screen does not load again.
     */
    private void removeAllShareObjs() {
        getLoadDialog().show();
        RetrofitManager.createCarService().removeShareObj(carId, "").enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> retMsgInfo) {
                showMessage("取消成功");
                shareObjs.clear();
                shareObjAdapter.notifyDataSetChanged();
                skipNextRefresh = true;
                //发送车辆分享事件，通知刷新分享的信息
                EventBus.getDefault().post(new CarShareEvent());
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
     * position is the index captured when the swipe menu was tapped, and that entry is removed
     * locally once the server confirms, so the list must not be reordered in between. The share id
     * tells the server which share to drop.
     */
    private void removeShareObj(final int position, CarShareListVo carShareListVo) {
        getLoadDialog().show();
        RetrofitManager.createCarService().
                removeShareObj(carId, carShareListVo.getShareId()).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> retMsgInfo) {
                showMessage("取消成功");
                shareObjs.remove(position);
                shareObjAdapter.notifyDataSetChanged();
                skipNextRefresh = true;
                //发送车辆分享事件，通知刷新分享的信息
                EventBus.getDefault().post(new CarShareEvent());
            }

            @Override
            public void onFailure(TormevikBase<Void> retMsgInfo) {
                // The server message is followed by a fixed failure suffix.
                showMessage(retMsgInfo.getMessage() + "删除失败");
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * true installs a creator that gives each row one 90dp delete item with a fixed background
     * color and the delete icon; false removes the creator, so rows get no menu.
     */
    private void setSwipeMenuEnabled(boolean isEnabled) {
        if (isEnabled) {
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FC4C3B")));
                    deleteItem.setWidth(DensityUtils.dip2px(ShareObjActivity.this, 90));
                    deleteItem.setIcon(R.drawable.icon_delete);
                    menu.addMenuItem(deleteItem);
                }
            };
            shareObjListView.setMenuCreator(creator);
        } else {
            shareObjListView.setMenuCreator(null);
        }
    }

    /**
     * 分享和取消分享车辆之后，刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarShareEvent(CarShareEvent event) {
        // Delivered on the main thread per the Subscribe annotation, so loadShareObjs can show its
        // dialog and update the adapter directly.
        if (!skipNextRefresh) {
            loadShareObjs();
        } else {
            skipNextRefresh = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_obj);
        findViews();
        initViews();
        // Comes after initViews because it sets a listener on shareObjAdapter, which initListView
        // creates.
        bindListener();
    }

    /**
     * 选择分享对象
     */
    public void selectShareObj() {
        // The popup and its listener are built on the first tap and reused afterwards. Both
        // choices pass a one-element list holding this car's id.
        if (selectPopWindow == null) {
            selectPopWindow = new SelectShareObjPopWindow(aty);
            selectPopWindow
                    .setSelectShareObjListener(new SelectShareObjPopWindow.SelectShareObjListener() {

                        @Override
                        public void shareToPerson() {
                            ArrayList<String> carIds = new ArrayList<String>();
                            carIds.add(carId);
                            AppRouterTool.gotoShareCarToPerson(aty, carIds, null, 1L);
                        }

                        @Override
                        public void shareToEnt() {
                            ArrayList<String> carIds = new ArrayList<String>();
                            carIds.add(carId);
                            AppRouterTool.gotoShareCarToCoopEnt(aty, carIds, null, 1L);
                        }
                    });

        }
        selectPopWindow.showPopupWindow(findViewById(R.id.lltShareObj));
    }

    /**
     * 确认全部取消分享
     */
    public void setDeleteAllDialog() {
        // Nothing is removed until the user confirms, and a new dialog is built on each tap.
        CommonDialog commonDialog = new CommonDialog(aty);
        commonDialog.setTitle("删除提示");
        commonDialog.setContentText("是否全部取消");
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                removeAllShareObjs();
            }
        });
        commonDialog.show();
    }

    /**
     * Captures position and the entry, so the confirm callback removes the row that was swiped.
     */
    public void setDeleteObjDialog(final int position, final CarShareListVo carShareListVo) {
        CommonDialog commonDialog = new CommonDialog(aty);
        commonDialog.setTitle("删除提示");
        commonDialog.setContentText("是否取消分享");
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                removeShareObj(position, carShareListVo);
            }
        });
        commonDialog.show();
    }
}
