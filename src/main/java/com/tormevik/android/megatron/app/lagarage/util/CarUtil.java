/*
 * Static helpers for the vehicle map and list screens, with no state of their own. They join car
 * identifiers into comma-separated request strings and split car lists into batches of 100 for GPS
 * refreshes. They also map between the association, list, GPS and location-detail beans.
 * getCarState reduces a CarGpsInfo to state 1, 2 or 3, which getResIdByCarState turns into a
 * drawable, and toCarGpsInfo converts raw GPS entities, including a formatted parking duration.
 */
package com.tormevik.android.megatron.app.lagarage.util;

import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssEntCarGroupListVO;
import com.tormevik.android.megatron.app.bean.association.AssEntCarListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationCarEntGroupVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsEntity;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListByParamVO;
import com.tormevik.android.megatron.app.bean.uniapp.OnGoToCarLocationDetail;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.List;

public class CarUtil {
    
    //自动刷新车位置间隔
    public final static int REQUEST_CAR_GPS_DELAYED_TIME = 1000 * 30; 
    
    //默认地图缩放级别
    public final static int DEFAULT_MAP_ZOOM = 15; 
    
    //地图列表刷新车位置数
    public final static int COUNT_LIST_REFRESH_CAR_GPS = 100; 
    
    public final static String BLANK_NO_GPS_INFO = "--";
    
    /**
     * 获取当前视频回看的Key
     * @param plateNumber		车牌号
     * @param channelNo			通道号
     * @param isRealTime 		是否为实时视频
     * @return
     */
    public static String getCurrentVideoPlaybackKey(String plateNumber,int channelNo,int isRealTime){
    	// Joined with underscores, e.g. plate "X1", channel 2 and flag 1 give "X1_2_1", so each
    	// channel and each real-time flag gets its own key.
    	return plateNumber + "_" + channelNo + "_" + isRealTime;
    }
    
    /**
     * 获取车辆请求字符串
     * <p>车辆列表以逗号分隔<p>
     * @param carList
     * @return
     */
	public static String getRequestVehicleByAssEntCarList(List<AssEntCarListVO> carList) {

		// Null or empty input (as ListUtil.isNotNullList judges it) returns null, not an empty
		// string.
		if (ListUtil.isNotNullList(carList)) {
			StringBuilder builder = new StringBuilder();
			for (AssEntCarListVO item : carList) {
				// A comma goes before every item and replaceFirst drops the leading one, e.g. [A,
				// B] becomes ",A,B", then "A,B".
				builder.append(",");
				// carBrand is the field toCarListByParamVO copies into plateNumber, so this method
				// and getRequestVehicleByCarList give the same string for converted lists.
				builder.append(item.getCarBrand());
			}
			return builder.toString().replaceFirst(",", "");
		} else {
			return null;
		}
	}
	
	/**
	 * 获取车辆请求字符串
	 * <p>车辆列表以逗号分隔<p>
	 * @param carList
	 * @return
	 */
	public static String getRequestVehicleByCarList(List<CarListByParamVO> carList) {
	
		// Same format and the same null-on-empty rule as getRequestVehicleByAssEntCarList, built
		// from plate numbers.
		if (ListUtil.isNotNullList(carList)) {
			StringBuilder builder = new StringBuilder();
			for (CarListByParamVO item : carList) {
				builder.append(",");
				builder.append(item.getPlateNumber());
			}
			return builder.toString().replaceFirst(",", "");
		} else {
			return null;
		}
	}
	
	/**
	 * 智能将车分组刷新位置
	 * @param carStates
	 * @return
	 */
	public static List<List<AssEntCarListVO>> smartAssEntCarListGpsGroup(List<AssEntCarListVO> carStates) {

		if (ListUtil.isNotNullList(carStates)) {
			List<List<AssEntCarListVO>> result = new ArrayList<List<AssEntCarListVO>>();
			List<AssEntCarListVO> temp = new ArrayList<AssEntCarListVO>();
			for (int i = 0; i < carStates.size(); i++) {
				temp.add(carStates.get(i));
				//每一页为100
				int countNumber = 100;
				// A batch closes when it reaches 100 items, and the last partial batch closes at
				// the final index. For example, 250 cars give batches of 100, 100 and 50. Exactly
				// 200 give two batches and no empty third, because the freshly reset list is never
				// added.
				if (temp.size() == countNumber) {
					result.add(temp);
					temp = new ArrayList<AssEntCarListVO>();
				} else if (i == carStates.size() - 1) {
					result.add(temp);
				}
			}
			return result;
		}else{
			// Null or empty input gives null, not an empty list of batches.
			return null;
		}
	}
	
	/**
	 * Same batching into groups of 100 as smartAssEntCarListGpsGroup, for CarListByParamVO lists.
	 */
	public static List<List<CarListByParamVO>> smartCarListGpsGroup(List<CarListByParamVO> carStates) {
		
		if (ListUtil.isNotNullList(carStates)) {
			List<List<CarListByParamVO>> result = new ArrayList<List<CarListByParamVO>>();
			List<CarListByParamVO> temp = new ArrayList<CarListByParamVO>();
			for (int i = 0; i < carStates.size(); i++) {
				temp.add(carStates.get(i));
				//每一页为100
				int countNumber = 100;
				if (temp.size() == countNumber) {
					result.add(temp);
					temp = new ArrayList<CarListByParamVO>();
				} else if (i == carStates.size() - 1) {
					result.add(temp);
				}
			}
			return result;
		}else{
			return null;
		}
	}
	
	/**
	 * 转换AssEntCarGroupListVO到CarListByParamVO列表
	 * @param assEntCarList
	 * @return
	 */
	public static List<CarListByParamVO> assEntCarGroupListVOToCarList(AssEntCarGroupListVO assEntCarList) {

		// Never returns null; a null group gives an empty list. Enterprise group cars come first,
		// in group order, followed by personal cars.
		List<CarListByParamVO> carList = new ArrayList<CarListByParamVO>();
		if(assEntCarList!=null){
			List<AssociationCarEntGroupVO> entCarList = assEntCarList.getEntCarList();
			if (ListUtil.isNotNullList(entCarList)) {
				for (AssociationCarEntGroupVO item : entCarList) {
					List<AssEntCarListVO> carVOList = item.getCarVOList();
					if (ListUtil.isNotNullList(carVOList)) {
						for (AssEntCarListVO subItem : carVOList) {
							carList.add(toCarListByParamVO(subItem));
						}
					}
				}
			}

			List<AssEntCarListVO> personCarList = assEntCarList.getPersonCarList();
			if (ListUtil.isNotNullList(personCarList)) {
				for (AssEntCarListVO item : personCarList) {
					carList.add(toCarListByParamVO(item));
				}
			}
		}
		return carList;
	}

	public static int getCarState(CarGpsInfo carGpsInfo){
		//1:行驶 2:停车 3:离线
		int carState = 1;
		// Offline must be non-null and false for the car to count as online, so a null info or a
		// null flag gives state 3. Among online cars only an explicit false stopFlag means moving;
		// a null stopFlag falls to state 2.
		if (carGpsInfo != null && carGpsInfo.getOffline() != null
				&& !carGpsInfo.getOffline()) {
			if(carGpsInfo.getStopFlag()!=null&&!carGpsInfo.getStopFlag()){
				carState = 1;
			}else{
				carState = 2;
			}
		} else {
			carState = 3;
		}		
		return carState;
	}
	
	public static int getResIdByCarState(CarGpsInfo carState){
		return getResIdByCarState(getCarState(carState));
	}
	
	/**
	 * Any value other than 1 or 2 maps to the offline icon.
	 */
	public static int getResIdByCarState(int carState){
		if(carState==1){
			return R.drawable.icon_car_moving;
		}else if(carState==2){
			return R.drawable.icon_car_park;
		}else{
			return R.drawable.icon_car_offline;
		}
	}
	
	/**
	 * A null input yields an empty CarListByParamVO, not null. Field names differ between the
	 * beans: carBrand becomes plateNumber, carColoValue becomes plateColorValue, carColor becomes
	 * plateColorCode and carType becomes carTypeValue.
	 */
	private static CarListByParamVO toCarListByParamVO(AssEntCarListVO assEntCar) {

		CarListByParamVO carListByParamVO = new CarListByParamVO();

		if (assEntCar != null) {
			carListByParamVO.setEntCarId(assEntCar.getEntCarId());
			carListByParamVO.setPlateNumber(assEntCar.getCarBrand());
			carListByParamVO.setPlateColorValue(assEntCar.getCarColoValue());
			carListByParamVO.setPlateColorCode(assEntCar.getCarColor());
			carListByParamVO.setCoopType(assEntCar.getCoopType());
			carListByParamVO.setCarGpsState(assEntCar.getCarGpsState());
			carListByParamVO.setCarTypeValue(assEntCar.getCarType());
			carListByParamVO.setEntId(assEntCar.getEntId());
			carListByParamVO.setEntName(assEntCar.getEntName());
			
		}
		return carListByParamVO;
	}
	
	/**
	 * Unlike toCarListByParamVO there is no null check, so assCarInfo must be non-null. carBrand
	 * becomes vehicle and carColor becomes plateCode.
	 */
	public static OnGoToCarLocationDetail assEntCarListVOToOnGoToCarLocationDetail(AssEntCarListVO assCarInfo) {
		
		OnGoToCarLocationDetail onGoToCarLocationDetail = new OnGoToCarLocationDetail();
		
		onGoToCarLocationDetail.setVehicle(assCarInfo.getCarBrand());
		onGoToCarLocationDetail.setEntId(assCarInfo.getEntId());
    	onGoToCarLocationDetail.setEntName(assCarInfo.getEntName());
    	onGoToCarLocationDetail.setPlateCode(assCarInfo.getCarColor());
    	onGoToCarLocationDetail.setCarType(assCarInfo.getCarType());
		
		return onGoToCarLocationDetail;
	}
	
	/**
	 * Only vehicle and entCarId come from the bean; entId is taken from PreferUtils.getEntId()
	 * instead of from the car.
	 */
	public static OnGoToCarLocationDetail carListByParamVOToOnGoToCarLocationDetail(CarListByParamVO carListByParamVO) {
		
		OnGoToCarLocationDetail onGoToCarLocationDetail = new OnGoToCarLocationDetail();
		
		onGoToCarLocationDetail.setVehicle(carListByParamVO.getPlateNumber());
		onGoToCarLocationDetail.setEntCarId(carListByParamVO.getEntCarId());
		onGoToCarLocationDetail.setEntId(PreferUtils.getEntId());
		
		return onGoToCarLocationDetail;
	}
	
	/**
	 * Null or empty input gives an empty list; otherwise items are converted one for one, keeping
	 * their order.
	 */
	public static List<CarGpsInfo> carGpsEntityListToCarGpsInfoList(List<CarGpsEntity> carGpsList){
		
		List<CarGpsInfo> carGpsLists = new ArrayList<CarGpsInfo>();
		
		if (ListUtil.isNotNullList(carGpsList)) {
			for(CarGpsEntity item:carGpsList){
				carGpsLists.add(toCarGpsInfo(item));
			}
		}
		
		return carGpsLists;
	}
	
	private static CarGpsInfo toCarGpsInfo(CarGpsEntity carGpsEntity){
		CarGpsInfo gpsInfo = new CarGpsInfo();
		gpsInfo.setLat(carGpsEntity.getLatitude());
		gpsInfo.setLng(carGpsEntity.getLongitude());
		// Speed and direction are cast to int for CarGpsInfo, while the text speed is copied as
		// is.
		gpsInfo.setSpeed((int)carGpsEntity.getSpeed());
		gpsInfo.setStrSpeed(carGpsEntity.getStrSpeed());
		gpsInfo.setDirectDegree((int)carGpsEntity.getDirection());
		gpsInfo.setLastGpsTime(carGpsEntity.getGpstm());
		gpsInfo.setStopFlag(carGpsEntity.getStopFlag());
		gpsInfo.setOffline(carGpsEntity.getOffline());
		gpsInfo.setParkingTimeNum(carGpsEntity.getStopTime());
		// The raw stopTime is kept in parkingTimeNum, while the parking text is produced by
		// DateUtil.formatDuring2 from stopTime divided by 1000.
		gpsInfo.setParkingTime(DateUtil.formatDuring2(carGpsEntity.getStopTime()/1000L));
		gpsInfo.setLocationInfo(carGpsEntity.getAddress());
		return gpsInfo;
	}
}
