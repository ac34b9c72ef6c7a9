package com.tormevik.android.megatron.app.bean.lacontact.info;

/**
 * 对应好友审核表的审核状态.
 * 未添加 = 0,
 * 等待审核 = 1,
 * 通过 = 2,
 * 拒绝 = 3,
 * 已添加 = 4,
 */
public enum CheckStatus {
    /**
     * Declaration order differs from the codes (No, with code 4, is declared second), so use
     * getCheckStatus() and never ordinal().
     */
    Unknown(0)							//未添加
	,No(4)								//已添加
	,Wait(1)							//等待审核
	,Pass(2)							//通过
	,Refuse(3);							//拒绝
    
	private int value;
	
	CheckStatus(int i) {
		this.value = i;
	}
	
	public int getCheckStatus() {
		return value;
	}
}
