/*
 * Holds one user's profile and settings and moves them to and from org.json objects. The
 * JSONObject constructor reads every field it knows, toJson writes them back, and the setters and
 * getters give plain access with no checks. Only birthday, workTime and createTime are transformed
 * through CommonUtils, so a value given to a setter is stored raw and converted only when written
 * out. Reading a missing key gives null for strings, 0 for most numbers, and the declared defaults
 * for the three hint values.
 */
package com.garbera.myinsurecrm.model;

import com.garbera.myinsurecrm.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account profile that round-trips through JSON. Some JSON keys differ from the field names, so
 * the constructor and toJson must be changed together.
 */
public class User {
	/**
	 * uid defaults to 0 like the other ints without an initializer, which is also what optInt
	 * gives for a missing key.
	 */
	private int uid;
	private String account;
	private int type;
	private String mobile;
	private String password;
	private String unlockPwd;
	private int tid;
	private String name;
	private String nick;
	private int sex;
	private String head;
	private String email;
	private String weixin;
	private String qq;
	private String birthday;
	private int bornMonthDay;
	/**
	 * Codes are kept as plain ints, and nothing here maps them to names.
	 */
	private int cityCode;
	private int companyCode;
	private String department;
	private String position;
	private String workId;
	private String workTime;
	private int recommendUid;
	private String selfBrief;
	private String workBrief;
	private String homePageQrCode;
	private String cardQrCode;
	/**
	 * These defaults survive only when the matching key is missing or not a number.
	 */
	private int birthdayHintDays = 3;
	private int visitHintDays = 1;
	private int toDoHintHours = 2;
	/**
	 * maxSyncId and syncTime are neither read from nor written to JSON, so they keep whatever the
	 * setters put there.
	 */
	private int maxSyncId = 0;
	/**
	 * Set only from the functionSet key or its setter; no bits or values are interpreted in this
	 * class.
	 */
	private int functionSet = 0;
	private String syncTime;
	private String createTime;

	/**
	 * Leaves every string null, every plain int 0, and the hints at 3, 1 and 2 until setters fill
	 * them.
	 */
	public User() {

	}

	/**
	 * A missing key or wrong type leaves only its own field at its default.
	 */
	public User(JSONObject jsonObject) {
		// optInt and optString do not throw for missing or mistyped keys. If a CommonUtils call
		// throws, every field after it keeps its default and the object is still returned, half
		// filled.
		try {
			// optInt also converts numeric strings, so "uid":"42" gives 42, while "abc" gives 0.
			uid = jsonObject.optInt("uid");
			// The null fallback keeps a missing key as null, so toJson later leaves that key out
			// as well.
			account = jsonObject.optString("account", null);
			type = jsonObject.optInt("type");
			mobile = jsonObject.optString("mobile", null);
			password = jsonObject.optString("password", null);
			// The keys unlockpwd, workid, recommendUID, homePageQRCode and cardQRCode differ in
			// spelling or case from the field names. toJson uses the same spellings, and renaming
			// one side breaks the round trip.
			unlockPwd = jsonObject.optString("unlockpwd", null);
			tid = jsonObject.optInt("tid");
			name = jsonObject.optString("name", null);
			nick = jsonObject.optString("nick", null);
			sex = jsonObject.optInt("sex");
			head = jsonObject.optString("head", null);
			email = jsonObject.optString("email", null);
			weixin = jsonObject.optString("weixin", null);
			qq = jsonObject.optString("qq", null);
			// Dates pass through CommonUtils.formatDay here and again in toJson, so both
			// directions share one conversion.
			birthday = CommonUtils
					.formatDay(jsonObject.optString("birthday", null));
			// bornMonthDay is taken as sent, not derived from birthday.
			bornMonthDay = jsonObject.optInt("bornMonthDay");
			cityCode = jsonObject.optInt("cityCode");
			companyCode = jsonObject.optInt("companyCode");
			department = jsonObject.optString("department", null);
			position = jsonObject.optString("position", null);
			workId = jsonObject.optString("workid", null);
			workTime = CommonUtils.formatDay(jsonObject.optString("workTime", null));
			recommendUid = jsonObject.optInt("recommendUID");
			selfBrief = jsonObject.optString("selfBrief", null);
			workBrief = jsonObject.optString("workBrief", null);
			homePageQrCode = jsonObject.optString("homePageQRCode", null);
			cardQrCode = jsonObject.optString("cardQRCode", null);
			// These overwrite the defaults of 3 days, 1 day and 2 hours only when their keys
			// parse.
			birthdayHintDays = jsonObject.optInt("birthdayHintDays", birthdayHintDays);
			visitHintDays = jsonObject.optInt("visitHintDays", visitHintDays);
			toDoHintHours = jsonObject.optInt("toDoHintHours", toDoHintHours);
			functionSet = jsonObject.optInt("functionSet");
			// createTime goes through CommonUtils.normalizeDateTime both here and in toJson.
			createTime = CommonUtils.normalizeDateTime(jsonObject
					.optString("createTime", null));
		} catch (Exception e) {
			// Errors are only logged.
			e.printStackTrace();
		}
	}

	public String getCardQrCode() {
		return cardQrCode;
	}

	public int getBirthdayHintDays() {
		return birthdayHintDays;
	}

	public int getVisitHintDays() {
		return visitHintDays;
	}

	public int getToDoHintHours() {
		return toDoHintHours;
	}

	public int getMaxSyncId() {
		return maxSyncId;
	}

	public int getFunctionSet() {
		return functionSet;
	}

	/**
	 * Normalized when read from JSON, and as given when set through setCreateTime.
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * Builds the JSON with the same keys the constructor reads. It returns null rather than a
	 * partial object if any put fails.
	 */
	public JSONObject toJson() {
		JSONObject customerJson = null;
		try {
			customerJson = new JSONObject();
			// Numbers are always written, defaults included.
			customerJson.put("uid", getUid());
			// In org.json, put with a null value removes the key, so unset strings are simply
			// absent and the constructor reads them back as null.
			customerJson.put("account", getAccount());
			customerJson.put("type", getType());
			customerJson.put("mobile", getMobile());
			// Both password fields are included as stored.
			customerJson.put("password", getPassword());
			customerJson.put("unlockpwd", getUnlockPwd());
			customerJson.put("tid", getTid());
			customerJson.put("name", getName());
			customerJson.put("nick", getNick());
			customerJson.put("sex", getSex());
			customerJson.put("head", getHead());
			customerJson.put("email", getEmail());
			customerJson.put("weixin", getWeixin());
			customerJson.put("qq", getQq());
			// A birthday given to setBirthday is stored raw, so this is the first point where it
			// is formatted.
			customerJson.put("birthday",
					CommonUtils.formatDay(getBirthday()));
			customerJson.put("bornMonthDay", getBornMonthDay());
			customerJson.put("cityCode", getCityCode());
			customerJson.put("companyCode", getCompanyCode());
			customerJson.put("department", getDepartment());
			customerJson.put("position", getPosition());
			customerJson.put("workid", getWorkId());
			customerJson.put("workTime",
					CommonUtils.formatDay(getWorkTime()));
			customerJson.put("recommendUID", getRecommendUid());
			customerJson.put("selfBrief", getSelfBrief());
			customerJson.put("workBrief", getWorkBrief());
			customerJson.put("homePageQRCode", getHomePageQrCode());
			customerJson.put("cardQRCode", getCardQrCode());
			// The hint values are always written, so a round trip keeps them even when they were
			// left at their defaults.
			customerJson.put("birthdayHintDays", getBirthdayHintDays());
			customerJson.put("visitHintDays", getVisitHintDays());
			customerJson.put("toDoHintHours", getToDoHintHours());
			customerJson.put("functionSet", getFunctionSet());
			customerJson.put("createTime",
					CommonUtils.normalizeDateTime(getCreateTime()));			
		} catch (JSONException e) {
			// The trace goes to standard error, and callers see only the null return.
			e.printStackTrace();
			// Drops the half-built object so callers see either a complete JSON or null.
			customerJson = null;
		}
		// Null here means a put failed, and any caller has to handle it.
		return customerJson;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccount() {
		return account;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public void setUnlockPwd(String unlockPwd) {
		this.unlockPwd = unlockPwd;
	}

	public void setBornMonthDay(int bornMonthDay) {
		this.bornMonthDay = bornMonthDay;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setCompanyCode(int companyCode) {
		this.companyCode = companyCode;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setRecommendUid(int recommendUid) {
		this.recommendUid = recommendUid;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public void setBirthdayHintDays(int birthdayHintDays) {
		this.birthdayHintDays = birthdayHintDays;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setVisitHintDays(int visitHintDays) {
		this.visitHintDays = visitHintDays;
	}

	/**
	 * Stored as given. getBirthday returns it that way, and only toJson's output passes it through
	 * CommonUtils.formatDay.
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setToDoHintHours(int toDoHintHours) {
		this.toDoHintHours = toDoHintHours;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setMaxSyncId(int maxSyncId) {
		this.maxSyncId = maxSyncId;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setFunctionSet(int functionSet) {
		this.functionSet = functionSet;
	}

	/**
	 * Like setBirthday, this stores the value unformatted, and toJson formats only its output.
	 */
	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}

	public void setSelfBrief(String selfBrief) {
		this.selfBrief = selfBrief;
	}

	public void setWorkBrief(String workBrief) {
		this.workBrief = workBrief;
	}

	public void setHomePageQrCode(String homePageQrCode) {
		this.homePageQrCode = homePageQrCode;
	}

	public void setCardQrCode(String cardQrCode) {
		this.cardQrCode = cardQrCode;
	}

	public void setSyncTime(String syncTime) {
		this.syncTime = syncTime;
	}

	/**
	 * Not normalized here. toJson applies CommonUtils.normalizeDateTime only to what it writes.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getTid() {
		return tid;
	}

	public String getName() {
		return name;
	}

	public String getNick() {
		return nick;
	}

	public int getSex() {
		return sex;
	}

	public String getHead() {
		return head;
	}

	public String getEmail() {
		return email;
	}

	public String getWeixin() {
		return weixin;
	}

	public String getQq() {
		return qq;
	}

	/**
	 * Formatted when read from JSON, raw when last set through setBirthday.
	 */
	public String getBirthday() {
		return birthday;
	}

	public int getBornMonthDay() {
		return bornMonthDay;
	}

	public int getCityCode() {
		return cityCode;
	}

	public int getCompanyCode() {
		return companyCode;
	}

	public String getDepartment() {
		return department;
	}

	public String getPosition() {
		return position;
	}

	public String getUnlockPwd() {
		return unlockPwd;
	}

	public String getWorkTime() {
		return workTime;
	}

	public String getWorkId() {
		return workId;
	}

	public int getRecommendUid() {
		return recommendUid;
	}

	public String getSelfBrief() {
		return selfBrief;
	}

	public String getWorkBrief() {
		return workBrief;
	}

	public String getHomePageQrCode() {
		return homePageQrCode;
	}
}
