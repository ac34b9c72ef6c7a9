/*
 * Maps the numeric job-search status codes found in resume data to constants that carry display
 * labels, and falls back to UNKNOWN whenever a lookup finds no match.
 */
package com.tormevik.android.megatron.app.bean.find;

/**
 * 求职状态
 */
public enum JobSearchStatus {
	UNKNOWN(-1, "未知"), 
	LEAVE_OFFICE_PUBLIC(1, "离职，正在找工作，公开我的简历"), 
	ONLINE_OFFICE_HIDE(2, "在职，暂无跳槽打算，隐藏我的简历"), 
	ONLINE_OFFICE_PUBLIC(3, "在职，看看新机会，公开我的简历");

    private final int val;
    private final String sval;

    JobSearchStatus(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

	/**
	 * Scans values() in order. For example, 2 gives ONLINE_OFFICE_HIDE, 4 gives UNKNOWN, and -1
	 * matches UNKNOWN directly.
	 */
	public static JobSearchStatus getEnumForId(int id) {
		JobSearchStatus[] values = JobSearchStatus.values();
		for(JobSearchStatus item : values){
			if(item.getValue() == id){
				return item;
			}
		}	
		return UNKNOWN;
	}
    
	/**
	 * Matches on the full label text rather than the number, despite the parameter name. A null
	 * argument also yields UNKNOWN.
	 */
	public static JobSearchStatus getEnumForString(String intval) {
		JobSearchStatus[] values = JobSearchStatus.values();
		for(JobSearchStatus item : values){
			if(item.getStrValue().equals(intval)){
				return item;
			}
		}	
		return UNKNOWN;
	}
    
    public String getStrValue(){
        return sval;
    }
    
    public int getValue(){
        return val;
    }   
}
