/*
 * Collects the fields of an account registration: the phone number, the user name, the person's
 * own name, a password with a second entry, and int person type, client type and client version.
 * Setters store values as given, with no checks. toString prints the object with both passwords
 * hidden.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

public class AcountRegInfo implements Serializable {

    /**
     * The fixed ID lets serialized instances load after fields change.
     */
    private static final long serialVersionUID = 1960043151280020127L;
	private String MobilePhoneNumber;
    private String UserName;
    private String MyName;
    private String Password;
    private String SecondPassword;
    private int PersonType;
    private int ClientType;
    private int ClientVersion;

    public int getClientType() {
        return ClientType;
    }

    public int getClientVersion() {
        return ClientVersion;
    }

    public String getMobilePhoneNumber() {
        return MobilePhoneNumber;
    }

    public String getMyName() {
        return MyName;
    }

    public String getPassword() {
        return Password;
    }

    public int getPersonType() {
        return PersonType;
    }

    public String getSecondPassword() {
        return SecondPassword;
    }

    public String getUserName() {
        return UserName;
    }

    public void setClientType(int clientType) {
        ClientType = clientType;
    }

    public void setClientVersion(int clientVersion) {
        ClientVersion = clientVersion;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        MobilePhoneNumber = mobilePhoneNumber;
    }

    public void setMyName(String myName) {
        MyName = myName;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setPersonType(int personType) {
        PersonType = personType;
    }

    public void setSecondPassword(String secondPassword) {
        SecondPassword = secondPassword;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    @Override
	public String toString() {
		// Password and SecondPassword are replaced by the literal **** whatever their value, even
		// when null, and any new secret field needs the same treatment here.
		return "AcountRegInfo [MobilePhoneNumber=" + MobilePhoneNumber
				+ ", UserName=" + UserName + ", MyName=" + MyName
				+ ", Password=" + "****" + ", SecondPassword="
				+ "****" + ", PersonType=" + PersonType
				+ ", ClientType=" + ClientType + ", ClientVersion="
				+ ClientVersion + "]";
	}

}
