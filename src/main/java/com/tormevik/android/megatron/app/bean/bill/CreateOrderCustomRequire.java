/*
 * Turns two comma-separated id strings, one for restrictions and one for services, into one
 * display line by mapping each id to its enum label.
 */
package com.tormevik.android.megatron.app.bean.bill;

import android.text.TextUtils;

public class CreateOrderCustomRequire {
    private String restrictionRequire;
    private String serviceRequire;

    /**
     * 获取表单item显示的文本
     * @return  表单item显示的文本
     */
    public String generateDisPlayText(){
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(restrictionRequire)) {
            // String.split drops trailing empty pieces, so "1,2," yields two ids. An inner gap
            // such as "1,,2" keeps an empty id that is still looked up.
            String[] restrictionArray = restrictionRequire.split(",");
            for (int i = 0; i < restrictionArray.length; i++) {
                if(i != 0){
                    sb.append("、");
                }
                // This local name hides the field inside the loop; the field was already split
                // above.
                RestrictionRequire restrictionRequire = RestrictionRequire.getEnumForIdStr(restrictionArray[i]);
                sb.append(restrictionRequire.getStrValue());
            }
        }
        if(!TextUtils.isEmpty(serviceRequire)) {
            // The slash is added only if restriction labels were written. For example,
            // restrictions "1,2" with services "3" give label1、label2/label3, while services alone
            // get no leading slash.
            if(!TextUtils.isEmpty(sb)){
                sb.append("/");
            }
            String[] serviceArray = serviceRequire.split(",");
            for (int i = 0; i < serviceArray.length; i++) {
                if(i != 0){
                    sb.append("、");
                }
                ServiceRequire serviceRequire = ServiceRequire.getEnumForIdStr(serviceArray[i]);
                sb.append(serviceRequire.getStrValue());
            }
        }
        return sb.toString();
    }

    public String getRestrictionRequire() {
        return restrictionRequire;
    }

    public String getServiceRequire() {
        return serviceRequire;
    }

    public void setRestrictionRequire(String restrictionRequire) {
        this.restrictionRequire = restrictionRequire;
    }

    public void setServiceRequire(String serviceRequire) {
        this.serviceRequire = serviceRequire;
    }
}
