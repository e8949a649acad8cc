/*
 * Plain data holder. It keeps an int id, three int keys (tableType, logicId, updateType) set by
 * the constructor, a counter tryTimes and a text timestamp createTime.
 */
package com.garbera.myinsurecrm.model;

import com.garbera.myinsurecrm.util.CommonUtils;

import java.util.Date;

public class Schedule {
	private int id;
	private int tableType;
	private int logicId;
	private int updateType;
	private int tryTimes;
	private String createTime;

	/**
	 * The no-arg constructor leaves every int at 0 and createTime null, and callers fill the
	 * fields through the setters.
	 */
	public Schedule() {

	}

	/**
	 * A new schedule starts with tryTimes 0 and createTime set to now as yyyy-MM-dd HH:mm:ss. Its id
	 * stays 0 until setId is called.
	 */
	public Schedule(int tableType, int logicId, int updateType) {
		setTableType(tableType);
		setLogicId(logicId);
		setUpdateType(updateType);
		setTryTimes(0);
		setCreateTime(CommonUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getTableType() {
		return tableType;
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

	public int getUpdateType() {
		return updateType;
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}

	public int getTryTimes() {
		return tryTimes;
	}

	/**
	 * tryTimes is stored as given, and nothing in this class bounds or increments it.
	 */
	public void setTryTimes(int tryTimes) {
		this.tryTimes = tryTimes;
	}
}
