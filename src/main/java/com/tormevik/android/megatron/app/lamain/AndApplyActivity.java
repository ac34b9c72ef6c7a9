/*
 * Lets the user pick apps from a grouped app list fetched from the server, either adding apps to
 * one group (when a groupId extra is present) or choosing several apps and returning them to the
 * caller. One groupList instance is shared by the vertical app-list adapter and the horizontal
 * group-title adapter, so loadApplyData refills it in place and notifies both. Scrolling the app
 * list moves the highlighted title, and tapping a title scrolls the app list. The first jump pads
 * the list bottom so the last group can reach the top. In multi-select mode the OK button returns
 * the open items as JSON; in add mode a received ApplyUpdateEvent makes onDestroy post a
 * group-change event.
 */
package com.tormevik.android.megatron.app.lamain;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.flutter.FlutterEventType;
import com.tormevik.android.megatron.app.bean.flutter.SendFlutterEvent;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyChildVO;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyGroupVO;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyVO;
import com.tormevik.android.megatron.app.bean.lamain.ApplyUpdateEvent;
import com.tormevik.android.megatron.app.lamain.adapter.AllApplyGroupAdapter;
import com.tormevik.android.megatron.app.lamain.adapter.AllApplyGroupTitleAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：添加应用界面
 */
public class AndApplyActivity extends CommonFragmentActivity {

    /**
     * Mode used when a groupId extra is given: the OK bar is hidden and group changes are reported
     * when the screen closes.
     */
    public static final int ACTION_GROUP_ADD_APPLY = 1;//应用组-添加应用
    /**
     * Mode used without a groupId: the caller's ids are preloaded and the open items are returned
     * as the activity result.
     */
    public static final int ACTION_GROUP_SELECT_MORE_APPLY = 2;//应用组-添加多个应用

    private RecyclerView applyListView;// 应用列表
    private RecyclerView titleListView;
    private AllApplyGroupAdapter groupAdapter;
    private AllApplyGroupTitleAdapter groupTitleAdapter;
    private List<AllApplyGroupVO> groupList;
    private Button backButton;
    private TextView titleText;// 标题
    private QMUIRoundButton okButton;
    private LinearLayout bottomLayout;

    private String groupId;
    /**
     * Ids passed in by the caller; they decide the initial marking and which open items sort first
     * in the returned list.
     */
    private ArrayList<String> selectedApplyIds = new ArrayList<>();
    private String groupName;
    private int pageMode;

    /**
     * Pixel height of the visible list area below the 52dp title row; stays 0 until the post in
     * initViews runs.
     */
    private int listHeight;
    /**
     * Once set, title taps scroll directly instead of taking the delayed padding pass.
     */
    private boolean bottomPaddingApplied;// 列表是否设置了最后一个应用紧贴标题的高度
    /**
     * True during the programmatic jumps in scrollToPositionDelayed, so the scroll listener does
     * not move the title highlight to the last group in between.
     */
    private boolean scrollLocked;// 应用列表滚动状态锁
    private boolean groupChanged = false;

    private void findViews() {
        this.backButton = findViewById(R.id.btnBarBack);
        this.titleText = findViewById(R.id.tvTitle);
        this.applyListView = findViewById(R.id.rcyApplyList);
        this.titleListView = findViewById(R.id.rcyApplyTitleList);
        this.bottomLayout = findViewById(R.id.lltBottom);
        this.okButton = findViewById(R.id.btnOk);
    }

    private void initViews(){
        titleText.setText("添加应用");

        groupId = getIntent().getStringExtra("groupId");
        // A non-empty groupId selects add mode; an absent or empty one selects multi-select mode.
        if(StringUtils.isNotEmpty(groupId)){// 有组id，说明是应用组添加应用
            pageMode = ACTION_GROUP_ADD_APPLY;
            groupName = getIntent().getStringExtra("groupName");

            bottomLayout.setVisibility(View.GONE);
        }else{// 没有组id，说明是应用组选择多个应用
            pageMode = ACTION_GROUP_SELECT_MORE_APPLY;
            // The extra may be absent; only a non-empty list is copied, otherwise selectedApplyIds
            // stays empty.
            ArrayList<String> _selectedApplyIds = (ArrayList<String>)getIntent().getSerializableExtra("selectedApplyIdList");
            if(ListUtil.isNotNullList(_selectedApplyIds)){
                selectedApplyIds.addAll(_selectedApplyIds);
            }

            bottomLayout.setVisibility(View.VISIBLE);
            // No groups are loaded yet here, so the button starts in its grey state until the
            // response arrives.
            updateOkButton();
        }

        initAdapters();

        loadApplyData();

        // Posted so it runs after layout, when the measured height is known.
        applyListView.post(new Runnable() {
            @Override
            public void run() {
                // 计算区域高度时，需要减去标题高度
                listHeight = applyListView.getMeasuredHeight() - SizeUtils.dp2px(52);
            }
        });
    }

    private void initAdapters(){
        groupList = new ArrayList<>();

        groupAdapter = new AllApplyGroupAdapter(activity);
        groupAdapter.setGroupInfo(groupId, groupName, pageMode);
        // Both adapters hold the same list object, so the in-place refill in loadApplyData reaches
        // both without handing over a new list.
        groupAdapter.setDataList(groupList);
        applyListView.setAdapter(groupAdapter);
        applyListView.setLayoutManager(new LinearLayoutManager(activity));

        groupTitleAdapter = new AllApplyGroupTitleAdapter(activity);
        groupTitleAdapter.setDataList(groupList);
        titleListView.setAdapter(groupTitleAdapter);
        LinearLayoutManager titleLinearLayoutManager = new LinearLayoutManager(activity);
        titleLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        titleListView.setLayoutManager(titleLinearLayoutManager);
    }

    private void loadApplyData(){
        getLoadDialog().show();

        // The groupId is passed as read from the intent, so in multi-select mode it is null or
        // empty.
        RetrofitManager.createUnicronService()
                .workUnionApply(PreferUtils.getEntId(), PreferUtils.getPersonId(),
                "app", groupId)
                .enqueue(new MegatronCallback<List<AllApplyGroupVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<AllApplyGroupVO>> base) {
                List<AllApplyGroupVO> responseList = base.getData();
                // Cleared even when the response has no data, so a reload never keeps stale
                // groups.
                groupList.clear();
                if(ListUtil.isNotNullList(responseList)){
                    groupList.addAll(responseList);
                }

                // Open flags come from the server data; in multi-select mode the caller's ids are
                // layered on top before the OK button colour is worked out.
                if(pageMode == ACTION_GROUP_SELECT_MORE_APPLY){
                    markSelectedApplies();
                    updateOkButton();
                }
                groupAdapter.notifyDataSetChanged();
                groupTitleAdapter.notifyDataSetChanged();
                // Starts the padding pass at the first group after every successful load.
                scrollToPositionDelayed(0);
            }

            @Override
            public void onFailure(TormevikBase<List<AllApplyGroupVO>> baseModel) {
                showMessage(baseModel.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void bindListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/AndApplyActivity$2",
                        "onClick", new Object[]{v});
                // When the proxy returns true the click is dropped; otherwise the screen closes.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        // 监听应用列表滚动，让标题列表跟随
        applyListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Skips scroll events caused by the jumps in scrollToPositionDelayed.
                if(scrollLocked)return;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                if(linearLayoutManager!=null){
                    // The group whose row is at the top becomes the highlighted title; every title
                    // item is rebound so the old highlight clears.
                    int curIndex = linearLayoutManager.findFirstVisibleItemPosition();
                    groupTitleAdapter.setCurrentIndex(curIndex);
                    groupTitleAdapter.notifyItemRangeChanged(0, groupTitleAdapter.getItemCount());
                    titleListView.scrollToPosition(curIndex);
                    centerTitleItem(curIndex);
                }
            }
        });

        // 点击组标题，跳转到应用组对应的应用列表
        groupTitleAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Until the bottom padding exists the last groups cannot reach the top, so the tap
                // goes through the delayed pass that adds it.
                if(!bottomPaddingApplied){
                    scrollToPositionDelayed(position);
                }else{
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager)applyListView.getLayoutManager();
                    Objects.requireNonNull(linearLayoutManager);
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                    centerTitleItem(position);
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/AndApplyActivity$5",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // With nothing open a hint is shown and the screen stays; otherwise the result is
                // returned.
                if(hasSelectableApply(true)){
                    submitSelection();
                }
            }
        });
    }

    private void markSelectedApplies(){
        // Nothing is marked when either list is empty. Flags are only set to 1, never cleared, so
        // items the server already opened stay open.
        if(!ListUtil.isNotNullList(selectedApplyIds)||!ListUtil.isNotNullList(groupList))return;

        for(AllApplyGroupVO groupVO : groupList){
            List<AllApplyVO> applyList = groupVO.getApplyList();
            if(!ListUtil.isNotNullList(applyList))continue;
            for(AllApplyVO applyVO : applyList){
                if(isApplySelected(applyVO.getGuid())){
                    applyVO.setIsOpen(1);
                }
                List<AllApplyChildVO> menuList = applyVO.getMenuList();
                if(!ListUtil.isNotNullList(menuList))continue;
                for(AllApplyChildVO childVO : menuList){
                    if(isApplySelected(childVO.getGuid())){
                        childVO.setIsOpen(1);
                    }
                }
            }
        }
    }

    /**
     * Linear scan over selectedApplyIds for each lookup.
     */
    private boolean isApplySelected(String applyGuid){
        for(String guid : selectedApplyIds){
            if(StringUtils.equals(guid, applyGuid)){
                return true;
            }
        }
        return false;
    }

    private void scrollToPositionDelayed(final int index){
        scrollLocked = true;
        // Jumping to the last group first gets its view laid out, so adjustBottomPadding can
        // measure it.
        applyListView.scrollToPosition(groupAdapter.getItemCount()-1);
        // After 30ms the padding is applied and the list jumps to the requested group at offset 0;
        // the scroll lock is released inside adjustBottomPadding.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adjustBottomPadding();
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager)applyListView.getLayoutManager();
                Objects.requireNonNull(linearLayoutManager).scrollToPositionWithOffset(index, 0);
            }
        }, 30);
    }

    /**
     * 调整最后一个组的高度，让最后一个组的应用紧贴标题
     */
    private void adjustBottomPadding(){
        // getChildAt takes an index among laid-out children, not an adapter position, so the first
        // visible position is subtracted: 6 groups with position 3 first visible gives child 2. An
        // empty adapter gives -1, clamped to 0.
        int lastPosition = groupAdapter.getItemCount()-1;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)applyListView.getLayoutManager();
        View lastView = Objects.requireNonNull(linearLayoutManager)
                .getChildAt(Math.max(lastPosition-linearLayoutManager.findFirstVisibleItemPosition(), 0));

        if(lastView!=null){
            // Pads only when the last group is shorter than the visible area: with listHeight 1200
            // and a 500px group, 700px of bottom padding lets that group scroll to the top.
            if(lastView.getMeasuredHeight()<listHeight){
                applyListView.setPadding(0,0,0,listHeight-lastView.getMeasuredHeight());
            }
        }
        // Set even when no view was found or no padding was needed, so later title taps always
        // scroll directly.
        bottomPaddingApplied = true;
        scrollLocked = false;
    }


    private void submitSelection(){
        // Only items with isOpen 1 are exported, split by whether their guid was among the
        // caller's ids.
        List<HashMap<String, Object>> selectedList = new ArrayList<>();
        List<HashMap<String, Object>> unselectedList = new ArrayList<>();

        for(AllApplyGroupVO groupVO : groupList){
            List<AllApplyVO> applyList = groupVO.getApplyList();
            if(!ListUtil.isNotNullList(applyList))continue;
            for(AllApplyVO applyVO : applyList){
                if(applyVO.getIsOpen()==1){
                    if(isApplySelected(applyVO.getGuid())){
                        selectedList.add(buildApplyMap(applyVO));
                    }else{
                        unselectedList.add(buildApplyMap(applyVO));
                    }
                }
                List<AllApplyChildVO> menuList = applyVO.getMenuList();
                if(!ListUtil.isNotNullList(menuList))continue;
                for(AllApplyChildVO childVO : menuList){
                    if(childVO.getIsOpen()==1){
                        if(isApplySelected(childVO.getGuid())){
                            selectedList.add(buildChildMap(childVO));
                        }else{
                            unselectedList.add(buildChildMap(childVO));
                        }
                    }
                }
            }
        }

        // Within each part items keep tree order: group, then app, then that app's menu children.
        List<HashMap<String, Object>> orderedApplyList = new ArrayList<>();
        // 应用排序时，已选应用放到未选应用前方
        orderedApplyList.addAll(selectedList);
        orderedApplyList.addAll(unselectedList);

        Intent intent = new Intent();
        // The caller receives a JSON array of maps with the keys guid, name, type, code and logo.
        intent.putExtra("selectedApplyList", new Gson().toJson(orderedApplyList));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 判断是否有可选应用
     *
     * @param isCount   为true时，没有可选应用则弹出提示
     * @return  返回true，说明有可选应用，否则没有可选应用
     */
    private boolean hasSelectableApply(boolean isCount){
        // A non-empty message is the failure signal; it is set only when nothing is open.
        String message = null;
        boolean hasChoose = false;

        if(!ListUtil.isNotNullList(groupList)){
            message = "请选择应用";
        }else{
            // The labelled break stops all three loops at the first open app or menu child.
            loop:
            for(AllApplyGroupVO groupVO : groupList){
                List<AllApplyVO> applyList = groupVO.getApplyList();
                if(!ListUtil.isNotNullList(applyList))continue;
                for(AllApplyVO applyVO : applyList){
                    if(applyVO.getIsOpen()==1){
                        hasChoose = true;
                        break loop;
                    }
                    List<AllApplyChildVO> menuList = applyVO.getMenuList();
                    if(!ListUtil.isNotNullList(menuList))continue;
                    for(AllApplyChildVO childVO : menuList){
                        if(childVO.getIsOpen()==1){
                            hasChoose = true;
                            break loop;
                        }
                    }
                }
            }
            if(!hasChoose){
                message = "请选择应用";
            }
        }

        if(StringUtils.isNotEmpty(message)){
            // updateOkButton passes false so recolouring never shows a message; the OK click
            // passes true.
            if(isCount){
                showMessage(message);
            }
            return false;
        }
        return true;
    }

    /**
     * 滑动应用列表时，保持当前项居中
     *
     * @param curIndex  置顶项的索引
     */
    private void centerTitleItem(int curIndex){
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)titleListView.getLayoutManager();
        // findFirstVisibleItemPosition gives NO_POSITION on an empty list, and that case is
        // skipped.
        if(curIndex != RecyclerView.NO_POSITION){
            View curView = titleListView.getLayoutManager().findViewByPosition(curIndex);
            // Offset that centres the title: a 1080px strip and a 200px item give (1080-200)/2 =
            // 440. If the item is not laid out yet the offset is 0 and it sits at the start.
            int distance = curView != null ? (titleListView.getWidth()-curView.getWidth())/2 : 0;
            Objects.requireNonNull(linearLayoutManager);
            linearLayoutManager.scrollToPositionWithOffset(curIndex, distance);
        }
    }

    private void updateOkButton(){
        // Only the colours change; the button stays clickable and its click re-checks the
        // selection.
        boolean hasChoose = hasSelectableApply(false);

        if(hasChoose){
            okButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            okButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            okButton.setBackgroundColor(getResources().getColor(R.color.color_F0F0F0));
            okButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyUpdateEvent(ApplyUpdateEvent event){
        // In add mode the change is only recorded for onDestroy; in multi-select mode the OK
        // button is recoloured because an item may have been opened or closed.
        if(pageMode==ACTION_GROUP_ADD_APPLY){
            groupChanged = true;
        }else{
            updateOkButton();
        }
    }

    /**
     * Both builders give the same five-key shape, so apps and menu children look alike in the
     * result JSON.
     */
    private HashMap<String, Object> buildApplyMap(AllApplyVO applyVO){
        HashMap<String, Object> applyMap = new HashMap<>();
        applyMap.put("guid", applyVO.getGuid());
        applyMap.put("name", applyVO.getName());
        applyMap.put("type", applyVO.getType());
        applyMap.put("code", applyVO.getCode());
        applyMap.put("logo", applyVO.getLogo());
        return applyMap;
    }

    private HashMap<String, Object> buildChildMap(AllApplyChildVO childVO){
        HashMap<String, Object> applyMap = new HashMap<>();
        applyMap.put("guid", childVO.getGuid());
        applyMap.put("name", childVO.getName());
        applyMap.put("type", childVO.getType());
        applyMap.put("code", childVO.getCode());
        applyMap.put("logo", childVO.getLogo());
        return applyMap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must be found before initViews uses them, and bindListeners needs
        // groupTitleAdapter, which initViews creates.
        setContentView(R.layout.activity_add_apply);
        findViews();
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The group-change event goes out once, on destroy, and only after at least one
        // ApplyUpdateEvent arrived in add mode.
        if(groupChanged){
            HashMap<String, Object> eventParamMap = new HashMap<>();
            eventParamMap.put("type", FlutterEventType.ApplyGroupChange.getType());
            EventBus.getDefault().post(new SendFlutterEvent(eventParamMap));
        }
    }
}
