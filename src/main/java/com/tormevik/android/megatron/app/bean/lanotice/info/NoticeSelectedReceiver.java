/*
 * Holds the recipients picked for a notice in three lists (organizations, single persons and
 * receive types) and turns them into a short count text. The setters store each list as given.
 * getReceiverNumText sums drivers and employees across all three lists and skips any list that is
 * null or empty.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

import android.text.TextUtils;

import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;

import java.io.Serializable;
import java.util.List;

public class NoticeSelectedReceiver implements Serializable {

    /**
     * How each organization adds to the totals depends on its coop type; see getReceiverNumText.
     */
    private List<NoticeReceiverOrg> receiveOrgList;// 接收公司集合

    /**
     * Each entry adds exactly one person, either to employees or to drivers.
     */
    private List<NoticeReceiver> receiverList;// 接收人员集合

    /**
     * Each entry adds both its employee count and its driver count.
     */
    private List<NoticeReceiveType> receiveTypeList;// 接收类型集合

    public List<NoticeReceiverOrg> getReceiveOrgList() {
        return receiveOrgList;
    }

    public List<NoticeReceiveType> getReceiveTypeList() {
        return receiveTypeList;
    }

    public List<NoticeReceiver> getReceiverList() {
        return receiverList;
    }

    /**
     * 获取接收人数提示文本
     */
    public String getReceiverNumText() {
        String result = "";
        int employeeNum = 0;
        int driverNum = 0;

        if (receiveOrgList != null && receiveOrgList.size() > 0) {
            for (NoticeReceiverOrg receiverOrg : receiveOrgList) {
                int coopType = receiverOrg.getCoopType();
                // An Unknown coop type means the organization covers both kinds, so its separate
                // employee and driver counts are both added. The other branches add the
                // organization's single person total to one side. An organization whose type
                // matches none of the listed values adds nothing.
                if (coopType == CoopType.Unknown.getValue()) {// 司机+员工
                    employeeNum += receiverOrg.getEmployeeNum();
                    driverNum += receiverOrg.getDriverNum();

                } else if (coopType == CoopType.Employee.getValue()) {// 员工
                    employeeNum += receiverOrg.getOrgPersonNum();

                } else if (coopType == CoopType.Driver.getValue()
                        || coopType == CoopType.SelfDriver.getValue()
                        || coopType == CoopType.FriendDriver.getValue()) {// 司机
                    driverNum += receiverOrg.getOrgPersonNum();

                }
            }
        }

        if (receiverList != null && receiverList.size() > 0) {
            for (NoticeReceiver receiver : receiverList) {
                // A person counts as an employee only when CoopType.isEntPerson accepts the mapped
                // type. Every other person counts as a driver.
                if (CoopType.isEntPerson(CoopType.getEnumForId(receiver.getCoopType()))) {
                    employeeNum += 1;
                } else {
                    driverNum += 1;
                }
            }
        }

        if (receiveTypeList != null && receiveTypeList.size() > 0) {
            for (NoticeReceiveType receiveType : receiveTypeList) {
                employeeNum += receiveType.getEmployeeNum();
                driverNum += receiveType.getDriverNum();
            }
        }

        // Drivers come first in the text. With 3 drivers and 5 employees the result is
        // "3个司机,5个员工"; with 0 drivers and 5 employees it is "5个员工"; with both at zero the empty
        // initial result is returned.
        if (driverNum != 0) {
            result = driverNum + "个司机";
        }

        if (employeeNum != 0) {
            // The emptiness check decides whether a comma separator is needed, which happens only
            // when the driver part was already written.
            if (TextUtils.isEmpty(result)) {
                result = employeeNum + "个员工";
            } else {
                result += "," + employeeNum + "个员工";
            }
        }

        return result;
    }

    public void setReceiveOrgList(List<NoticeReceiverOrg> receiveOrgList) {
        this.receiveOrgList = receiveOrgList;
    }

    public void setReceiveTypeList(List<NoticeReceiveType> receiveTypeList) {
        this.receiveTypeList = receiveTypeList;
    }

    public void setReceiverList(List<NoticeReceiver> receiverList) {
        this.receiverList = receiverList;
    }

    @Override
    public String toString() {
        return "NoticeSelectedReceiver{" +
                "receiveOrgList=" + receiveOrgList +
                ", receiverList=" + receiverList +
                ", receiveTypeList=" + receiveTypeList +
                '}';
    }
}
