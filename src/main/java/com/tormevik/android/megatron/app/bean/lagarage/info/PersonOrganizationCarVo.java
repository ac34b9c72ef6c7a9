/*
 * Holds one page of a combined organization and vehicle listing: vehicle list, organization list,
 * shared-vehicle list, a vehicle count and paging state. Paging works by cursor: the
 * lastRequestTime from one response goes into the next request, and isLastData marks the final
 * page.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;

import java.util.List;

//获取机构及车辆信息
public class PersonOrganizationCarVo {

    private List<CarInfo> carList;

    private List<PersonOrganizationVo> orgList;

    private long carNum;
    //是否为最后一页数据
    private boolean isLastData;
    //最后一条数据的请求时间，下次请求传参
    private String lastRequestTime;

    public List<CarInfo> getCarList() {
        return carList;
    }

    public void setCarList(List<CarInfo> carList) {
        this.carList = carList;
    }

    public List<PersonOrganizationVo> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<PersonOrganizationVo> orgList) {
        this.orgList = orgList;
    }

    public long getCarNum() {
        return carNum;
    }

    public void setCarNum(long carNum) {
        this.carNum = carNum;
    }

    public boolean getIsLastData() {
        return isLastData;
    }

    public void setIsLastData(boolean lastData) {
        isLastData = lastData;
    }

    public String getLastRequestTime() {
        return lastRequestTime;
    }

    public void setLastRequestTime(String lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

	/**
	 * Readable through its getter only; no method in this class assigns it.
	 */
	private List<CarShareVo> shareCarList;

	public List<CarShareVo> getShareCarList() {
		return shareCarList;
	}
}
