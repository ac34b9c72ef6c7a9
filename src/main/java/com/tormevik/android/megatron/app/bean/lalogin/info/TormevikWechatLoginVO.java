/*
 * WeChat login result holder with a user id, a timestamp and a signature string, plus a toString
 * that prints all three.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

/**
 * 微信登录返回
 * 
 *
 */
public class TormevikWechatLoginVO {

	    //用户id
        private String baseuserid;
        //时间戳
        private String timestamp;
        //数字签名
        private String signStr;
	    
	    
		/**
		 * Holds the same three string fields as AlipayLoginCheckVO, but has no nested user info
		 * object.
		 */
		public String getBaseuserid() {
			return baseuserid;
		}
		public String getSignStr() {
			return signStr;
		}
		public String getTimestamp() {
			return timestamp;
		}
		public void setBaseuserid(String baseuserid) {
			this.baseuserid = baseuserid;
		}
		public void setSignStr(String signStr) {
			this.signStr = signStr;
		}
		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}
		
		@Override
		public String toString() {
			// Concatenates the three fields in declaration order; null fields print as the word
			// null.
			return "TormevikWechatLoginVO{" +
					"baseuserid='" + baseuserid + '\'' +
					", timestamp='" + timestamp + '\'' +
					", signStr='" + signStr + '\'' +
					'}';
		}
}
