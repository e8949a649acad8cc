/*
 * Reads and writes visit-log rows in tblVisitLog through a DatabaseHelper fetched for the current
 * user id, and joins tblCustomer to use the customer's name as each item's title. Every row read
 * goes through readVisitLog, which normalizes the three datetime columns. Insert, update and
 * single delete can queue a Schedule through SyncRecordDao when sync is true, with 1 for insert or
 * update and 2 for delete. saveVisitLog chooses insert or update by looking the id up first.
 * Queries return raw Lists grouped by day, flat lists, or an int array of stage counts.
 */
package com.garbera.myinsurecrm.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.garbera.myinsurecrm.model.Schedule;
import com.garbera.myinsurecrm.model.VisitLog;
import com.garbera.myinsurecrm.model.VisitLogItem;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.CommonUtils;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VisitLogDao {

	private DatabaseHelper db;

	public VisitLogDao() {
		// The helper is looked up once, with the uid current at construction, and this DAO uses it
		// for its whole lifetime.
		db = DatabaseHelper.getInstance(AppGlobals.model.getUid());
	}

	/**
	 * The cursor must already be on a row holding the tblVisitLog columns; columns are found by
	 * name, so the extra Name column from the joins does not shift them.
	 */
	private VisitLog readVisitLog(Cursor cursor) {
		VisitLog visitLog = new VisitLog();
		visitLog.setVisitLogId(cursor.getInt(cursor.getColumnIndex("VLID")));
		visitLog.setCustomerId(cursor.getInt(cursor.getColumnIndex("CID")));
		visitLog.setVisitTime(CommonUtils.normalizeDateTime(cursor.getString(cursor.getColumnIndex("VisitTime"))));
		visitLog.setVisitWay(cursor.getInt(cursor.getColumnIndex("VisitWay")));
		visitLog.setMainPoint(cursor.getString(cursor.getColumnIndex("MainPoint")));
		visitLog.setStage(cursor.getInt(cursor.getColumnIndex("Stage")));
		visitLog.setNextPoint(cursor.getString(cursor.getColumnIndex("NextPoint")));
		visitLog.setNextTime(CommonUtils.normalizeDateTime(cursor.getString(cursor.getColumnIndex("NextTime"))));
		visitLog.setCreateTime(CommonUtils.normalizeDateTime(cursor.getString(cursor.getColumnIndex("CreateTime"))));
		return visitLog;
	}

	// Returns one list of items per visit day, ordered by visit time
	public List listVisitLogsGroupedByDay() {
		// The comma join keeps only visit logs whose CID matches a customer row, so logs without a
		// customer are not returned.
		Cursor cursor = db.rawQuery("Select tblCustomer.Name, tblVisitLog.* From tblCustomer, tblVisitLog Where tblCustomer.CID=tblVisitLog.CID"
				+ " order by tblVisitLog.VisitTime", null);

		List groups = new ArrayList();
		List group = null;
		String currentDay = "";

		while (cursor.moveToNext()) {
			String visitTime = cursor.getString(cursor.getColumnIndex("VisitTime"));
			// The day key is the text before the first space in VisitTime. Rows arrive sorted by
			// VisitTime, so rows from the same day are adjacent and a new group opens only when
			// the day changes. currentDay starts empty, so the first row always opens a group and
			// group is set before the first add.
			if (!currentDay.equals(visitTime.split(" ")[0])) {
				group = new ArrayList();
				groups.add(group);
				currentDay = visitTime.split(" ")[0];
			}

			VisitLogItem visitLogItem = new VisitLogItem();
			visitLogItem.title = cursor.getString(cursor.getColumnIndex("Name"));
			visitLogItem.visitLog = readVisitLog(cursor);
			group.add(visitLogItem);
		}
		cursor.close();
		return groups;
	}

	public List listVisitLogsByNextTime(final String nextTime, final int offset) {
		// The window runs from nextTime up to nextTime plus offset days, with both ends included.
		// For example, offset 7 matches rows whose NextTime lies within seven days after nextTime.
		// The offset is placed into the SQL text, while nextTime is bound twice.
		Cursor cursor = db.rawQuery("Select tblCustomer.Name, tblVisitLog.* From tblCustomer, tblVisitLog Where tblCustomer.CID=tblVisitLog.CID"
				+ " And datetime(tblVisitLog.NextTime)>=datetime(?) And datetime(tblVisitLog.NextTime)<=datetime(?, '+" + offset
				+ " day') order by tblVisitLog.NextTime", new String[] { nextTime, nextTime });

		List items = new ArrayList();
		while (cursor.moveToNext()) {
			VisitLogItem visitLogItem = new VisitLogItem();
			visitLogItem.title = cursor.getString(cursor.getColumnIndex("Name"));
			visitLogItem.visitLog = readVisitLog(cursor);
			items.add(visitLogItem);

		}
		cursor.close();
		return items;
	}

	public void deleteVisitLog(final int visitLogId, Boolean sync) {
		// Removes the row by id. When sync is true, it then queues a Schedule with action 2 for
		// that id.
		db.delete("tblVisitLog", "VLID=?", new String[] { "" + visitLogId });
		if (sync) {
			SyncRecordDao syncRecordDao = new SyncRecordDao();
			syncRecordDao.save(new Schedule(3, visitLogId, 2));
		}
	}

	public void insertVisitLog(final VisitLog visitLog, Boolean sync) {
		ContentValues values = new ContentValues();
		String visitLogId = "" + visitLog.getVisitLogId();
		if ("0".equals(visitLogId)) {
			visitLogId = String.valueOf(AppGlobals.model.getTid()) + (db.getMaxId("tblVisitLog") + 1);
		}
		values.put("VLID", visitLogId);
		values.put("CID", visitLog.getCustomerId());
		values.put("VisitTime", CommonUtils.normalizeDateTime(visitLog.getVisitTime()));
		values.put("VisitWay", visitLog.getVisitWay());
		values.put("MainPoint", visitLog.getMainPoint());
		values.put("Stage", visitLog.getStage());
		values.put("NextPoint", visitLog.getNextPoint());
		values.put("NextTime", CommonUtils.normalizeDateTime(visitLog.getNextTime()));
		// If CreateTime does not parse with this pattern, the current time is used instead. It is
		// also written back into the caller's VisitLog object.
		if (CommonUtils.parseDate(visitLog.getCreateTime(), "yyyy-MM-dd HH:mm:ss") == null) {
			visitLog.setCreateTime(CommonUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		}
		values.put("CreateTime", CommonUtils.normalizeDateTime(visitLog.getCreateTime()));
		db.insert("tblVisitLog", values);
		if (sync) {
			SyncRecordDao syncRecordDao = new SyncRecordDao();
			syncRecordDao.save(new Schedule(3, Integer.parseInt(visitLogId), 1));
		}
	}

	public boolean hasVisitLogs(int customerId) {
		Cursor cursor = db.query("tblVisitLog", null, "CID=?", new String[] { "" + customerId }, null, null, "VisitTime", null);
		// Only whether any row exists matters here, so the ordering has no effect on the result.
		boolean hasLogs = cursor.getCount() > 0;
		cursor.close();
		return hasLogs;
	}

	// Counts the month's visits per stage bit
	public int[] countStagesByMonth(String month) {
		// month is expected as yyyy-MM. The month's last day is the upper bound.
		String start = month + "-01 00:00:00";
		// YearMonth.parse needs the yyyy-MM form and throws otherwise. atEndOfMonth handles month
		// length, so February in a leap year ends on day 29.
		String end = YearMonth.parse(month).atEndOfMonth() + " 23:59:59";
		int[] stages = { 0, 0, 0, 0, 0 };

		// Each bit is counted separately, so a row with several bits is counted once in each
		// matching slot. For example, Stage 5 adds to stages[0] and stages[2]. Slot 4 combines
		// bits 16 and 32. count(*) always returns one row, so moveToFirst lands on it.
		Cursor cursor = db.rawQuery("Select count(*) From tblVisitLog Where (Stage&16>0 Or Stage&32>0) And datetime(VisitTime)>=datetime(?)"
				+ " And datetime(VisitTime)<=datetime(?)", new String[] { start, end });
		cursor.moveToFirst();
		stages[4] = cursor.getInt(0);
		cursor.close();

		cursor = db.rawQuery("Select count(*) From tblVisitLog Where Stage&8>0 And datetime(VisitTime)>=datetime(?)"
				+ " And datetime(VisitTime)<=datetime(?)", new String[] { start, end });
		cursor.moveToFirst();
		stages[3] = cursor.getInt(0);
		cursor.close();

		cursor = db.rawQuery("Select count(*) From tblVisitLog Where Stage&4>0 And datetime(VisitTime)>=datetime(?)"
				+ " And datetime(VisitTime)<=datetime(?)", new String[] { start, end });
		cursor.moveToFirst();
		stages[2] = cursor.getInt(0);
		cursor.close();

		cursor = db.rawQuery("Select count(*) From tblVisitLog Where Stage&2>0 And datetime(VisitTime)>=datetime(?)"
				+ " And datetime(VisitTime)<=datetime(?)", new String[] { start, end });
		cursor.moveToFirst();
		stages[1] = cursor.getInt(0);
		cursor.close();

		cursor = db.rawQuery("Select count(*) From tblVisitLog Where Stage&1>0 And datetime(VisitTime)>=datetime(?)"
				+ " And datetime(VisitTime)<=datetime(?)", new String[] { start, end });
		cursor.moveToFirst();
		stages[0] = cursor.getInt(0);
		cursor.close();
		return stages;
	}

	public VisitLog findVisitLog(int visitLogId) {
		Cursor cursor = db.query("tblVisitLog", null, "VLID=?", new String[] { "" + visitLogId }, null, null, null, null);
		VisitLog visitLog = null;
		// Returns null when no row has this id; saveVisitLog relies on that null.
		if (cursor.moveToFirst()) {
			visitLog = readVisitLog(cursor);
		}
		cursor.close();
		return visitLog;
	}

	public void updateVisitLog(final VisitLog visitLog, Boolean sync) {
		ContentValues values = new ContentValues();
		values.put("CID", visitLog.getCustomerId());
		values.put("VisitTime", CommonUtils.normalizeDateTime(visitLog.getVisitTime()));
		values.put("VisitWay", visitLog.getVisitWay());
		values.put("MainPoint", visitLog.getMainPoint());
		values.put("Stage", visitLog.getStage());
		values.put("NextPoint", visitLog.getNextPoint());
		values.put("NextTime", CommonUtils.normalizeDateTime(visitLog.getNextTime()));
		// VLID and CreateTime are not written, so an update keeps the original creation time.
		db.update("tblVisitLog", values, "VLID=?", new String[] { "" + visitLog.getVisitLogId() });
		if (sync) {
			SyncRecordDao syncRecordDao = new SyncRecordDao();
			syncRecordDao.save(new Schedule(3, visitLog.getVisitLogId(), 1));
		}
	}

	// Returns the customer's items as one list per visit day
	public List listVisitLogsByCustomer(final int customerId) {
		// Both tables are filtered by the same id, which is bound twice. The grouping by day works
		// the same way as in listVisitLogsGroupedByDay.
		Cursor cursor = db.rawQuery("Select tblCustomer.Name, tblVisitLog.* From tblCustomer, tblVisitLog Where tblCustomer.CID=? and tblVisitLog.CID=?"
				+ " order by tblVisitLog.VisitTime",
				new String[] { "" + customerId, "" + customerId });
		List groups = new ArrayList();
		List group = null;
		String currentDay = "";

		while (cursor.moveToNext()) {
			String visitTime = cursor.getString(cursor.getColumnIndex("VisitTime"));
			if (!currentDay.equals(visitTime.split(" ")[0])) {
				group = new ArrayList();
				groups.add(group);
				currentDay = visitTime.split(" ")[0];
			}

			VisitLogItem visitLogItem = new VisitLogItem();
			visitLogItem.title = cursor.getString(cursor.getColumnIndex("Name"));
			visitLogItem.visitLog = readVisitLog(cursor);
			group.add(visitLogItem);
		}
		cursor.close();
		return groups;
	}

	public void saveVisitLog(VisitLog visitLog, Boolean sync) {
		// An unassigned id of 0 normally finds no row, so the call goes to insert, which then
		// assigns a new id.
		if (findVisitLog(visitLog.getVisitLogId()) == null) {
			insertVisitLog(visitLog, sync);
		} else {
			updateVisitLog(visitLog, sync);
		}
	}

	public void deleteVisitLogsByCustomer(final int customerId) {
		// Removes all of the customer's logs at once and, unlike deleteVisitLog, queues no sync
		// record.
		db.delete("tblVisitLog", "CID=?", new String[] { "" + customerId });
	}

}
