/*
 * Maps customer records between Customer objects and tblCustomer rows in the shared per-user
 * database, column by column. When the caller passes syncBySchedule, each write also queues an
 * entry through SyncRecordDao. Deleting a customer also removes that customer's visit logs through
 * VisitLogDao. A new customer whose CID is 0 gets an id built from the user's TID and the counter
 * that DatabaseHelper keeps in tblMaxTblID, and DatabaseHelper.insert then advances that counter.
 * save chooses insert or update by looking the CID up first, and groupCustomers builds a
 * pinyin-indexed, name-sorted view of every row.
 */
package com.garbera.myinsurecrm.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.model.Schedule;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.CommonUtils;
import com.garbera.myinsurecrm.util.ContactIndexer;
import com.garbera.myinsurecrm.util.CustomerNameComparator;
import com.garbera.myinsurecrm.util.HashList;
import com.garbera.myinsurecrm.util.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CustomerDao {
	
	private DatabaseHelper dbHelper = null;
	
	public CustomerDao() {
		// getInstance hands back one shared helper, so this DAO and the others read and write the
		// same database file and connection.
		dbHelper = DatabaseHelper.getInstance(AppGlobals.model.getUid());
	}
	
	/**
	 * Every named column must be present in the cursor. findById passes a null projection and
	 * findAll uses SELECT *, so both supply all columns.
	 */
	private Customer readCustomer(Cursor cursor) {
		Customer customer = new Customer();
		customer.setCid(cursor.getInt(cursor.getColumnIndex("CID")));
		customer.setTid(cursor.getInt(cursor.getColumnIndex("TID")));
		customer.setCustomerType(cursor.getInt(cursor.getColumnIndex("CustomerType")));
		customer.setName(cursor.getString(cursor.getColumnIndex("Name")));
		customer.setSpell(cursor.getString(cursor.getColumnIndex("Spell")));
		customer.setSex(cursor.getInt(cursor.getColumnIndex("Sex")));
		// Birthday goes through formatDay here and again in insert and update, so stored and
		// loaded values share one day format; CreateTime is likewise normalised on both sides.
		customer.setBirthday(CommonUtils.formatDay(cursor.getString(cursor.getColumnIndex("Birthday"))));
		customer.setBornMonthDay(cursor.getInt(cursor.getColumnIndex("BornMonthDay")));
		customer.setIdCode(cursor.getString(cursor.getColumnIndex("IDCode")));
		customer.setMarriageStatus(cursor.getInt(cursor.getColumnIndex("MarriageStatus")));
		customer.setTelephone(cursor.getString(cursor.getColumnIndex("Telephone")));
		customer.setMobile(cursor.getString(cursor.getColumnIndex("Mobile")));
		customer.setHomeAddress(cursor.getString(cursor.getColumnIndex("HomeAddress")));
		customer.setHomeLatlon(cursor.getString(cursor.getColumnIndex("HomeLatlon")));
		customer.setPostCode(cursor.getString(cursor.getColumnIndex("PostCode")));
		customer.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
		customer.setQq(cursor.getString(cursor.getColumnIndex("QQ")));
		customer.setCompany(cursor.getString(cursor.getColumnIndex("Company")));
		customer.setOfficeAddress(cursor.getString(cursor.getColumnIndex("OfficeAddress")));
		customer.setOfficeLatlon(cursor.getString(cursor.getColumnIndex("OfficeLatlon")));
		customer.setPosition(cursor.getString(cursor.getColumnIndex("Position")));
		customer.setTransport(cursor.getString(cursor.getColumnIndex("Transport")));
		customer.setRevenue(cursor.getInt(cursor.getColumnIndex("Revenue")));
		customer.setInterest(cursor.getString(cursor.getColumnIndex("Interest")));
		customer.setLevel(cursor.getInt(cursor.getColumnIndex("Level")));
		customer.setBuyScore(cursor.getInt(cursor.getColumnIndex("BuyScore")));
		customer.setAcceptScore(cursor.getInt(cursor.getColumnIndex("AcceptScore")));
		customer.setIntentScore(cursor.getInt(cursor.getColumnIndex("IntentScore")));
		customer.setFamilyScore(cursor.getInt(cursor.getColumnIndex("FamilyScore")));
		customer.setRequire(cursor.getString(cursor.getColumnIndex("Require")));
		customer.setRefuseRisk(cursor.getString(cursor.getColumnIndex("RefuseRisk")));
		customer.setFromId(cursor.getInt(cursor.getColumnIndex("FromID")));
		customer.setFromBrief(cursor.getString(cursor.getColumnIndex("FromBrief")));
		customer.setImageList(cursor.getString(cursor.getColumnIndex("ImageList")));
		customer.setContent(cursor.getString(cursor.getColumnIndex("Content")));
		customer.setContactId(cursor.getInt(cursor.getColumnIndex("ContactID")));
		customer.setStage(cursor.getInt(cursor.getColumnIndex("Stage")));
		customer.setCreateTime(CommonUtils.normalizeDateTime(cursor.getString(cursor.getColumnIndex("CreateTime"))));
		return customer;
	}

	public Customer findById(int id) {
		Customer customer = null;
		Cursor cursor = dbHelper.query("tblCustomer", null, "CID=?", new String[] { "" + id }, null, null, null, null);
		// If no row has this CID, the method returns null, and save relies on that to choose
		// insert.
		if (cursor.moveToFirst()) {
			customer = readCustomer(cursor);
		}
		cursor.close();
		return customer;
	}

	public List findAll() {
		Cursor cursor = dbHelper.selectAll("tblCustomer");
		List customers = new ArrayList();
		// A fresh cursor sits before its first row, so moveToNext visits each row in turn; an
		// empty table gives an empty list.
		while (cursor.moveToNext()) {
			Customer customer = readCustomer(cursor);
			customers.add(customer);
		}
		cursor.close();
		return customers;
	}

	/**
	 * Both ends are inclusive and rows come back sorted by BornMonthDay: start 100 with days 7
	 * matches 100 through 107. The upper bound is plain addition, with no wrap back to the low
	 * end.
	 */
	public List findByBornMonthDayRange(int startBornMonthDay, int days) {
		Cursor cursor = dbHelper.query("tblCustomer", null, "BornMonthDay>=? and BornMonthDay<=?",
				new String[] { "" + startBornMonthDay, "" + (startBornMonthDay + days) }, null, null, "BornMonthDay", null);
		List customers = new ArrayList();
		while (cursor.moveToNext()) {
			Customer customer = readCustomer(cursor);
			customers.add(customer);
		}
		cursor.close();
		return customers;
	}

	public void delete(int id, Boolean syncBySchedule) {
		int deleted = dbHelper.delete("tblCustomer", "CID=?", new String[] { "" + id });
		// Visit logs are removed and a sync entry is queued only when a customer row was actually
		// deleted; a CID with no row does nothing further.
		if (deleted > 0) {
			// 删除所有的拜访记录
			VisitLogDao visitLogDao = new VisitLogDao();
			// Removes every visit log that belongs to this customer, so none are left pointing at
			// a CID that no longer exists.
			visitLogDao.deleteVisitLogsByCustomer(id);
			// syncBySchedule is a boxed Boolean, so passing null throws NullPointerException when
			// it is unboxed here, and the same holds in insert and update.
			if (syncBySchedule) {
				SyncRecordDao syncRecordDao = new SyncRecordDao();
				// Same first argument as in insert and update, but the third argument is 2 here
				// where those two pass 1.
				syncRecordDao.save(new Schedule(2, id, 2));
			}
		}
	}

	public void insert(Customer customer, Boolean syncBySchedule) {
		ContentValues cv = new ContentValues();

		String cid = "" + customer.getCid();
		// The id is string concatenation, not addition. Example: TID 12 with a stored counter of 4
		// gives "12" + "5" = "125".
		if (cid.equals("0"))
			cid = "" + AppGlobals.model.getTid() + (dbHelper.getMaxId("tblCustomer") + 1);
		cv.put("CID", cid);
		cv.put("TID", customer.getTid());
		cv.put("CustomerType", customer.getCustomerType());
		cv.put("Name", customer.getName());
		// Spell is always recomputed from the name, and any spell set on the Customer object is
		// ignored; update does the same.
		cv.put("Spell", CommonUtils.getPinyinInitials(customer.getName()));
		cv.put("Sex", customer.getSex());
		cv.put("Birthday", CommonUtils.formatDay(customer.getBirthday()));
		cv.put("BornMonthDay", customer.getBornMonthDay());
		cv.put("IDCode", customer.getIdCode());
		cv.put("MarriageStatus", customer.getMarriageStatus());
		cv.put("Telephone", customer.getTelephone());
		cv.put("Mobile", customer.getMobile());
		cv.put("HomeAddress", customer.getHomeAddress());
		cv.put("HomeLatlon", customer.getHomeLatlon());
		cv.put("PostCode", customer.getPostCode());
		cv.put("Email", customer.getEmail());
		cv.put("QQ", customer.getQq());
		cv.put("Company", customer.getCompany());
		cv.put("OfficeAddress", customer.getOfficeAddress());
		cv.put("OfficeLatlon", customer.getOfficeLatlon());
		cv.put("Position", customer.getPosition());
		cv.put("Transport", customer.getTransport());
		cv.put("Revenue", customer.getRevenue());
		cv.put("Interest", customer.getInterest());
		cv.put("Level", customer.getLevel());
		cv.put("BuyScore", customer.getBuyScore());
		cv.put("AcceptScore", customer.getAcceptScore());
		cv.put("IntentScore", customer.getIntentScore());
		cv.put("FamilyScore", customer.getFamilyScore());
		cv.put("Require", customer.getRequire());
		cv.put("RefuseRisk", customer.getRefuseRisk());
		cv.put("FromID", customer.getFromId());
		cv.put("FromBrief", customer.getFromBrief());
		cv.put("ImageList", customer.getImageList());
		cv.put("Content", customer.getContent());
		cv.put("ContactID", customer.getContactId());
		cv.put("Stage", customer.getStage());
		// A CreateTime that does not parse as yyyy-MM-dd HH:mm:ss is replaced by the current time,
		// and the passed Customer object is modified to hold it.
		if (CommonUtils.parseDate(customer.getCreateTime(), "yyyy-MM-dd HH:mm:ss") == null)
			customer.setCreateTime(CommonUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		cv.put("CreateTime", CommonUtils.normalizeDateTime(customer.getCreateTime()));

		// For tblCustomer this also raises the tblMaxTblID counter to the value used above, so the
		// next generated id moves on. Example: counter 4 becomes 5.
		dbHelper.insert("tblCustomer", cv);

		if (syncBySchedule) {
			SyncRecordDao syncRecordDao = new SyncRecordDao();
			// The sync entry uses the stored id, parsed back from the string, so a generated CID
			// is recorded rather than the 0 the caller passed.
			syncRecordDao.save(new Schedule(2, Integer.parseInt(cid), 1));
		}
	}

	/**
	 * Loads every customer into the indexer's HashList, orders the list with PinyinComparator,
	 * then sorts each group by name. The returned list is the same object the indexer holds.
	 */
	public HashList groupCustomers() {
		PinyinComparator comparator = new PinyinComparator();
		CustomerNameComparator nameComparator = new CustomerNameComparator();

		ContactIndexer index = new ContactIndexer();
		List customerList = findAll();
		for (Iterator iterator = customerList.iterator(); iterator.hasNext();) {
			Customer customer = (Customer) iterator.next();
			index.getIndex().add(customer);
		}
		// The whole list is ordered before the groups are read, and groupCount is taken only after
		// that.
		index.getIndex().sort(comparator);

		int sizeOfIndex = index.getIndex().groupCount();
		// Orders the customers inside each group with CustomerNameComparator.
		for (int i = 0; i < sizeOfIndex; i++)
			Collections.sort(index.getIndex().getGroup(i), nameComparator);

		return index.getIndex();
	}

	/**
	 * Writes every column except CID and CreateTime, so a customer's id and creation time stay as
	 * they were first stored.
	 */
	public void update(Customer customer, Boolean syncBySchedule) {
		ContentValues cv = new ContentValues();
		cv.put("TID", customer.getTid());
		cv.put("CustomerType", customer.getCustomerType());
		cv.put("Name", customer.getName());
		cv.put("Spell", CommonUtils.getPinyinInitials(customer.getName()));
		cv.put("Sex", customer.getSex());
		cv.put("Birthday", CommonUtils.formatDay(customer.getBirthday()));
		cv.put("BornMonthDay", customer.getBornMonthDay());
		cv.put("IDCode", customer.getIdCode());
		cv.put("MarriageStatus", customer.getMarriageStatus());
		cv.put("Telephone", customer.getTelephone());
		cv.put("Mobile", customer.getMobile());
		cv.put("HomeAddress", customer.getHomeAddress());
		cv.put("HomeLatlon", customer.getHomeLatlon());
		cv.put("PostCode", customer.getPostCode());
		cv.put("Email", customer.getEmail());
		cv.put("QQ", customer.getQq());
		cv.put("Company", customer.getCompany());
		cv.put("OfficeAddress", customer.getOfficeAddress());
		cv.put("OfficeLatlon", customer.getOfficeLatlon());
		cv.put("Position", customer.getPosition());
		cv.put("Transport", customer.getTransport());
		cv.put("Revenue", customer.getRevenue());
		cv.put("Interest", customer.getInterest());
		cv.put("Level", customer.getLevel());
		cv.put("BuyScore", customer.getBuyScore());
		cv.put("AcceptScore", customer.getAcceptScore());
		cv.put("IntentScore", customer.getIntentScore());
		cv.put("FamilyScore", customer.getFamilyScore());
		cv.put("Require", customer.getRequire());
		cv.put("RefuseRisk", customer.getRefuseRisk());
		cv.put("FromID", customer.getFromId());
		cv.put("FromBrief", customer.getFromBrief());
		cv.put("ImageList", customer.getImageList());
		cv.put("Content", customer.getContent());
		cv.put("ContactID", customer.getContactId());
		cv.put("Stage", customer.getStage());
		// A CID with no matching row changes nothing and raises no error, but the sync entry below
		// is still queued.
		dbHelper.update("tblCustomer", cv, "CID=?", new String[] { "" + customer.getCid() });

		if (syncBySchedule) {
			SyncRecordDao syncRecordDao = new SyncRecordDao();
			syncRecordDao.save(new Schedule(2, customer.getCid(), 1));
		}
	}

	public void save(Customer customer, Boolean syncBySchedule) {
		// Example: a new Customer with CID 0 and no row 0 goes to insert, which generates a CID; a
		// Customer loaded by findById goes to update.
		Customer existing = findById(customer.getCid());
		if (existing == null)
			insert(customer, syncBySchedule);
		else
			update(customer, syncBySchedule);
	}
}
