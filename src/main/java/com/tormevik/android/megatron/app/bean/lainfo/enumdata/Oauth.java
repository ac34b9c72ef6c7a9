/*
 * Names permission entries by a string code and a display label, and turns either one back into a
 * constant with a scan of values() that returns Unknown when nothing matches. The whole enum is
 * marked deprecated, as are several of its constants.
 */
package com.tormevik.android.megatron.app.bean.lainfo.enumdata;

@Deprecated
public enum Oauth {
	
	Unknown				("0", "未知"),
	AddEntPerson		("oauth_0001", "添加企业人员"),
	EditEntPerson		("oauth_0002", "修改企业人员"),
	DeleteEntPerson		("oauth_0003", "删除企业人员"),
	/**
	 * Deprecated constants still take part in both lookups, so "oauth_0004" still resolves to
	 * AddNetwork.
	 */
	@Deprecated
	AddNetwork			("oauth_0004", "添加网点"),
	@Deprecated
	EditNetwork			("oauth_0005", "修改网点"),
	@Deprecated
	DeleteNetwork		("oauth_0006", "删除网点"),
	ApplyAuth			("oauth_0007", "申请认证"),
	EntInfoEdit			("oauth_0008", "企业资料修改"),
	EntLogoUpload		("oauth_0009", "企业logo上传"),
	ChangeEntContact	("oauth_0011", "更改企业联系人"),
	@Deprecated
	AddCoopCar			("oauth_0012", "添加外协车辆"),
	@Deprecated
	AddSelfDriver		("oauth_0013", "添加企业司机"),
	@Deprecated
	AddCoopEnt			("oauth_0014", "添加合作伙伴"),
	EntPrivacySet		("oauth_0015", "企业隐私任务设置");
	
	private final String val;
	private final String sval;
	
	private Oauth(String val, String sval){
		this.val = val;
		this.sval = sval;
	}
	
	public String getStrValue(){
		return sval;
	}
	
	public String getValue(){
		return val;
	}
	
	/**
	 * Matching uses exact string equality on the code. Both "oauth_0010", which no constant
	 * carries, and null return Unknown.
	 */
	public static Oauth getEnumForId(String id){
		for(Oauth oauth:Oauth.values()){
			if(oauth.getValue().equals(id)){
				return oauth;
			}
		}
		
		return Unknown;
	}
	
	public static Oauth getEnumForString(String name){
		for(Oauth oauth:Oauth.values()){
			if(oauth.getStrValue().equals(name)){
				return oauth;
			}
		}
		
		return Unknown;
	}
	
}
