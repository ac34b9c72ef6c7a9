/*
 * Shows one level of an organization tree as a list, and lets the user select departments or step
 * into a sub-level. The host must call setParams, and optionally setOrgLevelList, before the view
 * is created, because initView reads those values only once. On creation the view references are
 * looked up, the header and the breadcrumb are configured according to the mode, and click
 * handlers are attached. Every user action is passed to OnOrgOperateListener, which decides what
 * happens next. The host then refreshes the shared orgList and calls updateOrgList or
 * updateWholeOrgSelected to redraw.
 */
package com.tormevik.android.megatron.app.lacontact;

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

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.SelectOrgMode;
import com.tormevik.android.megatron.app.lacontact.adapter.OrganizationAdapter;
import com.tormevik.android.megatron.app.lacontact.adapter.OrganizationLevelAdapter;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives "next level" clicks from the list adapter and name clicks from the breadcrumb adapter,
 * then turns them into listener calls.
 */
public class OrganizationFragment extends CommonFragment implements OrganizationAdapter.OnItemViewClickListener, OrganizationLevelAdapter.OnOrgLevelItemViewClickListener {

    private LinearLayout wholeOrgLayout;
    private ImageView wholeOrgImage;
    private LinearLayout selectAllLayout;
    private ImageView selectAllImage;
    private ListView orgListView;
    private RecyclerView orgLevelRecycler;
    private LinearLayout orgLevelLayout;

    private OrganizationAdapter organizationAdapter;
    private OrganizationLevelAdapter orgLevelAdapter;

    /**
     * Held by reference from setParams, so the host and the list adapter both read the same list
     * object that the host mutates.
     */
    private List<PersonOrganizationVo> orgList;
    /**
     * Breadcrumb entries, owned by this fragment; setOrgLevelList copies into this list rather
     * than replacing it.
     */
    private List<PersonOrganizationVo> orgLevelList;
    private OnOrgOperateListener operateListener;

    private boolean isWholeOrgVisible; //全局是否可见
    private boolean showCheckBox;
    private boolean wholeOrgSelected = false; //全局部门是否选中
    private boolean allOrgSelected = false; //全选是否选中
    private SelectOrgMode selectMode;         //选择模式
    private int maxVisibleLevel;     //组织架构最大可见级别

    /**
     * Starts both lists empty, so getOrgList and setOrgLevelList do not see null before setParams
     * runs.
     */
    public OrganizationFragment() {
        orgList = new ArrayList<>();
        orgLevelList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Views must be found before initView, and initView must run before bindListener, because
        // each step uses fields that the earlier step sets.
        View view = inflater.inflate(R.layout.fragment_organization, container, false);

        findFragmentViews(view);
        initView();
        bindListener();

        return view;
    }

    /**
     * Only takes effect if called before onCreateView, since initView and setAdapter read these
     * fields just once.
     */
    public void setParams(boolean isWholeOrgVisible, List<PersonOrganizationVo> orgList, SelectOrgMode selectMode, boolean showCheckBox, int maxVisibleLevel) {
        this.isWholeOrgVisible = isWholeOrgVisible;
        this.orgList = orgList;
        this.selectMode = selectMode;
        this.showCheckBox = showCheckBox;
        this.maxVisibleLevel = maxVisibleLevel;
    }

    public void setOnOrgOperateListener(OnOrgOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    /**
     * 更新全局部门是否选中
     */
    public void updateWholeOrgSelected(boolean selected) {
        // Stores the flag even while the header is not yet inflated, and refreshWholeOrgSelected
        // applies it to the image later.
        wholeOrgSelected = selected;
        if (wholeOrgImage != null) {
            if (selected) {
                wholeOrgImage.setImageResource(R.drawable.icon_circle_select);
            } else {
                wholeOrgImage.setImageResource(R.drawable.icon_circle_unselect);
            }
        }
    }


    /**
     * Each anonymous listener creates its own ClickMethodProxy on the first click and keeps it for
     * later clicks.
     */
    private void bindListener() {

        //点击全局部门
        wholeOrgLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/OrganizationFragment$1",
                        "onClick", new Object[]{v});
                // When the proxy reports true, the click is dropped before any state changes.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }

                if (operateListener != null) {
                    // Reports the current flag without toggling it; the flag and icon change only
                    // through updateWholeOrgSelected.
                    operateListener.onSelectWholeOrg(wholeOrgSelected);
                }

            }
        });

        //点击全选
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/OrganizationFragment$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }

                // Flips the select-all flag and its icon locally, then reports the new state
                // together with the whole current orgList.
                if (allOrgSelected) {
                    selectAllImage.setImageResource(R.drawable.icon_circle_unselect);
                    allOrgSelected = false;
                } else {
                    selectAllImage.setImageResource(R.drawable.icon_circle_select);
                    allOrgSelected = true;
                }

                if (operateListener != null) {
                    operateListener.onSelectOrganizationList(orgList, allOrgSelected);
                }

            }
        });

        //点击选择组织部门
        orgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/OrganizationFragment$3",
                        "onItemClick", new Object[]{parent, view, position, id});
                if (clickMethodProxy.onItemClickProxy(param)) {
                    return;
                }

                // In multi-select mode without the whole-org row, selecting a single item clears
                // the select-all icon and flag without telling the listener.
                if (selectMode == SelectOrgMode.More) {
                    if (!isWholeOrgVisible) {
                        if (allOrgSelected) {
                            selectAllImage.setImageResource(R.drawable.icon_circle_unselect);
                            allOrgSelected = false;
                        }
                    }
                }

                if (operateListener != null) {
                    // ListView positions include the header at 0, so position 1 maps to orgList
                    // index 0.
                    operateListener.onSelectOrganization(orgList.get(position - 1));
                }
            }
        });
    }

    /**
     * The header must exist before the visibility rules run, because they toggle views inside it.
     */
    private void initView() {
        initHeaderView();

        // Whole-org mode shows the whole-org row only for multi-select and hides both the
        // breadcrumb and the select-all row.
        if (isWholeOrgVisible) {
            if (selectMode == SelectOrgMode.More) {
                wholeOrgLayout.setVisibility(View.VISIBLE);
                refreshWholeOrgSelected();
            } else {
                wholeOrgLayout.setVisibility(View.GONE);
            }

            orgLevelLayout.setVisibility(View.GONE);
            selectAllLayout.setVisibility(View.GONE);
        } else {
            wholeOrgLayout.setVisibility(View.GONE);
            orgLevelLayout.setVisibility(View.VISIBLE);
            // In breadcrumb mode, select-all is offered only for multi-select.
            if (selectMode == SelectOrgMode.More) {
                selectAllLayout.setVisibility(View.VISIBLE);
            } else {
                selectAllLayout.setVisibility(View.GONE);
            }

            setupOrgLevelList();
        }

        // Runs in both modes, after the header is attached, so the list gets the adapter with the
        // header already in place.
        setAdapter();
    }

    private void initHeaderView() {
        // Inflated with no parent because ListView takes ownership once the view is added as a
        // header.
        View view_header = LayoutInflater.from(activity).inflate(R.layout.layout_org_list_header, null);
        wholeOrgLayout = (LinearLayout) view_header.findViewById(R.id.lltWholeOrg);
        wholeOrgImage = (ImageView) view_header.findViewById(R.id.imvWholeOrg);
        selectAllLayout = (LinearLayout) view_header.findViewById(R.id.lltSelectAll);
        selectAllImage = (ImageView) view_header.findViewById(R.id.imvSelectALL);
        orgListView.addHeaderView(view_header);
    }

    /**
     * Reapplies a selection that updateWholeOrgSelected may have stored before the header views
     * existed.
     */
    private void refreshWholeOrgSelected() {
        //更新默认选中
        updateWholeOrgSelected(wholeOrgSelected);
    }

    private void setupOrgLevelList() {
        // A nameless-id root entry is placed at index 0, so breadcrumb position 0 always means the
        // top level.
        PersonOrganizationVo wholeOrgVo = new PersonOrganizationVo();
        wholeOrgVo.setName("全部部门");
        orgLevelList.add(0, wholeOrgVo);

        orgLevelAdapter = new OrganizationLevelAdapter(activity, orgLevelList);
        orgLevelAdapter.setOnOrgLevelItemViewClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        orgLevelRecycler.setAdapter(orgLevelAdapter);
        orgLevelRecycler.setLayoutManager(layoutManager);
        orgLevelRecycler.setItemAnimator(new DefaultItemAnimator());
        // Scrolls to the last entry so the current, deepest level is visible in the horizontal
        // strip.
        orgLevelRecycler.scrollToPosition(orgLevelList.size() - 1);
    }

    private void findFragmentViews(View view) {
        orgLevelLayout = (LinearLayout) view.findViewById(R.id.lltOrgLevel);
        orgLevelRecycler = (RecyclerView) view.findViewById(R.id.rvOrgLevel);
        orgListView = (ListView) view.findViewById(R.id.lvOrganization);
    }

    /**
     * The adapter gets the same orgList reference, which is why updateOrgList only needs to notify
     * it.
     */
    private void setAdapter() {
        organizationAdapter = new OrganizationAdapter(activity, selectMode, showCheckBox);
        organizationAdapter.setDataList(orgList);
        organizationAdapter.setMaxVisibleLevel(maxVisibleLevel);
        organizationAdapter.setOnItemViewClickListener(this);
        orgListView.setAdapter(organizationAdapter);
    }

    public List<PersonOrganizationVo> getOrgList() {
        return orgList;
    }

    /**
     * Does nothing before onCreateView, because the adapter does not exist yet.
     */
    public void updateOrgList() {
        if (organizationAdapter == null) {
            return;
        }
        organizationAdapter.notifyDataSetChanged();
    }

    @Override
    public void gotoNextLevelOrg(int pos) {
        // Adapter callbacks pass positions into orgList directly, with no header offset.
        PersonOrganizationVo orgInfo = orgList.get(pos);
        if (operateListener != null) {
            operateListener.gotoNextLevelOrg(orgInfo);
        }
    }

    @Override
    public void onOrgLevelNameClick(int pos) {
        if (operateListener != null) {
            if (pos == orgLevelList.size() - 1) {
                return;
            }

            operateListener.backLevelOrg(pos + 1);
        }
    }

    public void setOrgLevelList(List<PersonOrganizationVo> orgLevelList) {
        // The breadcrumb adapter keeps this same list instance, so calls made after view creation
        // change its contents without notifying it.
        this.orgLevelList.clear();
        this.orgLevelList.addAll(orgLevelList);
    }

    /**
     * Implemented by the host, which owns navigation and selection state; this fragment only
     * forwards user intent.
     */
    public interface OnOrgOperateListener {

        /**
         * 进入下级组织架构
         */
        void gotoNextLevelOrg(final PersonOrganizationVo orgInfo);

        /**
         * 返回上级组织架构
         */
        void backLevelOrg(int index);

        /**
         * 选择团队
         *
         * @param orgInfo 部门信息
         */
        void onSelectOrganization(PersonOrganizationVo orgInfo);

        /**
         * 批量选择团队
         *
         * @param orgInfoList 部门信息列表
         * @param selected    是否选中
         */
        void onSelectOrganizationList(List<PersonOrganizationVo> orgInfoList, boolean selected);


        /**
         * 选择全局部门
         *
         * @param selected 是否选中
         */
        void onSelectWholeOrg(boolean selected);

    }
}
