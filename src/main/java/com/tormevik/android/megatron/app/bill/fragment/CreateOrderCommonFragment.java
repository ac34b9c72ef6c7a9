/*
 * Holds and edits the shared part of a new transport order: an ordered list of load and unload
 * points, goods, vehicle, customer, receipt, fee and pickup/delivery requirements, remarks and an
 * optional carrier. onCreateView finds the views, seeds two default points, overlays any DTO
 * passed through newInstance, starts a background load of the vehicle dictionaries and then wires
 * the click, swipe and scroll listeners. Point edits go through add, replace, remove or move
 * helpers that refresh the list and re-run the mileage calculation, which asks the map SDK's
 * RouteSearch for a driving route once every point has coordinates. A host reads the state back
 * with checkCreateOrderParams and generateCreateOrderCommonDTO, may push a DTO with
 * setCreateOrderCommonDTO once the view exists, and hears about point, goods and DTO changes
 * through OnCreateOrderParamsChangedListener.
 */
package com.tormevik.android.megatron.app.bill.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.recyclerview.SlideEventInterceptScrollview;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CreateOrderCarRequire;
import com.tormevik.android.megatron.app.bean.bill.CreateOrderCommonDTO;
import com.tormevik.android.megatron.app.bean.bill.CreateOrderCustomRequire;
import com.tormevik.android.megatron.app.bean.bill.CreateOrderFeeInfo;
import com.tormevik.android.megatron.app.bean.bill.CreateOrderPickupDeliveryType;
import com.tormevik.android.megatron.app.bean.bill.CreateOrderReceiptType;
import com.tormevik.android.megatron.app.bean.bill.DeliveryType;
import com.tormevik.android.megatron.app.bean.bill.GoodsInfoVO;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.bill.adapter.CreateOrderPointListAdapter;
import com.tormevik.android.megatron.app.bill.util.OrderDataChangeUtil;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.tormevik.android.megatron.app.bill.widget.CreateOrderCarRequireDialog;
import com.tormevik.android.megatron.app.bill.widget.CreateOrderCustomRequireDialog;
import com.tormevik.android.megatron.app.bill.widget.CreateOrderFeeInfoDialog;
import com.tormevik.android.megatron.app.bill.widget.CreateOrderOtherRequireDialog;
import com.tormevik.android.megatron.app.bill.widget.CreateOrderPickupDeliveryTypeDialog;
import com.tormevik.android.megatron.app.bill.widget.CreateOrderReceiptTypeDialog;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.DictDataStorage;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 创建运单共用fragment
 *
 */
public class CreateOrderCommonFragment extends CommonFragment {

	/**
	 * The inflated layout; null until onCreateView runs, and both findViewById and
	 * setCreateOrderCommonDTO depend on it being set.
	 */
	private View rootView;

	private SlideEventInterceptScrollview scrollView;
	private LinearLayout carrierEntLayout;
	private TextView carrierEntNameText;
	private SwipeMenuListView pointListView;
	/**
	 * Created in initPointList, so it is null until initViews has run; bindListener and every
	 * point helper rely on it.
	 */
	private CreateOrderPointListAdapter pointListAdapter;
	private LinearLayout calculateMileageLayout;
	private TextView calculateMileageText;
	private RelativeLayout addLoadLayout;
	private RelativeLayout addUnloadLayout;
	private LinearLayout goodsInfoLayout;
	private TextView goodsInfoText;
	private LinearLayout carRequireLayout;
	private TextView carRequireText;
	private LinearLayout customRequireLayout;
	private TextView customRequireText;
	private LinearLayout receiptTypeLayout;
	private TextView receiptTypeText;
	private LinearLayout feeInfoLayout;
	private TextView feeInfoText;
	private LinearLayout pickupDeliveryTypeLayout;
	private TextView pickupDeliveryTypeText;
	private LinearLayout otherRequireLayout;
	private TextView remarksText;

	private CreateOrderCarRequire carRequire; // 车辆要求
	private CreateOrderCustomRequire customRequire; // 客户要求
	private CreateOrderReceiptType receiptType; // 需要回单
	private CreateOrderFeeInfo feeInfo; // 费用信息
	private CreateOrderPickupDeliveryType pickupDeliveryType; // 提卸货方式
	private CreateOrderCommonDTO.CarrierEntInfo carrierEntInfo; // 承运企业

	/**
	 * Written by LoadDictInfoTask on a background thread and null until that task finishes;
	 * showCarRequireDialog passes whatever is present when it opens.
	 */
	private List<DictInfo> compartmentTypeList; // 车辆类型集合
	private List<DictInfo> carLengthTypeList; // 车长集合

	/**
	 * At most one listener; notifyParamsChanged skips the call when none is set.
	 */
	private OnCreateOrderParamsChangedListener paramsChangedListener;

	/**
	 * Ordered route: index 0 is the drive's origin and the last index its destination. loadType 1
	 * marks a load point and 2 an unload point; initPointList seeds one of each, and the delete
	 * and move helpers refuse changes that would leave a non-load first or a non-unload last.
	 */
	private List<PassingPointVO> passingPointList = new ArrayList<>();
	/**
	 * Replaced wholesale by fillFromDTO and by the goods screen result; this class never edits
	 * single entries.
	 */
	private List<GoodsInfoVO> goodsInfoList = new ArrayList<>();

	/**
	 * Inserts a blank point of the given loadType just before the current last point, so the
	 * destination stays last. For example, [load, unload] plus addPassingPoint(1) gives [load, new
	 * load, unload]. The list must hold at least one point, or the insert index is -1.
	 */
	private void addPassingPoint(int loadType) {
		PassingPointVO passingPointVO = new PassingPointVO();
		passingPointVO.setLoadType(loadType);
		// 放到最后一个点之前
		passingPointList.add(passingPointList.size() - 1, passingPointVO);
		pointListAdapter.notifyDataSetChanged();
		calculateMileage();
		notifyParamsChanged();
	}

	/**
	 * True only with at least two points where each has a non-zero latitude and longitude; a
	 * coordinate of exactly 0 counts as not yet located, so calculateMileage sends no route query.
	 */
	private boolean checkPointsLocated() {
		if (passingPointList.size() < 2) {
			return false;
		}
		for (PassingPointVO pointVO : passingPointList) {
			if (pointVO.getLat() == 0 || pointVO.getLng() == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The one path for telling the host that points, goods or the whole DTO changed; the
	 * requirement dialogs do not go through it.
	 */
	private void notifyParamsChanged() {
		if (paramsChangedListener != null) {
			paramsChangedListener.onCreateOrderParamsChanged();
		}
	}

	/**
	 * Carries no arguments, so the host has to pull the current state itself, for example through
	 * checkCreateOrderParams or generateCreateOrderCommonDTO.
	 */
	public interface OnCreateOrderParamsChangedListener {
		void onCreateOrderParamsChanged();
	}

	/**
	 * Shows the carrier row with the company name when an info object is given, and hides the
	 * whole row for null.
	 */
	private void updateCarrierEnt(CreateOrderCommonDTO.CarrierEntInfo carrierEntInfo) {
		if (carrierEntInfo != null) {
			carrierEntLayout.setVisibility(View.VISIBLE);
			carrierEntNameText.setText(carrierEntInfo.getEntName());
		} else {
			carrierEntLayout.setVisibility(View.GONE);
		}
	}

	public static CreateOrderCommonFragment newInstance(CreateOrderCommonDTO dto) {
		CreateOrderCommonFragment fragment = new CreateOrderCommonFragment();
		Bundle bundle = new Bundle();
		// The key must match the one loadDTOFromArguments reads back.
		bundle.putSerializable("createOrderCommonDTO", dto);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * With no arguments the fragment starts from the two default points, and all requirement
	 * fields stay null.
	 */
	public static CreateOrderCommonFragment newInstance() {
		return new CreateOrderCommonFragment();
	}

	/**
	 * Overwrites the form from a DTO. Points are taken only when the DTO carries two or more;
	 * otherwise the current list, such as the defaults, stays. Every other section is rebuilt from
	 * the DTO even when its fields are null, so a sparse DTO clears earlier choices. The adapter
	 * and views must already exist, and the listener is not notified here.
	 */
	private void fillFromDTO(CreateOrderCommonDTO createOrderCommonDTO) {
		if (createOrderCommonDTO.getPassingPointDTOS() != null && createOrderCommonDTO.getPassingPointDTOS().size() >= 2) {
			passingPointList.clear();
			passingPointList.addAll(createOrderCommonDTO.getPassingPointDTOS());
		}
		// 填充到点列表
		pointListAdapter.notifyDataSetChanged();

		// 填充货物信息
		goodsInfoList.clear();
		// A null goods list leaves goods empty, because the old entries were cleared just above.
		if (createOrderCommonDTO.getGoodsDTOList() != null) {
			goodsInfoList.addAll(createOrderCommonDTO.getGoodsDTOList());
		}
		refreshGoodsInfoText();

		// 填充车辆要求
		carRequire = new CreateOrderCarRequire();
		carRequire.setCarType(createOrderCommonDTO.getCarType());
		carRequire.setCarTypeCode(createOrderCommonDTO.getCarTypeCode());
		carRequire.setCarLength(createOrderCommonDTO.getCarLength());
		carRequire.setCarLengthCode(createOrderCommonDTO.getCarLengthCode());
		refreshCarRequireText();

		// 填充客户要求
		customRequire = new CreateOrderCustomRequire();
		customRequire.setRestrictionRequire(createOrderCommonDTO.getRestrictionRequirements());
		customRequire.setServiceRequire(createOrderCommonDTO.getServiceRequirements());
		refreshCustomRequireText();

		// 填充回单要求
		receiptType = new CreateOrderReceiptType();
		receiptType.setReceiptSend(createOrderCommonDTO.getReceiptSend());
		receiptType.setReceiptBack(createOrderCommonDTO.getReceiptBack());
		refreshReceiptTypeText();

		// 填充提卸货方式
		pickupDeliveryType = new CreateOrderPickupDeliveryType();
		pickupDeliveryType.setPickupType(createOrderCommonDTO.getPickupType());
		pickupDeliveryType.setDeliveryType(createOrderCommonDTO.getDeliveryType());
		refreshPickupDeliveryTypeText();

		// 填充费用信息
		feeInfo = new CreateOrderFeeInfo();
		feeInfo.setIsInvoice(createOrderCommonDTO.getIsInvoice());
		feeInfo.setCollectPayment(createOrderCommonDTO.getCollectPayment());
		refreshFeeInfoText();

		// 备注
		refreshRemarksText(createOrderCommonDTO.getRemarks());

		// 承运商
		carrierEntInfo = createOrderCommonDTO.getCarrierEntInfo();
		// A null carrier hides the row and also clears the field that generateCreateOrderCommonDTO
		// submits.
		updateCarrierEnt(carrierEntInfo);

		// 计算里程
		calculateMileage();
	}

	/**
	 * The summary text comes wholly from OrderUtil.generateGoodsInfo, so call this after every
	 * change to goodsInfoList.
	 */
	private void refreshGoodsInfoText() {
		String goodsInfoDisplayText = OrderUtil.generateGoodsInfo(goodsInfoList);
		goodsInfoText.setText(goodsInfoDisplayText);
	}

	/**
	 * Does nothing without arguments or a stored DTO, leaving the default points and null
	 * requirements.
	 */
	private void loadDTOFromArguments() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			CreateOrderCommonDTO dto = (CreateOrderCommonDTO) arguments.getSerializable("createOrderCommonDTO");
			if (dto != null) {
				fillFromDTO(dto);
			}
		}
	}

	/**
	 * Must run after initViews, because pointListAdapter is only created in initPointList.
	 */
	private void bindListener() {
		scrollView.setScrollViewListener(new SlideEventInterceptScrollview.ScrollViewListener() {
			@Override
			public void onScrollChanged(SlideEventInterceptScrollview scrollView, int x, int y, int oldx, int oldy) {
				// Any scroll of the outer view closes an open swipe menu on the point list.
				pointListView.smoothCloseMenu();
			}
		});

		pointListAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View view, int position) {
				// The switch icon and its placeholder move the point one place down, the address
				// label and its placeholder open the address picker, and the rest of the row opens
				// the point detail screen.
				switch (view.getId()) {
					case R.id.imvPointSwitch:
					case R.id.imvPointSwitchPlaceholder:
						movePointDown(position);
						break;
					case R.id.lltItem:
						goToOrderPointInfo(position);
						break;
					case R.id.tvAddressDb:
					case R.id.tvAddressDbPlaceholder:
						goToSelectAddress(position);
						break;
				}
			}
		});

		pointListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// 第一个菜单项为删除
				if (index == 0) {
					onDeletePointClicked(position);
				}
				return false;
			}
		});

		pointListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {
				// While a row is being swiped, the outer scroll view stops intercepting touches,
				// so the horizontal drag is not taken over as a vertical scroll; interception
				// comes back when the swipe ends.
				setScrollInterceptEnabled(false);
			}

			@Override
			public void onSwipeEnd(int position) {
				setScrollInterceptEnabled(true);
			}
		});

		calculateMileageLayout.setOnClickListener(new View.OnClickListener() {
			// Created lazily on the first click and kept for this listener. When onClickProxy
			// returns true the click is dropped. The class-path string and method name passed in
			// identify this listener to the proxy, and the same pattern repeats for each row
			// below.
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/fragment/CreateOrderCommonFragment$5",
						"onClick", new Object[]{v}))) {
					return;
				}
				// Lets the user re-send the route query, for example after a failed result left
				// the calculating hint showing.
				calculateMileage();
			}
		});

		addLoadLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/fragment/CreateOrderCommonFragment$6",
						"onClick", new Object[]{v}))) {
					return;
				}
				// 1 adds a load point; the unload button below passes 2.
				addPassingPoint(1);
			}
		});

		addUnloadLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/fragment/CreateOrderCommonFragment$7",
						"onClick", new Object[]{v}))) {
					return;
				}
				addPassingPoint(2);
			}
		});

		goodsInfoLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/fragment/CreateOrderCommonFragment$8",
						"onClick", new Object[]{v}))) {
					return;
				}
				goToGoodsInfo();
			}
		});

		carRequireLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/fragment/CreateOrderCommonFragment$9",
						"onClick", new Object[]{v}))) {
					return;
				}
				showCarRequireDialog();
			}
		});

		customRequireLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/fragment/CreateOrderCommonFragment$10",
						"onClick", new Object[]{v}))) {
					return;
				}
				showCustomRequireDialog();
			}
		});

		receiptTypeLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/fragment/CreateOrderCommonFragment$11",
						"onClick", new Object[]{v}))) {
					return;
				}
				showReceiptTypeDialog();
			}
		});

		feeInfoLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/fragment/CreateOrderCommonFragment$12",
						"onClick", new Object[]{v}))) {
					return;
				}
				showFeeInfoDialog();
			}
		});

		pickupDeliveryTypeLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/fragment/CreateOrderCommonFragment$13",
						"onClick", new Object[]{v}))) {
					return;
				}
				showPickupDeliveryTypeDialog();
			}
		});

		otherRequireLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View view) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/fragment/CreateOrderCommonFragment$14",
						"onClick", new Object[]{view}))) {
					return;
				}
				showOtherRequireDialog();
			}
		});
	}

	/**
	 * Shows the object's display text, or clears the row for null. The customer, receipt and
	 * pickup/delivery refreshers below follow the same shape.
	 */
	private void refreshCarRequireText() {
		if (carRequire != null) {
			carRequireText.setText(carRequire.generateDisPlayText());
		} else {
			carRequireText.setText(null);
		}
	}

	private void refreshCustomRequireText() {
		if (customRequire != null) {
			customRequireText.setText(customRequire.generateDisPlayText());
		} else {
			customRequireText.setText(null);
		}
	}

	private void refreshReceiptTypeText() {
		if (receiptType != null) {
			receiptTypeText.setText(receiptType.generateDisPlayText());
		} else {
			receiptTypeText.setText(null);
		}
	}

	/**
	 * Builds the fee summary itself: an optional collect-on-delivery amount, then the invoice note
	 * when getIsInvoice() is 1, with a slash only if both are present. For example, an amount plus
	 * invoice 1 gives "代收货款<amount>元/需要发票", while no amount and invoice 0 gives an empty string,
	 * not null.
	 */
	private void refreshFeeInfoText() {
		if (feeInfo != null) {
			StringBuilder stringBuilder = new StringBuilder();
			Double collectPayment = feeInfo.getCollectPayment();
			if (collectPayment != null) {
				stringBuilder.append(String.format("代收货款%s元", DoubleUtil.moneyToFormatDisplayText(collectPayment)));
			}
			if (feeInfo.getIsInvoice() == 1) {
				if (StringUtils.isNotEmpty(stringBuilder)) {
					stringBuilder.append("/");
				}
				stringBuilder.append("需要发票");
			}
			feeInfoText.setText(stringBuilder.toString());
		} else {
			feeInfoText.setText(null);
		}
	}

	private void refreshPickupDeliveryTypeText() {
		if (pickupDeliveryType != null) {
			pickupDeliveryTypeText.setText(pickupDeliveryType.generateDisPlayText());
		} else {
			pickupDeliveryTypeText.setText(null);
		}
	}

	/**
	 * Remarks have no field of their own; this TextView is where they are kept, and
	 * generateCreateOrderCommonDTO reads them back from it.
	 */
	private void refreshRemarksText(String remarks) {
		remarksText.setText(remarks);
	}

	/**
	 * One load point (type 1) followed by one unload point (type 2), neither located: the smallest
	 * route that the delete and move checks allow.
	 */
	private List<PassingPointVO> createDefaultPassingPoints() {
		List<PassingPointVO> passingPointVOList = new ArrayList<>();

		PassingPointVO loadPointVO = new PassingPointVO();
		loadPointVO.setLoadType(1);
		passingPointVOList.add(loadPointVO);

		PassingPointVO unloadPointVO = new PassingPointVO();
		unloadPointVO.setLoadType(2);
		passingPointVOList.add(unloadPointVO);
		return passingPointVOList;
	}

	/**
	 * Needs rootView, so it runs only from onCreateView after inflation.
	 */
	private void findViews() {
		scrollView = findViewById(R.id.scrollView);
		carrierEntLayout = findViewById(R.id.lltCarrierEnt);
		carrierEntNameText = findViewById(R.id.tvCarrierEntName);
		pointListView = findViewById(R.id.lvPointList);
		calculateMileageLayout = findViewById(R.id.lltCalculateMileage);
		calculateMileageText = findViewById(R.id.tvCalculateMileage);
		addLoadLayout = findViewById(R.id.rltAddLoad);
		addUnloadLayout = findViewById(R.id.rltAddUnLoad);
		goodsInfoLayout = findViewById(R.id.lltGoodsInfo);
		goodsInfoText = findViewById(R.id.tvGoodsInfo);
		carRequireLayout = findViewById(R.id.lltCarRequire);
		carRequireText = findViewById(R.id.tvCarRequire);
		customRequireLayout = findViewById(R.id.lltCustomRequire);
		customRequireText = findViewById(R.id.tvCustomRequire);
		receiptTypeLayout = findViewById(R.id.lltReceiptType);
		receiptTypeText = findViewById(R.id.tvReceiptType);
		feeInfoLayout = findViewById(R.id.lltFeeInfo);
		feeInfoText = findViewById(R.id.tvFeeInfo);
		pickupDeliveryTypeLayout = findViewById(R.id.lltPickupDeliveryType);
		pickupDeliveryTypeText = findViewById(R.id.tvPickupDeliveryType);
		otherRequireLayout = findViewById(R.id.lltOtherRequire);
		remarksText = findViewById(R.id.tvRemarks);
	}

	/**
	 * Opens the goods editor with the current list. On an OK result the list is replaced by the
	 * returned "goodsInfoList" extra, and a missing extra leaves it empty because the clear
	 * happens first.
	 */
	private void goToGoodsInfo() {
		AppRouterTool.goToCreateOrderGoodsInfo(fragment, goodsInfoList, new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				goodsInfoList.clear();
				// Unchecked cast; the elements are assumed to be GoodsInfoVO.
				List<GoodsInfoVO> list = (List<GoodsInfoVO>) data.getSerializableExtra("goodsInfoList");
				if (list != null) {
					goodsInfoList.addAll(list);
				}
				refreshGoodsInfoText();
				notifyParamsChanged();
			}
		});
	}

	/**
	 * Replaces the point at the position captured when the picker opened with one converted from
	 * the picked area. Any data on the old point that the conversion does not supply is dropped,
	 * apart from its load type.
	 */
	private void goToSelectAddress(final int position) {
		AppRouterTool.goToSelectAddress(fragment, new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				AreaInfo areaInfo = (AreaInfo) data.getSerializableExtra("OBJECT");
				if (areaInfo != null) {
					PassingPointVO pointVO = OrderDataChangeUtil.areaInfoToPassingPoint(areaInfo);
					// 确保type不更改
					PassingPointVO oldPointVO = passingPointList.get(position);
					pointVO.setLoadType(oldPointVO.getLoadType());
					replacePassingPoint(position, pointVO);
				}
			}
		});
	}

	/**
	 * Opens the point detail editor for the point at position. An OK result with a non-null
	 * "passingPointVO" extra replaces that point whole, load type included, while a null intent or
	 * extra changes nothing.
	 */
	public void goToOrderPointInfo(final int position) {
		AppRouterTool.goToCreateOrderPointInfo(this, passingPointList.get(position), new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				if (data != null) {
					PassingPointVO point = (PassingPointVO) data.getSerializableExtra("passingPointVO");
					if (point != null) {
						replacePassingPoint(position, point);
					}
				}
			}
		});
	}

	/**
	 * Sets up the swipe menu, seeds the two default points and attaches the adapter. It runs from
	 * initViews before any DTO is applied, so fillFromDTO can fall back to these defaults.
	 */
	private void initPointList() {
		// 添加滑动
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#ff0000")));
				deleteItem.setWidth(DensityUtils.dip2px(activity, 92));
				deleteItem.setIcon(R.drawable.icon_white_delete_48_48);
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		pointListView.setMenuCreator(creator);

		passingPointList.addAll(createDefaultPassingPoints());

		pointListAdapter = new CreateOrderPointListAdapter(activity);
		pointListAdapter.setDataList(passingPointList);
		pointListView.setAdapter(pointListAdapter);
		pointListView.setNoScroll(true);
	}

	/**
	 * Deletes a point unless that would break the route ends. Removing the first point is refused
	 * when the next one is not a load (type 1), and removing the last is refused when the one
	 * before is not an unload (type 2); middle points can always be removed. For example, removing
	 * index 2 from [load, unload, unload] works, but the default pair refuses both deletions. With
	 * fewer than two points nothing happens.
	 */
	private void onDeletePointClicked(final int position) {
		if (passingPointList.size() < 2) {
			return;
		}

		if (position == 0) {
			if (1 != passingPointList.get(position + 1).getLoadType()) {
				showMessage(R.string.first_point_must_load_point);
				return;
			}
		} else if (position == passingPointList.size() - 1) {
			if (2 != passingPointList.get(position - 1).getLoadType()) {
				showMessage(R.string.last_point_must_unload_point);
				return;
			}
		}
		removePassingPoint(position);
	}

	/**
	 * Runs a query only when checkPointsLocated passes. It asks for a driving route from the first
	 * point to the last, with each middle point as a waypoint in list order, and shows the
	 * calculating hint until the result arrives; otherwise it shows the click-to-calculate hint.
	 * Both branches clear any earlier distance, and each call builds a new RouteSearch.
	 */
	private void calculateMileage() {
		if (checkPointsLocated()) {
			PassingPointVO firstPoint = passingPointList.get(0);
			LatLonPoint from = new LatLonPoint(firstPoint.getLat(), firstPoint.getLng());
			PassingPointVO lastPoint = passingPointList.get(passingPointList.size() - 1);
			LatLonPoint to = new LatLonPoint(lastPoint.getLat(), lastPoint.getLng());
			RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
			List<LatLonPoint> passedByPointList = new ArrayList<>();
			// Takes only indexes 1 to size-2, because the ends are already the origin and
			// destination; five points give three waypoints.
			for (int i = 1; i < passingPointList.size() - 1; i++) {
				PassingPointVO pointVO = passingPointList.get(i);
				passedByPointList.add(new LatLonPoint(pointVO.getLat(), pointVO.getLng()));
			}
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, passedByPointList, null, null);
			RouteSearch routeSearch = new RouteSearch(activity);
			routeSearch.calculateDriveRouteAsyn(query);
			// Only the driving callback does anything, because only a driving query is sent; the
			// bus, walk and ride callbacks stay empty.
			routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
				@Override
				public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

				}

				@Override
				public void onDriveRouteSearched(DriveRouteResult result, int i) {
					// Any other code, or an empty path
					// list, leaves the "calculating" hint in place. The path distance is in
					// metres, and the int cast drops any fractional metre before conversion to km.
					if (i == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null && result.getPaths().size() > 0) {
						int distance = (int) result.getPaths().get(0).getDistance();
						float distanceKM = OrderUtil.transformTotalMileageKM(distance);
						calculateMileageText.setText(String.format("%skm", StringUtils.subZeroAndDot(String.valueOf(distanceKM))));
					}
				}

				@Override
				public void onWalkRouteSearched(WalkRouteResult result, int i) {

				}

				@Override
				public void onRideRouteSearched(RideRouteResult result, int i) {

				}
			});
			// The hint stays until onDriveRouteSearched sets the distance text on a successful
			// result.
			calculateMileageText.setText(null);
			calculateMileageText.setHint(R.string.calculating_total_mileage);
		} else {
			calculateMileageText.setText(null);
			calculateMileageText.setHint(R.string.click_calculate_mileage);
		}
	}

	/**
	 * Swaps the point with the next one. Moving the first point down is refused unless the second
	 * is a load, and moving the second-to-last down is refused unless it is an unload, so the ends
	 * stay load and unload. For example, moving index 1 in [load, unload A, unload B] gives [load,
	 * unload B, unload A]. position must be below the last index, or position + 1 is out of range.
	 */
	private void movePointDown(final int position) {
		if (position == 0) {
			if (1 != passingPointList.get(position + 1).getLoadType()) {
				showMessage(R.string.first_point_must_load_point);
				return;
			}
		} else if (position == passingPointList.size() - 2) {
			if (2 != passingPointList.get(position).getLoadType()) {
				showMessage(R.string.last_point_must_unload_point);
				return;
			}
		}
		Collections.swap(passingPointList, position, position + 1);
		pointListAdapter.notifyDataSetChanged();
		calculateMileage();
	}

	/**
	 * Order matters: the default points and adapter must exist before a DTO can fill them, and the
	 * listener is told once the initial state is in place. The dictionary task then runs on the
	 * shared thread-pool executor rather than the serial one.
	 */
	private void initViews() {
		initPointList();

		loadDTOFromArguments();

		notifyParamsChanged();

		// 加载一些初始化参数
		LoadDictInfoTask loadDictInfoTask = new LoadDictInfoTask(CreateOrderCommonFragment.this);
		loadDictInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Same sequence as replacePassingPoint: change the list, refresh the adapter, re-run mileage,
	 * then notify. The end-point rules are checked by the caller.
	 */
	private void removePassingPoint(int position) {
		passingPointList.remove(position);
		pointListAdapter.notifyDataSetChanged();
		calculateMileage();
		notifyParamsChanged();
	}

	/**
	 * Replaces by index without rechecking load types: the address-picker path keeps the old type,
	 * while the detail-editor path may change it.
	 */
	private void replacePassingPoint(int position, PassingPointVO point) {
		passingPointList.set(position, point);
		pointListAdapter.notifyDataSetChanged();
		calculateMileage();
		notifyParamsChanged();
	}

	/**
	 * 设置ScrollView的onInterceptTouchEvent调用状态。
	 *
	 * @param enabled 控制值
	 */
	private void setScrollInterceptEnabled(boolean enabled) {
		// Disallowing interception is the inverse of enabling it, hence the negation; passing true
		// stops the scroll view's onInterceptTouchEvent from being consulted.
		scrollView.requestDisallowInterceptTouchEvent(!enabled);
	}

	/**
	 * Passes the current car requirement and the dictionary lists, which are still null if
	 * LoadDictInfoTask has not finished. The result replaces carRequire and its summary. Like the
	 * other requirement dialogs, it does not call notifyParamsChanged, and checkCreateOrderParams
	 * does not read these fields.
	 */
	private void showCarRequireDialog() {
		CreateOrderCarRequireDialog dialog = new CreateOrderCarRequireDialog(activity, carRequire, compartmentTypeList, carLengthTypeList);
		dialog.setCallBack(new CreateOrderCarRequireDialog.CallBack() {
			@Override
			public void callBack(CreateOrderCarRequire createOrderCarRequire) {
				carRequire = createOrderCarRequire;
				refreshCarRequireText();
			}
		});
		dialog.show();
	}

	private void showCustomRequireDialog() {
		CreateOrderCustomRequireDialog dialog = new CreateOrderCustomRequireDialog(activity, customRequire);
		dialog.setCallBack(new CreateOrderCustomRequireDialog.CallBack() {
			@Override
			public void callBack(CreateOrderCustomRequire customRequire) {
				// The callback parameter shadows the field, so the qualified this is needed for
				// the assignment; the fee, receipt and pickup/delivery callbacks do the same.
				CreateOrderCommonFragment.this.customRequire = customRequire;
				refreshCustomRequireText();
			}
		});
		dialog.show();
	}

	private void showFeeInfoDialog() {
		CreateOrderFeeInfoDialog dialog = new CreateOrderFeeInfoDialog(activity, feeInfo);
		dialog.setCallBack(new CreateOrderFeeInfoDialog.CallBack() {
			@Override
			public void callBack(CreateOrderFeeInfo feeInfo) {
				CreateOrderCommonFragment.this.feeInfo = feeInfo;
				refreshFeeInfoText();
			}
		});
		dialog.show();
	}

	private void showReceiptTypeDialog() {
		CreateOrderReceiptTypeDialog dialog = new CreateOrderReceiptTypeDialog(activity, receiptType);
		dialog.setCallBack(new CreateOrderReceiptTypeDialog.CallBack() {
			@Override
			public void callBack(CreateOrderReceiptType receiptType) {
				CreateOrderCommonFragment.this.receiptType = receiptType;
				refreshReceiptTypeText();
			}
		});
		dialog.show();
	}

	private void showPickupDeliveryTypeDialog() {
		CreateOrderPickupDeliveryTypeDialog dialog = new CreateOrderPickupDeliveryTypeDialog(activity, pickupDeliveryType);
		dialog.setCallBack(new CreateOrderPickupDeliveryTypeDialog.CallBack() {
			@Override
			public void callBack(CreateOrderPickupDeliveryType pickupDeliveryType) {
				CreateOrderCommonFragment.this.pickupDeliveryType = pickupDeliveryType;
				refreshPickupDeliveryTypeText();
			}
		});
		dialog.show();
	}

	private void showOtherRequireDialog() {
		// Seeds the dialog with the text currently shown, and the callback writes the result back
		// into that same TextView.
		CreateOrderOtherRequireDialog dialog = new CreateOrderOtherRequireDialog(activity, remarksText.getText().toString());
		dialog.setCallBack(new CreateOrderOtherRequireDialog.CallBack() {
			@Override
			public void callBack(String remarks) {
				refreshRemarksText(remarks);
			}
		});
		dialog.show();
	}

	/**
	 * 检查创建运单参数
	 *
	 * @param toastMessage 是否显示消息
	 * @return true-所有参数符合要求<br>
	 * false-有参数不符合要求
	 */
	public boolean checkCreateOrderParams(boolean toastMessage) {
		// The checks run in a fixed order and stop at the first failure: at least two points, then
		// each point located and with a phone number, then at least one goods entry. For example,
		// an unload point without a phone yields the unload-info message even if goods are also
		// empty.
		String errorMessage = "";
		if (passingPointList.size() < 2) {
			errorMessage = activity.getResources().getString(R.string.load_unload_info_error);
		}
		if (StringUtils.isEmpty(errorMessage)) {
			for (PassingPointVO pointVO : passingPointList) {
				if (pointVO.getLat() == 0 || pointVO.getLng() == 0 || StringUtils.isEmpty(pointVO.getPhoneCall())) {
					// Type 1 gets the load message, and any other type gets the unload message.
					if (1 == pointVO.getLoadType()) {
						errorMessage = activity.getResources().getString(R.string.perfect_load_info);
					} else {
						errorMessage = activity.getResources().getString(R.string.perfect_unload_info);
					}
					break;
				}
			}
		}
		if (StringUtils.isEmpty(errorMessage)) {
			if (goodsInfoList == null || goodsInfoList.size() == 0) {
				errorMessage = "请填写货物信息";
			}
		}
		if (StringUtils.isNotEmpty(errorMessage)) {
			// The toast is optional, but the returned result is the same either way.
			if (toastMessage) {
				showMessage(errorMessage);
			}
			return false;
		} else {
			return true;
		}
	}

	@SuppressWarnings("unchecked")
	public final <T extends View> T findViewById(int id) {
		// Looks inside rootView, not the activity, so it works only after onCreateView. The cast
		// to the caller's type is unchecked, and a mismatch fails where the result is assigned.
		return (T) rootView.findViewById(id);
	}

	public CreateOrderCommonDTO generateCreateOrderCommonDTO() {
		// Builds a fresh DTO from the current state. The fragment's own point list goes to
		// OrderUtil.handlePassingPointListSortAndPointType, so anything that call changes in place
		// also changes this fragment's route. The car line is then derived from the processed
		// list. Requirement sections that are null add nothing, except delivery type, which is
		// always set.
		CreateOrderCommonDTO dto = new CreateOrderCommonDTO();
		// 整理最终提交的路径
		OrderUtil.handlePassingPointListSortAndPointType(passingPointList);

		dto.setPassingPointDTOS(passingPointList);
		dto.setCarLine(OrderUtil.generateCarLine(passingPointList));
		dto.setGoodsDTOList(goodsInfoList);
		if (carRequire != null) {
			dto.setCarType(carRequire.getCarType());
			dto.setCarTypeCode(carRequire.getCarTypeCode());
			dto.setCarLength(carRequire.getCarLength());
			dto.setCarLengthCode(carRequire.getCarLengthCode());
		}
		if (customRequire != null) {
			dto.setRestrictionRequirements(customRequire.getRestrictionRequire());
			dto.setServiceRequirements(customRequire.getServiceRequire());
		}
		if (receiptType != null) {
			dto.setReceiptSend(receiptType.getReceiptSend());
			dto.setReceiptBack(receiptType.getReceiptBack());
		}
		if (feeInfo != null) {
			dto.setCollectPayment(feeInfo.getCollectPayment());
			dto.setIsInvoice(feeInfo.getIsInvoice());
		}
		if (pickupDeliveryType != null) {
			dto.setPickupType(pickupDeliveryType.getPickupType());
			// An unknown delivery id falls back to SEND, the same value used when no
			// pickup/delivery choice exists at all.
			DeliveryType deliveryType = DeliveryType.getEnumForId(pickupDeliveryType.getDeliveryType());
			if (deliveryType != DeliveryType.UNKNOWN) {
				dto.setDeliveryType(deliveryType.getValue());
			} else {
				dto.setDeliveryType(DeliveryType.SEND.getValue());
			}
		} else {
			// 默认填入送货上门
			dto.setDeliveryType(DeliveryType.SEND.getValue());
		}
		// Remarks are taken from the TextView, so whatever the other-require dialog last set is
		// what gets submitted.
		dto.setRemarks(remarksText.getText().toString());
		dto.setCarrierEntInfo(carrierEntInfo);

		return dto;
	}

	public void setCreateOrderCommonDTO(CreateOrderCommonDTO createOrderCommonDTO) {
		// Throws before onCreateView, because fillFromDTO writes into views. The listener is
		// notified after filling, as initViews does for an arguments DTO.
		if (rootView == null) {
			throw new RuntimeException("CreateOrderCommonFragment not inited");
		} else {
			fillFromDTO(createOrderCommonDTO);
			notifyParamsChanged();
		}
	}

	public void setOnCreateOrderParamsChangedListener(OnCreateOrderParamsChangedListener listener) {
		this.paramsChangedListener = listener;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without attaching to the container; the fragment system attaches the returned
		// view.
		rootView = inflater.inflate(R.layout.fragment_create_order_common, container, false);

		// Views first, then state (which needs the views), then listeners (which need the adapter
		// created in initPointList).
		findViews();

		initViews();

		bindListener();

		return rootView;
	}

	/**
	 * 后台加载车辆类型和车长字典数据
	 */
	private static class LoadDictInfoTask extends WeakAsyncTask<Void, Void, Void, CreateOrderCommonFragment> {

		public LoadDictInfoTask(CreateOrderCommonFragment target) {
			super(target);
		}

		@Override
		protected Void doInBackground(CreateOrderCommonFragment fragment, Void... voids) {
			// Returns early if the host activity is finishing. Otherwise both dictionaries are
			// loaded and written straight into the fragment's fields from this background thread.
			// This task overrides no completion step, so the lists are picked up the next time the
			// car-requirement dialog opens.
			if (fragment.activity.isFinishing()) {
				return null;
			}

			fragment.compartmentTypeList = DictDataStorage.getDictInfo(fragment.activity, DictType.CompartmentType);
			fragment.carLengthTypeList = DictDataStorage.getDictInfo(fragment.activity, DictType.CarLength);
			return null;
		}
	}
}
