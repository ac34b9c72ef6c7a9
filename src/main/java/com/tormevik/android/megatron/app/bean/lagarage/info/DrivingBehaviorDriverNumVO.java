/*
 * Serializable result holding two counts, drivers with alarms and drivers without; both default to
 * 0 unless set.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * 司机行为报警和未报警数量
 */
public class DrivingBehaviorDriverNumVO implements Serializable {

    private int alarmNum;// 报警司机数量

    private int unAlarmNum;// 未报警司机数量

    public int getAlarmNum() {
        return alarmNum;
    }

    public int getUnAlarmNum() {
        return unAlarmNum;
    }

    public void setAlarmNum(int alarmNum) {
        this.alarmNum = alarmNum;
    }

    public void setUnAlarmNum(int unAlarmNum) {
        this.unAlarmNum = unAlarmNum;
    }

}
