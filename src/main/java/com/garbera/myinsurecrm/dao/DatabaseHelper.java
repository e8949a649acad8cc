/*
 * Opens one SQLite file per user, named from the uid, and keeps a single shared instance that the
 * DAOs use for all their reads and writes. Its delete, query, insert and update methods pass
 * through to SQLiteDatabase, and delete, insert and update also print their arguments to standard
 * output. insert and getMaxId together keep per-table id counters in the one-row tblMaxTblID table
 * for five tables. onCreate builds every table and seeds that counter row when the file is first
 * created.
 */
package com.garbera.myinsurecrm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garbera.myinsurecrm.util.AppGlobals;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Shared across the app and created on the first getInstance call; getInstance is
	 * synchronized, so two threads cannot both build one.
	 */
	private static DatabaseHelper instance = null;

	/**
	 * Opened once in the constructor and reused for every call; this class never closes it.
	 */
	private SQLiteDatabase database = null;

	public DatabaseHelper(int uid) {
		// Example: uid 42 opens "42.sqlite" at schema version 1.
		super(AppGlobals.context, "" + uid + ".sqlite", null, 1);
		// Opening the database here creates the file on first use, which runs onCreate before any
		// DAO method gets to query.
		database = getWritableDatabase();
	}

	/**
	 * The first caller's uid decides which file is opened. Later calls return that same instance,
	 * whatever uid they pass.
	 */
	public synchronized static DatabaseHelper getInstance(int uid) {
		if (instance == null) {
			instance = new DatabaseHelper(uid);
		}
		return instance;
	}

	/**
	 * Joins the arguments for logging only. Example: {"5", "7"} gives "5, 7", and a null array
	 * prints "null".
	 */
	private String formatArgs(String[] args) {
		if (args == null) {
			return "null";
		}
		String str = "";
		for (String arg : args) {
			str = str.equals("") ? arg : str + ", " + arg;
		}
		return str;
	}

	/**
	 * Returns the number of rows removed, which CustomerDao.delete uses to decide whether to
	 * cascade.
	 */
	public int delete(String tableName, String whereClause, String[] whereArgs) {
		System.out.println("exec sql delete() ...");
		System.out.println("exec sql tableName: " + tableName);
		System.out.println("exec sql whereClause: " + whereClause);
		System.out.println("exec sql whereArgs: " + formatArgs(whereArgs));
		return database.delete(tableName, whereClause, whereArgs);
	}

	/**
	 * Returns every column, which readCustomer needs. The table name is placed straight into the
	 * SQL, so it must be a real table name.
	 */
	public Cursor selectAll(String tableName) {
		return database.rawQuery("SELECT * FROM " + tableName, null);
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return database.rawQuery(sql, selectionArgs);
	}

	/**
	 * Shorthand with no GROUP BY, HAVING, ORDER BY or LIMIT.
	 */
	public Cursor query(String tableName, String[] columns, String whereClause,
			String[] whereArgs) {
		return query(tableName, columns, whereClause, whereArgs, null, null,
				null, null);
	}

	public Cursor query(String tableName, String[] columns, String whereClause,
			String[] whereArgs, String groupBy, String having,
			String orderBy, String limit) {
		return database.query(tableName, columns, whereClause, whereArgs,
				groupBy, having, orderBy, limit);
	}

	public void insert(String tableName, ContentValues contentValues) {
		System.out.println("exec sql insert() ...");
		System.out.println("exec sql tableName: " + tableName);
		System.out.println("exec sql contentValues: "
				+ contentValues.toString());
		// SQLiteDatabase.insert returns -1 when the row cannot be inserted, so the counter below
		// moves only after a successful insert.
		long rowId = database.insert(tableName, null, contentValues);
		// The counter goes up by one for each row. It is not the rowid, which these tables (no
		// INTEGER PRIMARY KEY) give out again after their last row is deleted.
		if (rowId > 0) {
			String field;
			// This table-to-column mapping must match the one in getMaxId; a table added to one
			// and not the other would have its counter written but never read, or read but never
			// advanced.
			if (tableName.equals("tblCustomer")) {
				field = "CID";
			} else if (tableName.equals("tblFamily")) {
				field = "FID";
			} else if (tableName.equals("tblVisitLog")) {
				field = "VLID";
			} else if (tableName.equals("tblInsureOrder")) {
				field = "IOID";
			} else if (tableName.equals("tblToDo")) {
				field = "TDID";
			} else {
				// Other tables, such as tblCompanyCode and the sync tables, keep no counter here.
				return;
			}

			ContentValues cv = new ContentValues();
			// Reads the current value and stores it plus one, so each successful insert into a
			// counted table raises it by exactly one.
			cv.put(field, getMaxId(tableName) + 1);
			// A null WHERE clause updates every row, which is the single seeded row.
			database.update("tblMaxTblID", cv, null, null);
		}
	}

	public void update(String tableName, ContentValues contentValues,
			String whereClause, String[] whereArgs) {
		// The write happens before logging, and the number of affected rows is discarded, so
		// callers cannot tell whether any row matched.
		database.update(tableName, contentValues, whereClause, whereArgs);
		System.out.println("exec sql update() ...");
		System.out.println("exec sql tableName: " + tableName);
		System.out.println("exec sql contentValues: "
				+ contentValues.toString());
		System.out.println("exec sql whereClause: " + whereClause);
		System.out.println("exec sql whereArgs: " + formatArgs(whereArgs));
	}

	/**
	 * Reads the counter kept by insert; an unlisted table gives 0. It depends on tblMaxTblID
	 * holding exactly one row.
	 */
	public int getMaxId(String tableName) {
		String field;
		if (tableName.equals("tblCustomer")) {
			field = "CID";
		} else if (tableName.equals("tblFamily")) {
			field = "FID";
		} else if (tableName.equals("tblVisitLog")) {
			field = "VLID";
		} else if (tableName.equals("tblInsureOrder")) {
			field = "IOID";
		} else if (tableName.equals("tblToDo")) {
			field = "TDID";
		} else {
			return 0;
		}

		// The counter value comes from the first row, and the seed row in onCreate is what puts a
		// row there.
		Cursor c = database.query("tblMaxTblID", new String[] { field }, null,
				null, null, null, null, null);
		c.moveToFirst();
		int maxId = c.getInt(0);
		c.close();
		return maxId;
	}

	// ------------------------------------------------------------------------------------------
	// 以下是重载的方法
	// ------------------------------------------------------------------------------------------

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Android calls onCreate only once, when the file is first created, and IF NOT EXISTS
		// makes each statement a no-op for a table that already exists.
		db.execSQL("CREATE TABLE IF NOT EXISTS tblUser("
				+ "UID INTEGER, "
				+ "Account VARCHAR(32) NOT NULL, "
				+ "Type TINYINT NOT NULL, "
				+ "Mobile VARCHAR(16), "
				+ "Password VARCHAR(32), "
				+ "TID INT NOT NULL, "
				+ "UnlockPWD VARCHAR(16), "
				+ "Name VARCHAR(16), "
				+ "Nick VARCHAR(40), "
				+ "Sex TINYINT, "
				+ "Head VARCHAR(200), "
				+ "Email VARCHAR(80), "
				+ "Weixin VARCHAR(80), "
				+ "QQ VARCHAR(16), "
				+ "Birthday DATE, "
				+ "BornMonthDay INTEGER, "
				+ "CityCode INTEGER, "
				+ "CompanyCode INTEGER, "
				+ "Department VARCHAR(80),"
				+ "Position VARCHAR(80), "
				+ "WorkID VARCHAR(80), "
				+ "WorkTime DATETIME, "
				+ "RecommendUID INTEGER, "
				+ "SelfBrief VARCHAR(800),"
				+ "WorkBrief VARCHAR(800), "			
				+ "HomePageQRCode VARCHAR(200), "	
				+ "CardQRCode VARCHAR(200), "							
				+ "BirthdayHintDays INTEGER NOT NULL default (3), "
				+ "VisitHintDays INTEGER NOT NULL default (1), "
				+ "ToDoHintHours INTEGER NOT NULL default (2), "
				+ "MaxSyncID INTEGER NOT NULL default (0), "
				+ "SyncTime DATETIME, "
				+ "FunctionSet INTEGER NOT NULL default (0), "
				+ "CreateTime DATETIME NOT NULL default (datetime('now', 'localtime')))");

		 // Column names here must match those read in CustomerDao.readCustomer and written by its
		 // insert and update. Defaults apply only to columns an insert leaves out.
		 db.execSQL("CREATE TABLE IF NOT EXISTS tblCustomer("
					+ "CID INT NOT NULL, "
					+ "TID INT NOT NULL, "
					+ "CustomerType INT NOT NULL DEFAULT (1), "
					+ "Name VARCHAR(40) NOT NULL, "
					+ "Spell VARCHAR(80) NOT NULL, "
					+ "Sex INT, "
					+ "Birthday DATETIME, "
					+ "BornMonthDay TINYINT, "
					+ "IDCode VARCHAR(18), "
					+ "MarriageStatus TINYINT, "
					+ "Telephone VARCHAR(80), "
					+ "Mobile VARCHAR(16), "
					+ "HomeAddress VARCHAR(255), "
					+ "HomeLatlon VARCHAR(64), "
					+ "PostCode VARCHAR(8), "
					+ "Email VARCHAR(80), "
					+ "QQ VARCHAR(16), "
					+ "Company VARCHAR(80), "
					+ "OfficeAddress VARCHAR(255), "
					+ "OfficeLatlon VARCHAR(64), "
					+ "Position VARCHAR(80), "
					+ "Transport VARCHAR(80), "
					+ "Revenue INT, "
					+ "Interest VARCHAR(400), "
					+ "Level INT NOT NULL DEFAULT(3), "
					+ "BuyScore INT NOT NULL DEFAULT (8), "
					+ "AcceptScore INT NOT NULL DEFAULT (8), "
					+ "IntentScore INT NOT NULL DEFAULT (8), "
					+ "FamilyScore INT NOT NULL DEFAULT (8), "
					+ "Require VARCHAR(200), "
					+ "RefuseRisk VARCHAR(200), "
					+ "FromID TINYINT NOT NULL DEFAULT (1), "
					+ "FromBrief VARCHAR(200), "
					+ "ImageList VARCHAR(800), "
					+ "Content VARCHAR(800), "
					+ "ContactID INT, "
					+ "Stage INT NOT NULL, "
					+ "CreateTime DATETIME NOT NULL default (datetime('now', 'localtime')))");
		 
		db.execSQL("CREATE TABLE IF NOT EXISTS tblFamily("
				+ "FID INT NOT NULL, "
				+ "CID INT NOT NULL, "
				+ "Name VARCHAR(40) NOT NULL, "
				+ "Sex TINYINT, "
				+ "Telephone VARCHAR(80), "
				+ "Relation TINYINT NOT NULL, "
				+ "Birthday DATE, " + "Require VARCHAR(200), "
				+ "Content VARCHAR(800), "
				+ "CreateTime DATETIME NOT NULL default (datetime('now', 'localtime')))");

		db.execSQL("CREATE TABLE IF NOT EXISTS tblVisitLog("
				+ "VLID INT NOT NULL, " 
				+ "CID INT NOT NULL,"
				+ "VisitTime DATETIME NOT NULL, " 
                + "VisitWay INT NOT NULL, "
                + "MainPoint VARCHAR(800), "
                + "Stage INT NOT NULL, "
                + "NextPoint VARCHAR(400), "
                + "NextTime DATETIME, "
                + "CreateTime DATETIME NOT NULL default (datetime('now', 'localtime')))");

		db.execSQL("CREATE TABLE IF NOT EXISTS tblInsureOrder("
				+ "IOID INT NOT NULL, " 
				+ "CID INT NOT NULL, " 
				+ "OrderID CHAR(80), "
				+ "EffectiveDate DATE, " 
				+ "InsureTimes INT, " 
				+ "InsureName VARCHAR(40), "
				+ "InsuredName VARCHAR(40), " 
				+ "CompanyCode INT, " 
				+ "MasterName VARCHAR(80), "
				+ "InsureSum INT, " 
				+ "InsureFee INT, " 
				+ "FeeTimes INT, "
				+ "InsurerBenefit VARCHAR(400), "
				+ "OrderStatus INT, " 
				+ "InvalidBrief VARCHAR(400), " 
				+ "IsMine TINYINT, "
				+ "CreateTime DATETIME NOT NULL default (datetime('now', 'localtime')))");

		// Nothing enforces uniqueness on Code; CompanyCodeDao.save checks for an existing row
		// before inserting.
		db.execSQL("CREATE TABLE IF NOT EXISTS tblCompanyCode("
				+ "Code INT NOT NULL, " 
				+ "Name VARCHAR(80) NOT NULL, "
				+ "Spell VARCHAR(80) NOT NULL, Logo VARCHAR(200))");

		db.execSQL("CREATE TABLE IF NOT EXISTS tblToDo("
				+ "TDID INT NOT NULL, " 
				+ "Content VARCHAR(800) NOT NULL, "
				+ "DoTime DATETIME NOT NULL, " 
				+ "NeedHint INT NOT NULL, "
				+ "CreateTime DATETIME NOT NULL default (datetime('now', 'localtime')))");

		// This table and tblResSync use AUTOINCREMENT keys instead of a tblMaxTblID counter.
		db.execSQL("CREATE TABLE IF NOT EXISTS tblSyncRecord("
				+ "SRID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
				+ "TableType TINYINT NOT NULL, " 
				+ "LogicID INT, " 
				+ "UpdateType TINYINT NOT NULL, "
				+ "TryTimes INT NOT NULL, "
				+ "CreateTime DATETIME NOT NULL default (datetime('now', 'localtime')))");

		db.execSQL("CREATE TABLE IF NOT EXISTS tblResSync("
				+ "RSID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "TableType TINYINT NOT NULL, "
				+ "LogicID INT, "
				+ "LoadType TINYINT NOT NULL, "
				+ "ResFile TINYINT NOT NULL, "
				+ "TryTimes INT NOT NULL, "
				+ "CreateTime DATETIME NOT NULL default (datetime('now', 'localtime')))");

		// There is one counter column for each table that insert and getMaxId know about.
		db.execSQL("CREATE TABLE IF NOT EXISTS tblMaxTblID("
				+ "CID INT NOT NULL, " 
				+ "FID INT NOT NULL, "
				+ "VLID INT NOT NULL, "
				+ "IOID INT NOT NULL, " 
				+ "TDID INT NOT NULL)");
		// Seeds the single counter row. insert updates it and getMaxId reads it, and neither
		// works without it.
		db.execSQL("INSERT INTO tblMaxTblID(CID, FID, VLID, IOID, TDID) " + "VALUES('0', '0', '0', '0', '0')");
	}

	/**
	 * The constructor fixes the version at 1, so Android does not call this, and schema changes in
	 * onCreate reach only newly created database files.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
