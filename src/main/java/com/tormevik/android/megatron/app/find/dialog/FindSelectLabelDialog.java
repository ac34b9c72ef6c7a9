/*
 * Shows a bottom dialog for editing the user's labels in two four-column grids. Tapping an upper
 * label other than the first two moves it to the lower list, tapping a lower label moves it up,
 * and the upper list is wired for drag reordering. Construction fills the upper list with locally
 * generated labels and then requests the server's copy. That request's onFinish starts the fetch
 * of the lower list, which is then filtered against the upper one by labelCode. The adapters are
 * handed myLabels and moreLabels, and each edit changes those lists in place before notifying. The
 * dismiss listener sends myLabels to the server and, on success, posts a SelectFindMyLabelEvent.
 */
package com.tormevik.android.megatron.app.find.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.recyclerview.FullyGridLayoutManager;
import com.tormevik.android.common.resource.ui.recyclerview.drag.SimpleItemTouchHelperCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.FindLabelVO;
import com.tormevik.android.megatron.app.bean.find.SelectFindMyLabelEvent;
import com.tormevik.android.megatron.app.find.adapter.FindMoreLabelAdapter;
import com.tormevik.android.megatron.app.find.adapter.FindMyLabelAdapter;
import com.tormevik.android.megatron.app.find.util.FindUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 找东西页面编辑标签弹框
 */
public class FindSelectLabelDialog extends CommonDialog {

    private Context context;
    private RecyclerView myLabelRecyclerView;
    private RecyclerView moreLabelRecyclerView;
    /**
     * The upper list. Positions 0 and 1 are treated as fixed: the click handler ignores them and
     * the drag callback is told to keep them. This same list is the body of the save request.
     */
    private List<FindLabelVO> myLabels = new ArrayList<FindLabelVO>();
    /**
     * The lower list. fetchMoreLabels fills it with the labels whose labelCode is not already in
     * myLabels.
     */
    private List<FindLabelVO> moreLabels = new ArrayList<FindLabelVO>();
    private FindMyLabelAdapter myLabelAdapter;
    private FindMoreLabelAdapter moreLabelAdapter;
    private LinearLayout closeLayout;

    /**
     * Built lazily, and only once, in attachItemTouchHelper.
     */
    private ItemTouchHelper itemTouchHelper;
    private SimpleItemTouchHelperCallback touchHelperCallback;


    /**
     * initViews must come before bindListeners, because the listeners go on the adapters that
     * setupRecyclerViews creates.
     */
    public FindSelectLabelDialog(Context context) {
        super(context);
        this.context = context;

        initViews();
        bindListeners();
    }

    private void bindListeners() {
        // A save request is sent on every dismissal, even when no label was changed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //关闭弹框时保存标签
                saveMyLabels();
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/FindSelectLabelDialog$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });

        myLabelAdapter.setOnItemViewClickListener(new FindMyLabelAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                //点击我的标签单元格
                if (position < 2) {//前两个标签是写死的不可改动
                    return;
                }
                //取出对应的对象，并从原集合中移除
                FindLabelVO labelVO = myLabels.get(position);
                myLabels.remove(position);
                //刷新我的标签界面
                myLabelAdapter.notifyItemRemoved(position);
                myLabelAdapter.notifyItemRangeChanged(0, myLabels.size());
                //将对应的对象添加到更多标签集合中
                moreLabels.add(labelVO);
                moreLabelAdapter.notifyItemRangeChanged(0, moreLabels.size());
            }
        });

        moreLabelAdapter.setOnItemViewClickListener(new FindMoreLabelAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                //点击更多标签单元格
                FindLabelVO labelVO = moreLabels.get(position);
                // The position is passed along, but the delayed removal looks the label up again
                // with indexOf. The index is therefore taken after any changes made during the 100
                // ms wait.
                addToMyLabels(labelVO, position);
            }
        });
    }

    /**
     * The label is appended to myLabels at once, unless it is already there. The same entry is
     * removed from moreLabels 100 ms later, even when labelVO is null. The Handler posts to the looper of the
     * calling thread.
     */
    private void addToMyLabels(final FindLabelVO labelVO, final int position) {
        if (labelVO != null) {
            // contains relies on FindLabelVO.equals. A label already present returns here before
            // any removal is scheduled, so it also stays in moreLabels.
            if (myLabels.contains(labelVO)) {
                return;
            }
            myLabels.add(labelVO);
            myLabelAdapter.notifyItemRangeChanged(0, myLabels.size());
        }

        //延迟100ms后再从更多标签中移除
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // On a miss, for instance a null label that moreLabels does not hold, the lower
                // list is left unchanged.
                int index = moreLabels.indexOf(labelVO);
                if (index < 0) {
                    return;
                }
                moreLabels.remove(index);
                moreLabelAdapter.notifyItemRemoved(index);
                moreLabelAdapter.notifyItemRangeChanged(0, moreLabels.size());
            }
        }, 100);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_find_select_label, null);

        this.closeLayout = (LinearLayout) contentView.findViewById(R.id.lltClose);
        this.myLabelRecyclerView = (RecyclerView) contentView.findViewById(R.id.rvMyApp);
        this.moreLabelRecyclerView = (RecyclerView) contentView.findViewById(R.id.rvMoreApp);
        // loadData needs the two RecyclerViews found just above, so it has to run after them.
        loadData();

        setDialogContentView(contentView);
        setBtnLayoutVisible(View.GONE);
        DialogUtil.setBottomDialog(this, 1, 0.9, true);
    }

    /**
     * Called once from loadData, right after fetchMyLabels has only queued its request. At that
     * point the grids show the local labels, and the drag helper is attached here.
     */
    private void refreshAdapters() {
        myLabelAdapter.notifyItemRangeChanged(0, myLabels.size());
        moreLabelAdapter.notifyItemRangeChanged(0, moreLabels.size());

        //绑定拖拽排序帮助类
        attachItemTouchHelper();
    }

    /**
     * Rebuilds moreLabels so it keeps only labels whose labelCode is absent from myLabels. A label
     * with a null or empty code is always kept, because containsMyLabel never matches it. For
     * example, myLabels codes {a, b} and moreLabels {a, c} leave {c}.
     */
    private void filterMoreLabels() {
        List<FindLabelVO> filterList = new ArrayList<>();
        for (FindLabelVO labelVO : moreLabels) {
            if (!containsMyLabel(labelVO.getLabelCode())) {
                filterList.add(labelVO);
            }
        }

        this.moreLabels.clear();
        moreLabels.addAll(filterList);
    }

    /**
     * 加载初始数据
     */
    private void loadData() {
        // setupRecyclerViews runs first so the adapters exist before any list changes or callback
        // notifies them. The local labels fill myLabels at once; the server lists replace them
        // later, as their responses arrive.
        setupRecyclerViews();
        loadLocalMyLabels();
        fetchMyLabels();
        refreshAdapters();
    }

    /**
     * 加载本地预置我的标签列表数据
     */
    private void loadLocalMyLabels() {
        // Clearing first keeps a reload from duplicating entries.
        myLabels.clear();
        List<FindLabelVO> localMyLabelList = FindUtil.generateFindMyLabelList();
        myLabels.addAll(localMyLabelList);
    }

    /**
     * 初始化RecyclerView
     */
    private void setupRecyclerViews() {
        // Each RecyclerView gets its own FullyGridLayoutManager, because a LayoutManager can be
        // attached to only one RecyclerView.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 4);
        myLabelRecyclerView.addItemDecoration(new CustomAdapter.SpaceItemDecoration(DensityUtils.dip2px(context, 8)));
        myLabelAdapter = new FindMyLabelAdapter(context, myLabels);
        myLabelRecyclerView.setAdapter(myLabelAdapter);
        myLabelRecyclerView.setLayoutManager(manager);
        //去除item修改的动画效果
        ((SimpleItemAnimator) myLabelRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The lower adapter receives its list through setDataList rather than through the
        // constructor.
        moreLabelAdapter = new FindMoreLabelAdapter(context);
        moreLabelAdapter.setDataList(moreLabels);

        moreLabelRecyclerView.setAdapter(moreLabelAdapter);
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getContext(), 4);
        moreLabelRecyclerView.setLayoutManager(gridLayoutManager);
        moreLabelRecyclerView.addItemDecoration(new CustomAdapter.SpaceItemDecoration(DensityUtils.dip2px(context, 8)));
        //去除item修改的动画效果
        ((SimpleItemAnimator) moreLabelRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 判断我的标签列表中是否存在指定标签code
     */
    private boolean containsMyLabel(String labelCode) {
        // Matches by labelCode only, unlike addToMyLabels, which uses object equality. A null or
        // empty code never matches.
        if (myLabels != null && myLabels.size() > 0) {
            for (FindLabelVO findLabelVO : myLabels) {
                if (StringUtils.isNotEmpty(labelCode) && labelCode.equals(findLabelVO.getLabelCode())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 保存我的标签
     */
    private void saveMyLabels() {
        // Sends myLabels as it stands at dismissal. On success, the same myLabels is posted in a
        // SelectFindMyLabelEvent. On failure, the server message is toasted and the save is not
        // retried.
        RetrofitManager.createUnicronService().requestEditFindMyLabelList(myLabels)
                .enqueue(new MegatronCallback<JsonElement>(context) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                EventBus.getDefault().post(new SelectFindMyLabelEvent(myLabels));
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                ToastUtils.showLong(response.getMessage());
            }
        });
    }

    /**
     * 获取更多标签列表
     */
    private void fetchMoreLabels() {
        RetrofitManager.createUnicronService().getFindIndustryList(PreferUtils.getPersonId())
                .enqueue(new MegatronCallback<List<FindLabelVO>>(context) {
            @Override
            public void onSuccess(TormevikBase<List<FindLabelVO>> tormevikBase) {
                // A null or empty response leaves moreLabels as it was. The notified range uses
                // the unfiltered response size.
                List<FindLabelVO> moreLabelList = tormevikBase.getData();
                if (ListUtil.isNotNullList(moreLabelList)) {
                    moreLabels.clear();
                    moreLabels.addAll(moreLabelList);

                    filterMoreLabels();
                    moreLabelAdapter.notifyItemRangeChanged(0, moreLabelList.size());
                }
            }

            @Override
            public void onFailure(TormevikBase<List<FindLabelVO>> response) {
                ToastUtils.showLong(response.getMessage());
            }
        });
    }

    /**
     * 获取本人在找东西的标签列表
     */
    private void fetchMyLabels() {
        RetrofitManager.createUnicronService().getFindMyLabelList(PreferUtils.getPersonId())
                .enqueue(new MegatronCallback<List<FindLabelVO>>(context) {
            @Override
            public void onSuccess(TormevikBase<List<FindLabelVO>> tormevikBase) {
                // A null or empty response keeps the locally generated labels, and the adapter is
                // notified in both cases.
                List<FindLabelVO> myLabelList = tormevikBase.getData();
                if (ListUtil.isNotNullList(myLabelList)) {
                    myLabels.clear();
                    myLabels.addAll(myLabelList);
                }

                myLabelAdapter.notifyItemRangeChanged(0, myLabels.size());
            }

            @Override
            public void onFailure(TormevikBase<List<FindLabelVO>> response) {
                ToastUtils.showLong(response.getMessage());
            }

            // Chaining the lower-list fetch here means it starts only after this request ends.
            // When that request succeeded, filterMoreLabels compares against the server's labels.
            @Override
            public void onFinish() {
                fetchMoreLabels();
            }
        });
    }

    /**
     * 绑定拖拽排序帮助类
     */
    private void attachItemTouchHelper() {
        // The helper and its callback are built only once. setPreTwoItemFixed(true) matches the
        // click handler, which ignores positions 0 and 1.
        if (itemTouchHelper == null) {
            touchHelperCallback = new SimpleItemTouchHelperCallback(myLabelAdapter);
            itemTouchHelper = new ItemTouchHelper(touchHelperCallback);
            touchHelperCallback.setPreTwoItemFixed(true);
        }
        itemTouchHelper.attachToRecyclerView(myLabelRecyclerView);
    }
}
