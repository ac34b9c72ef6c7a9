/*
 * Integer order status codes and a lookup that maps each code to a Chinese display label, logging
 * any code it does not match.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import android.util.Log;

public class OrdersStatus {

    public final static int Unknown = 0;//未知
    public final static int WaitEntrust = 1;// 待委托
    public final static int WaitCarrier = 2;//待承运
    public final static int WaitCar = 3;//待派车
    public final static int WaitRun = 4;//待发车
    public final static int Runing = 5;//在途
    public final static int Arrive = 6;//已到达
    public final static int Finish = 7;//已完成

    public final static int SendToCar = 8;//已送到车公司
    public final static int AlreadyEntrust =  9;//已派车
    /**
     * This code is not contiguous with the others and shares its label with AlreadyEntrust (9);
     * likewise WaitCarrier (2) and SendToCar (8) share one label, so a label cannot be mapped back
     * to a single code.
     */
    public final static int WaitRuning = 845;//待发车，显示为已派车

    public final static int IsCancleEntrust = 100;//已取消委托


    /**
     * Uses an empty default, so an unknown code such as 42 yields an empty string.
     */
    public static String getText(int status){
        return getText(status,"");
    }

    /**
     * Unknown (0) is a matched case and returns its own label, not def; only codes absent from the
     * switch fall back to def.
     */
    public static String getText(int status,String def){
        String value = def;
        switch (status) {
            case Unknown:
                value ="未知";
                break;
            case WaitEntrust:
                value ="待派单";
                break;
            case WaitCarrier:
                value ="未接单";
                break;
            case WaitCar:
                value ="待派车";
                break;
            case WaitRun:
                value ="待发车";
                break;
            case Runing:
                value ="在途";
                break;
            case Arrive:
                value ="已到达";
                break;
            case Finish:
                value ="已完成";
                break;
            case SendToCar:
                value ="未接单";
                break;
            case AlreadyEntrust:
                value ="已派车";
                break;
            case IsCancleEntrust:
                value ="已取消";
                break;
            case WaitRuning:
                value ="已派车";
                break;
            default:
                // Logs at error level under the tag OrdersStatus and still returns def.
                Log.e("OrdersStatus","not find string");
                break;
        }
        return value;
    }
}
