/*
 * Lets the user build a list of people, by typing a name and phone number or picking contacts, and
 * share a set of cars with them until a chosen end date. The persons list backs the swipe list;
 * while the adapter's input flag is on, its last entry is the editable input row, and the add,
 * validate, count and build steps all treat that last entry specially. Car and org IDs arrive in
 * the intent. Tapping next validates the rows and opens ShareCarPopWindow, which calls back
 * shareCar with the end date; shareCar posts the request and closes the screen on success.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarInfoListDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarShareDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarShareEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.OrgInfoListDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.ShareObjInfo;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.AddressListInfo;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContact;
import com.tormevik.android.megatron.app.lagarage.adapter.ShareToPersonAdapter;
import com.tormevik.android.megatron.app.lagarage.widget.ShareCarPopWindow;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 车辆分享-分享给人员
 */
public class LAShareCarToPersonActivity extends CommonFragmentActivity implements ShareCarPopWindow.ShareCarListener {

    /**
     * Root layout, used only as the anchor view when the share popup is shown.
     */
    private LinearLayout shareToPersonLayout;
    private TextView titleView; // 标题
    private ScrollView scrollView;
    private SwipeMenuListView personListView; // 人员ListView
    private LinearLayout footerLayout;
    /**
     * Only its look is switched, by setShareButtonEnabled.
     */
    private Button shareButton;

    private ShareToPersonAdapter personAdapter; // 人员适配器

    /**
     * Rows shown in the list. While the adapter's input flag is on, the final entry is the row
     * being typed, not yet a confirmed person, and new persons are inserted before it so it stays
     * last.
     */
    private ArrayList<AddressListInfo> persons = new ArrayList<>(); // 联系人列表
    /**
     * Read from the "carIdList" extra; each ID becomes one CarInfoListDTO, so it must be non-null
     * by the time shareCar builds the request.
     */
    private ArrayList<String> carIds; // 车辆ID集合
    /**
     * Read from the "orgGuidList" extra; each GUID becomes one OrgInfoListDTO, with the same
     * non-null requirement as carIds.
     */
    private ArrayList<String> orgGuids; // 企业ID集合
    /**
     * Defaults to 0 when the "carNum" extra is absent; passed to the popup together with the
     * person count.
     */
    private long carNum; // 车辆数量
    /**
     * Created lazily on the first next-step tap and then reused.
     */
    private ShareCarPopWindow sharePopWindow; // 分享窗口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_car_to_person);

        findView();
        initView();
        // Must run after initView, which creates personAdapter; registering the item listener
        // before that would throw NullPointerException.
        bindListener();
    }

    private void findView() {
        shareToPersonLayout = (LinearLayout) findViewById(R.id.lltShareToPerson);
        titleView = (TextView) findViewById(R.id.tevtitle);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        personListView = (SwipeMenuListView) findViewById(R.id.lvPerson);
        shareButton = (Button) findViewById(R.id.btnShareToPerson);
    }
    
    private void bindListener(){
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the ScrollView still handle the touch after the keyboard is
                // hidden.
                hideSoftInputMethod();
                return false;
            }
        });

        personAdapter.setOnItemViewClickListener(new ShareToPersonAdapter.OnItemViewClickListener() {
            @Override
            public void onEditPerson(AddressListInfo addressListInfo) {
                // Re-evaluates the button on every edit of a row, without showing any messages.
                refreshShareButton();
            }

            @Override
            public void onImvDeleteClick(int position) {
                // 打开SwipeMenuListView的侧滑菜单
                personListView.smoothOpenMenu(position);
            }
        });
    }

    private void initView() {
        titleView.setText("车辆分享");
        Intent intent = getIntent();
        // Unchecked casts: the extras are expected to hold ArrayList<String>; a missing extra
        // leaves the field null.
        carIds = (ArrayList<String>) intent.getSerializableExtra("carIdList");
        orgGuids = (ArrayList<String>) intent.getSerializableExtra("orgGuidList");
        carNum = intent.getLongExtra("carNum", 0);

        personAdapter = new ShareToPersonAdapter(aty, persons);
        // Seeds persons with one blank row before the adapter is attached, so the list starts with
        // an empty entry.
        addEmptyPerson();
        personListView.setAdapter(personAdapter);
        personListView.setNoScroll(true);

        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // 创建侧滑菜单项
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color
                        .parseColor("#FF3B3B")));
                // Converts 82 dp to pixels for the current screen density.
                deleteItem.setWidth(DensityUtils.dip2px(aty, 82));
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(getResources().getColor(R.color.white));
                deleteItem.setTitleSize(18);
                menu.addMenuItem(deleteItem);
            }
        };
        // 创建侧滑菜单的点击事件
        personListView.setMenuCreator(swipeMenuCreator);
        personListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                           int index) {
                switch (index) {
                    case 0:
                        // Index 0 is the only menu item added, delete. If the deleted row is the
                        // input row (last, with the flag on), input mode is switched off first, so
                        // no later step treats the new last row as an input row.
                        if (position == persons.size() - 1 && personAdapter.getIsShowInputPerson()){
                            personAdapter.setIsShowInputPerson(false);
                        }
                        removePerson(position);
                        refreshShareButton();
                        break;
                }
                // false : 关闭菜单
                // true : 不关闭菜单
                return false;
            }
        });

        personListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // While a row is swiped sideways the ScrollView is told not to intercept touches,
                // so the menu can open; onSwipeEnd lets it intercept again.
                setScrollTouchIntercept(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                setScrollTouchIntercept(true);
            }
        });
    }

    /**
     * 添加空的人员信息
     */
    private void addEmptyPerson() {
        // Uses empty strings rather than null, so the length checks and the equals comparisons in
        // hasPhoneNumber work on this row.
        AddressListInfo info = new AddressListInfo();
        info.setName("");
        info.setPhoneNumber("");
        persons.add(info);
    }

    /**
     * 在倒数第二项添加人员
     *
     * @param name        姓名
     * @param phoneNumber 手机号码
     */
    private void addPerson(String name, String phoneNumber) {
        AddressListInfo info = new AddressListInfo();
        info.setName(name);
        info.setPhoneNumber(phoneNumber);
        // Inserts at size-1 so the input row stays last; for example [A, input] becomes [A, new,
        // input]. persons must not be empty here, or the index is -1.
        persons.add(persons.size() - 1, info);

        personAdapter.notifyDataSetChanged();
        refreshShareButton();
    }

    /**
     * 校验最后一条人员信息
     *
     * @return true：通过校验，false：没有通过校验
     */
    private boolean checkLastPerson() {
        // Checks run in order and the first failure shows its message: both fields empty, name
        // shorter than 2, invalid phone, then a phone matching an earlier row. Passing false keeps
        // the row from matching itself.
        AddressListInfo info = persons.get(persons.size() - 1);
        String name = info.getName();
        String phoneNumber = info.getPhoneNumber();
        if (StringUtils.isEmpty(name) && StringUtils.isEmpty(phoneNumber)) {
            showMessage("请输入姓名和手机号码");
            return false;
        }
        if (StringUtils.isEmpty(name) || name.length() < 2) {
            showMessage("请输入2-20个字符的姓名");
            return false;
        }
        if (StringUtils.isEmpty(phoneNumber) || !StringUtils.isPhone(phoneNumber)) {
            showMessage("请输入正确的手机号码");
            return false;
        }
        if (hasPhoneNumber(phoneNumber, false)) {
            showMessage("手机号码重复");
            return false;
        }
        return true;
    }

    /**
     * 校验所有的人员，checkCount表示校验不通过时是否显示提示信息
     *
     * @return true：通过校验，false：没有通过校验
     */
    private boolean validatePersons(boolean checkCount) {
        // Without an input row, any non-empty list passes. With one, it fails when it is the only
        // row and blank, or when it is partly filled but has a name under 2 characters or an
        // invalid phone. A fully blank input row next to other persons passes; duplicate phones
        // are not checked here.
        if (!personAdapter.getIsShowInputPerson()) {// 没有输入的内容
            // 检查ListView的个数
            if (persons.size() == 0) {// 没有人员
                if (checkCount) {
                    showMessage("请先添加人员");
                }
                return false;
            }
        } else {// 有输入的内容
            AddressListInfo info = persons.get(persons.size() - 1);
            String name = info.getName();
            String phoneNumber = info.getPhoneNumber();

            // 检查ListView的个数
            if (persons.size() == 1 // ListView中只有输入条目
                    && StringUtils.isEmpty(name) // 名称为空
                    && StringUtils.isEmpty(phoneNumber) // 号码为空
                    ) {// 没有人员
                if (checkCount) {
                    showMessage("请先添加人员");
                }
                return false;
            }

            // For example [A, input("", "")] passes, while [A, input("L", "")] fails on the name
            // length.
            if (StringUtils.isNotEmpty(name) || StringUtils.isNotEmpty(phoneNumber)) {// 有其中一项不为空

                if (name.length() < 2) {
                    if (checkCount) {
                        showMessage("请输入2-20个字符的姓名");
                    }
                    return false;
                }

                if (StringUtils.isEmpty(phoneNumber) || !StringUtils.isPhone(phoneNumber)) {
                    if (checkCount) {
                        showMessage("请输入正确的手机号码");
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 删除指定位置的联系人
     */
    private void removePerson(int position) {
        persons.remove(position);
        personAdapter.notifyDataSetChanged();
        refreshShareButton();
    }

    /**
     * 刷新分享按钮状态
     */
    private void refreshShareButton() {
        // Runs quietly (checkCount false), so the user sees only the button style change.
        if (validatePersons(false)) {
            setShareButtonEnabled(true);
        } else {
            setShareButtonEnabled(false);
        }
    }

    /**
     * 设置分享按钮是否可用
     *
     * @param enable true:启用按钮， false：禁用按钮
     */
    private void setShareButtonEnabled(boolean enable) {
        if (enable) {
            shareButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            shareButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            shareButton.setBackgroundResource(R.drawable.btn_bg_disable);
            shareButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 构建车辆DTO集合
     */
    private List<CarInfoListDTO> buildCarInfoList() {
        List<CarInfoListDTO> carInfoList = new ArrayList<>();

        // The for-each throws NullPointerException if the carIdList extra was missing.
        for (String carId : carIds) {
            CarInfoListDTO carInfo = new CarInfoListDTO();
            carInfo.setCarId(carId);
            carInfoList.add(carInfo);
        }
        return carInfoList;
    }

    /**
     * 构建企业DTO集合
     * @return 企业集合
     */
    private List<OrgInfoListDTO> buildOrgInfoList() {
        List<OrgInfoListDTO> orgInfoList = new ArrayList<>();
        for (String orgGuid:orgGuids){
            OrgInfoListDTO orgInfo = new OrgInfoListDTO();
            orgInfo.setOrgId(orgGuid);
            orgInfoList.add(orgInfo);
        }
        return orgInfoList;
    }

    /**
     * 构建人员的DTO集合
     */
    private List<ShareObjInfo> buildShareObjList() {
        List<ShareObjInfo> shareObjInfos = new ArrayList<>();
        // Starts from every row, then drops the input row when it is blank or repeats an earlier
        // phone. The condition groups as (both empty) || duplicate. For example [A, B, input("",
        // "")] gives loopCount 2, so only A and B are sent.
        int loopCount = persons.size(); // 需要循环的次数
        if (personAdapter.getIsShowInputPerson()) {
            AddressListInfo info = persons.get(persons.size() - 1);
            if (StringUtils.isEmpty(info.getName()) && StringUtils.isEmpty(info.getPhoneNumber()) || isLastPhoneDuplicate()) {// 姓名、电话均为空或电话重复
                loopCount--;
            }
        }

        for (int index = 0; index < loopCount; index++) {
            ShareObjInfo shareObjInfo = new ShareObjInfo();
            shareObjInfo.setName(persons.get(index).getName());
            shareObjInfo.setPhone(persons.get(index).getPhoneNumber());
            shareObjInfos.add(shareObjInfo);
        }

        return shareObjInfos;
    }

    /**
     * 获取分享的人员数量
     */
    private long getPersonCount() {
        // Uses the same exclusion rule as buildShareObjList, so the count shown in the popup
        // equals the number of persons sent. For example [A, B, input("Li", valid new phone)]
        // counts 3.
        long count = persons.size();
        // Reads the last row before checking the flag, so persons must be non-empty; the only
        // caller reaches here after validatePersons(true) passes.
        AddressListInfo info = persons.get(persons.size() - 1);
        if (personAdapter.getIsShowInputPerson()) { // 存在输入框
            if (StringUtils.isEmpty(info.getName()) && StringUtils.isEmpty(info.getPhoneNumber())
                    || isLastPhoneDuplicate()) {
                count--;
            }
        }
        return count;
    }

    /**
     * 构建车辆分享DTO
     *
     * @param endDate 分享有效期
     * @return 车辆分享DTO
     */
    private CarShareDTO buildCarShareDTO(String endDate) {
        CarShareDTO carShareDTO = new CarShareDTO();
        carShareDTO.setEndTime(endDate);
        carShareDTO.setCarInfoList(buildCarInfoList());
        carShareDTO.setOrgInfoList(buildOrgInfoList());
        carShareDTO.setObjInfoList(buildShareObjList());
        // The sharer is identified by the person and enterprise IDs stored in preferences.
        carShareDTO.setPersonId(PreferUtils.getPersonID(activity));
        carShareDTO.setEntId(PreferUtils.getEntId(activity));
        return carShareDTO;
    }

    /**
     * 最后一项电话号码是否有重复
     */
    private boolean isLastPhoneDuplicate() {
        // Compares the last row's phone only with the rows before it.
        String phoneNumber = persons.get(persons.size() - 1).getPhoneNumber();
        if (hasPhoneNumber(phoneNumber, false)) {
            return true;
        }
        return false;
    }

    /**
     * 检查看是否有指定的电话号码，如果有返回true，否则返回false
     *
     * @param checkLastItem true:需要检查最后一项的电话号码，false，不需要检查最后一项
     */
    private boolean hasPhoneNumber(String phoneNumber, boolean checkLastItem) {
        // With checkLastItem false the last index is skipped: for size 3 only indices 0 and 1 are
        // compared, and for size 1 nothing is compared and the result is false.
        int phoneCount = persons.size();
        if (!checkLastItem){
            phoneCount--;
        }
        for (int index = 0; index < phoneCount; index++) {
            AddressListInfo info = persons.get(index);
            if (info.getPhoneNumber().equals(phoneNumber)) {
                return true;
            }
            // This early return gives the same result as letting the loop finish.
            if (index == phoneCount - 1) {
                return false;
            }
        }
        return false;
    }

    /**
     * 已存在相同号码的人员时更新其姓名，返回是否存在
     */
    private boolean updateExistingContact(PhoneContact contact) {
        // Scans every row, including the input row. The first row with an equal phone gets the
        // contact's name, and true tells the caller not to add another row.
        String phoneNumber = contact.getPhoneNumber();
        for (int index = 0; index < persons.size(); index++) {
            AddressListInfo info = persons.get(index);
            if (info.getPhoneNumber().equals(phoneNumber)) {
                info.setName(contact.getName());
                return true;
            }
        }
        return false;
    }

    /**
     * 拦截自身ScrollView的滚动事件，不拦截 ListView的滚动事件
     */
    private void setScrollTouchIntercept(boolean scrollEnable) {
        // Inverted flag: true lets the ScrollView intercept touches again, false blocks it.
        scrollView.requestDisallowInterceptTouchEvent(!scrollEnable);
    }

    /**
     * 返回键点击事件
     */
    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * 添加人员点击事件
     */
    public void onClick_AddPerson(View view) {
        // The first tap only opens an empty input row. Later taps validate that row, move its
        // values into a new entry placed before it and blank it for the next person.
        if (!personAdapter.getIsShowInputPerson()) {
            addEmptyPerson();
            personAdapter.setIsShowInputPerson(true);
            personAdapter.notifyDataSetChanged();
        } else {
            if (!checkLastPerson()) {
                return;
            }
            AddressListInfo info = persons.get(persons.size() - 1);
            String name = info.getName();
            String phoneNumber = info.getPhoneNumber();
            info.setName("");
            info.setPhoneNumber("");
            // The input row is cleared before the insert, and addPerson then refreshes the list
            // and the button.
            addPerson(name, phoneNumber);
        }
    }

    /**
     * 下一步点击事件
     */
    public void onClick_nextStep(View view) {
        hideSoftInputMethod();
        if (!validatePersons(true)) {
            return;
        }
        long personCount = getPersonCount();
        if (sharePopWindow == null) {
            // Reused across taps; its params and listener are set again on every tap, so the
            // counts are current.
            sharePopWindow = new ShareCarPopWindow(this, 2, getSupportFragmentManager());
        }
        sharePopWindow.setParams(carNum, personCount);
        sharePopWindow.setShareCarListener(this);
        sharePopWindow.showPopupWindow(shareToPersonLayout);
    }

    /**
     * 通过多选联系人方式选择联系人
     */
    public void onClick_selectPhone(View view) {
        AppRouterTool.gotoMoreSelectContact(this, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                ArrayList<PhoneContact> selectContacts = (ArrayList<PhoneContact>) data.getSerializableExtra("data");
                if (selectContacts != null && selectContacts.size() > 0){
                    for (PhoneContact contact:selectContacts){
                        // 截取最新的人员信息
                        String name = contact.getName();
                        // Names longer than 20 characters keep only their first 20; a 25-character
                        // name keeps characters 0 to 19. The contact itself is changed, so a
                        // matched existing row is renamed with the shortened name too.
                        if (contact.getName().length() > 20){
                            name = name.substring(0, 20);
                            contact.setName(name);
                        }
                        // 替换现有的名称
                        if (!updateExistingContact(contact)){
                            AddressListInfo info = new AddressListInfo();
                            info.setPhoneNumber(contact.getPhoneNumber());
                            info.setName(contact.getName());
                            // Keeps the input row last when it is shown; otherwise the new row is
                            // appended.
                            if(personAdapter.getIsShowInputPerson()){
                                persons.add(persons.size() - 1, info);// 插入在倒数第二项
                            }else{// 不存在输入框
                                persons.add(info);
                            }
                        }
                    }
                    // Refreshes the list once, after all picked contacts are merged.
                    personAdapter.notifyDataSetChanged();
                    refreshShareButton();
                }
            }
        });
    }

    /**
     * 分享车辆
     *
     * @param endDate 分享有效期
     */
    @Override
    public void shareCar(String endDate) {
        getLoadDialog().show();
        // The DTO is built at call time, so it reflects the rows as they are when the popup
        // confirms.
        RetrofitManager.createCarService().carShareToPer(buildCarShareDTO(endDate)).enqueue(new MegatronCallback<List>(activity) {
            @Override
            public void onSuccess(TormevikBase<List> retMsgInfo) {
                showMessage("分享成功");
                // Posts CarShareEvent on the default EventBus for any subscribers before this
                // screen closes.
                EventBus.getDefault().post(new CarShareEvent());
                finish();
                HashMap<String, String> map = new HashMap<>();
                map.put("shareObj", "person");
                // Records the analytics event "ent_share_car" with shareObj=person and a value of
                // 1.
                MobclickAgent.onEventValue(activity, "ent_share_car", map, 1);
            }

            @Override
            public void onFailure(TormevikBase<List> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                // Dismisses the loading dialog shown at the start of shareCar.
                getLoadDialog().dismiss();
            }
        });
    }
}
