/*
 * One page of nearby vehicles plus a paging key: the key of this page's last record, passed back
 * to load the next page.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

import java.util.List;

/**    
 * 描述：查看周边车辆
 * 
 */
public class CatAroundCarVO {

	private List<CatAroundCar> carList;
	private String key;//该值需留给下拉加载时使用(本页最后一条记录的Key)
	
	public List<CatAroundCar> getCarList() {
		return carList;
	}
	public String getKey() {
		return key;
	}
	public void setCarList(List<CatAroundCar> carList) {
		this.carList = carList;
	}
	public void setKey(String key) {
		this.key = key;
	}
}
