package com.garbera.myinsurecrm.model;

/**
 * 拜访记录Item，封装拜访记录内容和标题
 */
public class VisitLogItem {

	/**
	 * 拜访记录内容
	 */
	public VisitLog visitLog;
	
	/**
	 * 拜访标题
	 */
	public String title;
}
