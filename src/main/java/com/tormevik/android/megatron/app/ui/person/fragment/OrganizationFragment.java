/*
 * Shows one level of an organization tree as a list, with an optional horizontal breadcrumb of
 * ancestor levels, and forwards each user action to an OnOrgOperateListener instead of changing
 * data itself. setParams must be called before the view is created, because onCreateView builds
 * the header, breadcrumb and adapter from the stored modes and list. Flat mode hides the
 * breadcrumb and select-all row and, in multi-select mode, shows a whole-organization row. Tree
 * mode shows the breadcrumb and, in multi-select mode, a select-all row. The host pushes state
 * back through updateWholeOrgSelected, setOrgLevelList and updateOrgList.
 */
package com.tormevik.android.megatron.app.ui.person.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.person.SelectOrgMode;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;
import com.tormevik.android.megatron.app.ui.person.adapter.OrganizationAdapter;
import com.tormevik.android.megatron.app.ui.person.adapter.OrganizationLevelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织列表
 * <p>
 * 详细描述：展示组织结构，可以指定选择模式，可进入下级，可返回上级
 */
public class OrganizationFragment extends CommonFragment implements OrganizationAdapter.OnItemViewClickListener,
        OrganizationLevelAdapter.OnOrgLevelItemViewClickListener {

    /**
     * 是否平铺模式（不显示组织层级列表）
     */
    private boolean flatMode;
    // 请求组织参数
    private SelectOrgMode selectMode;// 选择模式
    private boolean showCheckbox;// 是否展示复选框区域
    /**
     * Passed unchanged to the list adapter in initOrgAdapter; this class does not interpret it.
     */
    private int maxVisibleLevel;// 显示最大层级

    private LinearLayout orgLevelLayout;// 组织层级列表包含布局
    private RecyclerView orgLevelRecycler;// 组织层级列表，单行
    private ListView orgListView;// 组织列表

    private OrganizationAdapter orgAdapter;// 组织列表的适配器
    private OrganizationLevelAdapter levelAdapter;    //组织层级列表适配器
    /**
     * setParams replaces this with the caller's list, so the adapter, the select-all callback and
     * getOrgList all share that one list; updateOrgList only redraws it.
     */
    private List<PersonOrganizationVo> orgList = new ArrayList<PersonOrganizationVo>();// 组织列表数据
    /**
     * Filled by setOrgLevelList. In tree mode, initOrgLevelView then inserts a 全部部门 entry at index
     * 0, so breadcrumb position p stands for level p + 1.
     */
    private List<PersonOrganizationVo> levelList = new ArrayList<PersonOrganizationVo>();// 组织层级列表数据

    private OnOrgOperateListener operateListener = null;// 操作监听

    private LinearLayout wholeOrgLayout;// 全部部门布局
    private ImageView wholeOrgImage;// 全部部门选中图标
    /**
     * Mirrors the host's whole-organization state. The header click only reports this value and
     * never flips it; the icon changes only when the host answers with updateWholeOrgSelected.
     */
    private boolean wholeOrgSelected = false;// 是否选中了全部部门

    private LinearLayout selectAllLayout;// 全选布局容器
    private ImageView selectAllImage;// 全选图标、选中标志
    /**
     * Local toggle for the select-all icon. A single item tap in tree multi-select mode clears it,
     * so the icon does not stay checked after a partial change.
     */
    private boolean allSelected = false;// 是否已经全选

    /**
     * 设置组织操作监听
     *
     * @param listener 当前监听器对象
     */
    public void setOnOrgOperateListener(OnOrgOperateListener listener) {
        operateListener = listener;
    }

    /**
     * 指定请求组织信息相关的属性
     *
     * @param flatMode       是否平铺模式
     * @param newOrgList     组织信息列表
     * @param selectMode     选择模式
     * @param showCheckbox   显示复选框标志
     * @param maxVisibleLevel 限制显示的最大层级
     */
    public void setParams(boolean flatMode, List<PersonOrganizationVo> newOrgList,
                          SelectOrgMode selectMode, boolean showCheckbox, int maxVisibleLevel) {
        this.flatMode = flatMode;
        // Keeps the caller's list object itself, so later edits to it show up once updateOrgList
        // redraws.
        this.orgList = newOrgList;
        this.selectMode = selectMode;
        this.showCheckbox = showCheckbox;
        this.maxVisibleLevel = maxVisibleLevel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_organization, container, false);

        // findViews must run before setupViews, and setupViews (through initHeaderViews) must run
        // before bindListeners, because the listeners attach to views those calls look up.
        findViews(view);
        setupViews();
        bindListeners();

        return view;
    }

    /**
     * 绑定各部位界面的操作事件
     */
    private void bindListeners() {
        wholeOrgLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (operateListener != null) {
                    // Sends the current state, not a toggled one; the host decides the new state.
                    operateListener.onSelectWholeOrg(wholeOrgSelected);
                }
            }
        });
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换全选状态
                if (allSelected)// 原来已经全选了，现替换为不选中并调用不选中事件
                {
                    selectAllImage.setImageResource(R.drawable.icon_circle_unselect);
                    allSelected = false;
                } else// 原来未全选，现替换为全选状态并调用全选事件
                {
                    selectAllImage.setImageResource(R.drawable.icon_circle_select);
                    allSelected = true;
                }

                if (operateListener != null) {
                    // Passes the whole current list with the new state. For example, tapping while
                    // unchecked sends (orgList, true).
                    operateListener.onSelectOrganizationList(orgList, allSelected);
                }
            }
        });

        orgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only in tree multi-select mode, where the select-all row is visible, does
                // tapping one item clear the select-all mark. The listener is not told about that
                // reset.
                if (selectMode == SelectOrgMode.More && !flatMode) {
                    if (allSelected)// 原来已经全选了，现替换为不选中并调用不选中事件
                    {
                        selectAllImage.setImageResource(R.drawable.icon_circle_unselect);
                        allSelected = false;
                    }
                }

                if (operateListener != null) {
                    // 减去列表头部所占的位置
                    operateListener.onSelectOrganization(orgList.get(position - 1));

                }
            }
        });
    }

    /**
     * 恢复全部部门的选中状态
     */
    private void restoreWholeOrgSelected() {
        // Reapplies the stored flag to the freshly inflated icon, because updateWholeOrgSelected
        // may have run before the icon existed.
        updateWholeOrgSelected(wholeOrgSelected);
    }

    /**
     * 初始化头部View
     */
    private void initHeaderViews() {
        // The header holds both the whole-organization row and the select-all row; setupViews
        // decides which of them is visible.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_org_list_header,
                null);
        wholeOrgLayout = (LinearLayout) headerView.findViewById(R.id.lltWholeOrg);
        wholeOrgImage = (ImageView) headerView.findViewById(R.id.imvWholeOrg);

        selectAllLayout = (LinearLayout) headerView.findViewById(R.id.lltSelectAll);
        selectAllImage = (ImageView) headerView.findViewById(R.id.imvSelectALL);

        // As a ListView header it takes row 0, which shifts every item click position by one.
        orgListView.addHeaderView(headerView);
    }

    /**
     * 初始化组织层级列表、适配器
     */
    private void initOrgLevelView() {
        // 添加全部部门子菜单
        PersonOrganizationVo personOrganizationVo = new PersonOrganizationVo();
        personOrganizationVo.setName("全部部门");
        // Inserted in front of whatever setOrgLevelList supplied, so the breadcrumb starts with
        // the root entry.
        levelList.add(0, personOrganizationVo);

        levelAdapter = new OrganizationLevelAdapter(activity, levelList);
        levelAdapter.setOnOrgLevelItemViewClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);// 设置横向滾动
        orgLevelRecycler.setAdapter(levelAdapter);
        orgLevelRecycler.setLayoutManager(mLayoutManager);
        orgLevelRecycler.setItemAnimator(new DefaultItemAnimator());
        // Scrolls to the last entry so the deepest current level is visible in the horizontal
        // strip.
        orgLevelRecycler.scrollToPosition(this.levelList.size() - 1);
    }

    private void findViews(View view) {
        orgLevelLayout = (LinearLayout) view.findViewById(R.id.lltOrgLevel);
        orgLevelRecycler = (RecyclerView) view.findViewById(R.id.rvOrgLevel);

        orgListView = (ListView) view.findViewById(R.id.lvOrganization);
    }

    /**
     * 参数处理后，对界面元素具体处理
     */
    private void setupViews() {
        initHeaderViews();// 初始化头部布局

        if (flatMode) {
            if (selectMode == SelectOrgMode.More) {
                wholeOrgLayout.setVisibility(View.VISIBLE);
                restoreWholeOrgSelected();
            } else {
                wholeOrgLayout.setVisibility(View.GONE);
            }

            orgLevelLayout.setVisibility(View.GONE);
            selectAllLayout.setVisibility(View.GONE);
        } else {
            wholeOrgLayout.setVisibility(View.GONE);

            orgLevelLayout.setVisibility(View.VISIBLE);
            if (selectMode == SelectOrgMode.More) {
                selectAllLayout.setVisibility(View.VISIBLE);
            } else {
                selectAllLayout.setVisibility(View.GONE);
            }
            initOrgLevelView();// 初始化组织层级列表
        }
        initOrgAdapter();// 组织列表、适配器
    }

    /**
     * 初始化组织列表、适配器
     */
    private void initOrgAdapter() {
        // selectMode and showCheckbox are fixed into this adapter here; calling setParams after
        // the view exists does not reach it.
        orgAdapter = new OrganizationAdapter(activity, selectMode, showCheckbox);
        orgAdapter.setDataList(orgList);
        orgAdapter.setMaxVisibleLevel(maxVisibleLevel);
        // The adapter reports next-level taps through gotoNextLevelOrg.
        orgAdapter.setOnItemViewClickListener(this);
        orgListView.setAdapter(orgAdapter);
    }

    /**
     * 设置组织层级
     *
     * @param newOrgLevelList 组织层级列表
     */
    public void setOrgLevelList(List<PersonOrganizationVo> newOrgLevelList) {
        // Refills the same list object the breadcrumb adapter was built with, so that adapter's
        // reference stays valid.
        this.levelList.clear();
        this.levelList.addAll(newOrgLevelList);
    }

    /**
     * 获取当前组织列表的相关数据
     *
     * @return 当前组织列表的相关数据
     */
    public List<PersonOrganizationVo> getOrgList() {
        return orgList;
    }

    /**
     * 点击后进入哪个下级组织
     *
     * @param position 组织列表位置
     */
    @Override
    public void gotoNextLevelOrg(int position) {
        // position is used as a direct index into orgList here, unlike the ListView click, which
        // subtracts the header row.
        PersonOrganizationVo nextOrg = orgList.get(position);

        if (operateListener != null) {
            operateListener.gotoNextLevelOrg(nextOrg);
        }
    }

    @Override
    public void onOrgLevelNameClick(int position) {
        // Tapping the last breadcrumb entry, which is the current level, does nothing. Any other
        // entry reports level position + 1: the root entry at 0 sends level 1, and the third entry
        // sends level 3.
        if (operateListener != null && position != levelList.size() - 1) {
            int level = position + 1;
            operateListener.backLevelOrg(level);
        }
    }

    /**
     * Can be called before the view is created. The flag is always stored, but the icon is updated
     * only once it has been inflated; restoreWholeOrgSelected applies the flag later.
     */
    public void updateWholeOrgSelected(boolean wholeOrgSelected) {
        this.wholeOrgSelected = wholeOrgSelected;
        if (wholeOrgImage != null) {
            if (wholeOrgSelected) {
                wholeOrgImage.setImageResource(R.drawable.icon_circle_select);
            } else {
                wholeOrgImage.setImageResource(R.drawable.icon_circle_unselect);
            }
        }
    }

    public void updateOrgList() {
        // Returns quietly before the view is built; the data itself lives in the shared orgList.
        if (orgAdapter == null) {
            return;
        }
        orgAdapter.notifyDataSetChanged();
    }

    /**
     * 组织信息操作的接口
     */
    public interface OnOrgOperateListener {
        void gotoNextLevelOrg(PersonOrganizationVo nextOrg);// 打开指定的下级组织页面

        /**
         * level is the breadcrumb position plus one, so 1 means the root entry.
         */
        void backLevelOrg(int level);// 返回指定的上级组织页面

        /**
         * 点击组织信息列表中具体某一项执行该方法
         *
         * @param org 点击的组织
         */
        void onSelectOrganization(PersonOrganizationVo org);

        /**
         * 点击全选时执行该方法
         *
         * @param organizationList 当前组织列表
         * @param isSelected       是否全选
         */
        void onSelectOrganizationList(List<PersonOrganizationVo> organizationList, boolean isSelected);

        /**
         * 选中-全部组织
         *
         * @param isSelected 当前是否已选中全部部门
         */
        void onSelectWholeOrg(boolean isSelected);
    }

}
