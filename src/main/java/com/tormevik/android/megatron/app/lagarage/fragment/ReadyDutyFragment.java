/*
 * Shows one vehicle's drivers in two slots at the top and all of its duty records in a list below,
 * fetched in a single request by car id and enterprise id. onCreateView finds the views, reads the
 * arguments and starts the request, then binds the listeners. Meanwhile a background task fills
 * the shared buttonsAuthority flags, which later gate every dialog and the bottom add area. Each
 * response passes through refreshDutyList, which fills firstDuty, secondDuty and offDutyList, and
 * also replaces readyDutyList, which backs the adapter. A successful add posts a
 * ReadyDutyListRefeshEvent, and the subscriber method reloads everything when that event is
 * delivered.
 */
package com.tormevik.android.megatron.app.lagarage.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarReadyDutyVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.OnOffDutyHandleType;
import com.tormevik.android.megatron.app.bean.lagarage.info.ReadyDutyButtonsAuthority;
import com.tormevik.android.megatron.app.bean.lagarage.info.ReadyDutyDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.ReadyDutyListRefeshEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.ReadyDutyOptionDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.ReadyDutyVO;
import com.tormevik.android.megatron.app.lacontact.util.DriverSelectBusinessManage;
import com.tormevik.android.megatron.app.lagarage.adapter.ReadyDutyAdapter;
import com.tormevik.android.megatron.app.lagarage.widget.ReadyDutyOptionDialog;
import com.tormevik.android.megatron.app.lagarage.widget.ReadyDutyRemoveDutyDialog;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：车辆当班信息Fragment
 */
public class ReadyDutyFragment extends CommonFragment {

    /**
     * Vehicle whose duties are shown; when the arguments lack it an empty object replaces it, so
     * later getter calls never run on null.
     */
    private CarReadyDutyVO carReadyDuty;

    private RecyclerView dutyRecyclerView;
    private TextView plateNumberText;
    private Button addButton;
    //底部添加操作区
    private LinearLayout bottomLayout;
    private TextView addHintText;
    private ReadyDutyAdapter dutyAdapter;

    //1号准驾司机信息
    private ImageView onOffDutyIcon1,onDutyIcon,driverImage1;//上/下班/当班图标,司机人员头像
    private TextView addHintText1,driverNameText1,handleTypeText1;//点击添加图标提示,司机人员名称,处置类型
    private LinearLayout driverInfoLayout1;//司机人员信息布局
    //2号准驾司机信息
    private ImageView onOffDutyIcon2,driverImage2;
    private TextView addHintText2,driverNameText2,handleTypeText2;
    private LinearLayout driverInfoLayout2;
    private LinearLayout onDutyInfoLayout;
    private TextView hintText;
    private LinearLayout blankLayout;
    //1号准驾位信息
    private View slotView1;
    //2号准驾位信息
    private View slotView2;

    /**
     * Records with onDuty 2 from the latest response; refreshDutyList empties and refills it on
     * each load, and it is handed to the off-duty selection screen.
     */
    private ArrayList<ReadyDutyVO> offDutyList;//下班司机数据
    /**
     * The same instance is given to the adapter, so loadDutyList changes its contents in place and
     * notifies the adapter; assigning a new list would leave the adapter showing the old one.
     */
    private List<ReadyDutyVO> readyDutyList;//准驾司机列表数据

    /**
     * Record bound to slot 1, or null when the slot is empty; handleSlotClick uses it to choose
     * between removing a driver and adding one.
     */
    private ReadyDutyVO firstDuty;
    private ReadyDutyVO secondDuty;

    /**
     * Enterprise used in the list query; falls back to the logged-in user's enterprise when the
     * argument is empty.
     */
    private String entId;//企业ID

    /**
     * Starts with the object's initial values and is filled off the main thread by
     * AuthorityLoadTask, so dialogs opened before that task finishes see the initial flags.
     */
    private ReadyDutyButtonsAuthority buttonsAuthority = new ReadyDutyButtonsAuthority();//当班准备按钮权限

    /**
     * Must run before initViews and bindListeners, because both use these fields; an id absent
     * from the layout leaves its field null.
     */
    private void findViews(View view) {
        dutyRecyclerView = view.findViewById(R.id.recyclerView);
        addButton = view.findViewById(R.id.btnAdd);
        bottomLayout = view.findViewById(R.id.lltBottom);
        addHintText = view.findViewById(R.id.tvAddHint);
        //1号准驾位部分
        plateNumberText = view.findViewById(R.id.tvPlateNumber);
        onOffDutyIcon1 = view.findViewById(R.id.imvOnOffDuty1);
        onDutyIcon = view.findViewById(R.id.imvOnDuty);
        driverImage1 = view.findViewById(R.id.imvIcon1);
        addHintText1 = view.findViewById(R.id.tvAddHint1);
        driverNameText1 = view.findViewById(R.id.tvDriverName1);
        handleTypeText1 = view.findViewById(R.id.tvHandleType1);
        driverInfoLayout1 = view.findViewById(R.id.lltDriverInfo1);
        //2号准驾位部分
        onOffDutyIcon2 = view.findViewById(R.id.imvOnOffDuty2);
        driverImage2 = view.findViewById(R.id.imvIcon2);
        addHintText2 = view.findViewById(R.id.tvAddHint2);
        driverNameText2 = view.findViewById(R.id.tvDriverName2);
        handleTypeText2 = view.findViewById(R.id.tvHandleType2);
        driverInfoLayout2 = view.findViewById(R.id.lltDriverInfo2);
        onDutyInfoLayout = view.findViewById(R.id.lltOnDutyInfo);
        hintText = view.findViewById(R.id.tvHint);
        blankLayout = view.findViewById(R.id.lltBlank);

        // These two containers are the click targets for slot 1 and slot 2 in bindListeners.
        slotView1 = view.findViewById(R.id.rltReadyDuty1nfo1);
        slotView2 = view.findViewById(R.id.rltReadyDuty1nfo2);
    }

    /**
     * Order matters: the arguments and the adapter must be set up before loadDutyList runs, since
     * the request reads carReadyDuty and entId and its callback writes to the adapter and
     * offDutyList.
     */
    private void initViews() {
        //获取从外部传入的CarReadyDutyVO对象
        Bundle bundle = getArguments();
        if (bundle != null) {
            carReadyDuty = (CarReadyDutyVO) bundle.getSerializable("dutyVO");
            // newInstance stores entId with putSerializable, but getString still returns it
            // because the stored value is a String.
            entId = bundle.getString("entId");//获取企业ID
        }
        if(carReadyDuty == null){
            carReadyDuty = new CarReadyDutyVO();
        }
        //当entId为空时使用登录人所在企业的id
        if(StringUtils.isEmpty(entId)){
            entId = PreferUtils.getEntId();
        }
        // carReadyDuty is non-null at this point because of the fallback above.
        PlateColorUtil.drawPlateNumberColorFrame(
                plateNumberText, carReadyDuty.getPlateNumber(), carReadyDuty.getPlateColorCode());

        // Both lists are created before the first request, so refreshDutyList and the adapter
        // never see a null list.
        offDutyList = new ArrayList<>();
        readyDutyList = new ArrayList<>();
        dutyAdapter = new ReadyDutyAdapter(activity);
        dutyAdapter.setDataList(readyDutyList);
        dutyRecyclerView.setAdapter(dutyAdapter);
        dutyRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        loadDutyList();//加载列表数据
        // THREAD_POOL_EXECUTOR lets the permission lookup run in parallel with other AsyncTasks,
        // instead of waiting on the default serial executor.
        new AuthorityLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);//读取权限按钮
    }

    /**
     * Puts both values into the fragment arguments so they survive fragment recreation; either may
     * be null, and initViews then substitutes defaults.
     */
    public static ReadyDutyFragment newInstance(CarReadyDutyVO carReadyDuty, String entId) {
        ReadyDutyFragment fragment = new ReadyDutyFragment();
        Bundle args = new Bundle();
        args.putSerializable("dutyVO", carReadyDuty);
        args.putSerializable("entId", entId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout params are applied to the root view.
        View view = inflater.inflate(R.layout.fragment_ready_duty, null);
        findViews(view);//初始化视图
        initViews();//初始化数据
        bindListeners();//绑定事件
        return view;
    }

    /**
     * 加载当班数据
     */
    private void loadDutyList() {
        // The loading dialog shown here is dismissed in onFinish, which runs after both success
        // and failure.
        getLoadDialog().show();

        ReadyDutyDTO condition = new ReadyDutyDTO();
        condition.setEntId(entId);
        condition.setCarId(carReadyDuty.getCarId());
        // Page 1 with a page size of 9999 asks for the whole list in one response.
        condition.setPageIndex(1);
        condition.setPageSize(9999);
        RetrofitManager.createCarService().carReadyList(condition).enqueue(new MegatronCallback<List<ReadyDutyVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<ReadyDutyVO>> tormevikBase) {
                List<ReadyDutyVO> dutyVOList = tormevikBase.getData();
                // refreshDutyList handles a null or empty response itself by showing the blank
                // layout and clearing both slots; the adapter's rows are replaced only when the
                // data is non-null.
                refreshDutyList(dutyVOList);
                if(dutyVOList != null){
                    readyDutyList.clear();
                    readyDutyList.addAll(dutyVOList);
                    dutyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(TormevikBase<List<ReadyDutyVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 刷新当班数据
     */
    private void refreshDutyList(List<ReadyDutyVO> dutyVOList) {
        // Cleared first so off-duty drivers from an earlier load never stay in the picker.
        offDutyList.clear();
        if (dutyVOList == null || dutyVOList.size() == 0) {
            addHintText.setVisibility(View.GONE);
            blankLayout.setVisibility(View.VISIBLE);

            bindFirstDuty(null);
            bindSecondDuty(null);
        } else {
            addHintText.setVisibility(View.VISIBLE);
            blankLayout.setVisibility(View.GONE);

            // Example: records A (onDuty 1, workItem 2), B (onDuty 1, workItem 1) and C (onDuty 2)
            // give onDutyList [A], then [B, A] once B is inserted at the front, while offDutyList
            // becomes [C]; slot 1 shows B and slot 2 shows A.
            List<ReadyDutyVO> onDutyList = new ArrayList<>();
            for (int i = 0; i < dutyVOList.size(); i++) {
                ReadyDutyVO readyDutyVO = dutyVOList.get(i);
                if (readyDutyVO.getOnDuty() == 1) {
                    if (readyDutyVO.getWorkItem() == 1) {
                        //工作项等于1的司机排在最前面
                        onDutyList.add(0,readyDutyVO);
                    } else {
                        onDutyList.add(readyDutyVO);
                    }
                } else if (readyDutyVO.getOnDuty() == 2) {
                    offDutyList.add(readyDutyVO);
                } else {
                    // Scanning stops at the first record whose onDuty is neither 1 nor 2, so
                    // records after it go into neither list, although the adapter still lists them
                    // all.
                    break;
                }
            }

            // Exactly two on-duty records fill both slots and one fills only slot 1; any other
            // count clears both slots.
            if (onDutyList.size() == 2) {
                bindFirstDuty(onDutyList.get(0));
                bindSecondDuty(onDutyList.get(1));
            } else if (onDutyList.size() == 1) {
                bindFirstDuty(onDutyList.get(0));
                bindSecondDuty(null);
            }else {
                //如果既没有一号人员也没有二号人员
                bindFirstDuty(null);
                bindSecondDuty(null);
            }
        }
    }


    /**
     * 获取页面已经存在的驾驶员ID集合
     *
     * @return 列表中司机的personId集合
     */
    private ArrayList<String> collectPersonIds() {
        // Reads the adapter's data list, which is readyDutyList, so every record is included
        // whatever its duty state, and duplicates are kept; the result goes to the multi-select
        // screen.
        ArrayList<String> personIds = new ArrayList<>();
        List<ReadyDutyVO> dataList = dutyAdapter.getDataList();
        for (ReadyDutyVO dutyVO : dataList) {
            personIds.add(dutyVO.getPersonId());
        }
        return personIds;
    }

    /**
     * 从企业司机中选择当班司机
     */
    private void selectDriver() {
        // Sets the selection business to mode 1 for this vehicle before opening the single-select
        // driver screen; the add button path uses mode 11 instead.
        DriverSelectBusinessManage.getInstance()
                .initBusinessParam(1, carReadyDuty);
        AppRouterTool.goToSingleSelectDriver(fragment, null, "添加当班司机", "确认添加为当班司机？");
    }

    /**
     * 选择下班司机添加当班
     */
    private void selectOffDutyDriver(){
        // The chosen record comes back under the "OBJECT" extra; only its guid is used, to switch
        // that record to on duty.
        ActivityResultCallback callback = new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                ReadyDutyVO readyDutyVO = (ReadyDutyVO) data.getSerializableExtra("OBJECT");
                if (readyDutyVO != null) {
                    addDuty(readyDutyVO.getGuid());
                }
            }
        };
        AppRouterTool.goToCarReadyDutyListSelectActivity(fragment, offDutyList, callback);
    }


    /**
     * 向后台请求添加当班
     */
    private void addDuty(String guid){
        // Shown here and dismissed in onFinish, whatever the result of the request.
        getLoadDialog().show();

        ReadyDutyOptionDTO dto = new ReadyDutyOptionDTO();
        dto.setGuid(guid);
        // onDuty 1 is the same value that refreshDutyList treats as on duty.
        dto.setOnDuty(1);
        RetrofitManager.createCarService().updateDuty(dto).enqueue(new MegatronCallback<List<Void>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<Void>> tormevikBase) {
                // The screen is not refreshed here; the posted event triggers the reload through
                // onReadyDutyListRefeshEvent.
                showMessage("添加成功");
                //当班列表有更新，发出事件通知
                EventBus.getDefault().post(new ReadyDutyListRefeshEvent());
            }

            @Override
            public void onFailure(TormevikBase<List<Void>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 显示下班操作的Dialog
     * @param guid 当班主键
     */
    private void showOffDutyOptionDialog(String guid){
        //两项操作权限都没有时不显示弹窗
        if(!buttonsAuthority.isHaveButtonSczj() && !buttonsAuthority.isHaveButtonSwdb()){
            // With neither flag set the method returns without showing anything; otherwise the
            // dialog receives the flags and offers the actions they allow.
            return ;
        }
        ReadyDutyOptionDialog dialog = new ReadyDutyOptionDialog(activity, guid,buttonsAuthority);
        dialog.show();
    }

    /**
     * 显示特殊模式的操作Dialog
     * @param guid 当班主键
     */
    private void showSpecialOptionDialog(String guid){
        //没有对应操作权限时不显示弹窗
        if(!buttonsAuthority.isHaveButtonSczj()){
            return ;
        }
        // Same dialog class as the off-duty case, built with the extra true argument, and opened
        // only when the Sczj flag is set.
        ReadyDutyOptionDialog dialog = new ReadyDutyOptionDialog(activity, guid,true,buttonsAuthority);
        dialog.show();
    }

    /**
     * 显示移除当班的Dialog
     * @param guid 当班主键
     */
    private void showRemoveDutyDialog(String guid){
        //没有对应操作权限时不显示弹窗
        if(!buttonsAuthority.isHaveButtonYc()){
            // Removal needs the Yc flag; without it a click on an on-duty record or an occupied
            // slot does nothing.
            return ;
        }
        ReadyDutyRemoveDutyDialog dialog = new ReadyDutyRemoveDutyDialog(activity, guid);
        dialog.show();
    }

    /**
     * 只有在没有下班司机可用时显示
     */
    private void showAddDriverDialog(){
        // Reached from handleSlotClick only when offDutyList is empty; confirming leads to
        // selectDriver.
        CommonDialog addDriverDialog = new CommonDialog(activity);
        addDriverDialog.setContentText("当前无可设置的准驾，是否从企业司机里直接添加当班司机？");
        addDriverDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                //进入从企业司机列表选择添加当班
                selectDriver();
            }
        });
        addDriverDialog.show();
    }


    /**
     * Reads the four button permissions on a background thread, then updates the bottom add area
     * on the main thread.
     */
    private static class AuthorityLoadTask extends WeakAsyncTask<Void, Void, Void, ReadyDutyFragment> {

        public AuthorityLoadTask(ReadyDutyFragment fragment) {
            super(fragment);
        }

        @Override
        protected Void doInBackground(ReadyDutyFragment fragment, Void... params) {
            // Skips the lookups when the host activity is already finishing.
            if (fragment.activity.isFinishing()) {
                return null;
            }

            // Each flag is written from the background thread into the fragment's shared
            // buttonsAuthority object, which the click handlers read later on the main thread.
            fragment.buttonsAuthority.setHaveButtonTjzjsj(AuthorityUtil.isHaveButtonAuthority(
                    fragment.activity, "y0000"));
            fragment.buttonsAuthority.setHaveButtonYc(AuthorityUtil.isHaveButtonAuthority(
                    fragment.activity, "y0000"));
            fragment.buttonsAuthority.setHaveButtonSwdb(AuthorityUtil.isHaveButtonAuthority(
                    fragment.activity, "y0000"));
            fragment.buttonsAuthority.setHaveButtonSczj(AuthorityUtil.isHaveButtonAuthority(
                    fragment.activity, "y0000"));
            return null;
        }

        @Override
        protected void onPostExecute(ReadyDutyFragment fragment, Void result) {
            // Leaves the views untouched when the activity is finishing.
            if (fragment.activity.isFinishing()) {
                return;
            }
            // The bottom add area, including the add button, is shown only when the Tjzjsj flag is
            // set.
            if (fragment.buttonsAuthority.isHaveButtonTjzjsj()) {
                fragment.bottomLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindListeners() {
        // List item clicks are routed by onDuty: 1 opens the remove dialog, 2 the off-duty options
        // and 3 the special options; any other value is ignored.
        dutyAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                List<ReadyDutyVO> dutyVOList = dutyAdapter.getDataList();
                // position indexes the adapter's data list, the same list that loadDutyList
                // refills.
                ReadyDutyVO readyDutyVO = dutyVOList.get(position);
                if (readyDutyVO.getOnDuty() == 1) {
                    //处于当班状态
                    showRemoveDutyDialog(readyDutyVO.getGuid());
                } else if(readyDutyVO.getOnDuty() == 2){
                    //处于下班状态
                    showOffDutyOptionDialog(readyDutyVO.getGuid());
                }else if(readyDutyVO.getOnDuty() == 3){
                    showSpecialOptionDialog(readyDutyVO.getGuid());
                }
            }
        });

        //点击按钮选择添加当班司机
        addButton.setOnClickListener(new View.OnClickListener() {
            // Each of the three listeners creates its own proxy on first click; when onClickProxy
            // returns true, the click counts as a repeat and is dropped.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                //防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The hook parameter names this listener by a class-path string and method name;
                // each listener passes its own string.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/ReadyDutyFragment$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The driver screen opens only after the permission check for this button code
                // succeeds; it opens in selection mode 11 and receives collectPersonIds as the ids
                // already present.
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        //显示可多选的司机列表
                        DriverSelectBusinessManage.getInstance()
                                .initBusinessParam(11, carReadyDuty);
                        AppRouterTool.goToMoreSelectDriver(fragment, null, "添加准驾司机",
                                collectPersonIds(), null);
                    }
                });
            }
        });

        //点击1号准驾位
        slotView1.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                //防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/ReadyDutyFragment$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // firstDuty is read at click time, so the click always acts on whatever the latest
                // refresh bound to slot 1.
                handleSlotClick(firstDuty);
            }
        });

        //点击2号准驾位
        slotView2.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                //防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/fragment/ReadyDutyFragment$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Same debounce as slot 1, but it acts on the record bound to slot 2.
                handleSlotClick(secondDuty);
            }
        });
    }

    /**
     * 处理准驾位的点击事件
     * @param readyDutyVO 当班司机VO
     */
    private void handleSlotClick(ReadyDutyVO readyDutyVO){
        // A filled slot opens the remove dialog, which is itself gated by the Yc flag. An empty
        // slot needs the Swdb flag and a successful code check. It then opens the off-duty picker,
        // or the enterprise-driver prompt when there are no off-duty drivers.
        if(readyDutyVO != null){
            //点击了已添加的司机头像,则显示移除当班Dialog
            showRemoveDutyDialog(readyDutyVO.getGuid());
        }else if(buttonsAuthority.isHaveButtonSwdb()){
            //点击了空的准驾位时,校验权限code确认有权限才放行
            CodePermissionUtil.judgeCodePermissionByButtonCode(activity,
                    "y0000",
                    new CodePermissionUtil.CodePermissionCallBack() {
                        @Override
                        public void onCodePermissionSuccess() {
                            // offDutyList reflects the most recent load, since refreshDutyList
                            // rebuilds it each time.
                            if(offDutyList.size()>0){
                                //从下班准驾列表选择并设置为当班
                                selectOffDutyDriver();
                            }else{
                                //没有下班司机时提示从企业司机里添加
                                showAddDriverDialog();
                            }
                        }
                    });
        }
    }

    /**
     * 1号准驾位司机信息
     *
     * @param readyDutyVO 当班司机VO
     */
    private void bindFirstDuty(ReadyDutyVO readyDutyVO) {
        // Stored before the views change, so slot clicks always act on the record that is
        // displayed.
        firstDuty = readyDutyVO;
        if (readyDutyVO == null) {
            //1号准驾位,无司机
            driverImage1.setImageResource(R.drawable.icon_ready_duty_default_img);
            onOffDutyIcon1.setVisibility(View.GONE);
            onDutyIcon.setVisibility(View.GONE);
            addHintText1.setVisibility(View.VISIBLE);
            driverInfoLayout1.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(readyDutyVO.getLogo(),driverImage1, OptionsUtils.getDefaultPersonOptions());
            addHintText1.setVisibility(View.GONE);
            driverInfoLayout1.setVisibility(View.VISIBLE);
            driverNameText1.setText(readyDutyVO.getDutyDriverName());
            // workItem 1 shows the on-duty icon, the extra on-duty marker and the handle type in
            // the primary colour. workItem 2 shows the out-duty icon in the dark text colour,
            // without the marker. Any other value hides the icons and the handle type.
            if (readyDutyVO.getWorkItem() == 1){
                //1号准驾位,当班中
                onOffDutyIcon1.setVisibility(View.VISIBLE);
                onOffDutyIcon1.setImageResource(R.drawable.icon_ready_duty_on_duty);
                onDutyIcon.setVisibility(View.VISIBLE);
                // The enum lookup result is used directly to fill the handle type text.
                OnOffDutyHandleType type = OnOffDutyHandleType.getEnumForId(readyDutyVO.getHandleType());
                handleTypeText1.setText(type.getStrValue());
                handleTypeText1.setVisibility(View.VISIBLE);
                driverNameText1.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
                handleTypeText1.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
            }else if(readyDutyVO.getWorkItem() == 2){
                //1号准驾位,待下班
                onOffDutyIcon1.setVisibility(View.VISIBLE);
                onOffDutyIcon1.setImageResource(R.drawable.icon_ready_duty_out_duty);
                onDutyIcon.setVisibility(View.GONE);
                OnOffDutyHandleType type = OnOffDutyHandleType.getEnumForId(readyDutyVO.getHandleType());
                handleTypeText1.setText(type.getStrValue());
                handleTypeText1.setVisibility(View.VISIBLE);
                driverNameText1.setTextColor(fragment.getResources().getColor(R.color.font_color_1E0B02));
                handleTypeText1.setTextColor(fragment.getResources().getColor(R.color.font_color_1E0B02));
            }else{
                //1号准驾位,其他状态
                driverNameText1.setTextColor(fragment.getResources().getColor(R.color.font_color_1E0B02));
                onOffDutyIcon1.setVisibility(View.GONE);
                handleTypeText1.setVisibility(View.GONE);
                onDutyIcon.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 2号准驾位司机信息
     *
     * @param readyDutyVO 当班司机VO
     */
    private void bindSecondDuty(ReadyDutyVO readyDutyVO) {
        // Stored before the views change, so slot 2 clicks act on the displayed record.
        secondDuty = readyDutyVO;
        if (readyDutyVO == null) {
            //2号准驾位,无司机
            driverImage2.setImageResource(R.drawable.icon_ready_duty_default_img);
            onOffDutyIcon2.setVisibility(View.GONE);
            addHintText2.setVisibility(View.VISIBLE);
            driverInfoLayout2.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(readyDutyVO.getLogo(),driverImage2, OptionsUtils.getDefaultPersonOptions());
            addHintText2.setVisibility(View.GONE);
            driverInfoLayout2.setVisibility(View.VISIBLE);
            driverNameText2.setText(readyDutyVO.getDutyDriverName());
            // Slot 2 shows its status icon and handle type only for workItem 2; unlike slot 1 it
            // sets no icon image and no text colours.
            if (readyDutyVO.getWorkItem() == 2){
                //2号准驾位,待下班
                onOffDutyIcon2.setVisibility(View.VISIBLE);
                OnOffDutyHandleType type = OnOffDutyHandleType.getEnumForId(readyDutyVO.getHandleType());
                handleTypeText2.setVisibility(View.VISIBLE);
                handleTypeText2.setText(type.getStrValue());
            } else {
                //2号准驾位,其他状态
                onOffDutyIcon2.setVisibility(View.GONE);
                handleTypeText2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理修改当班人员后的广播事件
     *
     * @param readyDutyListRefeshEvent 刷新当班列表的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyDutyListRefeshEvent(ReadyDutyListRefeshEvent readyDutyListRefeshEvent) {
        // Runs on the main thread and repeats the full request, refreshing the slots, offDutyList
        // and the adapter together.
        loadDutyList();//重新获取列表数据并显示
    }
}
