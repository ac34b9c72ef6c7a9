/*
 * Lets the user browse an organization tree one level at a time and pick shared cars stored in the
 * local database. The host passes the path of levels through setCarOrgLevelList before the view is
 * created. onCreateView then builds the breadcrumb bar, a header list of child organizations and a
 * paged car list, and loadPage fills them from PersonOrganizationDao and CarShareDao. Tapping a
 * child org or a car toggles its selected flag in the database, pushes the new state down to all
 * descendants and clears selected ancestors. Navigation and count updates go to the host through
 * OnOrgOperateListener.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarShareVo;
import com.tormevik.android.megatron.app.db.dao.CarShareDao;
import com.tormevik.android.megatron.app.db.dao.PersonOrganizationDao;
import com.tormevik.android.megatron.app.lagarage.adapter.CarOrgLevelAdapter;
import com.tormevik.android.megatron.app.lagarage.adapter.ShareCarAdapter;
import com.tormevik.android.megatron.app.lagarage.adapter.ShareCarOrgAdapter;
import com.tormevik.android.megatron.app.util.Util;
import com.tormevik.android.megatron.app.widget.NoScrollListView;
import com.tormevik.android.megatron.app.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享中的车辆
 */
public class ShareCarFragment extends CommonFragment implements XListView.IXListViewListener {

    // 页面大小
    private static final long PAGE_SIZE = 10;
    // 起始页码
    private static final long FIRST_PAGE = 1;

    private RecyclerView orgLevelListView; // 组织层级数据
    private View orgHeaderView;
    private NoScrollListView carOrgListView; // 车辆组织数据
    private XListView carListView; // 车辆数据

    private LinearLayout rootLayout;

    private CarOrgLevelAdapter orgLevelAdapter;
    private ShareCarOrgAdapter carOrgAdapter;
    private ShareCarAdapter carAdapter;

    /**
     * Breadcrumb path: index 0 is the empty placeholder root added by setCarOrgLevelList, and the
     * last entry is the organization being shown, so a size of 1 means the top level.
     */
    private List<PersonOrganizationVo> levelOrgs = new ArrayList<PersonOrganizationVo>();
    private List<PersonOrganizationVo> orgs = new ArrayList<PersonOrganizationVo>();
    /**
     * Shared by reference with carAdapter; cleared when page one loads and appended to on later
     * pages.
     */
    private List<CarShareVo> cars = new ArrayList<CarShareVo>();

    private CarShareDao carShareDao;
    private PersonOrganizationDao personOrgDao;
    private long currentPage = FIRST_PAGE;
    private long pageSize = PAGE_SIZE;

    private OnOrgOperateListener operateListener;

    private void bindListener() {
        orgLevelAdapter.setOnOrgLevelItemViewClickListener(new CarOrgLevelAdapter.OnOrgLevelItemViewClickListener() {

            @Override
            public void onOrgLevelNameClick(int position) {
                if (operateListener != null) {
                    operateListener.backLevelOrg(position);
                }
            }
        });

        carOrgAdapter.setOnItemViewClickListener(new ShareCarOrgAdapter.OnItemViewClickListener() {

            @Override
            public void gotoNextLevelOrg(int position) {
                if (operateListener != null) {
                    // The org list has its own adapter inside the header, so its positions index
                    // orgs directly with no header offset.
                    PersonOrganizationVo personOrg = orgs.get(position);
                    operateListener.gotoNextLevelOrg(personOrg);
                }
            }
        });

        carOrgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PersonOrganizationVo personOrg = orgs.get(position);
                toggleOrgSelected(personOrg);

                if (operateListener != null) {
                    operateListener.updateSelectedCarNum();
                }
            }
        });

        carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // 减去列表前面的两个头部视图
                CarShareVo carShare = cars.get(position - 2);
                toggleCarSelected(carShare);

                if (operateListener != null) {
                    operateListener.updateSelectedCarNum();
                }
            }
        });
    }

    private void initHeader() {
        orgHeaderView = LayoutInflater.from(activity).inflate(R.layout.layout_car_list_header, null);
        carOrgListView = (NoScrollListView) orgHeaderView.findViewById(R.id.lvCarOrg);
        carOrgAdapter = new ShareCarOrgAdapter(activity);
        carOrgAdapter.setDataList(orgs);
        carOrgListView.setAdapter(carOrgAdapter);
        carListView.addHeaderView(orgHeaderView);
    }

    /**
     * Walks up the ancestor chain starting with orgGuid itself. Each organization found that is
     * still selected goes through updateOrgSelected, the same call toggleOrgSelected uses to flip
     * the flag, and then its parent is visited. The walk stops at the first organization that is
     * missing or already unselected.
     */
    private void unselectParentOrgs(String orgGuid) {
        PersonOrganizationVo curOrg = personOrgDao.queryOrgByOrgGuid(orgGuid);
        if (curOrg != null) {
            if (curOrg.getIsSelected()) {
                personOrgDao.updateOrgSelected(curOrg);
                unselectParentOrgs(curOrg.getParentId());
            }
        }
    }

    private void initCarAdapter() {
        carAdapter = new ShareCarAdapter(activity);
        carAdapter.setDataList(cars);
        carListView.setAdapter(carAdapter);
    }

    private void initOrgLevelList() {
        orgLevelAdapter = new CarOrgLevelAdapter(activity, levelOrgs);
        if (isTopLevel()) {
            // At the top level the breadcrumb count starts at -1; loadPage replaces it with the
            // real count when page one loads.
            orgLevelAdapter.setCarNum(-1);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        orgLevelListView.setAdapter(orgLevelAdapter);
        orgLevelListView.setLayoutManager(mLayoutManager);
        orgLevelListView.setItemAnimator(new DefaultItemAnimator());
        orgLevelListView.scrollToPosition(levelOrgs.size() - 1);
    }

    private void initView() {

        // Load-more stays off until loadPage receives a full page.
        carListView.setPullLoadEnable(false);
        carListView.setPullRefreshEnable(true);
        carListView.setXListViewListener(this);

        // Both adapters and both DAOs must exist before loadPage runs, because it notifies the
        // adapters and queries the DAOs.
        initOrgLevelList();
        initCarAdapter();
        initHeader();
        carShareDao = new CarShareDao(activity);
        personOrgDao = new PersonOrganizationDao(activity);
        loadPage(currentPage);
    }

    private void bindViews(View view) {
        orgLevelListView = (RecyclerView) view.findViewById(R.id.rvOrgLevel);
        carListView = (XListView) view.findViewById(R.id.lvShareCar);
    }

    /**
     * Gives the breadcrumb count as the cars filed directly under parentOrgId plus each child's
     * own getCarNum. For example, 3 direct cars and children holding 4 and 5 give 12. A null or
     * empty child list adds nothing.
     */
    private long countCars(String parentOrgId, List<PersonOrganizationVo> childrenOrgs) {
        long totalCars = carShareDao.getCountByOrgGuid(parentOrgId);
        // 加上子组织的车辆数
        if (childrenOrgs != null && childrenOrgs.size() > 0) {
            for (PersonOrganizationVo org : childrenOrgs) {
                totalCars += org.getCarNum();
            }
        }
        return totalCars;
    }

    private boolean isTopLevel() {
        return levelOrgs.size() == 1;
    }

    /**
     * Loads one page for the last breadcrumb entry; at the top level it uses the pseudo id "0" and
     * the first-level org query instead. Page one replaces the child org list, the car list and
     * the breadcrumb count, while later pages only append cars.
     */
    private void loadPage(long page) {
        List<PersonOrganizationVo> personOrgs = null;

        String orgId = "0";
        if (!isTopLevel()) {
            orgId = levelOrgs.get(levelOrgs.size() - 1).getGuid();
        }

        if (page == FIRST_PAGE) {
            orgs.clear();

            if (isTopLevel()) {
                personOrgs = personOrgDao.queryFirstLevelOrgList();
            } else {
                personOrgs = personOrgDao.queryOrgListByParentId(orgId);
            }

            if (personOrgs == null) {
                personOrgs = new ArrayList<PersonOrganizationVo>();
            }
            orgs.addAll(personOrgs);
            carOrgAdapter.notifyDataSetChanged();
        }

        List<CarShareVo> carShares = carShareDao.queryCarListByOrgGuid(orgId, page, pageSize);
        if (page == FIRST_PAGE) {
            cars.clear();

            long carNum = countCars(orgId, personOrgs);
            orgLevelAdapter.setCarNum(carNum);
            orgLevelAdapter.notifyDataSetChanged();
        }

        if (carShares == null) {
            carShares = new ArrayList<>();
        }
        cars.addAll(carShares);
        carAdapter.notifyDataSetChanged();

        // A short page marks the end. With pageSize 10, a page of 7 cars shows the footer hint,
        // while exactly 10 cars enables pull-to-load for the next page.
        if (carShares.size() < pageSize) {
            carListView.setFooterHintEnable(true);
        } else {
            carListView.setPullLoadEnable(true);
        }

        currentPage = page;

        // Ends whichever gesture started the load: load-more for later pages, or refresh for page
        // one, which also stamps the refresh time.
        if (page != 1) {
            carListView.stopLoadMore();
        } else {
            carListView.stopRefresh();
            carListView.setRefreshTime(Util.getSYSData());
        }
    }

    /**
     * The DAO returns the car's new state. When the car ends up unselected, its own organization
     * and every selected ancestor above it are cleared, since unselectParentOrgs starts at the org
     * it is given.
     */
    private void toggleCarSelected(CarShareVo carShare) {
        boolean isSelect = carShareDao.updateCarSelected(carShare);
        carAdapter.notifyDataSetChanged();

        if (!isSelect) { // 如果删除状态成功，需要递归删除所有父组织
            unselectParentOrgs(carShare.getOrgGuid());
        }
    }

    /**
     * Toggles the org, and if it becomes unselected clears selected ancestors starting from its
     * parent. It then copies the new state to every descendant org and car.
     */
    private void toggleOrgSelected(PersonOrganizationVo personOrg) {
        boolean isSelect = personOrgDao.updateOrgSelected(personOrg);
        carOrgAdapter.notifyDataSetChanged();

        if (!isSelect) { // 如果删除状态成功，需要递归删除所有父组织
            unselectParentOrgs(personOrg.getParentId());
        }

        // 递归更新所有子组织的状态
        updateChildSelection(personOrg.getGuid(), isSelect);
    }

    /**
     * 递归更新所有子组织（及车辆）的选择状态
     */
    private void updateChildSelection(String orgGuid, boolean isSelect) {
        // Works depth-first: it sets the direct child orgs and cars of orgGuid in bulk, then
        // repeats for each child org, stopping at orgs with no children.
        personOrgDao.updateOrgListSelectedByParentId(orgGuid, isSelect);
        carShareDao.updateCarListSelectedByOrgGuid(orgGuid, isSelect);

        // 递归更新子组织
        List<PersonOrganizationVo> childOrgs = personOrgDao.queryOrgListByParentId(orgGuid);
        if (childOrgs != null && childOrgs.size() > 0) {
            for (PersonOrganizationVo childOrg : childOrgs) {
                updateChildSelection(childOrg.getGuid(), isSelect);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View fragmentView = inflater.inflate(R.layout.fragment_share_car, container, false);
        bindViews(fragmentView);
        initView();
        bindListener();
        return fragmentView;
    }

    @Override
    public void onLoadMore() {
        loadPage(currentPage + 1);
    }

    @Override
    public void onRefresh() {
        // Resets the page counter and reloads page one, which also refreshes the child org list
        // and the breadcrumb count.
        currentPage = FIRST_PAGE;
        loadPage(FIRST_PAGE);
    }

    /**
     * Redraws both lists from the data already held; nothing is queried from the database.
     */
    public void refreshList() {
        carAdapter.notifyDataSetChanged();
        carOrgAdapter.notifyDataSetChanged();
    }

    /**
     * Must be called before the view is created, because initView reads levelOrgs to detect the
     * top level and load page one. An empty list leaves only the root, which gives the top level;
     * a null list makes addAll throw NullPointerException.
     */
    public void setCarOrgLevelList(List<PersonOrganizationVo> carOrgLevelList) {
        this.levelOrgs.clear();

        // 先放入一个空的顶层组织
        PersonOrganizationVo root = new PersonOrganizationVo();
        this.levelOrgs.add(root);
        this.levelOrgs.addAll(carOrgLevelList);
    }

    public void setOnOrgOperateListener(OnOrgOperateListener onOrgOperateListener) {
        this.operateListener = onOrgOperateListener;
    }

    /**
     * Callbacks to the host. backLevelOrg gets a breadcrumb index, gotoNextLevelOrg gets the child
     * org whose arrow was tapped, and updateSelectedCarNum fires after every org or car toggle.
     */
    public interface OnOrgOperateListener {
        void backLevelOrg(int position);

        void gotoNextLevelOrg(PersonOrganizationVo personOrg);

        void updateSelectedCarNum();
    }
}
