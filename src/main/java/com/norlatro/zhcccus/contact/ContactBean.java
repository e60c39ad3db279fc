/*
 * Holds one contact's data as a mutable bean, with a getter and a setter for each field and no
 * logic beyond storing values. Strings start null and the ints ISVALID and IDENTITY start at 0,
 * while CheckState alone has a non-zero default.
 */
package com.norlatro.zhcccus.contact;

/**
 * 联系人的实体类
 *
 */
public class ContactBean {

	private String KCMC;
	private String Utype;
	private String XM;
	private String suoxie;
	private String sortLetters;			// 显示数据拼音的首字母
	private String KEY_ID;          // uuid
	private String USER_ID;         // 用户id
	private String IM_ACCOUNT;
	private String ICON;            // 用户描述图标
	private int ISVALID;
	private int IDENTITY;
	  private String ROLENAME;
	/**
	 * Starts at 1, so a contact has state 1 until setCheckState changes it; the setter accepts any
	 * int without a range check.
	 */
	private int CheckState = 1;


	public int getCheckState() {
		return CheckState;
	}

	public void setCheckState(int checkState) {
		CheckState = checkState;
	}

	public String getKCMC() {
		return KCMC;
	}

	public void setKCMC(String KCMC) {
		this.KCMC = KCMC;
	}

	public String getUtype() {
		return Utype;
	}

	public void setUtype(String utype){
		this.Utype=utype;
	}

	public String getSuoxie(){
		return suoxie;
	}
	public void setSuoxie(String suoxie){
		this.suoxie=suoxie;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	/**
	 * Stores the letter as given; nothing here derives it from the name or checks that it is a
	 * single letter.
	 */
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	public void setXM(String XM) {
		this.XM = XM;
	}

	public String getXM() {
		return XM;
	}
	public void setKEY_ID(String KEY_ID) {
		this.KEY_ID = KEY_ID;
	}

	public String getKEY_ID() {
		return KEY_ID;
	}

	public void setUSER_ID(String USER_ID) {
		this.USER_ID = USER_ID;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setIM_ACCOUNT(String IM_ACCOUNT) {
		this.IM_ACCOUNT = IM_ACCOUNT;
	}

	public String getIM_ACCOUNT() {
		return IM_ACCOUNT;
	}
	public void setICON(String ICON) {
		this.ICON = ICON;
	}

	public String getICON() {
		return ICON;
	}
	public void setISVALID(int ISVALID) {
		this.ISVALID = ISVALID;
	}

	public int getISVALID() {
		return ISVALID;
	}

	public void setIDENTITY(int IDENTITY) {
		this.IDENTITY = IDENTITY;
	}

	public int getIDENTITY() {
		return IDENTITY;
	}

	public String getROLENAME() {
		return ROLENAME;
	}

	public void setROLENAME(String ROLENAME) {
		this.ROLENAME = ROLENAME;
	}
}
