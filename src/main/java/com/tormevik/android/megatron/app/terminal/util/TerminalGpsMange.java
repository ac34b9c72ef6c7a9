/*
 * Fetches the latest GPS fix for each terminal list item, with at most three requests running at
 * once. Items wait in pendingVos: addData appends them and addDataForFirst puts them in front.
 * dispatchPending takes items from the head of that queue into runningVos and starts one Retrofit
 * call for each, until three are running. When a call's onFinish runs, it frees its slot and
 * dispatches again, so the queue empties as requests end. A successful response is stored on the
 * item and the callback is notified. onDestroy stops any further dispatching and cancels live
 * calls. resetData empties both lists and cancels calls, but dispatching stays enabled.
 */
package com.tormevik.android.megatron.app.terminal.util;

import android.content.Context;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageListVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 终端gps获取管理类
 *
 */
public class TerminalGpsMange {
    private GpsRequestCallback callback;

    /**
     * dispatchPending compares the size of runningVos against this cap before it starts another
     * request.
     */
    private static final int MAX_CONCURRENT_REQUESTS = 3;
    private Context context;

    /** 页面是否已经释放 */
    private boolean destroyed = false;

    /** 待请求的gps列表 */
    private List<TerminalManageListVO> pendingVos = new ArrayList<>();

    /** 当前正在请求的列表 */
    private List<TerminalManageListVO> runningVos = new ArrayList<>();

    /** 运行中的请求 */
    private List<Call<TormevikBase<CarGpsInfo>>> runningCalls = new ArrayList<>();

    public TerminalGpsMange(Context context, GpsRequestCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 清除数据
     */
    private void clearLists() {
        this.pendingVos.clear();
        this.runningVos.clear();
    }

    /**
     * 取消所有正在运行的请求
     */
    private void cancelAllCalls() {
        if (runningCalls.size() > 0) {
            for (Call<TormevikBase<CarGpsInfo>> runningCall : runningCalls) {
                if (runningCall != null) {
                    runningCall.cancel();
                }
            }
        }
    }

    /**
     * 拉取数据
     *
     * @param call
     * @param vo
     */
    private void requestGpsInfo(Call<TormevikBase<CarGpsInfo>> call, TerminalManageListVO vo) {
        call.enqueue(new MegatronCallback<CarGpsInfo>(context) {
            @Override
            public void onSuccess(TormevikBase<CarGpsInfo> result) {
                CarGpsInfo carGpsInfo = result.getData();
                // A null payload leaves the item unchanged and sends no notification; onFailure
                // ignores errors, so only onFinish moves the queue on.
                if (carGpsInfo != null) {
                    vo.setCarGpsInfo(carGpsInfo);
                    if (callback != null) {
                        callback.onSucceed();
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<CarGpsInfo> result) {

            }

            @Override
            public void onFinish() {
                // Removing the call and the item frees one slot, and dispatchPending refills it
                // from pendingVos. After resetData the item is already gone, so that remove does
                // nothing.
                runningCalls.remove(call);
                runningVos.remove(vo);
                dispatchPending();
            }
        });
    }

    /**
     * 派遣等待中的请求
     */
    private void dispatchPending() {
        if (destroyed) {
            return;
        }
        // Each pass starts one item and then recurses. With 5 pending and 0 running, three calls
        // start and two items wait for an onFinish.
        if (pendingVos.size() > 0 && runningVos.size() < MAX_CONCURRENT_REQUESTS) {
            TerminalManageListVO vo = pendingVos.get(0);
            runningVos.add(vo);
            fetchGpsInfo(vo);
            pendingVos.remove(0);

            dispatchPending();
        }
    }

    /**
     * 拉取gps
     *
     * @param vo
     */
    private void fetchGpsInfo(TerminalManageListVO vo) {
        // A null item starts no request.
        if (vo == null) return;
        String deviceNum = vo.getStarsoftId();
        Call<TormevikBase<CarGpsInfo>> call = RetrofitManager.createCarService().getDeviceLastGps(deviceNum);
        runningCalls.add(call);
        requestGpsInfo(call, vo);
    }

    /**
     * 添加数据到末尾
     *
     * @param dataList
     */
    public void addData(List<TerminalManageListVO> dataList) {
        this.pendingVos.addAll(dataList);
        dispatchPending();
    }

    /**
     * 添加数据到头部
     *
     * @param dataList
     */
    public void addDataForFirst(List<TerminalManageListVO> dataList) {
        // The new items go ahead of the existing queue in their given order, so they are
        // dispatched first.
        this.pendingVos.addAll(0, dataList);
        dispatchPending();
    }

    /**
     * 释放事件
     */
    public void onDestroy() {
        // destroyed is never cleared, so dispatchPending returns at once from then on, including
        // from onFinish of the cancelled calls.
        destroyed = true;
        cancelAllCalls();
    }

    /**
     * 重置数据
     */
    public void resetData() {
        // runningCalls keeps its entries until each call's onFinish removes them. With runningVos
        // cleared, the next addData can start three requests at once.
        clearLists();
        cancelAllCalls();
    }

    /**
     * onSucceed carries no data; the receiver reads the GPS info that was set on the item.
     */
    public interface GpsRequestCallback {
        /**
         * 成功返回
         */
        void onSucceed();
    }
}
