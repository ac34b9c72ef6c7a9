/*
 * Names the action offered for an order, pairing each with a code and a label. Lookup by code or
 * label defaults to Unknown. The three-argument getEnum picks the action from a source code, an
 * order status and a car-carrying flag, and logs through Android's Log when no rule fits.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

import android.util.Log;

public enum OrderOperation {
    Unknown(-1,"未知"),
    CancelEntrust(0, "取消"),
    TaskDetail(1, "任务详情"),
    ReceiveOrder(2, "接单"),
    EntrustOrder(3, "派单"),
    RefuseCarrier(4, "取消承运"),
    CancelSendCar(5, "取消");

    public static final String TAG = "OrderOperation";
    private final int val;
    private final String sval;

    OrderOperation(int action, String sval) {
        this.val = action;
        this.sval = sval;
    }

    public static OrderOperation getEnum(int value) {
        for (OrderOperation value1 : values()) {
            if (value1.getValue() == value) {
                return value1;
            }
        }
        return Unknown;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }

    /**
     * Appends the code and label to the constant name, giving "ReceiveOrder:val [2];sval [接单]" for
     * example.
     */
    @Override
    public String toString(){
        return super.toString()+":val ["+val+"];sval ["+sval+"]";
    }


    /**
     * CancelEntrust and CancelSendCar share the label "取消", so that label returns CancelEntrust,
     * the first one declared.
     */
    public static OrderOperation getEnum(String sval) {
        for (OrderOperation value1 : values()) {
            if (value1.getStrValue().equals(sval)) {
                return value1;
            }
        }
        return Unknown;
    }

    /**
     * @param operation 来源
     * @param orderStatus 任务状态
     * @param isCarOrder 是否车带货
     */
    public static OrderOperation getEnum(int operation, int orderStatus,boolean isCarOrder) {
        // Status 100 wins before the source is checked, so (2, 100, true) gives TaskDetail.
        if(orderStatus==100){
            return TaskDetail;
        }

        // Sources 1 and 2 differ only at status 2, where source 2 gives ReceiveOrder and source 1
        // gives a cancel. For example, (1, 2, true) gives CancelSendCar and (1, 2, false) gives
        // CancelEntrust.
        switch (operation){
            case 1: {
                switch (orderStatus) {
                    case 1:
                        return EntrustOrder;
                    case 5:
                    case 6:
                    case 7:
                        return TaskDetail;
                    case 2:
                    case 3:
                    case 4:
                    case 8:
                        return isCarOrder?CancelSendCar:CancelEntrust;
                }
                // An unlisted status such as 9 breaks out here to the fallback below.
                break;
            }
            case 2: {
                switch (orderStatus) {
                    case 1:
                        return EntrustOrder;
                    case 5:
                    case 6:
                    case 7:
                        return TaskDetail;
                    case 2:
                        return ReceiveOrder;
                    case 3:
                    case 4:
                    case 8:
                        return isCarOrder?CancelSendCar:CancelEntrust;
                }
                break;
            }
            // Sources 3 to 5 give EntrustOrder for any status other than 100.
            case 3:
            case 4:
            case 5:{
                return EntrustOrder;
            }
        }

        // Unmatched input, such as source 0, is logged as an error but still returns TaskDetail,
        // never Unknown.
        Log.e(TAG, "no match OrderOperation");
        return TaskDetail;
    }
}
