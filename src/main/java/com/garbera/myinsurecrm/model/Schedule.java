package com.garbera.myinsurecrm.model;

import com.garbera.myinsurecrm.util.CommonUtils;

import java.util.Date;

public class Schedule {
	private int id;
	private int customerId;
	private int type;
	private int priority;
	private int status;
	private String createTime;

	/**
	 * Leaves all fields at their defaults, so callers fill them through the setters.
	 */
	public Schedule() {

	}

	/**
	 * A new schedule starts with status 0 and createTime set to now as yyyy-MM-dd HH:mm:ss. Its id
	 * stays 0 until setId is called.
	 */
	public Schedule(int customerId, int type, int priority) {
		setCustomerId(customerId);
		setType(type);
		setPriority(priority);
		setStatus(0);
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

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
