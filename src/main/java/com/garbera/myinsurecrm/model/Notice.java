package com.garbera.myinsurecrm.model;

import com.garbera.myinsurecrm.util.CommonUtils;

import java.util.Date;

/**
 * A no-arg instance leaves every field at its Java default: tryTimes is 0 and createTime is null
 * until set.
 */
public class Notice {
	private int id;
	private int tableType;
	private int logicId;
	private int loadType;
	private String content;
	private int tryTimes;
	private String createTime;

	public Notice() {

	}

	/**
	 * A new notice starts with tryTimes 0 and stamps createTime with the current local time as
	 * yyyy-MM-dd HH:mm:ss. Its id stays 0 until setId is called.
	 */
	public Notice(int tableType, int logicId, int loadType, String content) {
		setTableType(tableType);
		setLogicId(logicId);
		setLoadType(loadType);
		setContent(content);
		setTryTimes(0);
		setCreateTime(CommonUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getTableType() {
		return tableType;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setTableType(int tableType) {
		this.tableType = tableType;
	}

	public int getLogicId() {
		return logicId;
	}

	public void setLogicId(int logicId) {
		this.logicId = logicId;
	}

	public int getLoadType() {
		return loadType;
	}

	public void setLoadType(int loadType) {
		this.loadType = loadType;
	}

	public String getContent() {
		return content;
	}

	public void setTryTimes(int tryTimes) {
		this.tryTimes = tryTimes;
	}

	public int getTryTimes() {
		return tryTimes;
	}
}
