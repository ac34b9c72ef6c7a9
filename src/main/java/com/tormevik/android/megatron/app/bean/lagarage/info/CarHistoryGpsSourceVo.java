/*
 * Read-only serializable grouping of CarHistoryGpsOperationVo entries under one source string. The
 * list getter returns the stored reference, which is null if absent.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;
import java.util.List;

public class CarHistoryGpsSourceVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CarHistoryGpsOperationVo> operationVoList;

	private String source;

	public List<CarHistoryGpsOperationVo> getOperationVoList() {
		return operationVoList;
	}

	public String getSource() {
		return source;
	}
}
