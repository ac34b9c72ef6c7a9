/*
 * Serializable aggregate for one order's detail view: identity and code, status and cancel flags,
 * planned and actual start and end times, distance and last known position, feedback summary,
 * vehicle requirements, goods list, route stops, the people involved, the assigned car and the
 * permission flags. Every member is a plain field with a getter and a setter that store and return
 * references unchanged, so lists and nested objects are shared with whoever passed them in.
 * toString flattens everything, including nested objects and lists, into one line.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import com.tormevik.android.megatron.app.bean.lacontact.info.FriendShortInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only when every non-null object it references is
 * serializable too; GoodsInfo, OrdersAreaInfo and OrdersPower are, and any other nested type
 * stored here must be as well.
 */
public class OrdersDetail implements Serializable{
    private String OrdersCID;//订单ID
    private String Code;//订单编号
    private String Name;//任务名称
    /**
     * The cancel state is a flag held apart from OrdersStatus, so a code such as
     * OrdersStatus.IsCancleEntrust (100) may or may not appear alongside it.
     */
    private boolean IsCancle;//是否已取消
    private boolean IsCarrierOrders;//是否是外发单
    /**
     * Raw int code; OrdersStatus holds the named constants, and OrdersStatus.getText turns a value
     * into a label, for example 5 into the in-transit text.
     */
    private int OrdersStatus;//订单状态
    private int Statute;//法规类型
    /**
     * Primitive int that reads 0 when never set; this class does not fix its unit.
     */
    private int duration;//耗时



    /**
     * These four times are strings taken as given, with no parsing; an unset one stays null.
     */
    private String EndAreaPlanArriveTime;//终点到达时间
    private String StartAreaPlanLeavTime;//起点离开时间
    private String EndAreaActualArriveTime;//终点实际到达时间
    private String StartAreaActualLeavTime;//起点实际离开时间

    private String CreateTime;//订单创建时间

    /**
     * Float primitive that defaults to 0.0, so a zero distance and a missing one look the same.
     */
    private float Distance;//订单距离。
    private String Address;//地址描述。
    private String LastGpsTime;//最后gps时间
    /**
     * Boxed Double, unlike the float pair in OrdersAreaInfo, so a missing position can be null;
     * unboxing a null here into a double throws NullPointerException.
     */
    private Double Lng;//经度
    private Double Lat;//纬度

    private boolean IsRate;
    /**
     * The count and the last item are separate fields, and nothing here keeps feedbackNum in line
     * with lastFeedBack, so a count of 3 with a null last item can be stored.
     */
    private int feedbackNum;  // 反馈数量
    private DynamicTaskInfoVo lastFeedBack;  //最后一条反馈

    //详细订单
    private boolean IsCarOrders;//是否是整车单

    private String OrdersRemark;//订单备注

    private String CarLengthDictGUID;//车长
    private String CoachTypeDictName;//车型

    /**
     * Primitives that default to 0.0, so a detail without rated capacity reports zero load and
     * volume.
     */
    private float RatedLoad;

    private float RatedVolume;

    private String CargoInfo;

    /**
     * The list is kept by reference and may be null; it is not copied or checked for duplicates.
     */
    private List<GoodsInfo> Goods;

    /**
     * Route stops, each carrying its own SortNum; the list order is whatever the setter received,
     * because nothing here sorts it.
     */
    private List<OrdersAreaInfo> AreaInfoList;//		Object[]	途径信息
    private FriendShortInfo EntrustPerson;//	Object	委托人
    private boolean IsCancleEntrust;//	boolean	是否已取消委托
    private String EntrustTime;//	String	委托时间
    private FriendShortInfo CarrierPerson;//	Object	承运人
    private String CarrierTime;//	String	承运时间
    private CarInfo Car;//	Object	车辆
    /**
     * May be null when absent, so callers reading a permission flag through getPower must check
     * for null first.
     */
    private OrdersPower Power;//	Object	功能权限

    /**
     * Plain string; this class does not check it against OrdersCID.
     */
    private String FirstOrdersCID;//	String	第一个订单ID

    /**
     * Separate from IsCancleEntrust; the two flags are set independently and nothing here ties one
     * to the other.
     */
    private boolean IsCancleEntrustNext;//是否取消了委托到下一层
    private FriendShortInfo createPerson; // 创建人

    public String getAddress() {
        return Address;
    }
    public List<OrdersAreaInfo> getAreaInfoList() {
        return AreaInfoList;
    }
    public CarInfo getCar() {
        return Car;
    }
    public String getCarLengthDictGUID() {
        return CarLengthDictGUID;
    }
    public String getCargoInfo() {
        return CargoInfo;
    }
    public FriendShortInfo getCarrierPerson() {
        return CarrierPerson;
    }
    public String getCarrierTime() {
        return CarrierTime;
    }

    public String getCoachTypeDictName() {
        return CoachTypeDictName;
    }
    public String getCode() {
        return Code;
    }
    public FriendShortInfo getCreatePerson() {
        return createPerson;
    }
    public String getCreateTime() {
        return CreateTime;
    }
    public float getDistance() {
        return Distance;
    }
    public int getDuration() {
        return duration;
    }
    public String getEndAreaActualArriveTime() {
        return EndAreaActualArriveTime;
    }
    public String getEndAreaPlanArriveTime() {
        return EndAreaPlanArriveTime;
    }
    public FriendShortInfo getEntrustPerson() {
        return EntrustPerson;
    }
    public String getEntrustTime() {
        return EntrustTime;
    }

    public int getFeedbackNum() {
        return feedbackNum;
    }
    public String getFirstOrdersCID() {
        return FirstOrdersCID;
    }
    public List<GoodsInfo> getGoods() {
        return Goods;
    }
    public DynamicTaskInfoVo getLastFeedBack() {
        return lastFeedBack;
    }
    public String getLastGpsTime() {
        return LastGpsTime;
    }
    /**
     * Returns the boxed value, which may be null; assigning it to a double unboxes it and throws
     * on null.
     */
    public Double getLat() {
        return Lat;
    }
    public Double getLng() {
        return Lng;
    }
    public String getName() {
        return Name;
    }
    public String getOrdersCID() {
        return OrdersCID;
    }
    public String getOrdersRemark() {
        return OrdersRemark;
    }
    public int getOrdersStatus() {
        return OrdersStatus;
    }
    public OrdersPower getPower() {
        return Power;
    }
    public float getRatedLoad() {
        return RatedLoad;
    }
    public float getRatedVolume() {
        return RatedVolume;
    }
    public String getStartAreaActualLeavTime() {
        return StartAreaActualLeavTime;
    }
    public String getStartAreaPlanLeavTime() {
        return StartAreaPlanLeavTime;
    }
    public int getStatute() {
        return Statute;
    }
    /**
     * Boolean getters are named isIs plus the field name, keeping the field's Is prefix.
     */
    public boolean isIsCancle() {
        return IsCancle;
    }
    public boolean isIsCancleEntrust() {
        return IsCancleEntrust;
    }
    public boolean isIsCancleEntrustNext() {
        return IsCancleEntrustNext;
    }
    public boolean isIsCarOrders() {
        return IsCarOrders;
    }
    public boolean isIsCarrierOrders() {
        return IsCarrierOrders;
    }
    public boolean isIsRate() {
        return IsRate;
    }
    public void setAddress(String address) {
        Address = address;
    }
    /**
     * Stores the caller's list itself, so later changes to that list show up in this object, and
     * the reverse.
     */
    public void setAreaInfoList(List<OrdersAreaInfo> areaInfoList) {
        AreaInfoList = areaInfoList;
    }
    public void setCar(CarInfo car) {
        Car = car;
    }
    public void setCarLengthDictGUID(String carLengthDictGUID) {
        CarLengthDictGUID = carLengthDictGUID;
    }
    public void setCargoInfo(String cargoInfo) {
        CargoInfo = cargoInfo;
    }
    public void setCarrierPerson(FriendShortInfo carrierPerson) {
        CarrierPerson = carrierPerson;
    }
    public void setCarrierTime(String carrierTime) {
        CarrierTime = carrierTime;
    }

    public void setCoachTypeDictName(String coachTypeDictName) {
        CoachTypeDictName = coachTypeDictName;
    }
    public void setCode(String code) {
        Code = code;
    }
    public void setCreatePerson(FriendShortInfo createPerson) {
        this.createPerson = createPerson;
    }
    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
    public void setDistance(float distance) {
        Distance = distance;
    }
    public void setDuration(int duration) {
        this.duration = duration;
    }
    public void setEndAreaActualArriveTime(String endAreaActualArriveTime) {
        EndAreaActualArriveTime = endAreaActualArriveTime;
    }
    public void setEndAreaPlanArriveTime(String endAreaPlanArriveTime) {
        EndAreaPlanArriveTime = endAreaPlanArriveTime;
    }
    public void setEntrustPerson(FriendShortInfo entrustPerson) {
        EntrustPerson = entrustPerson;
    }
    public void setEntrustTime(String entrustTime) {
        EntrustTime = entrustTime;
    }
    public void setFeedbackNum(int feedbackNum) {
        this.feedbackNum = feedbackNum;
    }
    public void setFirstOrdersCID(String firstOrdersCID) {
        FirstOrdersCID = firstOrdersCID;
    }
    /**
     * Like the other list setter, this keeps the given reference, null included.
     */
    public void setGoods(List<GoodsInfo> goods) {
        Goods = goods;
    }
    public void setIsCancle(boolean isCancle) {
        IsCancle = isCancle;
    }
    public void setIsCancleEntrust(boolean isCancleEntrust) {
        IsCancleEntrust = isCancleEntrust;
    }
    public void setIsCancleEntrustNext(boolean isCancleEntrustNext) {
        IsCancleEntrustNext = isCancleEntrustNext;
    }
    public void setIsCarOrders(boolean isCarOrders) {
        IsCarOrders = isCarOrders;
    }
    public void setIsCarrierOrders(boolean isCarrierOrders) {
        IsCarrierOrders = isCarrierOrders;
    }
    public void setIsRate(boolean isRate) {
        IsRate = isRate;
    }
    public void setLastFeedBack(DynamicTaskInfoVo lastFeedBack) {
        this.lastFeedBack = lastFeedBack;
    }
    public void setLastGpsTime(String lastGpsTime) {
        LastGpsTime = lastGpsTime;
    }
    /**
     * Accepts null, which clears the position.
     */
    public void setLat(Double lat) {
        Lat = lat;
    }
    public void setLng(Double lng) {
        Lng = lng;
    }
    public void setName(String name) {
        Name = name;
    }
    public void setOrdersCID(String ordersCID) {
        OrdersCID = ordersCID;
    }
    public void setOrdersRemark(String ordersRemark) {
        OrdersRemark = ordersRemark;
    }
    public void setOrdersStatus(int ordersStatus) {
        OrdersStatus = ordersStatus;
    }
    public void setPower(OrdersPower power) {
        Power = power;
    }
    public void setRatedLoad(float ratedLoad) {
        RatedLoad = ratedLoad;
    }
    public void setRatedVolume(float ratedVolume) {
        RatedVolume = ratedVolume;
    }
    public void setStartAreaActualLeavTime(String startAreaActualLeavTime) {
        StartAreaActualLeavTime = startAreaActualLeavTime;
    }
    public void setStartAreaPlanLeavTime(String startAreaPlanLeavTime) {
        StartAreaPlanLeavTime = startAreaPlanLeavTime;
    }
    public void setStatute(int statute) {
        Statute = statute;
    }
    /**
     * String fields are wrapped in single quotes, so a null prints as 'null' and an empty string
     * as ''. Nested objects and lists print through their own toString, so the output grows with
     * the goods and stop lists.
     */
    @Override
    public String toString() {
        return "OrdersDetail{" +
                "OrdersCID='" + OrdersCID + '\'' +
                ", Code='" + Code + '\'' +
                ", Name='" + Name + '\'' +
                ", IsCancle=" + IsCancle +
                ", IsCarrierOrders=" + IsCarrierOrders +
                ", OrdersStatus=" + OrdersStatus +
                ", Statute=" + Statute +
                ", duration=" + duration +
                ", EndAreaPlanArriveTime='" + EndAreaPlanArriveTime + '\'' +
                ", StartAreaPlanLeavTime='" + StartAreaPlanLeavTime + '\'' +
                ", EndAreaActualArriveTime='" + EndAreaActualArriveTime + '\'' +
                ", StartAreaActualLeavTime='" + StartAreaActualLeavTime + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", Distance=" + Distance +
                ", Address='" + Address + '\'' +
                ", LastGpsTime='" + LastGpsTime + '\'' +
                ", Lng=" + Lng +
                ", Lat=" + Lat +
                ", IsRate=" + IsRate +
                ", feedbackNum=" + feedbackNum +
                ", lastFeedBack=" + lastFeedBack +
                ", IsCarOrders=" + IsCarOrders +
                ", OrdersRemark='" + OrdersRemark + '\'' +
                ", CarLengthDictGUID='" + CarLengthDictGUID + '\'' +
                ", CoachTypeDictName='" + CoachTypeDictName + '\'' +
                ", RatedLoad=" + RatedLoad +
                ", RatedVolume=" + RatedVolume +
                ", CargoInfo='" + CargoInfo + '\'' +
                ", Goods=" + Goods +
                ", AreaInfoList=" + AreaInfoList +
                ", EntrustPerson=" + EntrustPerson +
                ", IsCancleEntrust=" + IsCancleEntrust +
                ", EntrustTime='" + EntrustTime + '\'' +
                ", CarrierPerson=" + CarrierPerson +
                ", CarrierTime='" + CarrierTime + '\'' +
                ", Car=" + Car +
                ", Power=" + Power +
                ", FirstOrdersCID='" + FirstOrdersCID + '\'' +
                ", IsCancleEntrustNext=" + IsCancleEntrustNext +
                ", createPerson=" + createPerson +
                '}';
    }

}
