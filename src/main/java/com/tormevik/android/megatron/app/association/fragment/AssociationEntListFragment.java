/*
 * Lists supervised entries from getSupervisionEntList filtered by keyWord, either in a normal mode
 * where a tap opens the entry's details, or in a select mode where taps toggle entries in
 * selectEntMap keyed by relationId. The fragment is its own RequestProxy: the
 * PaginationListFragment base calls onRequestData(page, pageSize), whose callback hands results to
 * requestSuccess, calls requestFinish in onFinish, and updates whichever of three host activities
 * is attached. newInstance and newInstanceBySelect put the mode and any preselected entries into
 * the arguments, which initViews reads before the adapter is built. Three @Subscribe methods for
 * update events each call refreshListView.
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.AssociationEntDeleteActivity;
import com.tormevik.android.megatron.app.association.AssociationEntListActivity;
import com.tormevik.android.megatron.app.association.EntSupervisionListActivity;
import com.tormevik.android.megatron.app.association.adapter.AssociationEntListAdapter;
import com.tormevik.android.megatron.app.bean.association.SupervisionEntListVO;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntEvent;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 协会端和企业端监管的企业fragment
 *
 */
public class AssociationEntListFragment extends PaginationListFragment<SupervisionEntListVO>
        implements PaginationListFragment.RequestProxy {

    /**
     * Only stored by setKeyWord; each onRequestData reads it when building its request.
     */
    private String keyWord; //筛选关键字
    private AssociationEntListAdapter adapter;

    //传参数
    private static final String ACTION = "action";
    /**
     * Read from the arguments in initViews; ACTION_SELECT switches row taps from navigation to
     * selection.
     */
    private int action = ACTION_DEFAULT; // 动作; 默认=0

    public static final int ACTION_DEFAULT = 0; //普通动作
    public static final int ACTION_SELECT  = 1; //表示多选状态

    //监管的企业列表，选中的监管企业集合
    private HashMap<String,SupervisionEntListVO> selectEntMap = new HashMap<>();
    /**
     * Notified after each toggle in select mode; may stay null, which the click handler checks.
     */
    private OnCheckedListeners onCheckedListeners;

    /**
     * Receives the tapped entry and its position after selectEntMap has already been updated.
     */
    public interface OnCheckedListeners {
        void onChecked(SupervisionEntListVO entListVO, int position);
    }

    private void bindListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                SupervisionEntListVO supervisionEntListVO = adapter.getDataByPosition(position);
                if (action == ACTION_SELECT) {
                    // Toggle keyed by relationId: a second tap on the same entry removes it, and
                    // two entries sharing a relationId share one slot.
                    if (selectEntMap.containsKey(supervisionEntListVO.getRelationId())) {
                        selectEntMap.remove(supervisionEntListVO.getRelationId());
                    } else {
                        selectEntMap.put(supervisionEntListVO.getRelationId(), supervisionEntListVO);
                    }
                    // Redraws every row so the adapter can show the changed selection.
                    adapter.notifyDataSetChanged();
                    if (onCheckedListeners != null)
                        onCheckedListeners.onChecked(supervisionEntListVO, position);
                } else {
                    // In the default mode a tap opens the details screen for the entry's
                    // relationId.
                    AppRouterTool.goToAssociationEntDetailsActivity(activity, supervisionEntListVO.getRelationId());
                }
            }
        });
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            //动作ACTION_DEFAULT=0,动作ACTION_SELECT=1（表示：多选状态）
            action = bundle.getInt(ACTION, ACTION_DEFAULT);

            //监管的企业列表，传过来的选中的监管企业集合
            @SuppressWarnings("unchecked")
            ArrayList<SupervisionEntListVO> entListVOS = (ArrayList<SupervisionEntListVO>) bundle.getSerializable("OBJECT");
            // Fills the selection before the adapter is created below, so preselected entries are
            // in place for the first draw.
            fillSelectEntMap(entListVOS);
        }

        // The flag is true only in select mode.
        adapter = new AssociationEntListAdapter(activity, action == ACTION_SELECT ? true : false);
        adapter.setOffset(true);
        // Hands the adapter the same map the click handler toggles and getSelectEntMap returns.
        adapter.setSelectEntMap(selectEntMap);

        setAdapter(adapter);
        // Makes the base class call this fragment's onRequestData when it needs a page.
        setRequestProxy(this);
    }

    public static AssociationEntListFragment newInstance() {
        AssociationEntListFragment fragment = new AssociationEntListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ACTION, ACTION_DEFAULT);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Starts in select mode with the given entries preselected; the list travels as a Serializable
     * under the "OBJECT" key.
     */
    public static AssociationEntListFragment newInstanceBySelect(ArrayList<SupervisionEntListVO> selectEntList) {
        AssociationEntListFragment fragment = new AssociationEntListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ACTION, ACTION_SELECT);
        bundle.putSerializable("OBJECT", selectEntList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 监管的企业列表，填充选中的监管企业集合
     */
    private void fillSelectEntMap(ArrayList<SupervisionEntListVO> selectEntList) {
        // The map is replaced only when ListUtil.isNotNullList accepts the list, otherwise it is
        // left as is; for duplicate relationIds the later entry wins.
        if (ListUtil.isNotNullList(selectEntList)) {
            selectEntMap.clear();
            for (SupervisionEntListVO supervisionEntListVO : selectEntList) {
                selectEntMap.put(supervisionEntListVO.getRelationId(), supervisionEntListVO);
            }
        }
    }

    /**
     * 监管的企业列表，获取选中的监管企业集合
     */
    public HashMap<String,SupervisionEntListVO> getSelectEntMap() {
        // Returns the field itself, so callers see later toggles and their own changes reach the
        // fragment's selection.
        return selectEntMap;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id must be set before super.onCreateView inflates it. bindListener runs after
        // initViews because adapter is created there.
        setLayoutId(R.layout.fragment_pagination_list);//下拉刷新控件
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initViews();
        bindListener();

        return view;
    }

    /**
     * PaginationListFragment 获取分页加载的数据
     */
    @Override
    public void onRequestData(final int page, int pageSize) {
        // The keyword is captured per request so its callback can tell whether a newer search
        // started. Example: searching "ab" then "abc" drops the "ab" response if it arrives after
        // setKeyWord("abc"); a request made with an empty keyword is always applied.
        final String currentKeyWord = this.keyWord;
        MegatronCallback<List<SupervisionEntListVO>> callback = new MegatronCallback<List<SupervisionEntListVO>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<SupervisionEntListVO>> failureMessage) {
                // Only reports the error; completing the page state is left to onFinish.
                showMessage(failureMessage.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<SupervisionEntListVO>> response) {
                if (StringUtils.isNotEmpty(currentKeyWord) && !currentKeyWord.equals(keyWord)) { // 判断多次搜索，以最后一次为准
                    return;
                }

                List<SupervisionEntListVO> _entList = response.getData();
                // A response dropped by the check above never reaches requestSuccess;
                // requestFinish still sits in onFinish.
                requestSuccess(_entList, page);

                // These three checks are independent; each updates its host only if that type of
                // activity is attached, the first two with the response total.
                if (activity instanceof AssociationEntListActivity) {
                    AssociationEntListActivity entListActivity = (AssociationEntListActivity) activity;
                    entListActivity.drawTitle(response.getTotal());
                }

                if (activity instanceof EntSupervisionListActivity) {
                    EntSupervisionListActivity entListActivity = (EntSupervisionListActivity) activity;
                    entListActivity.drawTitle(response.getTotal());
                }

                if (activity instanceof AssociationEntDeleteActivity) {
                    AssociationEntDeleteActivity entListActivity = (AssociationEntDeleteActivity) activity;
                    entListActivity.drawSelectAll();
                }
            }

            // Calls requestFinish for both success and failure, so the base class can end its
            // refresh or load-more state.
            @Override
            public void onFinish() {
                requestFinish(page);
            }
        };

        // Sends the captured keyword, the same value the success check compares against.
        RetrofitManager.createUnicronService().getSupervisionEntList(currentKeyWord, page, pageSize).enqueue(callback);
    }

    /**
     * Each update event, on the main thread, reloads through the base class's refreshListView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarEvent(UpdateAssociationCarEvent event) {
        refreshListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationEntEvent(UpdateAssociationEntEvent event) {
        refreshListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonEvent(UpdateAssociationPersonEvent event) {
        refreshListView();
    }

    /**
     * Does not reload by itself; a refresh has to follow for the new keyword to take effect.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Replaces any earlier listener; pass null to stop notifications.
     */
    public void setOnCheckedListeners(OnCheckedListeners onCheckedListeners) {
        this.onCheckedListeners = onCheckedListeners;
    }
}
