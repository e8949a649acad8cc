package com.garbera.myinsurecrm.model;

import com.garbera.myinsurecrm.util.CommonUtils;

import java.util.Date;

/**
 * A no-arg instance leaves every field at its Java default: status is 0 and createTime is null
 * until set.
 */
public class Notice {
	private int id;
	private int customerId;
	private int type;
	private int relatedId;
	private String content;
	private int status;
	private String createTime;

	public Notice() {

	}

	/**
	 * A new notice starts with status 0 and stamps createTime with the current local time as
	 * yyyy-MM-dd HH:mm:ss. Its id stays 0 until setId is called.
	 */
	public Notice(int customerId, int type, int relatedId, String content) {
		setCustomerId(customerId);
		setType(type);
		setRelatedId(relatedId);
		setContent(content);
		setStatus(0);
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

	public int getCustomerId() {
		return customerId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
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

	public int getRelatedId() {
		return relatedId;
	}

	public void setRelatedId(int relatedId) {
		this.relatedId = relatedId;
	}

	public String getContent() {
		return content;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
