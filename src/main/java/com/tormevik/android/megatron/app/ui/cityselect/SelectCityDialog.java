/*
 * Shows a bottom dialog where the user picks a province, city and district through tabs in a
 * ViewPager, each tab a SelectCityFragment, with a one-tap current-location row and an optional
 * nationwide option. onCreateView reads the arguments; InitDataTask turns the passed-in code into
 * a preselected province, city and district on a background thread and then builds the tabs. Taps
 * in a list come back through onCityListClick, which either only refreshes titles or swaps in the
 * next level's fragment. The location row depends on the host: it asks for permission through
 * permissionListener, and the host answers with requestLocationPermissionSuccess or
 * requestLocationPermissionFailed. Any chosen City is stored in returnCity and handed to
 * dismissListener from onDismiss.
 */
package com.tormevik.android.megatron.app.ui.cityselect;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.megatron.app.bean.latask.info.GpsShortInfo;
import com.tormevik.android.megatron.app.map.AMapLocationTask;
import com.tormevik.android.megatron.app.resources.R;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;
import com.tormevik.android.megatron.app.bean.cityselect.City;

/**
 * Implementing the list listener lets every SelectCityFragment this dialog creates report taps
 * straight back to onCityListClick.
 */
public class SelectCityDialog extends DialogFragment implements SelectCityFragment.OnCityListClickListener {

    //未选中的文字
    private static final String TITLE_NO_SELECT_PROVINCE = "省份/地区";
    /**
     * With the province placeholder above, these fill the tabs that have no selection and are
     * appended to "请选择" in the validation toasts.
     */
    private static final String TITLE_NO_SELECT_CITY = "城市";
    private static final String TITLE_NO_SELECT_DISTRICT = "区/县";

    /**
     * These are zero-based pager positions. The levels that fragments report to onCityListClick
     * are one-based, so level 1 sits at TAB_PROVINCE, level 2 at TAB_CITY and level 3 at
     * TAB_DISTRICT.
     */
    private static final int TAB_PROVINCE = 0;
    private static final int TAB_CITY = 1;
    private static final int TAB_DISTRICT = 2;

    private ImageView imvClose;
    private QMUILinearLayout lltLocation;
    private ImageView imvLocation;
    private TextView tvLocationCityName;
    private TextView tvSelectCurrentLocation;
    private TextView tvLocationFailed;
    private SlidingTabLayout tabLayout;
    private LinearLayout lltLocationCountry; //全国按钮
    private ViewPager viewPager;
    private QMUIRoundButton btnOk;

    private View contentView;
    /**
     * Ordered province, city, district and holding one to three entries. The adapter reads this
     * same list, so any change to it must be followed by drawTabLayout so the adapter is notified.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private SelectCityFragmentAdapter fragmentAdapter;

    /**
     * Only the values 1 to 4 are handled. With any other value, checkBtnOkEnable passes and
     * onClickBtnOk returns null.
     */
    private int selectCityType; //一级地区，二级地区，三级地区，四级地区 --> 1,2,3,4  (传四级代表可以选城市、区县均可)
    private String selectedCityCode; //传进来的区域代码
    private boolean isShowCountry; //是否显示全国按钮

    private City selectedProvince; //选中的省份/地区
    private City selectedCity; //选中的城市
    private City selectedDistrict; //选中的区/县

    private City locationCity;//标识定位的地址是什么(有可能无法定位，那么这个值就为null)
    /**
     * Stays null until a choice is made. onDismiss always passes this field on, so closing with
     * the X, the back key or an outside touch delivers null.
     */
    private City returnCity;
    private int locationStatus = 1;//1-定位中 2-定位成功 3-定位失败

    private SelectCityActivity.RequestLocationPermissionListener permissionListener;
    private SelectCityActivity.OnDialogDismissListener dismissListener;

    /**
     * This factory is the way to pass arguments. The public constructor leaves the Bundle unset,
     * and requireArguments in onCreateView would then throw.
     */
    public static SelectCityDialog newInstance(int selectCityType, String selectedCityCode, boolean isShowCountry) {
        return new SelectCityDialog(selectCityType, selectedCityCode, isShowCountry);
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them from the
     * saved arguments.
     */
    public SelectCityDialog() {
    }

    /**
     * The arguments are kept in the arguments Bundle, so a dialog the system recreates reads them
     * again in onCreateView.
     */
    private SelectCityDialog(int selectCityType, String selectedCityCode, boolean isShowCountry) {
        Bundle args = new Bundle();
        args.putInt("selectCityType", selectCityType);
        args.putString("selectedCityCode", selectedCityCode);
        args.putBoolean("isShowCountry", isShowCountry);
        setArguments(args);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.Dialog_NoTitle);
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        // Cancelling the dialog still runs onDismiss, which reports whatever returnCity holds at
        // that moment.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        selectCityType = args.getInt("selectCityType");
        selectedCityCode = args.getString("selectedCityCode");
        isShowCountry = args.getBoolean("isShowCountry");
        // findViews has to run before initViews and bindListeners, because both use the view
        // fields that findViews fills.
        contentView = inflater.inflate(R.layout.dialog_select_city, container, false);
        findViews();
        initViews();
        bindListeners();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置Dialog的背景和大小
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                //占屏幕百分之九十
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        (int) (DensityUtils.getScreenH(requireActivity()) * 0.9));
                // Width fills the screen and height is 90% of the screen height, truncated by the
                // int cast; for example, 2000 px gives 1800 px.
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // The listener receives null unless returnSelectedCityResult ran before the dismiss.
            dismissListener.onDialogDismiss(returnCity);
        }
    }

    /**
     * The generic return type lets findViews assign each view without a cast. It only works after
     * contentView has been inflated.
     */
    private <T extends View> T findViewById(@IdRes int id) {
        return contentView.findViewById(id);
    }

    private void findViews() {
        imvClose = findViewById(R.id.imvClose);
        lltLocation = findViewById(R.id.lltLocation);
        imvLocation = findViewById(R.id.imvLocation);
        tvLocationCityName = findViewById(R.id.tvLocationCityName);
        tvSelectCurrentLocation = findViewById(R.id.tvSelectCurrentLocation);
        tvLocationFailed = findViewById(R.id.tvLocationFailed);
        tabLayout = findViewById(R.id.tabLayout);
        lltLocationCountry = findViewById(R.id.lltLocationCountry);
        viewPager = findViewById(R.id.viewPager);
        btnOk = findViewById(R.id.btnOk);
    }

    private void initViews() {
        initLocation();
        lltLocationCountry.setVisibility(isShowCountry ? View.VISIBLE : View.GONE);

        // The pager stays empty until this database lookup finishes and its onPostExecute draws
        // the tabs.
        new InitDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void bindListeners() {
        imvClose.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy $$clickProxy;

            @Override
            public void onClick(View v) {
                //防重复点击
                if ($$clickProxy == null) {
                    $$clickProxy = new ClickMethodProxy();
                }
                // A ClickMethodProxy is created lazily for each listener, so each button keeps its
                // own state. When the proxy returns true, the click is dropped.
                if ($$clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/ui/cityselect/SelectCityDialog$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                dismiss();
            }
        });
        lltLocation.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy $$clickProxy;

            @Override
            public void onClick(View v) {
                if ($$clickProxy == null) {
                    $$clickProxy = new ClickMethodProxy();
                }
                if ($$clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/ui/cityselect/SelectCityDialog$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // A click while locating (status 1) does nothing. On success the located city is
                // returned; on failure the row retries if GPS is on, or otherwise prompts the user
                // to turn it on.
                if (locationStatus == 2) {//定位成功
                    returnSelectedCityResult(locationCity);
                } else if (locationStatus == 3){//定位失败
                    if (SystemTool.isOpenGps(requireContext())) {
                        // The row is reset to "locating" and redrawn before asking the host again,
                        // so the user sees the retry start.
                        locationStatus = 1;
                        drawLocationLayout();
                        requestLocationPermission();
                    } else {
                        showOpenGpsServiceDialog();
                    }
                }
            }
        });
        lltLocationCountry.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy $$clickProxy;

            @Override
            public void onClick(View v) {
                if ($$clickProxy == null) {
                    $$clickProxy = new ClickMethodProxy();
                }
                if ($$clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/ui/cityselect/SelectCityDialog$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The nationwide result is built here with only a name and code set; it is not
                // looked up in the database.
                City city = new City();
                city.setRegName("全国");
                city.setCode("100000");
                returnSelectedCityResult(city);
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy $$clickProxy;

            @Override
            public void onClick(View v) {
                if ($$clickProxy == null) {
                    $$clickProxy = new ClickMethodProxy();
                }
                if ($$clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/ui/cityselect/SelectCityDialog$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                onClickBtnOk();
            }
        });
    }

    /**
     * 定位按钮的图标和相关工作状态显示
     */
    private void drawLocationLayout() {
        // The text is cleared and a hint is set so the hint shows. The same clearing happens in
        // the failure branch.
        if (locationStatus == 1) {//定位中
            imvLocation.setImageResource(R.drawable.icon_location_black_48_48);
            imvLocation.setImageTintList(ColorStateList.valueOf(Color.parseColor("#66ccaa")));
            tvLocationCityName.setText(null);
            tvLocationCityName.setHint("定位中...");
            tvLocationCityName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvSelectCurrentLocation.setVisibility(View.GONE);
            tvLocationFailed.setVisibility(View.GONE);
        } else if (locationStatus == 2){//定位成功
            imvLocation.setImageResource(R.drawable.icon_location_black_48_48);
            imvLocation.setImageTintList(ColorStateList.valueOf(Color.parseColor("#66ccaa")));
            // The text is only replaced when detailsName is non-empty, with commas turned into
            // spaces, so "A,B,C" is shown as "A B C". Otherwise the cleared text from the locating
            // state stays and its hint remains visible.
            if (locationCity != null && StringUtils.isNotEmpty(locationCity.getDetailsName())){
                tvLocationCityName.setText(locationCity.getDetailsName().replaceAll(",", " "));
            }
            tvLocationCityName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvSelectCurrentLocation.setVisibility(View.VISIBLE);
            tvLocationFailed.setVisibility(View.GONE);
        } else {//定位失败
            imvLocation.setImageResource(R.drawable.icon_location_failed_black_48_48);
            imvLocation.setImageTintList(ColorStateList.valueOf(Color.parseColor("#ff3b3b")));
            tvLocationCityName.setText(null);
            tvLocationCityName.setHint("定位失败...");
            tvLocationCityName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvSelectCurrentLocation.setVisibility(View.GONE);
            tvLocationFailed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绘制TabLayout样式（例如从三级地区现在选择二级地区，那么应该放入二级地区list的fragment）
     *
     * @param titles 要显示的tab标题
     * @param currTab 当前显示的tab
     */
    private void drawTabLayout(String[] titles, int currTab) {
        // The adapter is created once; later calls only notify it, because fragmentList is changed
        // in place.
        if (fragmentAdapter == null) {
            fragmentAdapter = new SelectCityFragmentAdapter(getChildFragmentManager(), fragmentList);
            viewPager.setAdapter(fragmentAdapter);
        } else {
            fragmentAdapter.notifyDataSetChanged();
        }

        // The titles array mainly sets how many tabs there are. updateTabTitles below rewrites
        // each title from the selection fields, so a null title here is replaced.
        tabLayout.setViewPager(viewPager, titles);
        //保留所有fragment，parms是要保留的fragment的数量。
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // This keeps the bold highlight and the title colours in step when the user swipes between
        // pages.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                updateTabTitles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //显示指定的tab
        tabLayout.setCurrentTab(currTab);
        updateTabTitles();
    }

    /**tab第一次初始化需要绘制的Tab标题*/
    private String[] generateInitTabTitles() {
        // The result matches the fragments initFragmentList adds. For example, with a province and
        // city but no district it gives two titles, and drawIniTabLayout opens tab 1.
        List<String> list = new ArrayList<>();
        if (selectedProvince != null) {//展示tab列表-省份
            list.add(selectedProvince.getRegName());
            if (selectedCity != null) {//展示tab列表-市 如果没有省信息，就不用展示城市信息
                list.add(selectedCity.getRegName());
                if (selectedDistrict != null) {
                    list.add(selectedDistrict.getRegName());
                }
            }
        } else {
            list.add(TITLE_NO_SELECT_PROVINCE);
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * 点击了城市之后，会绘制tab标题样式（例如从三级地区现在选择二级地区，那么应该放入二级地区list的fragment）
     *
     * @param city 点击的省市/区县
     */
    private void drawTabLayoutByClickCity(City city) {
        int newTabIndex;
        //点击了省份/地区，那么就清空城市和区县
        if (city.getRegionType() == 1) {
            selectedCity = null;
            selectedDistrict = null;
            if (fragmentList.size() == 3) {
                fragmentList.remove(2);
            }
            if (fragmentList.size() == 2) {
                fragmentList.remove(1);
            }
            SelectCityFragment cityFragment = SelectCityFragment.newInstance(2, city.getCode(), null);
            cityFragment.setOnCityListClickListener(this);
            fragmentList.add(cityFragment);
            newTabIndex = TAB_CITY;//刷新城市
            drawTabLayout(new String[]{city.getRegName(), TITLE_NO_SELECT_CITY}, newTabIndex);
        } else {//点了城市，那么要清空区县
            selectedDistrict = null;
            if (fragmentList.size() == 3) {
                fragmentList.remove(2);
            }
            SelectCityFragment areaFragment = SelectCityFragment.newInstance(3, city.getCode(), null);
            areaFragment.setOnCityListClickListener(this);
            fragmentList.add(areaFragment);
            newTabIndex = TAB_DISTRICT;//刷新地区
            String pTitle = selectedProvince != null ? selectedProvince.getRegName() : null;
            drawTabLayout(new String[]{pTitle, city.getRegName(), TITLE_NO_SELECT_DISTRICT}, newTabIndex);
        }
    }

    /**
     * 第一次加载tab需要的fragment
     */
    private void initFragmentList() {
        // Each fragment gets its level, the parent code to list from and the code to preselect.
        // This only appends and does not clear the list, so it is meant for the first drawing
        // only.
        if (selectedProvince != null) {//展示tab列表-省份
            SelectCityFragment provinceFragment = SelectCityFragment.newInstance(1, null, selectedProvince.getCode());
            provinceFragment.setOnCityListClickListener(this);
            fragmentList.add(provinceFragment);
            if (selectedCity != null) {//展示tab列表-市 如果没有省信息，就不用展示城市信息
                SelectCityFragment cityFragment = SelectCityFragment.newInstance(2, selectedCity.getParentCode(), selectedCity.getCode());
                cityFragment.setOnCityListClickListener(this);
                fragmentList.add(cityFragment);
                if (selectedDistrict != null) {
                    SelectCityFragment areaFragment = SelectCityFragment.newInstance(3, selectedDistrict.getParentCode(), selectedDistrict.getCode());
                    areaFragment.setOnCityListClickListener(this);
                    fragmentList.add(areaFragment);
                }
            }
        } else {
            SelectCityFragment provinceFragment = SelectCityFragment.newInstance(1, null, null);
            provinceFragment.setOnCityListClickListener(this);
            fragmentList.add(provinceFragment);
        }
    }

    /**
     * The last tab is opened, so the deepest preselected level is the one shown first. A full
     * selection gives three titles and tab index 2.
     */
    private void drawIniTabLayout() {
        initFragmentList();
        String[] titles = generateInitTabTitles();
        int newTabIndex = titles.length - 1;
        drawTabLayout(titles, newTabIndex);
    }

    private void onClickBtnOk() {
        // Validation shows its own toast, so a failure just leaves the dialog open.
        boolean isPass = checkBtnOkEnable();
        if (!isPass) {
            return;
        }
        City returnCity = null;
        if (selectCityType == 1) {
            returnCity = selectedProvince;
        } else if (selectCityType == 2) {
            returnCity = selectedCity;
        } else if (selectCityType == 3) {
            returnCity = selectedDistrict;
        } else if (selectCityType == 4) {  //城市、区县均可选择，优先区县
            // This returns the district when one is set, and the city otherwise.
            returnCity = selectedDistrict == null ? (selectedCity == null ? null : selectedCity) : selectedDistrict;
        }
        returnSelectedCityResult(returnCity);
    }

    /**
     * 判断OK按钮可不可用
     * @return true-可用  false-不可用
     */
    private boolean checkBtnOkEnable() {
        String msg = null;
        // Only the level that selectCityType asks for is checked; for type 2, a city with no
        // province passes. For type 4 with nothing chosen, the toast reads "请选择城市或者区/县".
        if (selectCityType == 1) {
            if (selectedProvince == null) {
                msg = "请选择" + TITLE_NO_SELECT_PROVINCE;
            }
        } else if (selectCityType == 2) {
            if (selectedCity == null) {
                msg = "请选择" + TITLE_NO_SELECT_CITY;
            }
        } else if (selectCityType == 3) {
            if (selectedDistrict == null) {
                msg = "请选择" + TITLE_NO_SELECT_DISTRICT;
            }
        } else if (selectCityType == 4) {
            if (selectedCity == null && selectedDistrict == null) {
                msg = "请选择" + TITLE_NO_SELECT_CITY + "或者" + TITLE_NO_SELECT_DISTRICT;
            }
        }
        if (StringUtils.isNotEmpty(msg)) {
            showMessage(msg);
            return false;
        }
        return true;
    }

    private void showMessage(String msg) {
        ToastUtil.tosatMessage(getActivity(), msg);
    }

    /**
     * 确定之后返回选择的城市（位置）
     */
    private void returnSelectedCityResult(City returnCity) {
        // The parameter hides the field. The field is set before dismiss because onDismiss reads
        // it to notify the listener.
        this.returnCity = returnCity;
        dismiss();
    }

    private void initLocation() {//延时400ms后开始定位
        // Posting on btnOk runs the check on the main thread through the view's handler, 400 ms
        // after the views are set up.
        btnOk.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog may have been closed within the 400 ms.
                if (getContext() == null) {
                    return;
                }
                // With GPS on, the status stays "locating" until the host calls
                // requestLocationPermissionSuccess or requestLocationPermissionFailed. With GPS
                // off, it fails at once and the prompt opens.
                if (SystemTool.isOpenGps(requireContext())) {
                    locationStatus = 1;
                    requestLocationPermission();
                } else {
                    locationStatus = 3;
                    showOpenGpsServiceDialog();
                }
                drawLocationLayout();
            }
        }, 400);
    }

    private void showOpenGpsServiceDialog() {
        CommonResourceDialog dialog = new CommonResourceDialog(requireContext());
        dialog.setTitle("温馨提醒");
        dialog.setDialogContentText("您的定位服务未开启，无法获取定位信息");
        dialog.setOkBtnText("去开启");
        // OK only opens the system GPS settings. Location is not retried on return; the user taps
        // the failed location row to try again.
        dialog.setOnCommonDialogListener(new OnCommonDialogListener() {
            @Override
            public void onClickOK() {
                SystemTool.goToGpsSetting(requireActivity());
            }
        });
        dialog.show();
    }

    private void requestLocationPermission(){
        // Without a listener nothing is requested, and the row keeps showing "定位中...".
        if (permissionListener != null) {
            permissionListener.onRequestLocationPermission();
        }
    }

    private void updateTabTitles() {
        // Titles come from the selection fields, not from the array passed to drawTabLayout:
        // chosen names are black, placeholders are grey and the current tab is bold. Tab widths
        // depend on selectCityType: types 1 and 2 wrap their content (type 2 also caps the title
        // at 128 dp), and types 3 and 4 use a fixed 96 dp.
        int currIndex = tabLayout.getCurrentTab();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView titleView = tabLayout.getTitleView(i);
            if (i == TAB_PROVINCE) {//第一列省市
                if (selectedProvince != null) {
                    titleView.setText(selectedProvince.getRegName());
                    titleView.setTextColor(requireContext().getResources().getColor(R.color.text_black_color));
                } else {
                    titleView.setText(TITLE_NO_SELECT_PROVINCE);
                    titleView.setTextColor(requireContext().getResources().getColor(R.color.font_color_grey));
                }
            } else if (i == TAB_CITY) {//第二列城市
                if (selectedCity != null) {
                    titleView.setText(selectedCity.getRegName());
                    titleView.setTextColor(requireContext().getResources().getColor(R.color.text_black_color));
                } else {
                    titleView.setText(TITLE_NO_SELECT_CITY);
                    titleView.setTextColor(requireContext().getResources().getColor(R.color.font_color_grey));
                }
            } else if (i == TAB_DISTRICT) {//第三列县/区
                if (selectedDistrict != null) {
                    titleView.setText(selectedDistrict.getRegName());
                    titleView.setTextColor(requireContext().getResources().getColor(R.color.text_black_color));
                } else {
                    titleView.setText(TITLE_NO_SELECT_DISTRICT);
                    titleView.setTextColor(requireContext().getResources().getColor(R.color.font_color_grey));
                }
            }

            //显示的文字样式
            if (i == currIndex) {//选中的tab,加粗
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // This cast assumes the title sits in a RelativeLayout inside SlidingTabLayout;
            // ALIGN_PARENT_LEFT left-aligns the text inside its tab.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleView.setLayoutParams(params);
            // The tab item views are reached through the layout's first child. Width changes are
            // skipped when that child is not a LinearLayout or has no item at this index.
            View startChild = tabLayout.getChildAt(0);
            if (startChild instanceof LinearLayout) {
                LinearLayout layout = (LinearLayout) startChild;
                if (layout.getChildCount() > i) {
                    View tabItemView = layout.getChildAt(i);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabItemView.getLayoutParams();
                    if (selectCityType == 1) {
                        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    }
                    if (selectCityType == 2) {
                        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        titleView.setMaxWidth(DensityUtils.dip2px(requireContext(), 128));
                    }
                    if (selectCityType == 3 || selectCityType == 4) {
                        layoutParams.width = DensityUtils.dip2px(requireContext(), 96);
                    }
                    tabItemView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    @Override
    public void onCityListClick(int tabIndex, City city) {
        // tabIndex here is the one-based level reported by the fragment. The selection is stored
        // before deciding whether a deeper tab is needed.
        if (tabIndex == 1) {//省市
            selectedProvince = city;
        } else if (tabIndex == 2){//城市
            selectedCity = city;
        } else if (tabIndex == 3) {//区县
            selectedDistrict = city;
        }
        // For example, with selectCityType 2, tapping a city only refreshes titles, while tapping
        // a province adds a city tab. With type 4, tapping a city adds a district tab even though
        // OK already accepts the city.
        if (tabIndex == selectCityType || tabIndex == 3) {
            //已到可以选择的最大级别或区县级别，只刷新标题
            updateTabTitles();
        } else {
            drawTabLayoutByClickCity(city);
        }
    }

    public void setPermissionListener(SelectCityActivity.RequestLocationPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    public void setDismissListener(SelectCityActivity.OnDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * The host calls this when the location permission is refused.
     */
    public void requestLocationPermissionFailed() {
        locationStatus = 3;
        drawLocationLayout();
    }

    public void requestLocationPermissionSuccess() {
        // The fix arrives in onGetLocation. Matching it to a City needs database lookups, so that
        // work goes to LocationSuccessTask off the main thread.
        new AMapLocationTask(getActivity(), new AMapLocationTask.LocationCallback() {
            @Override
            public void onGetLocation(GpsShortInfo gpsShortInfo) {
                new LocationSuccessTask(gpsShortInfo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onFailure() {
                locationStatus = 3;
                drawLocationLayout();
            }
        });
    }

    /**
     * Writes the selection fields on a pool thread. onPostExecute reads them on the main thread
     * after doInBackground returns.
     */
    private class InitDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            if (getContext() == null) {
                return null;
            }
            // An empty code, or one that CityUtil.isHongKongMacaoTaiwan accepts, leaves all
            // selections null, so only the province placeholder tab is drawn.
            if (!StringUtils.isNotEmpty(selectedCityCode) || CityUtil.isHongKongMacaoTaiwan(selectedCityCode)) return null;

            DBHelper manager = new DBHelper(requireContext());
            City city = manager.getCityByCode(selectedCityCode);
            if (city != null){
                // A code is only used when its regionType matches the level asked for; type 2
                // given a district code preselects nothing. Type 4 accepts level 2 or 3.
                if (selectCityType == 1){
                    if (city.getRegionType() == 1) {
                        selectedProvince = city;
                    }
                } else if (selectCityType == 2) {
                    if (city.getRegionType() == 2) {
                        selectedCity = city;
                        selectedProvince = manager.getCityByCode(city.getParentCode());
                    }
                } else if (selectCityType == 3) {
                    if (city.getRegionType() == 3){
                        selectedDistrict = city;
                        City cityItem = manager.getCityByCode(city.getParentCode());
                        // When the parent lookup fails, only the district is kept. With no
                        // province, generateInitTabTitles then falls back to the single
                        // placeholder tab.
                        if (cityItem != null){
                            selectedCity = cityItem;
                            selectedProvince = manager.getCityByCode(cityItem.getParentCode());
                        }
                    }
                } else if (selectCityType == 4) {
                    if (city.getRegionType() == 2) {
                        selectedCity = city;
                        selectedProvince = manager.getCityByCode(city.getParentCode());
                    } else if (city.getRegionType() == 3){
                        selectedDistrict = city;
                        City cityItem = manager.getCityByCode(city.getParentCode());
                        if (cityItem != null){
                            selectedCity = cityItem;
                            selectedProvince = manager.getCityByCode(cityItem.getParentCode());
                        }
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (getContext() == null) {
                return;
            }
            // Reaching here means the lookup is done and the fragment is still attached, so the
            // first tab layout can be built.
            drawIniTabLayout();
        }
    }

    /**
     * Turns a location fix into a City at the level selectCityType asks for. A null result marks
     * the location as failed.
     */
    private class LocationSuccessTask extends AsyncTask<Void, Void,City>{

        private GpsShortInfo gpsShortInfo;

        public LocationSuccessTask(GpsShortInfo gpsShortInfo) {
            this.gpsShortInfo = gpsShortInfo;
        }

        @Override
        protected City doInBackground(Void... voids) {
            if (getContext() == null) {
                return null;
            }
            // Appending "" makes the region code a String whatever type getRegionCode returns.
            if (CityUtil.isHongKongMacaoTaiwan(gpsShortInfo.getRegionCode() + ""))
                return null;

            DBHelper sqlDBHelper = new DBHelper(requireContext());

            City returnCity = null;

            if (selectCityType == 1) {//省市 regioncode前两位 0000
                String provinceCode = null;
                String regionCode = gpsShortInfo.getRegionCode() + "";
                if (StringUtils.isNotEmpty(regionCode) && regionCode.length() > 2) {
                    // The province code is the first two digits followed by "0000", so 123456
                    // becomes "120000". Codes of two characters or fewer give no lookup.
                    provinceCode = regionCode.substring(0, 2) + "0000";
                }
                if (StringUtils.isNotEmpty(provinceCode)) {
                    returnCity = sqlDBHelper.getCityByCode(provinceCode);
                }
            } else if (selectCityType == 2) {//城市 根据定位到的城市名称，去获取相关城市
                returnCity = sqlDBHelper.getCityByName(gpsShortInfo.getCityName(), 2);
            } else if (selectCityType == 3 || selectCityType == 4) {//区县 查出来的是地级市，去在他下面去找区县的名称
                // Types 3 and 4 look up the city by name, then take the first child whose name
                // exactly equals the reported district. With no match the result is null, so type
                // 4 never gets a city-level result here.
                City locCity = sqlDBHelper.getCityByName(gpsShortInfo.getCityName(), 2);
                if (locCity != null && StringUtils.isNotEmpty(locCity.getCode())) {//查到当前城市
                    //查到城市下面的所有区县
                    List<City> cityList = sqlDBHelper.getCityListByParentAdcode(locCity.getCode());
                    if (ListUtil.isNotNullList(cityList)) {//查出来的区县不空
                        for (City item : cityList) {
                            if (StringUtils.equals(gpsShortInfo.getDistrict(), item.getRegName())) {
                                returnCity = item;
                                break;
                            }
                        }
                    }
                }
            }
            return returnCity;
        }

        @Override
        protected void onPostExecute(City city) {
            if (getContext() == null) {
                return;
            }
            // Success requires a City with a non-empty code. Anything else, including the early
            // null returns, shows the failure state.
            if (city != null && StringUtils.isNotEmpty(city.getCode())){
                locationStatus = 2;
                locationCity = city;
            } else {
                locationStatus = 3;
            }
            drawLocationLayout();
        }
    }

}
