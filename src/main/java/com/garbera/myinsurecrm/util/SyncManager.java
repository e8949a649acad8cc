/*
 * Two-way sync between local tables and the server, driven by SyncLoop and by replies that
 * SyncHandler passes back. Uploads send queued change records per table type in batches of up to
 * 40 and delete each record once the server accepts it; files are sent or fetched one at a time,
 * each reply starting the next. Downloads page through server changes, applying each page's
 * records, and a code 8 reply stores the new maxsyncid and starts file downloads. Every step does
 * nothing when uid is 0.
 */
package com.garbera.myinsurecrm.util;

import com.garbera.myinsurecrm.dao.CompanyCodeDao;
import com.garbera.myinsurecrm.dao.CustomerDao;
import com.garbera.myinsurecrm.dao.ResSyncDao;
import com.garbera.myinsurecrm.dao.SyncRecordDao;
import com.garbera.myinsurecrm.dao.ToDoDao;
import com.garbera.myinsurecrm.dao.UserDao;
import com.garbera.myinsurecrm.dao.VisitLogDao;
import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.model.User;
import com.garbera.myinsurecrm.model.InsuranceCompany;
import com.garbera.myinsurecrm.model.Notice;
import com.garbera.myinsurecrm.model.Schedule;
import com.garbera.myinsurecrm.model.ToDo;
import com.garbera.myinsurecrm.model.VisitLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncManager {
	/**
	 * Shared by every request in this class, so all replies come back through
	 * SyncHandler.handleMessage.
	 */
	private static SyncHandler handler = new SyncHandler();
	public static void syncAll() {
		// The upload steps run in this order in one call; clearFailed runs only after each of them
		// has issued its request.
		uploadUserProfile();
		uploadCustomers();
		uploadVisitLogs();		
		uploadToDos();
		uploadFile(0);
		SyncRecordDao srDao = new SyncRecordDao();
		srDao.clearFailed();
	}
	
	/**
	 * Sends one pending file; the reply handler calls this again with the answered rsid, so files
	 * go one after another until getPending returns null. Uploads ask getPending for kind 1 and
	 * downloadFile asks for kind 2.
	 */
	private static void uploadFile(int parentRSID) {
		if (AppGlobals.model.getUid() == 0) return;
		ResSyncDao resDao = new ResSyncDao();
		resDao.clearFailed();
		Notice notice = resDao.getPending(parentRSID, 1);
		if (notice != null) {
			// An entry with no content is deleted without a request, which also ends the chain
			// until the next syncAll starts it again.
			if (notice.getContent() == null || notice.getContent().length() == 0) {
				resDao.deleteById(notice.getId());
			} else {
				// The try is counted before the send, so a request that never gets an answer still
				// counts against the entry.
				resDao.incrementTryTimes(notice);
				NetworkTasks.uploadFileAsync(notice, handler);
			}
		}
	}
	
	/**
	 * SyncLoop calls this with tableType 0 and startId 0 to start paging; handleDownloadResponse
	 * sends the follow-up pages and raises the stored maxsyncid that is sent here.
	 */
	public static void requestDownload(int tableType, int startId) {
		if (AppGlobals.model.getUid() == 0) return;
		JSONObject message = new JSONObject();
		try {
			message.put("uid", AppGlobals.model.getUid());
			message.put("tid", AppGlobals.model.getTid());
			message.put("maxsyncid", AppGlobals.model.getMaxSyncId());
			
			JSONObject request = new JSONObject();
			request.put("tabletype", tableType);
			request.put("startid", startId);
			message.put("request", request);
			
			NetworkTasks.postJsonAsync("download", message, handler);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Each call starts another loop thread, and the loop exits at once if uid is still 0, so uid
	 * must be set first.
	 */
	public static void startSyncThread() {
		new Thread(new SyncLoop()).start();
	}
	
	private static void downloadFile(int parentRSID) {
		if (AppGlobals.model.getUid() == 0) return;
		ResSyncDao resDao = new ResSyncDao();
		resDao.clearFailed();
		Notice notice = resDao.getPending(parentRSID, 2);
		if (notice != null) {
			if (notice.getContent() == null || notice.getContent().length() == 0) {
				resDao.deleteById(notice.getId());
			} else {
				resDao.incrementTryTimes(notice);
				NetworkTasks.downloadImageAsync(notice, handler);
			}
		}
	}
	
	/**
	 * Unlike the other uploads, only the last of up to 40 queued profile records is sent and
	 * counted, and its record body is the current AppGlobals.model rather than a stored row.
	 */
	private static void uploadUserProfile() {
		if (AppGlobals.model.getUid() == 0) return;
		try {			
			SyncRecordDao srDao = new SyncRecordDao();
			List<Schedule> records = srDao.getRecords(1, 40);
			if (records != null) {
				JSONObject message = new JSONObject();
				message.put("uid", AppGlobals.model.getUid());
				message.put("tid", AppGlobals.model.getTid());
				message.put("tabletype", 1);
				JSONArray lstRecords = new JSONArray();
				Schedule record = records.get(records.size() - 1);
				srDao.incrementTryTimes(record);
				JSONObject jRecord = new JSONObject();
				jRecord.put("srid", record.getId());
				jRecord.put("logicid", record.getLogicId());
				jRecord.put("updatetype", record.getUpdateType());
				jRecord.put("record", AppGlobals.model.toJson());
				lstRecords.put(jRecord);
				message.put("records", lstRecords);
				NetworkTasks.postJsonAsync("upload", message, handler);
			}

		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Every queued customer change, up to 40, goes in one request with its srid, which
	 * handleUploadResponse uses to delete the queue entry; updatetype 1 also carries the customer
	 * JSON, other types send only the ids, and a customer no longer found is sent without a
	 * record.
	 */
	private static void uploadCustomers() {
		if (AppGlobals.model.getUid() == 0) return;
		try {			
			SyncRecordDao srDao = new SyncRecordDao();
			List<Schedule> records = srDao.getRecords(2, 40);
			if (records != null) {
				JSONObject message = new JSONObject();
				message.put("uid", AppGlobals.model.getUid());
				message.put("tid", AppGlobals.model.getTid());
				message.put("tabletype", 2);
				JSONArray lstRecords = new JSONArray();
				for (Schedule record : records) {
					srDao.incrementTryTimes(record);
					JSONObject jRecord = new JSONObject();
					jRecord.put("srid", record.getId());
					jRecord.put("logicid", record.getLogicId());
					jRecord.put("updatetype", record.getUpdateType());
					if (record.getUpdateType() == 1) {
						CustomerDao dao = new CustomerDao();
						Customer customer = dao.findById(record.getLogicId());
						if (customer != null) {
							jRecord.put("record", customer.toJson());
						}
					}
					lstRecords.put(jRecord);
				}
				message.put("records", lstRecords);
				NetworkTasks.postJsonAsync("upload", message, handler);
			}

		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same batching as uploadCustomers, for table type 3 and visit logs.
	 */
	private static void uploadVisitLogs() {
		if (AppGlobals.model.getUid() == 0) return;
		try {			
			SyncRecordDao srDao = new SyncRecordDao();
			List<Schedule> records = srDao.getRecords(3, 40);
			if (records != null) {
				JSONObject message = new JSONObject();
				message.put("uid", AppGlobals.model.getUid());
				message.put("tid", AppGlobals.model.getTid());
				message.put("tabletype", 3);
				JSONArray lstRecords = new JSONArray();
				for (Schedule record : records) {
					srDao.incrementTryTimes(record);
					JSONObject jRecord = new JSONObject();
					jRecord.put("srid", record.getId());
					jRecord.put("logicid", record.getLogicId());
					jRecord.put("updatetype", record.getUpdateType());
					if (record.getUpdateType() == 1) {
						VisitLogDao dao = new VisitLogDao();
						VisitLog visitLog = dao.findVisitLog(record.getLogicId());
						if (visitLog != null) {
							jRecord.put("record", visitLog.toJson());
						}
					}
					lstRecords.put(jRecord);
				}
				message.put("records", lstRecords);
				NetworkTasks.postJsonAsync("upload", message, handler);
			}

		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	static void handleDownloadResponse(JSONObject message) throws JSONException {
		int errorCode;
		errorCode = message.getJSONObject("ret").getInt("code");
		// Only codes 0 and 8 carry data; any other code is logged with its message and nothing is
		// applied.
		if (errorCode == 8 || errorCode == 0) {
			if (errorCode == 8) {
				// Code 8 requests no further page: it raises the stored maxsyncid, never lowering
				// it, and starts the file download chain from rsid 0.
				int maxSyncId = message.getInt("maxsyncid");
				if (AppGlobals.model.getMaxSyncId() < maxSyncId) {
					AppGlobals.model.setMaxSyncId(maxSyncId);
					UserDao dao = new UserDao();
					dao.updateSyncId(maxSyncId);
				}
				System.out.println("启动资源下载");
				downloadFile(0);
			} else {
				// Code 0 means there is more to fetch: the next page is requested before this
				// page's records are written, and a tabletype of 0 or less ends paging.
				JSONObject next = message.getJSONObject("next");
				int tableType = next.getInt("tabletype");
				int startId = next.getInt("startid");
				if (tableType == 6) {
					// For company codes a start of 0 is replaced by the largest code already
					// stored, so with codes up to 120 saved the request asks from 120.
					if (startId == 0) {
						CompanyCodeDao companyCodeDao = new CompanyCodeDao();
						startId = companyCodeDao.getMaxCode();
					}
				}				
				if (tableType > 0) {
					requestDownload(tableType, startId);
				}
			}
			if (!message.has("data")) {
				System.out.println("data is null");
				return;
			}
			// getString returns the text of any value, so this matches only a JSON null or the
			// string "null", not a data object.
			if (message.getString("data").equals("null")) {
				System.out.println("data equal null");
				return;
			}
			JSONObject data = message.getJSONObject("data");
			
			int tabletype = data.getInt("tabletype");
			// Table types 4 and 5 pass this range check but match no case in the switch, so their
			// records are ignored.
			if (tabletype < 1 || tabletype > 7) return;
			JSONArray lstRecords = data.getJSONArray("records");
			for (int i = 0; i < lstRecords.length(); i++) {
				JSONObject record = lstRecords.getJSONObject(i);
				int logicId = record.getInt("logicid");
				int updateType = record.getInt("updatetype");
				// updatetype 2 deletes by logicid; any other value saves the row built from the
				// record JSON.
				switch (tabletype) {
				case 1: {
					if (updateType == 2) {					
						System.out.print("删除用户信息，不可能有这样的同步");
					} else {
						JSONObject jUser = record.getJSONObject("record");
						User user = new User(jUser);
						// The downloaded user takes the local tid before it is saved.
						user.setTid(AppGlobals.model.getTid());
						UserDao dao = new UserDao();
						dao.saveUser(user, false);
					}
				}
					break;
				case 2: {
					if (updateType == 2) {					
						CustomerDao dao = new CustomerDao();
						dao.delete(logicId, false);
					} else {
						JSONObject jRec = record.getJSONObject("record");
						CustomerDao dao = new CustomerDao();
						dao.save(new Customer(jRec), false);
					}
				}
					break;
				case 3:						
					if (updateType == 2) {					
						VisitLogDao dao = new VisitLogDao();
						dao.deleteVisitLog(logicId, false);
					} else {
						JSONObject jRec = record.getJSONObject("record");
						VisitLogDao dao = new VisitLogDao();
						dao.saveVisitLog(new VisitLog(jRec), false);
					}
					break;
				case 6:						
					if (updateType == 2) {					
						CompanyCodeDao dao = new CompanyCodeDao();
						dao.deleteByCode(logicId);
					} else {
						JSONObject jRec = record.getJSONObject("record");
						CompanyCodeDao dao = new CompanyCodeDao();
						dao.save(new InsuranceCompany(jRec));
					}
					break;
				case 7:						
					if (updateType == 2) {					
						ToDoDao dao = new ToDoDao();
						dao.deleteById(logicId, false);
					} else {
						JSONObject jRec = record.getJSONObject("record");
						ToDoDao dao = new ToDoDao();
						dao.save(new ToDo(jRec), false);
					}
				}
			}
		} else {
			String error = message.getJSONObject("ret").getString("message");
			System.out.print("下载同步出现错误:" + error + " error:" + errorCode);
		}
	}
	
	/**
	 * Same batching as uploadCustomers, for table type 7 and to-dos.
	 */
	private static void uploadToDos() {
		if (AppGlobals.model.getUid() == 0) return;
		try {
			SyncRecordDao srDao = new SyncRecordDao();
			List<Schedule> records = srDao.getRecords(7, 40);
			if (records != null) {
				JSONObject message = new JSONObject();
				message.put("uid", AppGlobals.model.getUid());
				message.put("tid", AppGlobals.model.getTid());
				message.put("tabletype", 7);
				JSONArray lstRecords = new JSONArray();
				for (Schedule record : records) {
					srDao.incrementTryTimes(record);
					JSONObject jRecord = new JSONObject();
					jRecord.put("srid", record.getId());
					jRecord.put("logicid", record.getLogicId());
					jRecord.put("updatetype", record.getUpdateType());
					if (record.getUpdateType() == 1) {
						ToDoDao dao = new ToDoDao();
						ToDo todo = dao.getById(record.getLogicId());
						if (todo != null) {
							jRecord.put("record", todo.toJson());
						}
					}
					lstRecords.put(jRecord);
				}
				message.put("records", lstRecords);
				NetworkTasks.postJsonAsync("upload", message, handler);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * A non-zero top-level code leaves every queue entry in place; otherwise each item with code 0
	 * deletes its sync record by srid, and failed items stay queued for the next syncAll.
	 */
	static void handleUploadResponse(JSONObject message) throws JSONException {
		int errorCode = message.getJSONObject("ret").getInt("code");
		if (errorCode != 0) {
			String error = message.getJSONObject("ret").getString("message");
			System.out.print("上传同步出现错误:" + error + " error:" + errorCode);
			return;
		}
		JSONArray datas = message.getJSONArray("datas");
		if (datas != null) {
			for (int i = 0; i < datas.length(); i++) {
				JSONObject data = datas.getJSONObject(i);
				errorCode = data.getJSONObject("ret").getInt("code");
				if (errorCode == 0) {
					int srid = data.getInt("srid");
					SyncRecordDao srDao = new SyncRecordDao();					
					srDao.deleteById(srid);
				}
			}
		}
	}

	/**
	 * The entry is deleted only on success, but uploadFile runs with this rsid either way, so
	 * every reply, good or bad, asks ResSyncDao for the next pending upload.
	 */
	static void handleUploadFileResponse(JSONObject message) {
		try {
			int errorCode = message.getJSONObject("ret").getInt("code");
			int rsid = message.getInt("rsid");
			if (errorCode == 0) {
				ResSyncDao resDao = new ResSyncDao();
				resDao.deleteById(rsid);
			}
			uploadFile(rsid);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Mirrors handleUploadFileResponse for the download chain.
	 */
	static void handleDownloadFileResponse(JSONObject message) {
		try {
			int errorCode = message.getJSONObject("ret").getInt("code");
			int rsid = message.getInt("rsid");
			if (errorCode == 0) {
				ResSyncDao resDao = new ResSyncDao();
				resDao.deleteById(rsid);
			}
			downloadFile(rsid);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
