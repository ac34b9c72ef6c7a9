/*
 * Lists order states, each with an int id and a display name, and converts ids or names back to
 * constants, with Unknown (id 0) as the fallback. include builds on getEnumById to test whether a
 * raw int status belongs to a given set of states.
 */
package com.tormevik.android.megatron.app.bean.bill;

/**
 * 订单状态枚举
 */
public enum OrderState {
    /**
     * 未知
     */
    Unknown(0, "未知（全部）"),
    /**
     * 未下单
     */
    NoPlaceOrder(1, "未下单"),
    /**
     * 已退回
     */
    ReturnOrder(2, "已退回"),
    /**
     * 待受理
     */
    PendingOrder(3, "待受理"),
    /**
     * 揽收中
     */
    CollectingOrder(4, "揽收中"),
    /**
     * 派送中
     */
    DeliverOrder(8, "派送中"),
    /**
     * 待签收
     */
    WaitSign(9, "待签收"),
    /**
     * 部分签收
     */
    SectionSign(10, "部分签收"),
    /**
     * 已签收
     */
    Signed(11, "已签收"),
    /**
     * 待配载
     */
    WaitConfigure(12, "待配载"),
    /**
     * 未发车
     */
    PendingDeparture(13, "未发车"),
    /**
     * 在途中
     */
    Running(14, "在途中"),
    /**
     * 已到达
     */
    Arrive(15, "已到达"),
    /**
     * 待发货
     */
    WaitDelivery(19, "待发货"),
    /**
     * 待承运
     */
    WaitCarriage(20, "待承运"),
    /**
     * 已受理
     */
    AcceptedOrder(21, "已受理"),
    /**
     * 待处理
     */
    WaitPending(22, "待处理"),
    /**
     * 分批承运
     */
    PartialCarriage(23, "分批承运"),
    /**
     * 已完成
     */
    CompletedOrder(24, "已完成"),
    /**
     * 已撤销
     */
    RevokeOrder(25, "已撤销"),
    /**
     * 已处理
     */
    Processed(26, "已处理"),
    /**
     * 待运输
     */
    WaitTransported(27, "待运输"),
    /**
     * 已录单
     */
    RecordOrder(28, "已录单"),
    /**
     * 运输中
     */
    Transport(29, "运输中"),
    /**
     * 揽收完成
     */
    CollectionFinish(30, "揽收完成"),
    /**
     * 配载中
     */
    Configureing(31, "配载中"),
    /**
     * 装载中
     */
    Loading(32, "装载中"),
    /**
     * 已派车
     */
    CarDispatched(33, "已派车"),
    /**
     * 已发车
     */
    Departure(34, "已发车"),
    /**
     * 卸载中
     */
    Uninstalling(35, "卸载中"),
    /**
     * 已卸载
     */
    UninstallFinish(36, "已卸载"),
    /**
     * 待下发
     */
    WaitIssueTask(37, "待下发"),
    /**
     * 已下发
     */
    IssueTaskFinish(38, "已下发"),
    /**
     * 已领取
     */
    ReceiveTask(39, "已领取"),
    /**
     * 到车确认
     */
    ArrivalConfirmation(40, "到车确认"),
    /**
     * 已评价
     */
    Evaluated(41, "已评价");

    /**
     * 根据id获取对应的枚举
     *
     * @param id 订单状态id
     * @return 订单状态枚举
     */
    public static OrderState getEnumById(int id) {
        // The ids are not contiguous: 5 to 7 and 16 to 18 have no constant, so getEnumById(6)
        // falls through to Unknown, the same result as 0.
        for (OrderState orderState : OrderState.values()) {
            if (orderState.getId() == id) {
                return orderState;
            }
        }
        return Unknown;
    }

    /**
     * 根据名称获取对应的枚举
     */
    public static OrderState getEnumByName(String name) {
        for (OrderState orderState : OrderState.values()) {
            // Unknown's name is "未知（全部）", so it is returned for that exact text and also for any
            // name that matches nothing.
            if (orderState.getName().equals(name)) {
                return orderState;
            }
        }
        return Unknown;
    }
    
	/**
	 * 判断某枚举是否包含在orderStates数组中
	 *
	 * @return 包含返回true，否则返回false
	 */
	public static boolean include(int orderState, OrderState... orderStates){
		// Converting first turns any undefined id into Unknown, so include(6, Unknown) returns
		// true; include(9, WaitSign, Signed) returns true through WaitSign. With no states passed,
		// the loop does not run and the result is false.
		OrderState tempOrderState = getEnumById(orderState);
		for (OrderState state : orderStates) {
			if(tempOrderState == state){
				return true;
			}
		}
		return false; 
	}

    private OrderState(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * id
     */
    private int id;
    /**
     * 名称
     */
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Changes the shared constant for the whole process, and both lookups and include then follow
     * the new id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
