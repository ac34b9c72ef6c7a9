/*
 * Shows the historical GPS track of a car or device on an AMap map and plays it back with a moving
 * car marker. loadTrack sends one of two Retrofit requests, each returning lists of chunk URLs.
 * GpsListUrlRequest then downloads the chunks: collectStops and drawTrackPolylines process each
 * track chunk, the chunk is appended to gpsVos, and onEnd calls refreshTrackView to add stop
 * markers, the end marker and start/end addresses. Summary chunks fill totalVos for the totals
 * panel, and car queries also load special (dynamic) points, which refreshStopList matches to
 * stops by time. Playback is a state machine (runStatus) in which a Timer posts messages to
 * playHandler, and advanceCar consumes pendingVos one point per tick. Late callbacks are dropped
 * through isStaleQuery, which compares the query they were started for with the current
 * trackQuery.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.VoicePlayerManager;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsSpecialVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsTotalVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.HistoryTrackQuery;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarRunSpeed;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarRunStatus;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.GpsUrlInfo;
import com.tormevik.android.megatron.app.bean.latask.info.TaskPointVo;
import com.tormevik.android.megatron.app.ladynamic.util.DynamicUtil;
import com.tormevik.android.megatron.app.lagarage.adapter.LADynamicFragmentAdapter;
import com.tormevik.android.megatron.app.laresource.gps.GpsListUrlRequest;
import com.tormevik.android.megatron.app.laresource.gps.GpsListUrlRequest.ListUrlRequestCallback;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.latask.adapter.FragmentAdapter;
import com.tormevik.android.megatron.app.map.AMapMarkerUtil;
import com.tormevik.android.megatron.app.map.AMapPolylineUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.JsonUtils;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

/**
 * 历史轨迹
 */
public class LACarHistoryTrackActivity extends CommonFragmentActivity implements AMap.OnCameraChangeListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, LADynamicFragmentAdapter.OnItemViewClickListener, LAStopPointFragment.OnStopItemClickListener {
    /**
     * Margins in dp that computeMapBounds converts to pixels to build the inner screen rectangle
     * the playing car must stay inside. Left and top are offsets from the screen edge; right and
     * bottom are subtracted from the screen width and height.
     */
    private static final int MAP_PADDING_LEFT_DP   = 20;
    private static final int MAP_PADDING_TOP_DP   = 80;
    private static final int MAP_PADDING_RIGHT_DP  = 80;
    private static final int MAP_PADDING_BOTTOM_DP = 120;
    private static final int ZOOM_POSITION = 1;
    /**
     * Result code that geocodeAddress accepts as a successful reverse-geocode; any other code
     * makes it issue the same lookup again.
     */
    private static final int GEOCODE_SUCCESS_CODE = 1000;
    /**
     * Number of ViewPager pages. It sizes both the fragments list and tabLayouts, and as the
     * offscreen limit it keeps both pages alive.
     */
    private static final int PAGE_COUNT = 2;
    /**
     * Page indexes used by onTabClicked. They match the order in which initViews creates the
     * fragments: the stop-point fragment at 0 and the dynamic fragment at 1.
     */
    public static final int INDEX_STOP = 0;
    public static final int INDEX_DYNAMIC = 1;

    /**
     * Gathers every drawn track point, stop and folded dynamic marker so that fitBounds can frame
     * them. loadTrack replaces it for each query, so the extent of an earlier track is not carried
     * over.
     */
    private LatLngBounds.Builder boundsBuilder;
    /**
     * Set by moveCameraTo and cleared in onCameraChangeFinish. While it is true, further
     * moveCameraTo calls return at once, so at most one camera move is in flight during fast
     * playback.
     */
    private boolean cameraAnimating = false;

    /**
     * Created by setStartPoint from the first fetched point and moved by playback and seeking. Its
     * object is the CarGpsVo that getInfoWindow shows as the speed bubble.
     */
    private Marker carMarker;
    /**
     * Marker whose detail card is open: either a stop marker or a dynamic marker. The close and
     * prev/next handlers dereference it, so a card must first be opened through onMarkerClick.
     */
    private Marker selectedMarker;
    /**
     * Screen rectangle in pixels. computeMapBounds fills it on the first play or the first
     * seek-bar touch, and keepCarInView reads it on every tick.
     */
    private Point mapTopLeft;
    private Point mapBottomRight;

    /**
     * Playback state. STOP means not started or finished. RUN means the timer is ticking. PAUSE
     * means the timer is cancelled but pendingVos is kept, so resuming continues from the same
     * point.
     */
    private CarRunStatus runStatus = CarRunStatus.STOP;
    /**
     * Tick-rate step. startTimer divides 1000 ms by its value, and the slow and fast buttons move
     * it one step at a time between ONE and FIVE.
     */
    private CarRunSpeed playSpeed = CarRunSpeed.ONE;

    /**
     * One summary object per summary URL. The totals are summed from all of them when the summary
     * download ends.
     */
    private List<CarGpsTotalVo> totalVos = new ArrayList<>();
    /**
     * All track points in arrival order, appended chunk by chunk after collectStops has removed
     * stop points. Seek percentages and progress are computed against the size of this list.
     */
    private List<CarGpsVo> gpsVos = new ArrayList<>();
    /**
     * Points not yet played. advanceCar removes the head on each tick, and seekToProgress rebuilds
     * the list from a percentage of gpsVos.
     */
    private List<CarGpsVo> pendingVos = new ArrayList<>();
    private List<CarGpsSpecialVo> stopVos = new ArrayList<>();
    /**
     * Parallel to stopVos: addStopMarkers gives stopVos[i] the index i and appends its marker
     * here. Prev/next and list clicks therefore look up a marker by stop index.
     */
    private List<Marker> stopMarkers = new ArrayList<>();
    /**
     * Sum of the summary distances, shown after the slash in the distance bar of updateInfoBar.
     */
    private float totalDistance = 0;

    /**
     * Special points returned for a car query. Each one gets its list position as its index, which
     * the dynamic prev/next buttons use.
     */
    private List<TaskPointVo> dynamicVos = new ArrayList<>();
    /**
     * Markers that are permanently on the map for dynamicVos while the dynamics are folded. The
     * list is emptied when they are removed.
     */
    private List<Marker> dynamicMarkers = new ArrayList<>();
    /**
     * True while all dynamic markers are shown, which is the initial state. When false, only a
     * transient marker exists for the selected dynamic, and prev/next remove it and create a new
     * one.
     */
    private boolean dynamicFolded = true;
    /**
     * Index of the highlighted tab. selectTab reads it to deselect the old tab before overwriting
     * it.
     */
    private int currentTabIndex;

    /**
     * Playback timer and its task. stopTimer cancels both and sets them to null, and startTimer
     * always creates new ones.
     */
    private Timer playTimer;
    private TimerTask playTask;

    private HistoryTrackQuery trackQuery;
    private boolean canSelectQuery;

    /**
     * Checked by the play button, by refreshStopList and by the date picker. It is cleared when
     * the track download ends or fails.
     */
    private boolean requesting = false;
    /**
     * True while the special-point request is outstanding. refreshStopList skips matching stops to
     * dynamics until it is cleared.
     */
    private boolean dynamicLoading = false;
    /**
     * Set during a seek-bar drag so that updateSeekProgress does not move the thumb the user is
     * holding.
     */
    private boolean userSeeking = false;

    /**
     * Heights of the two count headers, measured once in initViews. updatePanelHeight uses them as
     * the collapsed panel height.
     */
    private int mobileCountHeight;
    private int trackCountHeight;

    private int tabLeft;

    private GpsListUrlRequest trackUrlRequest;
    private GpsListUrlRequest totalUrlRequest;

    /**
     * First point of the whole track. updateInfoBar measures travelled distance from its
     * getAllDis, and the stop button puts the car back here.
     */
    private CarGpsVo firstGpsVo = null;
    /**
     * Speed popup, created on the first tap and reused afterwards.
     */
    private CompatPopup speedPopup;

    /**
     * ViewPager的滑动监听器
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // A page swipe stops any voice playback and then runs selectTab, so the tab highlight
        // follows the pager.
        @Override
        public void onPageSelected(int position) {
            stopVoice();
            selectTab(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private LinearLayout stopPointBottom;
    private LinearLayout dynamicPointBottom;

    private RangeSeekBar carSeekBar;

    private TextView dynamicCountText;
    private TextView dynamicTypeText;
    private TextView dynamicContentText;
    private TextView dynamicTimeText;
    private TextView dynamicAddressText;
    private TextView dynamicIndexText;
    private TextView prevDynamicButton;
    private LinearLayout nextDynamicLayout;
    private QMUIAlphaTextView stopTabLine;
    private QMUIAlphaTextView dynamicTabLine;
    private TextView titleText;
    private TextView gpsTimeText;
    private TextView stopCountText;
    private ImageView playFastImage;
    private ImageView playSlowImage;
    private ImageView playTrackImage;
    private ImageView loadingImage;
    private ImageView slidingImage;
    private ImageView stopTrackImage;
    private ImageView imvMobileSliding;
    private ImageView dynamicImage;
    private ImageView dateSelectImage;

    private TextView totalDistanceText;
    private TextView totalOilText;
    private TextView totalDriveHourText;
    private TextView totalDriveMinuteText;
    private TextView totalStopHourText;
    private TextView totalStopMinuteText;
    private TextView distanceText;
    private TextView mobileTotalDistanceText;
    private TextView stopDynamicText;
    private TextView stopIndexText;
    private TextView prevStopButton;
    private LinearLayout nextStopLayout;
    private LinearLayout playLayout;

    private TextView mobileStartTimeText;
    private TextView mobileStartAddressText;
    private TextView mobileEndTimeText;
    private TextView mobileEndAddressText;
    private SlidingUpPanelLayout slidingPanel;
    private LinearLayout dynamicPointContent;
    private LinearLayout mobileContentLayout;
    private RelativeLayout gpsContentLayout;
    private QMUIRoundLinearLayout speedLayout;
    private RelativeLayout countLayout;
    private RelativeLayout mobileCountLayout;
    private RelativeLayout trackPointLayout;
    private QMUIRoundFrameLayout stopPointContent;
    private MapView mapView;
    private AMap aMap;
    private TextView stopAddressText;
    private TextView lastStopTimeText;
    private TextView parkingTimeText;
    private View mapShadowView;
    private View loadingView;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private LAStopPointFragment stopFragment;
    private LADynamicFragment dynamicFragment;
    private RelativeLayout[] tabLayouts;
    private Button btnStopPoint;
    private Button btnCarDynamic;
    private LADynamicFragment mobileDynamicFragment;

    /**
     * Created as a field during construction, so it runs on the thread that built the activity. It
     * turns the timer thread's ticks into advanceCar calls there, so marker and view changes do
     * not run on the Timer thread.
     */
    private Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Matches the message code that startTimer's task sends.
                case 1:
                    advanceCar();
                    break;
            }
        }
    };

    /**
     * Returns false, so every branch guarded by this method takes the full-layout path: stop
     * markers, speed-coloured lines, the totals panel and the stop-list fragment.
     */
    private boolean isMobileLayout() {
        return false;
    }

    /**
     * Resets the screen before a new query. It clears all lists, resets playback to STOP at speed
     * ONE, hides the detail cards, empties the fragments, blanks the totals, removes every map
     * overlay and cancels the timer. Only reloadTrack calls it, and it does so before any new
     * request starts.
     */
    private void initData() {
        titleText.setText(trackQuery.getTitle());

        totalVos.clear();
        gpsVos.clear();
        pendingVos.clear();
        stopVos.clear();
        stopMarkers.clear();
        dynamicVos.clear();
        dynamicMarkers.clear();

        playSpeed = CarRunSpeed.ONE;
        runStatus = CarRunStatus.STOP;
        updatePlayIcon();
        playLayout.setVisibility(View.VISIBLE);
        playSlowImage.setVisibility(View.GONE);
        playFastImage.setVisibility(View.GONE);
        carSeekBar.setVisibility(View.VISIBLE);

        trackPointLayout.setVisibility(View.GONE);
        stopPointContent.setVisibility(View.GONE);
        stopPointBottom.setVisibility(View.GONE);
        dynamicPointContent.setVisibility(View.GONE);
        dynamicPointBottom.setVisibility(View.GONE);

        stopFragment.clearData();
        dynamicFragment.clearData();
        mobileDynamicFragment.clearData();

        slidingPanel.setPanelState(PanelState.COLLAPSED);

        totalDistanceText.setText(formatDistance(0));
        totalOilText.setText(formatOil(0));
        setDriveTime(0);
        setStopTime(0);
        mobileStartTimeText.setText("");
        mobileStartAddressText.setText("");
        mobileEndTimeText.setText("");
        mobileEndAddressText.setText("");
        mobileTotalDistanceText.setText("");

        // Removes every marker and polyline from the map. The marker lists were emptied above so
        // that they do not hold removed markers; carMarker is recreated when the first new chunk
        // arrives.
        aMap.clear();
        stopTimer();
    }

    /**
     * Stops only the chunk downloads that are still loading. Retrofit callbacks from an old query
     * are not cancelled; isStaleQuery filters them out instead.
     */
    private void cancelRequests() {
        if (trackUrlRequest != null && trackUrlRequest.getIsLoading()) {
            trackUrlRequest.setDestroy();
        }
        if (totalUrlRequest != null && totalUrlRequest.getIsLoading()) {
            totalUrlRequest.setDestroy();
        }
    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // The query must be present in the extra: its title is read at once, and loadTrack
            // below depends on it.
            trackQuery = (HistoryTrackQuery) intent.getSerializableExtra("OBJECT");
            titleText.setText(trackQuery.getTitle());
            canSelectQuery = intent.getBooleanExtra("canSelectQuery", true);

            // Device queries (those with a soid) never request special points, so the dynamic
            // toggle is hidden for them.
            if (!isCarQuery()) {
                dynamicImage.setVisibility(View.GONE);
            }
        }

        // Both headers are measured with unspecified specs (0, 0), so their heights are known
        // before the first layout pass, ready for updatePanelHeight in resetPanels.
        mobileCountHeight = measureMobileCountHeight();
        trackCountHeight = measureTrackCountHeight();

        resetPanels();

        Glide.with(this)
                .asGif()
                .load(R.drawable.gif_car_history_track_loading)
                .into(loadingImage);

        fragments = new ArrayList<>(PAGE_COUNT);
        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated, the FragmentManager already holds the pager's
        // fragments. They are reused instead of being created twice, and addFragment wires the
        // stop and dynamic fragments in either case.
        if (FragmentAdapter.hasFragment(fm, viewPager.getId())) {
            for (int i = 0; i < PAGE_COUNT; i++) {
                Fragment fragment = FragmentAdapter.getFragment(fm, viewPager.getId(), i);
                addFragment(fragment);
            }
        } else {
            for (int i = 0; i < PAGE_COUNT; i++) {
                Fragment f = null;
                if (i == 0) {
                    f = new LAStopPointFragment();
                } else if (i == 1) {
                    f = new LADynamicFragment();
                }
                addFragment(f);
            }
        }

        // Tab views are kept in page order, so selectTab and the pager index address the same tab.
        tabLayouts = new RelativeLayout[PAGE_COUNT];
        tabLayouts[0] = (RelativeLayout) findViewById(R.id.rltStopPoint);
        tabLayouts[1] = (RelativeLayout) findViewById(R.id.rltCarDynamic);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setOffscreenPageLimit(PAGE_COUNT);
        // currentTabIndex is still 0 here, so this first call deselects and then reselects tab 0
        // and sets the initial bold button.
        selectTab(0);

        // The dynamic list fragment for the mobile layout is always created new and added to its
        // own container rather than to the pager.
        addMobileFragment();

        loadTrack(trackQuery);
    }

    private void findViews() {
        titleText = (TextView) findViewById(R.id.tvTitle);
        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.slidingLayout);
        dynamicImage = (ImageView) findViewById(R.id.imvDynamic);
        loadingView = findViewById(R.id.lltLoading);
        speedLayout = (QMUIRoundLinearLayout) findViewById(R.id.lltSpeed);
        loadingImage = (ImageView) findViewById(R.id.imvLoading);
        mapView = (MapView) findViewById(R.id.mapView);
        playTrackImage = (ImageView) findViewById(R.id.imvPlayTrack);
        playLayout = (LinearLayout) findViewById(R.id.lltPaly);
        playSlowImage = (ImageView) findViewById(R.id.imvPlaySlow);
        playFastImage = (ImageView) findViewById(R.id.imvPlayFast);
        carSeekBar = (RangeSeekBar) findViewById(R.id.seekBarCar);
        countLayout = (RelativeLayout) findViewById(R.id.rltCount);
        slidingImage = (ImageView) findViewById(R.id.imvSliding);
        totalDistanceText = (TextView) findViewById(R.id.tvTotalDis);
        totalOilText = (TextView) findViewById(R.id.tvTotalOilConsumption);
        totalDriveHourText = (TextView) findViewById(R.id.tvTotalDriverTimeHour);
        totalDriveMinuteText = (TextView) findViewById(R.id.tvTotalDriverTimeMinute);
        totalStopHourText = (TextView) findViewById(R.id.tvTotalStopTimeHour);
        totalStopMinuteText = (TextView) findViewById(R.id.tvTotalStopTimeMinute);
        mobileCountLayout = (RelativeLayout) findViewById(R.id.rltMobileCount);
        imvMobileSliding = (ImageView) findViewById(R.id.imvMobileSliding);
        mobileStartTimeText = (TextView) findViewById(R.id.tvMobileStartTime);
        mobileStartAddressText = (TextView) findViewById(R.id.tvMobileStartAddress);
        mobileEndTimeText = (TextView) findViewById(R.id.tvMobileEndTime);
        mobileEndAddressText = (TextView) findViewById(R.id.tvMobileEndAddress);
        mobileTotalDistanceText = (TextView) findViewById(R.id.tvMobileTotalDis);
        trackPointLayout = (RelativeLayout) findViewById(R.id.rltTrackPoint);
        stopTrackImage = (ImageView) findViewById(R.id.imvStopTrack);
        gpsTimeText = (TextView) findViewById(R.id.tvGpsTime);
        distanceText = (TextView) findViewById(R.id.tvDistance);
        stopPointContent = (QMUIRoundFrameLayout) findViewById(R.id.fltStopPointContent);
        stopPointBottom = (LinearLayout) findViewById(R.id.lltStopPointBottom);
        lastStopTimeText = (TextView) findViewById(R.id.tvLastStopGpsTime);
        parkingTimeText = (TextView) findViewById(R.id.tvParkingTime);
        stopAddressText = (TextView) findViewById(R.id.tvStopAddress);
        prevStopButton = (TextView) findViewById(R.id.tvPrevStopPoint);
        nextStopLayout = (LinearLayout) findViewById(R.id.lltNextStopPoint);
        stopIndexText = (TextView) findViewById(R.id.tvStopIndex);
        stopCountText = (TextView) findViewById(R.id.tvStopCount);
        stopDynamicText = (TextView) findViewById(R.id.tvStopDynamic);
        dynamicPointContent = (LinearLayout) findViewById(R.id.lltDynamicPointContent);
        dynamicPointBottom = (LinearLayout) findViewById(R.id.lltDynamicPointBottom);
        dynamicTimeText = (TextView) findViewById(R.id.tvDynamicTime);
        dynamicTypeText = (TextView) findViewById(R.id.tvDynamicType);
        dynamicContentText = (TextView) findViewById(R.id.tvDynamicContent);
        dynamicAddressText = (TextView) findViewById(R.id.tvDynamicAddress);
        prevDynamicButton = (TextView) findViewById(R.id.tvPrevDynamicPoint);
        nextDynamicLayout = (LinearLayout) findViewById(R.id.lltNextDynamicPoint);
        dynamicIndexText = (TextView) findViewById(R.id.tvDynamicIndex);
        dynamicCountText = (TextView) findViewById(R.id.tvtvDynamicCount);
        mobileContentLayout = (LinearLayout) findViewById(R.id.lltMobileContent);
        gpsContentLayout = (RelativeLayout) findViewById(R.id.rltGpsContent);
        stopTabLine = (QMUIAlphaTextView) findViewById(R.id.tvStopTabLine);
        dynamicTabLine = (QMUIAlphaTextView) findViewById(R.id.tvDynamicTabLine);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        dateSelectImage = (ImageView) findViewById(R.id.imvDateSelect);
        btnStopPoint = (Button) findViewById(R.id.btnStopPoint);
        btnCarDynamic = (Button) findViewById(R.id.btnCarDynamic);
        mapShadowView = findViewById(R.id.viewMapShadow);
    }

    private void bindListener() {
        // Each user move pauses a running timer, moves STOP to PAUSE, shows the track card, hides
        // the panel and places the car at the point for leftValue. pendingVos is rebuilt only when
        // the finger is released.
        carSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    if (runStatus == CarRunStatus.RUN) {
                        stopTimer();
                    }
                    if (runStatus == CarRunStatus.STOP) {
                        runStatus = CarRunStatus.PAUSE;
                    }
                    if (trackPointLayout.getVisibility() == View.GONE) {
                        trackPointLayout.setVisibility(View.VISIBLE);
                        mapShadowView.setVisibility(View.VISIBLE);
                        playSlowImage.setVisibility(View.VISIBLE);
                        playFastImage.setVisibility(View.VISIBLE);
                    }
                    if (slidingPanel.getPanelState() != PanelState.HIDDEN) {
                        slidingPanel.setPanelState(PanelState.HIDDEN);
                    }

                    // seekToPosition treats the value as a percentage of gpsVos from 0 to 100.
                    seekToPosition((int) leftValue);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // When a drag starts from STOP, the playing UI is set up as if playback were
                // paused, and the screen rectangle is computed if it is still missing.
                userSeeking = true;
                if (runStatus == CarRunStatus.RUN) {
                    stopTimer();
                } else if (runStatus == CarRunStatus.STOP) {
                    runStatus = CarRunStatus.PAUSE;

                    playSlowImage.setVisibility(View.VISIBLE);
                    playFastImage.setVisibility(View.VISIBLE);
                    slidingPanel.setPanelState(PanelState.HIDDEN);
                    trackPointLayout.setVisibility(View.VISIBLE);
                    mapShadowView.setVisibility(View.VISIBLE);
                    updatePlayIcon();

                    if (mapTopLeft == null || mapBottomRight == null) {
                        computeMapBounds();
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Releasing at 100 ends playback through moveCarToEnd. Otherwise pendingVos is
                // rebuilt from the released percentage; in RUN the timer, which was stopped when
                // the drag began, is started again so playback continues from that point.
                int progress = (int) view.getLeftSeekBar().getProgress();
                if (progress == 100) {
                    moveCarToEnd(gpsVos.get(gpsVos.size() - 1));
                } else {
                    if (runStatus == CarRunStatus.RUN) {
                        seekToProgress(progress);
                        restartTimer();
                    } else if (runStatus == CarRunStatus.PAUSE) {
                        seekToProgress(progress);
                    } else if (runStatus == CarRunStatus.STOP) {
                        runStatus = CarRunStatus.PAUSE;
                        seekToProgress(progress);
                    }
                }
                // Cleared last, so progress updates resume only after pendingVos matches the
                // released position.
                userSeeking = false;
            }
        });

        slidingPanel.addPanelSlideListener(new PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
                // Any panel move stops voice playback. Collapsed rounds the header's top two
                // corners by 16 dp (the first four radii), and expanded squares all corners so the
                // header joins the opened list.
                stopVoice();
                if (newState == PanelState.COLLAPSED) {
                    if (isMobileLayout()) {
                        imvMobileSliding.setImageResource(R.drawable.icon_arrow_grey_up);
                    } else {
                        slidingImage.setImageResource(R.drawable.icon_arrow_grey_up);
                        QMUIRoundButtonDrawable drawable = (QMUIRoundButtonDrawable) countLayout.getBackground();
                        drawable.setCornerRadii(new float[]{DensityUtils.dip2px(activity, 16), DensityUtils.dip2px(activity, 16), DensityUtils.dip2px(activity, 16), DensityUtils.dip2px(activity, 16), 0, 0, 0, 0});
                    }
                } else if (newState == PanelState.EXPANDED) {
                    if (isMobileLayout()) {
                        imvMobileSliding.setImageResource(R.drawable.icon_arrow_grey_down);
                    } else {
                        slidingImage.setImageResource(R.drawable.icon_arrow_grey_down);
                        QMUIRoundButtonDrawable drawable = (QMUIRoundButtonDrawable) countLayout.getBackground();
                        drawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
                    }
                }
            }
        });

        // These three overlays consume every touch, so taps and drags on the cards do not reach
        // the map underneath.
        stopPointContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        dynamicPointContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        trackPointLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Builds the on-screen rectangle used by keepCarInView. Example on a 1080×1920 screen at
     * density 3: left = 60 and top = 240; the right edge is 1080 − 240 = 840; the bottom edge is
     * 1920 minus the bottom bar height, 360 px of padding, the status bar height and the title
     * height.
     */
    private void computeMapBounds() {
        int left = DensityUtils.dip2px(this, MAP_PADDING_LEFT_DP);
        int top = DensityUtils.dip2px(this, MAP_PADDING_TOP_DP);
        int right = DensityUtils.dip2px(this, MAP_PADDING_RIGHT_DP);
        int bottom = DensityUtils.dip2px(this, MAP_PADDING_BOTTOM_DP);

        mapTopLeft = new Point();
        mapTopLeft.set(left, top);

        mapBottomRight = new Point();
        mapBottomRight.set(
                DensityUtils.getScreenW(this) - right,
                DensityUtils.getScreenH(this) - measureBottomHeight() - bottom - DensityUtils.getStatusBarHeight(this) - measureTitleHeight()
        );
    }

    /**
     * All three measure helpers use unspecified measure specs, so they return a view's natural
     * height even before it has been laid out.
     */
    private int measureTitleHeight() {
        View titleInc = findViewById(R.id.title_inc);
        titleInc.measure(0, 0);
        return titleInc.getMeasuredHeight();
    }

    private int measureTrackCountHeight() {
        countLayout.measure(0, 0);
        return countLayout.getMeasuredHeight();
    }

    private int measureBottomHeight() {
        View bottomLayout = findViewById(R.id.lltBottom);
        bottomLayout.measure(0, 0);
        return bottomLayout.getMeasuredHeight();
    }

    private int measureMobileCountHeight() {
        mobileCountLayout.measure(0, 0);
        return mobileCountLayout.getMeasuredHeight();
    }

    /**
     * Sets the collapsed panel height to the header of the active layout and places the seek bar
     * 12 dp above it.
     */
    private void updatePanelHeight() {
        int height;
        if (isMobileLayout()) {
            height = mobileCountHeight;
        } else {
            height = trackCountHeight;
        }
        slidingPanel.setPanelHeight(height);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) carSeekBar.getLayoutParams();
        params.bottomMargin = height + DensityUtils.dip2px(activity, 12);
        carSeekBar.setLayoutParams(params);
    }

    /**
     * Shows the play-state icon for the current speed; the RUN state uses the stop-variant icons
     * set in resumePlay instead. A speed outside ONE..FIVE would leave resId at 0.
     */
    private void updatePlayIcon() {
        int resId = 0;
        switch (playSpeed) {
            case ONE:
                resId = R.drawable.icon_track_play_one;
                break;
            case TWO:
                resId = R.drawable.icon_track_play_two;
                break;
            case THREE:
                resId = R.drawable.icon_track_play_three;
                break;
            case FOUR:
                resId = R.drawable.icon_track_play_four;
                break;
            case FIVE:
                resId = R.drawable.icon_track_play_five;
                break;
        }
        playTrackImage.setImageResource(resId);
    }

    /**
     * Always restarts from the first point at speed ONE. seekToProgress(0) copies all of gpsVos
     * into pendingVos, and startTimer's zero delay makes the first tick happen at once.
     */
    private void startPlay() {
        runStatus = CarRunStatus.RUN;
        playSpeed = CarRunSpeed.ONE;

        playSlowImage.setVisibility(View.VISIBLE);
        playFastImage.setVisibility(View.VISIBLE);
        playTrackImage.setImageResource(R.drawable.icon_track_stop_one);
        trackPointLayout.setVisibility(View.VISIBLE);
        mapShadowView.setVisibility(View.VISIBLE);

        slidingPanel.setPanelState(PanelState.HIDDEN);

        if (mapTopLeft == null || mapBottomRight == null) {
            computeMapBounds();
        }

        resetSeekBar();
        seekToProgress(0);
        startTimer();
    }

    /**
     * Example: a speed whose getValue() is 4 gives a period of 1000 / 4 = 250 ms, in integer
     * division. The task only posts a message; the actual work happens in playHandler.
     */
    private void startTimer() {
        playTimer = new Timer();
        playTask = new TimerTask() {
            @Override
            public void run() {
                playHandler.sendEmptyMessage(1);
            }
        };

        int period = 1000 / playSpeed.getValue();
        playTimer.schedule(playTask, 0, period);
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so both references are set to null
     * and startTimer builds new objects. It is safe to call more than once.
     */
    private void stopTimer() {
        if (playTimer != null) {
            playTimer.cancel();
            playTimer.purge();
            playTimer = null;
        }
        if (playTask != null) {
            playTask.cancel();
            playTask = null;
        }
    }

    private void resetSeekBar() {
        carSeekBar.setProgress(0);
    }

    /**
     * pendingVos is kept, so resumePlay continues from the same point.
     */
    private void pausePlay() {
        runStatus = CarRunStatus.PAUSE;
        updatePlayIcon();
        stopTimer();
    }

    /**
     * Switches the icon to the stop variant for the current speed and starts a new timer on the
     * remaining pendingVos.
     */
    private void resumePlay() {
        runStatus = CarRunStatus.RUN;
        int resId = 0;
        switch (playSpeed) {
            case ONE:
                resId = R.drawable.icon_track_stop_one;
                break;
            case TWO:
                resId = R.drawable.icon_track_stop_two;
                break;
            case THREE:
                resId = R.drawable.icon_track_stop_three;
                break;
            case FOUR:
                resId = R.drawable.icon_track_stop_four;
                break;
            case FIVE:
                resId = R.drawable.icon_track_stop_five;
                break;
        }
        playTrackImage.setImageResource(resId);
        startTimer();
    }

    private void restartTimer() {
        stopTimer();
        startTimer();
    }

    /**
     * Full reset of playback: it empties pendingVos, puts the thumb at 0, restores speed ONE and
     * hides the speed buttons and the track card. The car marker is left where it is.
     */
    private void stopPlay() {
        runStatus = CarRunStatus.STOP;
        playSpeed = CarRunSpeed.ONE;
        playSlowImage.setVisibility(View.GONE);
        playFastImage.setVisibility(View.GONE);
        playTrackImage.setImageResource(R.drawable.icon_track_play_one);
        trackPointLayout.setVisibility(View.GONE);
        pendingVos.clear();
        resetSeekBar();
        stopTimer();
    }

    public void stopVoice() {
        VoicePlayerManager.getInstance().stopPlayer();
    }

    private void showPanels() {
        playLayout.setVisibility(View.VISIBLE);
        carSeekBar.setVisibility(View.VISIBLE);
        slidingPanel.setPanelState(PanelState.COLLAPSED);
    }

    /**
     * Used before a stop or dynamic card is opened: it ends playback and hides the controls and
     * the panel.
     */
    private void hidePanels() {
        stopPlay();
        playLayout.setVisibility(View.GONE);
        carSeekBar.setVisibility(View.GONE);
        slidingPanel.setPanelState(PanelState.HIDDEN);
    }

    /**
     * Sets up the map with zoom 15 and hides the built-in zoom and location buttons. This activity
     * answers marker, info-window and camera callbacks. Rotation gestures are off, so the map
     * stays north-up and the marker angles from calcBearing line up with the screen.
     */
    private void initMap() {
        mapView.setKeepScreenOn(true);
        aMap = mapView.getMap();
        aMap.setOnCameraChangeListener(this);
        CameraUpdate update = CameraUpdateFactory.zoomTo(15);
        aMap.moveCamera(update);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);

        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setZoomPosition(ZOOM_POSITION);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Ends the pending camera move, so moveCameraTo accepts the next target.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (cameraAnimating) {
            cameraAnimating = false;
        }
    }

    /**
     * Like addDynamicMarker, but the marker is not added to dynamicMarkers. It serves the unfolded
     * mode, where only the selected dynamic has a marker, and it returns null when no options
     * exist for the action.
     */
    private Marker createDynamicMarker(TaskPointVo taskPointVo) {
        MarkerOptions markerOptions = AMapMarkerUtil.generateDynamicMarkerOptions(aty, taskPointVo.getAction());
        Marker marker = null;
        if (markerOptions != null) {
            markerOptions.title(" ");
            marker = aMap.addMarker(markerOptions);
            marker.setPosition(new LatLng(taskPointVo.getLat(), taskPointVo.getLng()));
            marker.setObject(taskPointVo);
        }
        return marker;
    }

    /**
     * Converts a point that has a stop time into a stop entry. The stop start time goes to
     * lastStopGpsTime and the stop end time to lastGpsTime, both in milliseconds. A time that does
     * not parse leaves its field unset.
     */
    private CarGpsSpecialVo toStopVo(CarGpsVo carGpsVo) {
        CarGpsSpecialVo stopVo = new CarGpsSpecialVo();
        stopVo.setLat(carGpsVo.getLatitude());
        stopVo.setLng(carGpsVo.getLongitude());
        stopVo.setAddress(carGpsVo.getAddress());
        stopVo.setParkingTime(carGpsVo.getStopTime());

        Date stopEndDate = DateUtil.strToDate(carGpsVo.getStopEndTime());
        Date stopStartDate = DateUtil.strToDate(carGpsVo.getStopStartTime());
        if (stopEndDate != null) {
            stopVo.setLastGpsTime(stopEndDate.getTime());
        }
        if (stopStartDate != null) {
            stopVo.setLastStopGpsTime(stopStartDate.getTime());
        }

        return stopVo;
    }

    /**
     * Turns each chunk point with stopTime > 0 into a stop. At the chunk's first point, if the
     * previous stop has no accumulated track point between them, the stop is merged into it and
     * the point is dropped. Otherwise the stop is added and the point is removed, unless it is the
     * track's very first or very last point. i-- keeps the loop aligned after a removal: with 5
     * points and a stop at index 2, the list shrinks to 4 and the old index 3 is checked next.
     */
    private void collectStops(List<CarGpsVo> gpsVos, boolean isFirst, boolean isLast) {
        for (int i = 0; i < gpsVos.size(); i++) {
            CarGpsVo vo = gpsVos.get(i);
            if (vo.getStopTime() > 0) {
                CarGpsSpecialVo stopVo = toStopVo(vo);
                if (i == 0 && stopVos.size() > 0) {
                    CarGpsSpecialVo lastVo = stopVos.get(stopVos.size() - 1);
                    CarGpsSpecialVo firstVo = stopVos.get(stopVos.size() - 1);
                    if (noGpsBetween(firstVo, stopVo)) {
                        mergeStopVo(lastVo, stopVo);
                        gpsVos.remove(i);
                        i--;
                        continue;
                    }
                }

                stopVos.add(stopVo);
                // The first point of the first chunk and the last point of the last chunk are kept
                // in the line, so the track still starts and ends at the stop positions.
                if (!((isFirst && i == 0) || (isLast && i == gpsVos.size() - 1))) {
                    gpsVos.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Scans the activity's accumulated gpsVos, not the current chunk. It returns true when no
     * point's time falls strictly between upVo's end and downVo's start.
     */
    private boolean noGpsBetween(CarGpsSpecialVo upVo, CarGpsSpecialVo downVo) {
        for (CarGpsVo vo : gpsVos) {
            if (vo.getMillisTime() > upVo.getLastGpsTime() && vo.getMillisTime() < downVo.getLastStopGpsTime()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Extends lastVo to end where firstVo ends and recomputes its length from the two times.
     * Example: stop from 10:00 to 10:20 merged with a stop ending 10:50 gives 50 minutes of
     * parking.
     */
    private CarGpsSpecialVo mergeStopVo(CarGpsSpecialVo lastVo, CarGpsSpecialVo firstVo) {
        lastVo.setLastGpsTime(firstVo.getLastGpsTime());
        lastVo.setParkingTime(lastVo.getLastGpsTime() - lastVo.getLastStopGpsTime());
        return lastVo;
    }

    /**
     * Runs when all track chunks have arrived. It adds stop markers and the stop list, enables
     * seeking, marks the end, adds the start and end to the bounds, reverse-geocodes both ends for
     * the stop fragment, and frames the whole track.
     */
    private void refreshTrackView() {
        if (!isMobileLayout()) {
            addStopMarkers();
            stopFragment.setData(stopVos, trackQuery.getCarId());
            refreshStopList();
        }

        if (gpsVos != null && gpsVos.size() > 0) {
            carSeekBar.setEnabled(true);

            showEndPoint(gpsVos.get(gpsVos.size() - 1));
            CarGpsVo startVo = gpsVos.get(0);
            CarGpsVo endVo = gpsVos.get(gpsVos.size() - 1);
            boundsBuilder.include(toLatLng(startVo));
            boundsBuilder.include(toLatLng(endVo));
            geocodeAddress(startVo, true, trackQuery);
            geocodeAddress(endVo, false, trackQuery);
        }
        fitBounds();
    }

    /**
     * Gives each stop its list index, which the marker object, the detail card's tag and the stop
     * list use to find it, and adds each stop to the bounds before it is framed.
     */
    private void addStopMarkers() {
        for (int i = 0; i < stopVos.size(); i++) {
            CarGpsSpecialVo vo = stopVos.get(i);
            LatLng latLng = new LatLng(vo.getLat(), vo.getLng());
            vo.setIndex(i);
            boundsBuilder.include(latLng);
            addStopMarker(vo);
        }

        fitBounds();
    }

    /**
     * Called both after the track loads and after the special points finish, and it matches only
     * once neither is loading. For each stop, dynamics are scanned from last to first, so the
     * latest dynamic inside the stop's time window is attached.
     */
    private void refreshStopList() {
        if (!requesting && !dynamicLoading && stopVos.size() > 0 && dynamicVos.size() > 0) {
            for (CarGpsSpecialVo stopVo : stopVos) {
                for (int i = dynamicVos.size() - 1; i >= 0; i--) {
                    TaskPointVo taskPointVo = dynamicVos.get(i);
                    if (isStopMatchingDynamic(stopVo, taskPointVo)) {
                        stopVo.setIsDynamic(true);
                        stopVo.setTaskPointVo(taskPointVo);
                        break;
                    }
                }
            }
        }
        stopFragment.refreshList();
    }

    /**
     * A time of 0 means it did not parse or was never set, and then there is no match. The range
     * is inclusive: a dynamic at exactly the stop's start or end time counts.
     */
    private boolean isStopMatchingDynamic(CarGpsSpecialVo stopVo, TaskPointVo dynamicVo) {
        Date date = DateUtil.strToDate(dynamicVo.getTime());
        long dynamicTime = 0;
        if (date != null) {
            dynamicTime = date.getTime();
        }

        long stopStartTime = stopVo.getLastStopGpsTime();
        long stopEndTime = stopVo.getLastGpsTime();
        return dynamicTime != 0 && stopStartTime != 0 && stopEndTime != 0 && dynamicTime >= stopStartTime && dynamicTime <= stopEndTime;
    }

    private void showDynamicMarkers() {
        // Unfolded with a dynamic card open: every other dynamic gets a new marker, and the
        // selected transient marker is put into dynamicMarkers in its own index slot, so that
        // point is not drawn twice. onImvDynamic_Click calls this before it sets dynamicFolded to
        // true, which is what makes this branch reachable.
        if (!dynamicFolded && selectedMarker != null && (selectedMarker.getObject() instanceof TaskPointVo)) {
            if (!dynamicFolded && selectedMarker != null && (selectedMarker.getObject() instanceof TaskPointVo)) {
                if (dynamicVos != null && dynamicVos.size() > 0) {
                    int selectedIndex = ((TaskPointVo) selectedMarker.getObject()).getIndex();
                    for (int i = 0; i < dynamicVos.size(); i++) {
                        if (i == selectedIndex) {
                            dynamicMarkers.add(selectedMarker);
                            continue;
                        }
                        TaskPointVo vo = dynamicVos.get(i);
                        addDynamicMarker(vo);
                    }
                }
                return;
            }
        }

        // Normal case: one marker per dynamic, each added to the bounds.
        if (dynamicVos != null && dynamicVos.size() > 0) {
            for (TaskPointVo vo : dynamicVos) {
                LatLng latLng = new LatLng(vo.getLat(), vo.getLng());
                boundsBuilder.include(latLng);
                addDynamicMarker(vo);
            }
        }
    }

    /**
     * Removes all folded dynamic markers. If a dynamic card is open, it is closed. The caller
     * flips dynamicFolded only afterwards, so the close handler takes its folded branch and hides
     * the info window of the removed marker.
     */
    private void clearDynamicMarkers() {
        if (dynamicMarkers != null && dynamicMarkers.size() > 0) {
            for (Marker marker : dynamicMarkers) {
                marker.remove();
            }
            dynamicMarkers.clear();
        }
        if (selectedMarker != null && (selectedMarker.getObject() instanceof TaskPointVo)) {
            onImvCloseDynamic_Click(null);
        }
    }

    /**
     * Latitude change per longitude change. Double.MAX_VALUE marks a vertical (same-longitude)
     * segment, which calcBearing handles separately.
     */
    private double slope(LatLng startPoint, LatLng endPoint) {
        if (endPoint.longitude == startPoint.longitude) {
            return Double.MAX_VALUE;
        }
        return (endPoint.latitude - startPoint.latitude) / (endPoint.longitude - startPoint.longitude);
    }

    /**
     * 角度
     */
    private double calcBearing(LatLng startPoint, LatLng endPoint) {
        // Marker rotation in degrees, growing counter-clockwise, which matches the 360 − direction
        // used for the last point. Due north gives 0 and due south gives 180. North-east with
        // slope 1 gives 0 + 45 − 90 = −45 (that is, 360 − 45). South-west with slope 1 has dLat ×
        // slope < 0, so 180 is added: 180 + 45 − 90 = 135 (that is, 360 − 225).
        float add = 0;
        double slope = slope(startPoint, endPoint);
        if (slope == Double.MAX_VALUE) {
            if (endPoint.latitude > startPoint.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        if ((endPoint.latitude - startPoint.latitude) * slope < 0) {
            add = 180;
        }
        return add + 180 * (Math.atan(slope) / Math.PI) - 90;
    }

    /**
     * 拟合bound
     */
    private void fitBounds() {
        // Frames everything in boundsBuilder with 150 px padding. Exceptions from building the
        // bounds or moving the camera are caught and printed, and the camera stays where it was.
        try {
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 150);
            aMap.moveCamera(update);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置画板
     */
    private void resetPanels() {
        // Shows the views of the active layout, makes its header the drag handle of the sliding
        // panel, resets the totals to dashes and applies the matching panel height.
        if (isMobileLayout()) {
            speedLayout.setVisibility(View.GONE);
            countLayout.setVisibility(View.GONE);
            mobileCountLayout.setVisibility(View.VISIBLE);
            mobileContentLayout.setVisibility(View.VISIBLE);
            gpsContentLayout.setVisibility(View.GONE);
            slidingPanel.setDragView(mobileCountLayout);
        } else {
            speedLayout.setVisibility(View.VISIBLE);
            countLayout.setVisibility(View.VISIBLE);
            mobileCountLayout.setVisibility(View.GONE);
            mobileContentLayout.setVisibility(View.GONE);
            gpsContentLayout.setVisibility(View.VISIBLE);
            slidingPanel.setDragView(countLayout);
            mapShadowView.setVisibility(View.VISIBLE);

            totalDistanceText.setText(formatDistance(0));
            totalOilText.setText(formatOil(0));
            setDriveTime(0);
            setStopTime(0);
        }

        updatePanelHeight();
    }

    /**
     * Sums only the distance for the mobile header. Nothing changes when no summary chunk arrived.
     */
    private void updateTotalDistance() {
        if (totalVos.size() > 0) {
            float totalDistanceValue = 0;
            for (CarGpsTotalVo totalVo : totalVos) {
                totalDistanceValue += totalVo.getTotalDis();
            }
            totalDistance = totalDistanceValue;

            mobileTotalDistanceText.setText(formatKilometers(totalDistanceValue));
        }
    }

    /**
     * Sums the distance, fuel, driving time and stopped time over all summary chunks. Fuel is
     * shown per 100 distance units: 12 fuel over 150 km gives 100 × 12 / 150 = 8, shown as "8"; 10
     * over 150 gives 6.666…, shown as "6.67". Zero distance leaves the average at 0, which
     * formatOil shows as dashes.
     */
    private void updateTotals() {
        if (totalVos.size() > 0) {
            float totalDistanceValue = 0;
            double totalOilConsumptionValue = 0;
            long totalDriverTimeValue = 0;
            long totalStopTimeValue = 0;
            for (CarGpsTotalVo totalVo : totalVos) {
                totalDistanceValue += totalVo.getTotalDis();
                totalOilConsumptionValue += totalVo.getTotalOilConsumption();
                totalDriverTimeValue += totalVo.getTotalDriverTime();
                totalStopTimeValue += totalVo.getTotalStopTime();
            }
            totalDistance = totalDistanceValue;

            double averageOilConsumption = 0;
            if (totalDistanceValue != 0) {
                averageOilConsumption = 100 * (totalOilConsumptionValue / totalDistanceValue);
            }

            totalDistanceText.setText(formatDistance(totalDistanceValue));
            totalOilText.setText(formatOil(averageOilConsumption));
            setDriveTime(totalDriverTimeValue);
            setStopTime(totalStopTimeValue);
        }
    }

    /**
     * A zero duration shows dashes in both fields. Otherwise the hour and minute fields split the
     * milliseconds.
     */
    private void setDriveTime(long time) {
        if (time == 0) {
            totalDriveHourText.setText("--");
            totalDriveMinuteText.setText("--");
        } else {
            totalDriveHourText.setText("" + hoursOf(time));
            totalDriveMinuteText.setText("" + minutesOf(time));
        }
    }

    private void setStopTime(long time) {
        if (time == 0) {
            totalStopHourText.setText("--");
            totalStopMinuteText.setText("--");
        } else {
            totalStopHourText.setText("" + hoursOf(time));
            totalStopMinuteText.setText("" + minutesOf(time));
        }
    }

    private long hoursOf(long milliseconds) {
        // 1小时
        int hour = 1000 * 60 * 60;
        // Whole hours, truncated: 5,400,000 ms gives 1.
        return (int) (milliseconds / hour);
    }

    private long minutesOf(long milliseconds) {
        // 1分钟
        int minute = 1000 * 60;
        // 1小时
        int hour = 1000 * 60 * 60;

        // Remaining whole minutes after the full hours: 5,400,000 − 3,600,000 = 1,800,000 ms gives
        // 30.
        return (milliseconds - hoursOf(milliseconds) * hour) / minute;
    }

    /**
     * Zero shows dashes. Whole values drop the decimals (8.0 becomes "8"), and other values get
     * two decimals.
     */
    private String formatOil(double value) {
        if (value == 0) {
            return "--";
        } else {
            // 四舍五入计算
            if (value % 1 == 0) {
                // 如果是整数
                return String.valueOf((int) value);
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                return String.valueOf(decimalFormat.format(value));
            }
        }
    }

    /**
     * 千米（用于里程）
     */
    private String formatKilometers(float value) {
        // Always one decimal place: 3 becomes "3.0" and 12.34 becomes "12.3".
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return decimalFormat.format(value);
    }

    /**
     * Like formatKilometers, but zero shows dashes for the totals panel.
     */
    private String formatDistance(float value) {
        if (value == 0) {
            return "--";
        }
        return formatKilometers(value);
    }

    /**
     * Day of the month plus time of day, used for the start and end times in the mobile header.
     */
    private String formatDateTime(long millisTime) {
        return DateUtil.convertDateFormat(new Date(millisTime), "dd日HH:mm");
    }

    /**
     * Ends playback at the last point: it cancels the timer, turns the car to that point's
     * direction and resets to STOP at speed ONE, so the next press of play restarts from the
     * start. The marker position is set by the caller.
     */
    private void moveCarToEnd(CarGpsVo gpsVo) {
        stopTimer();
        carMarker.setRotateAngle((float) (360 - gpsVo.getDirection()));
        runStatus = CarRunStatus.STOP;
        playSpeed = CarRunSpeed.ONE;
        updatePlayIcon();
    }

    private void addEndMarker(CarGpsVo gpsVo) {
        MarkerOptions markerOptions = AMapMarkerUtil.generateEndMarkerOptions(this);
        Marker marker = aMap.addMarker(markerOptions);
        marker.setPosition(toLatLng(gpsVo));
    }

    private void addStartMarker(LatLng latLng) {
        MarkerOptions options = AMapMarkerUtil.generateStartMarkerOptions(this);
        Marker marker = aMap.addMarker(options);
        marker.setPosition(latLng);
    }

    private void addDynamicMarker(TaskPointVo taskPointVo) {
        MarkerOptions markerOptions = AMapMarkerUtil.generateDynamicMarkerOptions(aty, taskPointVo.getAction());
        if (markerOptions != null) {
            markerOptions.title(" ");
            Marker marker = aMap.addMarker(markerOptions);
            marker.setPosition(new LatLng(taskPointVo.getLat(), taskPointVo.getLng()));
            marker.setObject(taskPointVo);
            dynamicMarkers.add(marker);
        }
    }

    private void addStopMarker(CarGpsSpecialVo carGpsSpecialVo) {
        MarkerOptions markerOptions = AMapMarkerUtil.generateStopMarkerOptions(this);
        markerOptions.title(" ");
        Marker marker = aMap.addMarker(markerOptions);
        marker.setPosition(new LatLng(carGpsSpecialVo.getLat(), carGpsSpecialVo.getLng()));
        marker.setObject(carGpsSpecialVo);
        stopMarkers.add(marker);
    }

    /**
     * The car is drawn above the other markers with z-index 2. Its speed bubble is offset 80 px
     * from the default info-window anchor.
     */
    private void addCarMarker(LatLng latLng) {
        MarkerOptions markerOptions = AMapMarkerUtil.generateHistoryTrackCarMarkerOptions(this);
        markerOptions.title(" ");
        markerOptions.setInfoWindowOffset(0, 80);
        carMarker = aMap.addMarker(markerOptions);
        carMarker.setPosition(latLng);
        carMarker.setZIndex(2);
    }

    /**
     * Recentres only when the car leaves the padded rectangle, so the map does not jump on every
     * tick; the zoom is kept.
     */
    private void keepCarInView(LatLng latLng) {
        if (aMap != null) {
            Point carPoint = aMap.getProjection().toScreenLocation(latLng);
            if (!(carPoint.x >= mapTopLeft.x && carPoint.y >= mapTopLeft.y && carPoint.x <= mapBottomRight.x && carPoint.y <= mapBottomRight.y)) {
                moveCameraTo(latLng);
            }
        }
    }

    private void showEndPoint(CarGpsVo gpsVo) {
        addEndMarker(gpsVo);
    }

    private LatLng toLatLng(CarGpsVo carGpsVo) {
        return new LatLng(carGpsVo.getLatitude(), carGpsVo.getLongitude());
    }

    /**
     * Speed bands shared by the line colour helpers: up to 50 is green, above 50 up to 90 is
     * yellow, above 90 is red. A point's colour applies to its vertex in drawTrackPolylines.
     */
    private int lineColor(long speed) {
        if (speed <= 50) {
            return getResources().getColor(R.color.polyline_color_green);
        } else if (speed > 50 && speed <= 90) {
            return getResources().getColor(R.color.polyline_color_yellow);
        } else if (speed > 90) {
            return getResources().getColor(R.color.polyline_color_red);
        }
        return getResources().getColor(R.color.polyline_color_green);
    }

    private int borderColor(long speed) {
        if (speed <= 50) {
            return getResources().getColor(R.color.polyline_color_green_border);
        } else if (speed > 50 && speed <= 90) {
            return getResources().getColor(R.color.polyline_color_yellow_border);
        } else if (speed > 90) {
            return getResources().getColor(R.color.polyline_color_red_border);
        }
        return getResources().getColor(R.color.polyline_color_green_border);
    }

    /**
     * Same three speed bands, returning per-segment options for drawSegment instead of colour
     * values.
     */
    private PolylineOptions polylineOptions(long speed) {
        if (speed <= 50) {
            return AMapPolylineUtil.generateGreenPolylineOptions(this);
        } else if (speed > 50 && speed <= 90) {
            return AMapPolylineUtil.generateYellowPolylineOptions(this);
        } else if (speed > 90) {
            return AMapPolylineUtil.generateRedPolylineOptions(this);
        }
        return AMapPolylineUtil.generateGreenPolylineOptions(this);
    }

    private PolylineOptions borderPolylineOptions(long speed) {
        if (speed <= 50) {
            return AMapPolylineUtil.generateGreenBorderPolylineOptions(this);
        } else if (speed > 50 && speed <= 90) {
            return AMapPolylineUtil.generateYellowBorderPolylineOptions(this);
        } else if (speed > 90) {
            return AMapPolylineUtil.generateRedBorderPolylineOptions(this);
        }
        return AMapPolylineUtil.generateGreenBorderPolylineOptions(this);
    }

    private PolylineOptions greenPolylineOptions() {
        return AMapPolylineUtil.generateGreenPolylineOptions(this);
    }

    /**
     * Pans to latLng at the current zoom. A second call while a move is pending is ignored until
     * onCameraChangeFinish clears the flag.
     */
    private void moveCameraTo(LatLng latLng) {
        if (aMap != null) {
            if (cameraAnimating) {
                return;
            }
            cameraAnimating = true;
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, aMap.getCameraPosition().zoom);
            aMap.moveCamera(update);
        }
    }

    /**
     * Rebuilds the points still to play from a percentage. Example: 200 points at 25 gives start
     * index 200 × 25 / 100 = 50, so 150 points remain. The camera then pans to the first of them.
     */
    private void seekToProgress(int progress) {
        pendingVos.clear();

        if (progress == 0) {
            pendingVos.addAll(gpsVos);
        } else {
            pendingVos.addAll(subListFrom(progress));
        }

        if (pendingVos.size() > 0) {
            CarGpsVo nextVo = pendingVos.get(0);
            moveCameraTo(toLatLng(nextVo));
        }
    }

    /**
     * 拖动进度条时把车辆移动到对应的轨迹点
     */
    private void seekToPosition(int progress) {
        // Places the car at the point for a 0–100 percentage and turns it toward the next point.
        // Example: 200 points at 37 gives index 74, facing point 75. Progress 0 reads
        // gpsVos.get(1), so the track needs at least two points. At 100 and at the last index, the
        // point's own direction is used as 360 − direction.
        CarGpsVo vo;
        LatLng latLng;
        float angle;
        if (progress == 0) {
            vo = gpsVos.get(0);
            latLng = toLatLng(vo);
            angle = (float) calcBearing(latLng, toLatLng(gpsVos.get(1)));
        } else if (progress == 100) {
            vo = gpsVos.get(gpsVos.size() - 1);
            latLng = toLatLng(vo);
            angle = (float) (360.0 - vo.getDirection());
        } else {
            int size = gpsVos.size();
            int index = progress * size / 100;
            vo = gpsVos.get(index);
            latLng = toLatLng(vo);
            int nextIndex = index + 1;
            angle = nextIndex < size ? (float) calcBearing(latLng, toLatLng(gpsVos.get(nextIndex))) : (float) (360.0 - vo.getDirection());
        }
        carMarker.setObject(vo);
        carMarker.setPosition(latLng);
        carMarker.setRotateAngle(angle);
        if (!isMobileLayout()) {
            carMarker.showInfoWindow();
        }
        updateInfoBar(vo);
        moveCameraTo(latLng);
    }

    /**
     * Copies gpsVos from index size × progress / 100 onward. Integer division rounds down, so 7
     * points at 50 start at index 3.
     */
    private List<CarGpsVo> subListFrom(int progress) {
        int start = gpsVos.size() * progress / 100;
        List<CarGpsVo> indexedVos = new ArrayList<>();
        for (int i = start; i < gpsVos.size(); i++) {
            indexedVos.add(gpsVos.get(i));
        }
        return indexedVos;
    }

    /**
     * Records the typed reference and registers this activity as click listener, so the stop and
     * dynamic fragments can be reached directly after a restore as well.
     */
    private void addFragment(Fragment fragment) {
        if (fragment instanceof LAStopPointFragment) {
            stopFragment = (LAStopPointFragment) fragment;
            stopFragment.setOnStopItemClickListener(this);
        } else if (fragment instanceof LADynamicFragment) {
            dynamicFragment = (LADynamicFragment) fragment;
            dynamicFragment.setOnItemViewClickListener(this);
        }

        fragments.add(fragment);
    }

    /**
     * The transaction is committed asynchronously, so the fragment is not attached yet when this
     * returns.
     */
    private void addMobileFragment() {
        mobileDynamicFragment = new LADynamicFragment();
        mobileDynamicFragment.setOnItemViewClickListener(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.lltMobileContent, mobileDynamicFragment);
        ft.commit();
    }

    private void selectTab(int tabIndex) {
        if (tabIndex == 0) {
            stopTabLine.setVisibility(View.VISIBLE);
            dynamicTabLine.setVisibility(View.GONE);
        } else {
            stopTabLine.setVisibility(View.GONE);
            dynamicTabLine.setVisibility(View.VISIBLE);
        }

        // The old tab is read through currentTabIndex before that index is overwritten; otherwise
        // the previous tab would stay selected.
        RelativeLayout currentTab = tabLayouts[currentTabIndex];
        RelativeLayout selectedTab = tabLayouts[tabIndex];

        currentTab.setSelected(false);
        selectedTab.setSelected(true);
        viewPager.setCurrentItem(tabIndex);
        currentTabIndex = tabIndex;

        tabLeft = tabLayouts[tabIndex].getLeft();

        if (tabIndex == 0) {
            btnStopPoint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            btnCarDynamic.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            btnStopPoint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            btnCarDynamic.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * The order matters: initData wipes the lists and the map, cancelRequests stops old chunk
     * downloads, and only then does loadTrack start the new ones.
     */
    private void reloadTrack(HistoryTrackQuery trackQuery) {
        initData();
        cancelRequests();
        loadTrack(trackQuery);
    }

    private boolean isCarQuery() {
        // A query without a soid, or a missing query, counts as a car query, which loads car GPS
        // plus special points; otherwise device GPS is loaded.
        return trackQuery == null || !StringUtils.isNotEmpty(trackQuery.getSoid());
    }

    /**
     * 是否已不是当前的轨迹查询或页面已销毁
     */
    private boolean isStaleQuery(HistoryTrackQuery otherQuery) {
        // True when a callback belongs to a query that has since been replaced, going by
        // HistoryTrackQuery.equals, or when the activity has been destroyed. Callbacks check this
        // first so they do not write into a newer or dead screen.
        return !trackQuery.equals(otherQuery) || activityState == ActivityState.DESTROY;
    }

    /**
     * Seeking stays disabled until refreshTrackView finds points. A new bounds builder is created
     * here, so the new track is framed without the old one.
     */
    private void loadTrack(HistoryTrackQuery trackQuery) {
        resetSeekBar();
        carSeekBar.setEnabled(false);
        boundsBuilder = new LatLngBounds.Builder();
        loadingView.setVisibility(View.VISIBLE);


        if (isCarQuery()) {
            requestCarHistoryGps(trackQuery);
            requestSpecialPoints(trackQuery);
        } else {
            requestDeviceHistoryGps(trackQuery);
        }
    }

    /**
     * Two-stage load: this call returns only chunk URLs, and requestGpsLists and
     * requestTotalGpsLists then download the track and the summary. A response without track URLs
     * shows the no-data message and ends loading.
     */
    private void requestCarHistoryGps(final HistoryTrackQuery trackQuery) {
        resetPanels();
        String fromTimeStr = DateUtil.convertDateFormat(trackQuery.getFromTime().getTime(), "yyyy-MM-dd HH:mm:ss");
        String toTimeStr = DateUtil.convertDateFormat(trackQuery.getToTime().getTime(), "yyyy-MM-dd HH:mm:ss");

        Call<TormevikBase<GpsUrlInfo>> call = RetrofitManager.createCarService().getCarHistoryGps(trackQuery.getPlateNumber(), fromTimeStr, toTimeStr);
        call.enqueue(new MegatronCallback<GpsUrlInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<GpsUrlInfo> response) {
                if (isStaleQuery(trackQuery)) {
                    return;
                }

                GpsUrlInfo info = response.getData();
                if (info == null || info.getGpsUrls() == null || info.getGpsUrls().size() <= 0) {
                    showNoTrackData();
                    return;
                }

                requestGpsLists(info.getGpsUrls());
                requestTotalGpsLists(info.getTotalUrls());
            }

            @Override
            public void onFailure(TormevikBase<GpsUrlInfo> response) {
                showMessage(response.getMessage());
                hideLoading();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Same flow as requestCarHistoryGps, but the request is keyed by the device's soid instead of
     * a plate number.
     */
    private void requestDeviceHistoryGps(final HistoryTrackQuery trackQuery) {
        resetPanels();
        String fromTimeStr = DateUtil.convertDateFormat(trackQuery.getFromTime().getTime(), "yyyy-MM-dd HH:mm:ss");
        String toTimeStr = DateUtil.convertDateFormat(trackQuery.getToTime().getTime(), "yyyy-MM-dd HH:mm:ss");

        Call<TormevikBase<GpsUrlInfo>> call = RetrofitManager.createCarService().getDeviceHistoryGps(trackQuery.getSoid(), fromTimeStr, toTimeStr);
        call.enqueue(new MegatronCallback<GpsUrlInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<GpsUrlInfo> response) {
                if (isStaleQuery(trackQuery)) {
                    return;
                }

                GpsUrlInfo info = response.getData();
                if (info == null || info.getGpsUrls() == null || info.getGpsUrls().size() <= 0) {
                    showNoTrackData();
                    return;
                }

                requestGpsLists(info.getGpsUrls());
                requestTotalGpsLists(info.getTotalUrls());
            }

            @Override
            public void onFailure(TormevikBase<GpsUrlInfo> response) {
                showMessage(response.getMessage());
                hideLoading();
            }
        });
    }

    /**
     * The request parameters come from the trackQuery field, while the staleness check uses the
     * parameter captured at call time. Each point is given its list index. Markers are added only
     * while dynamics are folded, and the list goes to the fragment of the active layout.
     */
    private void requestSpecialPoints(final HistoryTrackQuery trackQuery) {
        dynamicLoading = true;
        String fromTimeStr = DateUtil.convertDateFormat(this.trackQuery.getFromTime().getTime(), "yyyy-MM-dd HH:mm:ss");
        String toTimeStr = DateUtil.convertDateFormat(this.trackQuery.getToTime().getTime(), "yyyy-MM-dd HH:mm:ss");

        Call<TormevikBase<List<TaskPointVo>>> call = RetrofitManager.createDynamicService().getCarSpecialPoint(this.trackQuery.getCarId(), fromTimeStr, toTimeStr);
        call.enqueue(new MegatronCallback<List<TaskPointVo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<TaskPointVo>> response) {
                if (isStaleQuery(trackQuery)) {
                    return;
                }

                List<TaskPointVo> spPoints = response.getData();
                if (spPoints != null) {
                    for (int i = 0; i < spPoints.size(); i++) {
                        spPoints.get(i).setIndex(i);
                    }
                    dynamicVos.addAll(spPoints);
                }

                if (dynamicFolded) {
                    showDynamicMarkers();
                }
                if (isMobileLayout()) {
                    mobileDynamicFragment.setData(dynamicVos);
                } else {
                    dynamicFragment.setData(dynamicVos);
                }
            }

            @Override
            public void onFailure(TormevikBase<List<TaskPointVo>> response) {
                showMessage(response.getMessage());
            }

            // Clears the loading flag and retries the stop-to-dynamic matching, which may not have
            // run while this request was outstanding.
            @Override
            public void onFinish() {
                dynamicLoading = false;
                refreshStopList();
            }
        });
    }

    /**
     * Reverse-geocodes a point within 200 m using AMap coordinates and sends the address to the
     * start or end slot of the active layout. Any non-success result starts the same lookup again
     * with a new GeocodeSearch, repeating until one succeeds or the query becomes stale.
     */
    private void geocodeAddress(final CarGpsVo carGpsVo, final boolean isStart, final HistoryTrackQuery query) {
        final GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int resultCode) {
                if (isStaleQuery(query)) {
                    return;
                }
                if (resultCode == GEOCODE_SUCCESS_CODE && result != null && result.getRegeocodeAddress() != null) {
                    String address = result.getRegeocodeAddress().getFormatAddress();
                    if (StringUtils.isNotEmpty(address)) {
                        address = address.trim();
                    }

                    if (isMobileLayout()) {
                        if (isStart) {
                            mobileStartTimeText.setText(formatDateTime(carGpsVo.getMillisTime()));
                            mobileStartAddressText.setText(address);
                        } else {
                            mobileEndTimeText.setText(formatDateTime(carGpsVo.getMillisTime()));
                            mobileEndAddressText.setText(address);
                        }
                    } else {
                        if (isStart) {
                            stopFragment.setStartText(address, carGpsVo);
                        } else {
                            stopFragment.setEndText(address, carGpsVo);
                        }
                    }
                } else {
                    geocodeAddress(carGpsVo, isStart, query);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int i) {

            }
        });

        LatLonPoint latLonPoint = new LatLonPoint(carGpsVo.getLatitude(), carGpsVo.getLongitude());
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * Straight-line distance of more than 100 m between two points.
     */
    private boolean isFarApart(CarGpsVo downVo, CarGpsVo upVo) {
        return AMapUtils.calculateLineDistance(toLatLng(downVo), toLatLng(upVo)) > 100;
    }

    /**
     * True when both speeds fall in the same band as lineColor: up to 50, above 50 up to 90, or
     * above 90.
     */
    private boolean sameSpeedBand(CarGpsVo downVo, CarGpsVo upVo) {
        if (downVo.getSpeed() <= 50 && upVo.getSpeed() <= 50) {
            return true;
        } else if (downVo.getSpeed() > 50 && downVo.getSpeed() <= 90 && upVo.getSpeed() > 50 && upVo.getSpeed() <= 90) {
            return true;
        } else if (downVo.getSpeed() > 90 && upVo.getSpeed() > 90) {
            return true;
        }
        return false;
    }

    /**
     * Joins the last point of the previous chunk to the first point of the new one. A jump of more
     * than 100 m is drawn as a grey dotted line; otherwise the line is coloured by lastVo's speed
     * band, with its border added first so it lies beneath.
     */
    private void drawSegment(CarGpsVo lastVo, CarGpsVo currentVo) {
        boundsBuilder.include(toLatLng(lastVo));
        boundsBuilder.include(toLatLng(currentVo));

        LatLng firstLatLng = toLatLng(lastVo);
        LatLng secondLatLng = toLatLng(currentVo);

        PolylineOptions options = null;
        PolylineOptions borderOption = null;
        if (isMobileLayout()) {
            if (isFarApart(lastVo, currentVo)) {
                options = AMapPolylineUtil.generateGreyDottedPolylineOptions(aty);
            } else {
                options = greenPolylineOptions();
            }
        } else {
            if (isFarApart(lastVo, currentVo)) {
                options = AMapPolylineUtil.generateGreyDottedPolylineOptions(aty);
            } else {
                options = polylineOptions(lastVo.getSpeed());
                borderOption = borderPolylineOptions(lastVo.getSpeed());
            }
        }
        if (borderOption != null) {
            borderOption.add(firstLatLng);
            borderOption.add(secondLatLng);
            aMap.addPolyline(borderOption);
        }
        if (options != null) {
            options.add(firstLatLng);
            options.add(secondLatLng);
            aMap.addPolyline(options);
        }
    }

    /**
     * Draws one polyline per chunk, with a colour per vertex from that point's speed. The border
     * line is added first, so the coloured line lies on top. Chunks with fewer than two points
     * draw nothing.
     */
    private void drawTrackPolylines(List<CarGpsVo> gpsVos) {
        if (gpsVos != null && gpsVos.size() > 1) {
            PolylineOptions borderOption = AMapPolylineUtil.generateCarHistoryBorderPolylineOptions(activity);
            PolylineOptions options = AMapPolylineUtil.generateCarHistoryPolylineOptions(activity);

            List<LatLng> latLngList = new ArrayList<>();
            List<Integer> polylineColorList = new ArrayList<>();
            List<Integer> borderColorList = new ArrayList<>();

            for (CarGpsVo vo : gpsVos) {
                LatLng latLng = new LatLng(vo.getLatitude(), vo.getLongitude());
                latLngList.add(latLng);
                polylineColorList.add(lineColor(vo.getSpeed()));
                borderColorList.add(borderColor(vo.getSpeed()));
                boundsBuilder.include(latLng);
            }
            borderOption.setPoints(latLngList);
            borderOption.colorValues(borderColorList);
            aMap.addPolyline(borderOption);
            options.setPoints(latLngList);
            options.colorValues(polylineColorList);
            aMap.addPolyline(options);

            fitBounds();
        }
    }

    /**
     * Plain green single-colour line used by the mobile path; it too needs at least two points.
     */
    private void drawSingleTrack(List<CarGpsVo> gpsVos) {
        if (gpsVos != null && gpsVos.size() > 1) {
            List<CarGpsVo> indexedGpsVos = new ArrayList<>();
            indexedGpsVos.addAll(gpsVos);

            PolylineOptions options = greenPolylineOptions();
            for (CarGpsVo vo : indexedGpsVos) {
                boundsBuilder.include(toLatLng(vo));
                options.add(toLatLng(vo));
            }
            aMap.addPolyline(options);

            fitBounds();
        }
    }

    /**
     * Each chunk arrives with its URL position as requestIndex. Only position 0 and the last
     * position may keep their boundary stop points. The first chunk that has points creates the
     * start and car markers; later chunks are joined to the accumulated track with drawSegment.
     */
    private void requestGpsLists(final List<String> urls) {
        if (urls != null && urls.size() > 0) {
            trackUrlRequest = new GpsListUrlRequest(this, urls);
            trackUrlRequest.setRequestCallback(new ListUrlRequestCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void getGpsList(JsonElement jsonElement, int requestIndex) {
                    Gson gson = JsonUtils.getMyGson();
                    List<CarGpsVo> gpsVos = gson.fromJson(jsonElement, new TypeToken<List<CarGpsVo>>() {
                    }.getType());
                    if (gpsVos != null && gpsVos.size() > 0) {
                        if (isMobileLayout()) {
                            drawSingleTrack(gpsVos);
                        } else {
                            boolean isFirst = requestIndex == 0;
                            boolean isLast = requestIndex == urls.size() - 1;
                            collectStops(gpsVos, isFirst, isLast);
                            drawTrackPolylines(gpsVos);
                        }

                        // collectStops may have removed every point of the chunk, so the size is
                        // checked again before the chunk is appended.
                        if (gpsVos.size() > 0) {
                            if (LACarHistoryTrackActivity.this.gpsVos.size() == 0) {
                                setStartPoint(gpsVos.get(0));
                            } else {
                                CarGpsVo lastVo = LACarHistoryTrackActivity.this.gpsVos.get(LACarHistoryTrackActivity.this.gpsVos.size() - 1);
                                CarGpsVo currentVo = gpsVos.get(0);
                                drawSegment(lastVo, currentVo);
                            }

                            LACarHistoryTrackActivity.this.gpsVos.addAll(gpsVos);
                        }
                    }
                }

                // Runs once all chunks have finished. It hides the loader, shows the no-data
                // message if nothing arrived, and always builds the track view.
                @Override
                public void onEnd() {
                    requesting = false;
                    loadingView.setVisibility(View.GONE);

                    if (LACarHistoryTrackActivity.this.gpsVos.size() == 0) {
                        showMessage("没有历史轨迹数据");
                    }

                    refreshTrackView();
                }
            });
            trackUrlRequest.requestGpsList();
        }
    }

    /**
     * Each summary chunk is parsed as one CarGpsTotalVo, and the totals are shown once all of them
     * have arrived.
     */
    private void requestTotalGpsLists(List<String> urls) {
        if (urls != null && urls.size() > 0) {
            totalUrlRequest = new GpsListUrlRequest(this, urls);
            totalUrlRequest.setRequestCallback(new ListUrlRequestCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void getGpsList(JsonElement jsonElement, int requestIndex) {
                    Gson gson = JsonUtils.getMyGson();
                    CarGpsTotalVo carGpsTotalVo = gson.fromJson(jsonElement, CarGpsTotalVo.class);
                    if (carGpsTotalVo != null) {
                        totalVos.add(carGpsTotalVo);
                    }
                }

                @Override
                public void onEnd() {
                    if (isMobileLayout()) {
                        updateTotalDistance();
                    } else {
                        updateTotals();
                    }
                }
            });

            totalUrlRequest.requestGpsList();
        }
    }

    /**
     * Remembers the track's first point for the distance readout and the reset button, and places
     * both the start marker and the car there.
     */
    private void setStartPoint(CarGpsVo carGpsVo) {
        LatLng startPoint = toLatLng(carGpsVo);
        firstGpsVo = carGpsVo;
        addStartMarker(startPoint);
        addCarMarker(startPoint);
    }

    /**
     * Opening a stop card ends playback and hides the controls, then replaces any open dynamic
     * card.
     */
    private void showStopDetail(CarGpsSpecialVo stopVo) {
        hidePanels();
        dynamicPointContent.setVisibility(View.GONE);
        dynamicPointBottom.setVisibility(View.GONE);

        stopPointContent.setVisibility(View.VISIBLE);
        stopPointBottom.setVisibility(View.VISIBLE);
        mapShadowView.setVisibility(View.GONE);

        showStopPoint(stopVo);
    }

    /**
     * 进入停点动态
     */
    private void getInStopDynamic(CarGpsSpecialVo stopVo){
        // Opens the dynamics screen for this car limited to the stop's window, from stop start
        // (lastStopGpsTime) to stop end (lastGpsTime).
        String carNum = trackQuery.getCarId();

        Calendar startCal = Calendar.getInstance();
        startCal.setTime(new Date(stopVo.getLastStopGpsTime()));
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(new Date(stopVo.getLastGpsTime()));

        AppRouterTool.stopPointDynamic(this, carNum, startCal, endCal);
    }

    /**
     * Same pattern as showStopDetail: playback ends and any stop card is replaced by the dynamic
     * card.
     */
    private void showDynamicDetail(TaskPointVo pointVo) {
        hidePanels();
        stopPointContent.setVisibility(View.GONE);
        stopPointBottom.setVisibility(View.GONE);

        dynamicPointContent.setVisibility(View.VISIBLE);
        dynamicPointBottom.setVisibility(View.VISIBLE);
        mapShadowView.setVisibility(View.GONE);

        showDynamicInfo(pointVo);
    }

    /**
     * Fills the dynamic card and stores the point's index in the card's tag, which the prev/next
     * handlers read. Prev is disabled at index 0 and next at the last index; the counter shows
     * index + 1 of the total.
     */
    private void showDynamicInfo(TaskPointVo taskPointVo) {
        LatLng latLng = new LatLng(taskPointVo.getLat(), taskPointVo.getLng());
        moveCameraTo(latLng);

        Date date = new Date(taskPointVo.getAddTime());
        String dateStr = DateUtil.convertDateFormat(date, "MM月dd日 HH:mm");
        dynamicTimeText.setText(dateStr);
        DynamicUtil.setDynamicEventStatus(aty, dynamicTypeText, taskPointVo.getAction());

        if (StringUtils.isEmpty(taskPointVo.getContent())) {
            dynamicContentText.setVisibility(View.GONE);
        } else {
            dynamicContentText.setVisibility(View.VISIBLE);
            dynamicContentText.setText(taskPointVo.getContent());
        }

        dynamicAddressText.setText(taskPointVo.getAddress());

        int index = taskPointVo.getIndex();
        dynamicPointContent.setTag(index);
        if (index == 0) {
            prevDynamicButton.setEnabled(false);
            prevDynamicButton.setTextColor(Color.parseColor("#80333333"));
        } else {
            prevDynamicButton.setEnabled(true);
            prevDynamicButton.setTextColor(getResources().getColor(R.color.text_black_color));
        }

        int count = dynamicVos.size();

        if (index == dynamicVos.size() - 1) {
            nextDynamicLayout.setEnabled(false);
        } else {
            nextDynamicLayout.setEnabled(true);
        }

        dynamicIndexText.setText("" + (index + 1));
        dynamicCountText.setText("" + count);
    }

    /**
     * 显示停留点详情
     */
    private void showStopPoint(CarGpsSpecialVo stopVo) {
        // Fills the stop card. Parking time is converted from milliseconds to seconds for
        // formatDuring. The index is stored in the tag for prev/next, the buttons are disabled at
        // the ends, and the dynamic link is enabled only when refreshStopList matched a dynamic.
        LatLng latLng = new LatLng(stopVo.getLat(), stopVo.getLng());
        moveCameraTo(latLng);

        String startTimeStr = DateUtil.convertDateFormat(new Date(stopVo.getLastStopGpsTime()), "yyyy-MM-dd HH:mm:ss");
        String parkingTimeStr = DateUtil.formatDuring(stopVo.getParkingTime() / 1000);

        lastStopTimeText.setText(startTimeStr);
        parkingTimeText.setText("停留" + parkingTimeStr);
        stopAddressText.setText(stopVo.getAddress());

        int index = stopVo.getIndex();
        stopPointContent.setTag(index);
        if (index == 0) {
            prevStopButton.setEnabled(false);
            prevStopButton.setTextColor(Color.parseColor("#80333333"));
        } else {
            prevStopButton.setEnabled(true);
            prevStopButton.setTextColor(getResources().getColor(R.color.text_black_color));
        }

        int count = stopVos.size();

        if (index == stopVos.size() - 1) {
            nextStopLayout.setEnabled(false);
        } else {
            nextStopLayout.setEnabled(true);
        }

        stopIndexText.setText("" + (index + 1));
        stopCountText.setText("" + count);

        if (stopVo.getIsDynamic()) {
            stopDynamicText.setEnabled(true);
            stopDynamicText.setTextColor(getResources().getColor(R.color.font_color_grey));
            stopDynamicText.setText("有动态");
        } else {
            stopDynamicText.setEnabled(false);
            stopDynamicText.setTextColor(Color.parseColor("#80999999"));
            stopDynamicText.setText("无动态");
        }
    }

    private void advanceCar() {
        // Plays one tick: the car moves to the head of pendingVos and faces the following point.
        // On the last point, moveCarToEnd ends playback. The head is then removed and progress
        // updated. Example: with 3 points pending, this tick faces point two and leaves 2 pending.
        if (pendingVos != null && pendingVos.size() > 0) {
            CarGpsVo carGpsVo = pendingVos.get(0);
            LatLng latLng = toLatLng(carGpsVo);

            carMarker.setPosition(latLng);
            carMarker.setObject(carGpsVo);
            if (!isMobileLayout()) {
                carMarker.showInfoWindow();
            }

            if (pendingVos.size() == 1) {
                moveCarToEnd(carGpsVo);
            } else {
                carMarker.setRotateAngle((float) calcBearing(latLng, toLatLng(pendingVos.get(1))));
            }

            keepCarInView(latLng);
            updateInfoBar(carGpsVo);

            pendingVos.remove(0);
            updateSeekProgress();
        }
    }

    /**
     * Progress is the played share of gpsVos: 200 points with 150 pending gives (200 − 150) / 200
     * × 100 = 25. It is skipped during a drag.
     */
    private void updateSeekProgress() {
        if (userSeeking) {
            return;
        }
        int total = gpsVos.size();
        int progress = (int) (((float) (total - pendingVos.size())) / total * 100);
        carSeekBar.setProgress(progress);
    }

    /**
     * Shows the GPS time and the distance travelled since the first point against the total, for
     * example "12.3/45.6km". Span offsets follow that layout: the slash at leftText.length() is
     * enlarged and coloured, the total follows it, and the two characters after the total style
     * the unit.
     */
    private void updateInfoBar(CarGpsVo carGpsVo) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(carGpsVo.getMillisTime());

        gpsTimeText.setText(dateFormat.format(date));

        String leftText = formatKilometers(carGpsVo.getAllDis() - firstGpsVo.getAllDis());
        String rightText = formatKilometers(totalDistance);
        SpannableString spanDistance = new SpannableString(leftText + "/" + rightText + "km");

        spanDistance.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_18sp)), leftText.length() , leftText.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanDistance.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6033")), leftText.length() , leftText.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanDistance.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), leftText.length() + 1, leftText.length() + 1 + rightText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanDistance.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_12sp)), leftText.length() + 1 + rightText.length() , leftText.length() + 1 + rightText.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanDistance.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), leftText.length() + 1 + rightText.length(), leftText.length() + 1 + rightText.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        distanceText.setText(spanDistance);
    }

    /**
     * Ends loading without drawing anything, so the seek bar stays disabled.
     */
    private void showNoTrackData() {
        showMessage("没有历史轨迹数据");
        requesting = false;
        loadingView.setVisibility(View.GONE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
        requesting = false;
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * A car marker shows its speed. A dynamic marker shows a view that loads its first photo when
     * it has one. Markers with any other object, or none, get null.
     */
    @Override
    public View getInfoWindow(Marker marker) {

        View viewInfo = null;
        if (marker.getObject() != null) {
            if (marker.getObject() instanceof CarGpsVo) {
                CarGpsVo carGpsVo = (CarGpsVo) marker.getObject();
                viewInfo = LayoutInflater.from(this).inflate(R.layout.infowindow_car_speed, null);

                TextView speedText = (TextView) viewInfo.findViewById(R.id.tvSpeed);
                speedText.setText("" + carGpsVo.getSpeed());
            } else if (marker.getObject() instanceof TaskPointVo) {
                TaskPointVo spPointVo = (TaskPointVo) marker.getObject();
                viewInfo = LayoutInflater.from(this).inflate(R.layout.infowindow_dynamic, null);
                ImageView imageView = (ImageView) viewInfo.findViewById(R.id.imv);

                if (spPointVo.getDynamicPics() != null && spPointVo.getDynamicPics().size() > 0) {
                    ImageLoader.getInstance().displayImage(spPointVo.getDynamicPics().get(0), imageView, OptionsUtils.getImageLoadOptions());
                }
            }
        }

        return viewInfo;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * findViews must run first, since every later step uses the views. mapView.onCreate and
     * initMap must precede initViews, because initViews ends in loadTrack, which uses aMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_la_car_history_track);
        findViews();
        mapView.onCreate(savedInstanceState);
        initMap();
        initViews();
        bindListener();
    }

    /**
     * Also stops chunk downloads that are still running after the map has been released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        cancelRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Pauses running playback, so the timer does not tick while the screen is in the background;
     * the user resumes it manually.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopVoice();
        mapView.onPause();

        if (runStatus == CarRunStatus.RUN) {
            pausePlay();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Brings the tapped marker to the top. A stop opens its card and info window. A dynamic opens
     * its card; its info window is shown only when it has photos, and otherwise the previous
     * selection's window is hidden. Returning true consumes the click, so the map does not do its
     * default handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.setToTop();

        Object object = marker.getObject();
        if (object != null) {
            if (object instanceof CarGpsSpecialVo) {
                CarGpsSpecialVo carGpsVo = (CarGpsSpecialVo) object;
                showStopDetail(carGpsVo);
                marker.showInfoWindow();
                selectedMarker = marker;
            } else if (object instanceof TaskPointVo) {
                TaskPointVo pointVo = (TaskPointVo) object;

                showDynamicDetail(pointVo);

                if (pointVo.getDynamicPics() != null && pointVo.getDynamicPics().size() > 0) {
                    marker.showInfoWindow();
                } else {
                    if (selectedMarker != null) {
                        selectedMarker.hideInfoWindow();
                    }
                }

                selectedMarker = marker;
            }
        }

        return true;
    }

    /**
     * Only dynamic markers respond: the photo viewer opens at the first picture. The cast requires
     * getDynamicPics to hold an ArrayList.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        Object object = marker.getObject();
        if (object != null && (object instanceof TaskPointVo)) {
            TaskPointVo pointVo = (TaskPointVo) object;
            AppRouterTool.goToShowBigImage(this, (ArrayList<String>) pointVo.getDynamicPics(), 0);
        }
    }

    /**
     * 选择 - 按钮点击事件
     *
     * @param v - 当前被点击的View对象引用（即：R.id.btnStopPoint 或者 R.id.btnCarDynamic）
     */
    public void onTabClicked(View v) {
        // Maps the two tab buttons to page indexes; an unknown view yields −1. selectTab then runs
        // through pageChangeListener.
        stopVoice();
        int newItem = -1;

        int vId = v.getId();

        if (vId == R.id.btnStopPoint) {
            newItem = INDEX_STOP;
        } else if (vId == R.id.btnCarDynamic) {
            newItem = INDEX_DYNAMIC;
        }

        viewPager.setCurrentItem(newItem);
    }

    // 查看上一个停留点
    public void onTvPrevStopPoint_Click(View v) {
        // The card's tag holds the current stop index, so stopMarkers at index − 1 is the previous
        // stop; at index 0 nothing happens.
        int index = (int) stopPointContent.getTag();
        if (index > 0) {
            onMarkerClick(stopMarkers.get(index - 1));
        }
    }

    // 查看下一个停留点
    public void onLltNextStopPoint_Click(View v) {
        // Moves to the next stop's marker unless the card already shows the last stop.
        int index = (int) stopPointContent.getTag();
        if (index < stopVos.size() - 1) {
            onMarkerClick(stopMarkers.get(index + 1));
        }
    }

    // 查看停留点动态
    public void onTvStopDynamic_Click(View v) {
        // Acts only when the selected marker is a stop; for a stop it opens that stop's dynamics.
        if(selectedMarker != null){
            Object myObj = selectedMarker.getObject();

            if (myObj instanceof CarGpsSpecialVo){
                CarGpsSpecialVo stopVo = (CarGpsSpecialVo) selectedMarker.getObject();
                getInStopDynamic(stopVo);
            }
        }
    }

    // 关闭停留点
    public void onImvCloseStop_Click(View v) {
        // Restores the playback controls and the panel, and clears the selection. It assumes
        // selectedMarker is set, which holds after a stop was opened through onMarkerClick.
        showPanels();
        stopPointContent.setVisibility(View.GONE);
        stopPointBottom.setVisibility(View.GONE);
        selectedMarker.hideInfoWindow();
        selectedMarker = null;
        mapShadowView.setVisibility(View.VISIBLE);
    }

    // 查看上一个动态点
    public void onTvPrevDynamicPoint_Click(View v) {
        // Folded mode reuses the existing marker at index − 1. Unfolded mode removes the current
        // transient marker and creates one for the previous dynamic, so at most one dynamic marker
        // exists.
        int index = (int) dynamicPointContent.getTag();
        if (index > 0) {
            if (dynamicFolded) {
                onMarkerClick(dynamicMarkers.get(index - 1));
            } else {
                selectedMarker.remove();
                onMarkerClick(createDynamicMarker(dynamicVos.get(index - 1)));
            }
        }
    }

    // 查看下一个动态点
    public void onLltNextDynamicPoint_Click(View v) {
        // Same as the previous-dynamic handler, in the forward direction, stopping at the last
        // dynamic.
        int index = (int) dynamicPointContent.getTag();
        if (index < dynamicVos.size() - 1) {
            if (dynamicFolded) {
                onMarkerClick(dynamicMarkers.get(index + 1));
            } else {
                selectedMarker.remove();
                onMarkerClick(createDynamicMarker(dynamicVos.get(index + 1)));
            }
        }
    }

    // 关闭动态点
    public void onImvCloseDynamic_Click(View v) {
        // Folded mode only hides the info window, because the marker is permanent; unfolded mode
        // removes the transient marker.
        showPanels();

        dynamicPointContent.setVisibility(View.GONE);
        dynamicPointBottom.setVisibility(View.GONE);
        if (dynamicFolded) {
            selectedMarker.hideInfoWindow();
        } else {
            selectedMarker.remove();
        }
        selectedMarker = null;
        mapShadowView.setVisibility(View.VISIBLE);
    }

    // 展开/折叠 动态点
    public void onImvDynamic_Click(View v) {
        // The order matters in both directions: the marker helpers run while dynamicFolded still
        // has its old value, which decides how they treat an open dynamic card.
        if (dynamicFolded) {
            dynamicImage.setImageResource(R.drawable.imv_dynamic_close);
            clearDynamicMarkers();
            dynamicFolded = false;
        } else {
            dynamicImage.setImageResource(R.drawable.imv_dynamic_open);
            showDynamicMarkers();
            dynamicFolded = true;
        }
    }

    // 选择轨迹日期
    public void onImvDateSelect_Click(View v) {
        // Opens the query picker with the current query. Picking the same query while a load is
        // running is ignored; any other result replaces trackQuery and reloads everything.
        Intent intent = new Intent(this, LATrackHistoryQueryActivity.class);
        intent.putExtra("OBJECT", trackQuery);

        startActivityForResult(intent, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                HistoryTrackQuery newQuery = (HistoryTrackQuery) data.getSerializableExtra("OBJECT");
                boolean sameQuery = newQuery.equals(trackQuery);

                if (sameQuery && requesting) {
                    return;
                }

                trackQuery = newQuery;
                reloadTrack(trackQuery);
            }
        });
    }

    // 放慢播放速度
    public void onImvPlaySlow_Click(View v) {
        // One step slower, stopping at ONE. The icon variant follows the state (play icons when
        // paused or stopped, stop icons when running), and a running timer is restarted so the new
        // period applies.
        CarRunSpeed newSpeed = null;
        int resId = 0;
        switch (playSpeed) {
            case ONE:
                return;
            case TWO:
                newSpeed = CarRunSpeed.ONE;
                if (runStatus == CarRunStatus.PAUSE || runStatus == CarRunStatus.STOP) {
                    resId = R.drawable.icon_track_play_one;
                } else {
                    resId = R.drawable.icon_track_stop_one;
                }
                break;
            case THREE:
                newSpeed = CarRunSpeed.TWO;
                if (runStatus == CarRunStatus.PAUSE || runStatus == CarRunStatus.STOP) {
                    resId = R.drawable.icon_track_play_two;
                } else {
                    resId = R.drawable.icon_track_stop_two;
                }
                break;
            case FOUR:
                newSpeed = CarRunSpeed.THREE;
                if (runStatus == CarRunStatus.PAUSE || runStatus == CarRunStatus.STOP) {
                    resId = R.drawable.icon_track_play_three;
                } else {
                    resId = R.drawable.icon_track_stop_three;
                }
                break;
            case FIVE:
                newSpeed = CarRunSpeed.FOUR;
                if (runStatus == CarRunStatus.PAUSE || runStatus == CarRunStatus.STOP) {
                    resId = R.drawable.icon_track_play_four;
                } else {
                    resId = R.drawable.icon_track_stop_four;
                }
                break;
        }
        playSpeed = newSpeed;
        playTrackImage.setImageResource(resId);

        if (runStatus == CarRunStatus.RUN) {
            restartTimer();
        }
    }

    // 加快播放速度
    public void onImvPlayFast_Click(View v) {
        // One step faster, stopping at FIVE, with the same icon and timer handling as the slow
        // button.
        CarRunSpeed newSpeed = null;
        int resId = 0;
        switch (playSpeed) {
            case ONE:
                newSpeed = CarRunSpeed.TWO;
                if (runStatus == CarRunStatus.PAUSE || runStatus == CarRunStatus.STOP) {
                    resId = R.drawable.icon_track_play_two;
                } else {
                    resId = R.drawable.icon_track_stop_two;
                }
                break;
            case TWO:
                newSpeed = CarRunSpeed.THREE;
                if (runStatus == CarRunStatus.PAUSE || runStatus == CarRunStatus.STOP) {
                    resId = R.drawable.icon_track_play_three;
                } else {
                    resId = R.drawable.icon_track_stop_three;
                }
                break;
            case THREE:
                newSpeed = CarRunSpeed.FOUR;
                if (runStatus == CarRunStatus.PAUSE || runStatus == CarRunStatus.STOP) {
                    resId = R.drawable.icon_track_play_four;
                } else {
                    resId = R.drawable.icon_track_stop_four;
                }
                break;
            case FOUR:
                newSpeed = CarRunSpeed.FIVE;
                if (runStatus == CarRunStatus.PAUSE || runStatus == CarRunStatus.STOP) {
                    resId = R.drawable.icon_track_play_five;
                } else {
                    resId = R.drawable.icon_track_stop_five;
                }
                break;
            case FIVE:
                return;
        }
        playSpeed = newSpeed;
        playTrackImage.setImageResource(resId);
        if (runStatus == CarRunStatus.RUN) {
            restartTimer();
        }
    }

    // 恢复车辆默认位置
    public void onImvStopTrack_Click(View v) {
        // Ends playback and puts the car back on the first point with its bubble hidden, then
        // frames the whole track again.
        stopPlay();
        slidingPanel.setPanelState(PanelState.COLLAPSED);
        LatLng latLng = toLatLng(firstGpsVo);
        carMarker.setPosition(latLng);
        carMarker.hideInfoWindow();
        fitBounds();
    }

    // 播放/暂停
    public void onImvPlayTrack_Click(View v) {
        // Playback needs more than one point, because bearings and seeking read the next point.
        // The press then cycles STOP → RUN, RUN → PAUSE and PAUSE → RUN.
        if (requesting) {
            showMessage("正在请求轨迹数据");
            return;
        }

        if (gpsVos == null || gpsVos.size() <= 1) {
            showMessage("没有轨迹数据");
        } else {
            if (runStatus == CarRunStatus.STOP) {
                startPlay();
            } else if (runStatus == CarRunStatus.RUN) {
                pausePlay();
            } else if (runStatus == CarRunStatus.PAUSE) {
                resumePlay();
            }
        }
    }

    @Override
    public void onDynamicAddressClick(int index) {
        // A list tap in folded mode uses the existing marker; unfolded mode creates a transient
        // one. The panel is then hidden so the map shows the selected point.
        if (dynamicFolded) {
            onMarkerClick(dynamicMarkers.get(index));
        } else {
            Marker marker = createDynamicMarker(dynamicVos.get(index));
            onMarkerClick(marker);
        }

        slidingPanel.setPanelState(PanelState.HIDDEN);
    }

    @Override
    public void onStopItemClick(int i) {
        Marker maker = stopMarkers.get(i);
        onMarkerClick(maker);
    }

    /**
     * 速度单位点击事件
     */
    public void onLltSpeed_Click(View containerView) {
        // The popup is built once, with its width from the content's measured width. The negative
        // y offset equal to speedLayout's height shows it over the speed button instead of below
        // it.
        if(speedPopup == null){
            View popupView = LayoutInflater.from(this).inflate(R.layout.popup_car_speed, null);

            View contentView = (LinearLayout) popupView.findViewById(R.id.lltSpeed);
            contentView.measure(0, 0);

            QMUIRoundLinearLayout closeLayout = (QMUIRoundLinearLayout) popupView.findViewById(R.id.lltClose);

            int width = contentView.getMeasuredWidth();

            closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    speedPopup.dismiss();
                }
            });
            speedPopup = new CompatPopup(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        speedPopup.setBackgroundDrawable(new BitmapDrawable());
        speedPopup.setFocusable(true);
        speedPopup.showAsDropDown(speedLayout, 0, -speedLayout.getHeight());
    }
}
