/*
 * Serializable value object describing a history-track request: vehicle id, plate number, a start
 * and an end Calendar, plus soid and terminal number. It supplies a display title and value-based
 * equals and hashCode. Two queries built separately with the same fields therefore compare equal
 * and hash alike, so they can serve as map keys or be deduplicated.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import android.text.TextUtils;

import com.tormevik.android.common.resource.util.PlateColorUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;

public class HistoryTrackQuery implements Serializable{

    private String carId;
    private String plateNumber;
    private Calendar fromTime, toTime;
    private String soid;
    private String terminalNumber;

    /**
     * Sets the four core fields only; soid and terminalNumber stay null until their setters run.
     */
    public HistoryTrackQuery(String carId, String plateNumber, Calendar fromTime, Calendar toTime){
        this.carId       = carId;
        this.plateNumber = plateNumber;
        this.fromTime    = fromTime;
        this.toTime      = toTime;
    }
    /**
     * This no-argument form leaves every field null, to be filled through the setters.
     */
    public HistoryTrackQuery(){

    }
    /**
     * 车辆id
     * @return
     */
    public String getCarId() {
        return carId;
    }

    /**
     * 车牌号
     * @return
     */
    public String getPlateNumber() {
        return plateNumber;
    }

    /**
     * 起始时间
     * @return
     */
    public Calendar getFromTime() {
        return fromTime;
    }

    /**
     * 结束时间
     * @return
     */
    public Calendar getToTime() {
        return toTime;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setFromTime(Calendar fromTime) {
        this.fromTime = fromTime;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setToTime(Calendar toTime) {
        this.toTime = toTime;
    }

    public String getSoid() {
        return soid;
    }

    public void setSoid(String soid) {
        this.soid = soid;
    }

    public String getTerminalNumber() {
        return terminalNumber;
    }

    public void setTerminalNumber(String terminalNumber) {
        this.terminalNumber = terminalNumber;
    }


    /**
     * Prefers the terminal number when it is non-null and non-empty, as judged by
     * TextUtils.isEmpty; otherwise it formats the plate number through PlateColorUtil. For
     * example, a terminalNumber of "" falls through to the plate branch.
     */
    public String getTitle() {
        if(!TextUtils.isEmpty(terminalNumber)){
            return terminalNumber;
        }else {
            return PlateColorUtil.getPlateNumberFrame(plateNumber);
        }
    }

    @Override
    public boolean equals( Object o ){
        if(this==o){
            return true;
        }

        if(!(o instanceof HistoryTrackQuery)){
            return false;
        }


        HistoryTrackQuery query=(HistoryTrackQuery)o;
        // Each field is compared null-safely: two nulls count as equal, and a null against a value
        // is unequal. Calendar.equals also compares calendar parameters such as time zone, not
        // only the instant, so two Calendars for the same moment in different zones make the
        // queries unequal.
        return     (carId != null       ? carId.equals(query.carId)             : query.carId == null)
                && (plateNumber != null ? plateNumber.equals(query.plateNumber) : query.plateNumber == null)
                && (soid != null        ? soid.equals(query.soid)               : query.soid == null)
                && (terminalNumber != null ? terminalNumber.equals(query.terminalNumber) : query.terminalNumber == null)
                && (fromTime != null ? fromTime.equals(query.fromTime) : query.fromTime == null)
                && (toTime != null ? toTime.equals(query.toTime) : query.toTime == null);
    }

    @Override
    public int hashCode(){
        // Hashes the same six fields that equals compares, which keeps equal queries at equal
        // hashes. Because Calendar is mutable, changing fromTime or toTime after the query is used
        // as a hash key changes its hash.
        return Arrays.hashCode(new Object[]{carId, plateNumber, soid, terminalNumber, fromTime, toTime});
    }
}
