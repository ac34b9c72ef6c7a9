/*
 * Request for a safety index ranking. The constructor sets the enterprise ID and search type once,
 * and no method reads or changes them afterwards.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

public class CarSafetyIndexRankDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int searchType;

	private String entId;

	public CarSafetyIndexRankDTO(String entId, int searchType) {
		this.entId = entId;
		this.searchType = searchType;
	}

}
