/*
 * Shows the user's home mini-apps in a four-column grid and runs an edit session over them.
 * Entering edit mode copies the list into savedMiniappList, appends an empty placeholder entry at
 * the end and attaches a drag helper whose callback is told whether the last item is fixed. While
 * editing, items can be removed, and items arriving in an AddMiniappEvent are inserted before the
 * placeholder. Finishing strips the placeholder and writes the list on a background task, and that
 * task's completion leaves edit mode; a CANCEL event restores the copy instead. Edit state changes
 * are posted to other screens as EditMiniappEvent on the default EventBus.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.tormevik.android.common.resource.ui.recyclerview.FullyGridLayoutManager;
import com.tormevik.android.common.resource.ui.recyclerview.drag.SimpleItemTouchHelperCallback;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddMiniappEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.EditMiniappEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.MiniAppUpdateEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.MiniappInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.RemoveMiniappEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EditMiniappStatus;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lacontact.adapter.IndexAppAdapter;
import com.tormevik.android.megatron.app.laresource.tool.IndexAppRouterTool;
import com.tormevik.android.megatron.app.util.MiniAppUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页应用Fragment
 */
public class LAIndexAppFragment extends CommonFragment {
	//界面控件
	private TextView editHintView;//编辑模式下的提示控件
	private TextView editButton;//编辑按钮
    private RecyclerView recyclerView;
    //类
    private List<MiniappInfo> indexMiniappList = new ArrayList<>();// 首页小应用列表
    /**
     * Holds the list as it was when edit mode began, without the placeholder; cancelEdit copies it
     * back and isIndexMiniappListChanged compares against it.
     */
    private List<MiniappInfo> savedMiniappList = new ArrayList<>();// 首页小应用列表快照（用于恢复编辑模式下之前的列表）
    private IndexAppAdapter adapter;
    /**
     * Recreated for each edit session, and null until the first one, so updateLastItemFixed does
     * nothing before then.
     */
    private SimpleItemTouchHelperCallback touchCallback;
    private ItemTouchHelper itemTouchHelper;

    private boolean editing = false;//是否处于编辑模式
    /**
     * Set by refreshUI when it runs before the fragment has an activity; initViews consumes it
     * once the adapter exists.
     */
    private boolean pendingRefresh;//是否有延迟刷新事件

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_index_app, container, false);
        // Order matters: setupRecyclerView needs the views found here, and bindListener needs the
        // adapter created in initViews.
        findViews(rootView);
        initViews();
        bindListener();
        return rootView;
    }

    private void findViews(View rootView){
    	editHintView = rootView.findViewById(R.id.tvEditHint);
    	editButton = rootView.findViewById(R.id.tvEditMiniapp);
    	recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    private void initViews(){
    	setupRecyclerView();

        if (pendingRefresh) {
            pendingRefresh = false; // 使用后重置标志
            refreshAdapter();
        }
    }

    private void bindListener(){
    	editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editing) {
                    editMiniappDone();
                } else {
                    enterEditMode();
                }
            }
        });

    	// The position reported by the adapter indexes indexMiniappList directly.
    	adapter.setOnItemViewClickListener(new IndexAppAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                MiniappInfo miniapp = indexMiniappList.get(position);

                if(view.getId() == R.id.rltMiniappItem){
                    if (editing) return;//编辑模式下不允许跳转小应用

                    // 处理点击item事件
                    IndexAppRouterTool.indexAppRouter(activity, miniapp);
                } else if(view.getId() == R.id.imvRemoveMiniapp){
                    // The list is changed before notifying, so the adapter sees the new size when
                    // it is told about the removal.
                    indexMiniappList.remove(position);
                    adapter.notifyItemRemoved(position);

                    // Keeps an empty slot at the tail: with [A, B, empty], removing A leaves the
                    // placeholder last and nothing is added, but if a real app ends up last a new
                    // placeholder is appended. An emptied list gets none.
                    if(indexMiniappList.size() > 0 && !indexMiniappList.get(indexMiniappList.size() - 1).getIsEmptyMiniapp()){
                        indexMiniappList.add(createEmptyMiniapp());
                        int newPosition = indexMiniappList.size() - 1;
                        adapter.notifyItemInserted(newPosition);
                        updateLastItemFixed();
                    }

                    // A removal shifts later items, so every row is rebound with its new position.
                    adapter.notifyItemRangeChanged(0, indexMiniappList.size());

                    // 发送首页应用移除的事件
                    EventBus.getDefault().post(new RemoveMiniappEvent(miniapp));
                }
            }
        });


    }

    /**
     * Restores the copy taken by enterEditMode, which never includes the placeholder, so the whole
     * data set is reported as changed.
     */
    private void cancelEdit() {
        indexMiniappList.clear();
        indexMiniappList.addAll(savedMiniappList);
        editHintView.setVisibility(View.INVISIBLE);
        editButton.setText("编辑");
        editing = false;
        adapter.setIsEditMiniapp(false);
        adapter.notifyDataSetChanged();
        detachTouchHelper();
    }

    private void detachTouchHelper() {
        itemTouchHelper.attachToRecyclerView(null);
    }

    /**
     * The copy is taken before the placeholder is appended, keeping it out of savedMiniappList.
     */
    private void enterEditMode() {
        savedMiniappList.clear();
        savedMiniappList.addAll(indexMiniappList);

        indexMiniappList.add(createEmptyMiniapp());
        int newPosition = indexMiniappList.size() - 1;
        adapter.notifyItemInserted(newPosition);

        editHintView.setVisibility(View.VISIBLE);
        editButton.setText("完成");
        editing = true;
        adapter.setIsEditMiniapp(true);
        // Rebinds every item so each one is drawn in its edit appearance.
        adapter.notifyItemRangeChanged(0, indexMiniappList.size());

        // 通知MoreApp界面：当前为编辑模式
        EventBus.getDefault().post(new EditMiniappEvent(EditMiniappStatus.EDITTING.getValue()));
        // Runs after the placeholder is in the list, so updateLastItemFixed sees it as the last
        // item.
        attachItemTouchHelper();
    }

    /**
     * Builds a blank MiniappInfo flagged as the empty placeholder slot.
     */
    private MiniappInfo createEmptyMiniapp() {
        MiniappInfo miniapp = new MiniappInfo();
        miniapp.setIsEmptyMiniapp(true);
        return miniapp;
    }

    private void setupRecyclerView() {
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(activity, 4);
        // Each cell gets the dimension's pixel value as spacing on its right and bottom.
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_item_margin)));

        adapter = new IndexAppAdapter(activity, indexMiniappList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // 禁用改变动画
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 刷新适配器
     */
    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Any helper left from an earlier session is detached first, so only the newly built one
     * handles touches.
     */
    private void attachItemTouchHelper() {
        // Created again for each edit session so it always drives the current adapter.
        if(itemTouchHelper != null){
            itemTouchHelper.attachToRecyclerView(null);
        }
        touchCallback = new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(touchCallback);

        itemTouchHelper.attachToRecyclerView(recyclerView);

        updateLastItemFixed();
    }

    /**
     * Marks the last item as fixed for dragging only while that item is the placeholder.
     */
    private void updateLastItemFixed() {
        if(indexMiniappList.size() > 0 && touchCallback != null){
            MiniappInfo miniappInfo = indexMiniappList.get(indexMiniappList.size() - 1);
            boolean isLastItemFixed = miniappInfo.getIsEmptyMiniapp();
            touchCallback.setLastItemFixed(isLastItemFixed);
        }
    }

    /**
     * 编辑完成
     */
    public void editMiniappDone(){
        // Strips the placeholder before saving; saveMiniappInfoList repeats the same check.
        if(indexMiniappList.size() > 0 && indexMiniappList.get(indexMiniappList.size() - 1).getIsEmptyMiniapp()){
            int lastPosition = indexMiniappList.size() - 1;
            indexMiniappList.remove(lastPosition);
            adapter.notifyItemRemoved(lastPosition);
        }

        saveMiniappInfoList();
    }

    /**
     * Returns the live list object, which the more-apps fragment reads through the activity's
     * provider.
     */
    public List<MiniappInfo> getIndexMiniappList() {
        return indexMiniappList;
    }

    /**
     * 首页是否存有变更
     * @return true：已有变更 false：无变更
     */
    public boolean isIndexMiniappListChanged() {
        // Works on a copy so that dropping the placeholder does not touch the displayed list.
        List<MiniappInfo> indexAppList = new ArrayList<>();
        indexAppList.addAll(indexMiniappList);

        // 首页末尾的空位不参与比较
        if(indexAppList.size() > 0 && indexAppList.get(indexAppList.size() - 1).getIsEmptyMiniapp()){
            indexAppList.remove(indexAppList.size() - 1);
        }
        // A count difference alone is a change, e.g. three apps now against two saved.
        if(indexAppList.size() != savedMiniappList.size()){
            return true;
        }
        // 数量相同时逐个比较小应用编码
        for(int i = 0; i < indexAppList.size(); i++){
            MiniappInfo miniappInfo = indexAppList.get(i);
            // Entries with an empty code are skipped rather than compared.
            if (!StringUtils.isNotEmpty(miniappInfo.getCode()))continue;
            // Comparison is by position, so a reorder counts as a change: [A, B] against saved [B,
            // A] returns true at index 0.
            if(!miniappInfo.getCode().equals(savedMiniappList.get(i).getCode())){
                return true;
            }
        }
        return false;
    }

    /**
     * 接收到添加小应用事件
     * @param addMiniappEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddMiniappEvent(AddMiniappEvent addMiniappEvent) {
        MiniappInfo miniappInfo = addMiniappEvent.getMiniappInfo();

        if(miniappInfo != null){
            // User and enterprise ids are stamped onto the new app only when user info is
            // available.
            UserInfo userInfo = PreferUtils.getUserInfoCheckByPfM();
            if(userInfo != null){
                String userId = userInfo.getPersonId();
                String orgId = PreferUtils.getEntId();
                miniappInfo.setBaseUserId(userId);
                miniappInfo.setEntId(orgId);
            }

            // Inserts just before the last element, the placeholder: for [A, B, empty] of size 3
            // the index is 2, giving [A, B, new, empty]. It expects a non-empty list.
            int insertPosition = indexMiniappList.size() - 1;
            indexMiniappList.add(insertPosition,miniappInfo);
            adapter.notifyItemInserted(insertPosition);
            adapter.notifyItemRangeChanged(0,indexMiniappList.size());
        }
    }

    /**
     * 接收到编辑小应用事件
     * @param editMiniappEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditMiniappEvent(EditMiniappEvent editMiniappEvent) {
        // Only CANCEL is handled here.
        if(editMiniappEvent.getStatus() == EditMiniappStatus.CANCEL.getValue()){
            cancelEdit();
        }
    }

    /**
     * Defers the refresh through pendingRefresh while there is no activity.
     */
    public void refreshUI(){
        if(activity == null){
            pendingRefresh = true;
        }else{
            refreshAdapter();
        }
    }

    /**
     * 保存首页小应用列表
     */
    public void saveMiniappInfoList(){
        // Drops the placeholder so it is not saved; the task then receives the same list object,
        // not a copy.
        if(indexMiniappList.size() > 0 && indexMiniappList.get(indexMiniappList.size() - 1).getIsEmptyMiniapp()){
            int lastPosition = indexMiniappList.size() - 1;
            indexMiniappList.remove(lastPosition);
            adapter.notifyItemRemoved(lastPosition);
        }

        new SaveIndexAppTask(indexMiniappList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Copies into the existing list so the adapter's reference stays valid; callers must still
     * notify the adapter, as refreshUI does.
     */
    public void setIndexMiniappList(List<MiniappInfo> indexMiniappList) {
        this.indexMiniappList.clear();
        this.indexMiniappList.addAll(indexMiniappList);
    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only right and bottom offsets are set, leaving left and top at zero.
            outRect.set(0, 0, space, space);
        }
    }

    /**
     * 保存首页小应用
     */
    private class SaveIndexAppTask extends AsyncTask<Void,Void,Void> {

        /**
         * Refers to the fragment's list object that was passed in.
         */
        private List<MiniappInfo> miniappList;

        public SaveIndexAppTask(List<MiniappInfo> miniappList){
            this.miniappList = miniappList;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Persistence runs off the main thread.
            MiniAppUtil.updateIndexMiniAppList(activity,miniappList);

            return null;
        }

        @Override
        protected void onPostExecute(Void input) {
            // 退出编辑模式，更新ui
            EventBus.getDefault().post(new MiniAppUpdateEvent(false));
            // Edit mode is left only after the save finishes, on the main thread, rather than in
            // editMiniappDone.
            editHintView.setVisibility(View.INVISIBLE);
            editButton.setText("编辑");
            editing = false;
            adapter.setIsEditMiniapp(false);
            adapter.notifyItemRangeChanged(0, miniappList.size());

            // DONE lets the hosting activity clear its own editing flag.
            EventBus.getDefault().post(new EditMiniappEvent(EditMiniappStatus.DONE.getValue()));
            detachTouchHelper();
        }
    }
}
