/*
 * Reads and writes insurer rows in tblCompanyCode, keyed by the integer Code, through the shared
 * per-user DatabaseHelper. Each lookup, update and delete selects rows with Code=?. save looks the
 * code up first and then inserts or updates, so saving a code that is already present rewrites
 * that row instead of adding a second one.
 */
package com.garbera.myinsurecrm.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.garbera.myinsurecrm.model.InsuranceCompany;
import com.garbera.myinsurecrm.util.AppGlobals;

public class CompanyCodeDao {

	private DatabaseHelper dbHelper = null;
	
	public CompanyCodeDao() {
		dbHelper = DatabaseHelper.getInstance(AppGlobals.model.getUid());
	}
	
	/**
	 * Reads columns by name, so the cursor must carry all four; findByCode passes a null
	 * projection, which returns every column.
	 */
	private InsuranceCompany readCompanyCode(Cursor cursor) {
		InsuranceCompany insuranceCompany = new InsuranceCompany();
		insuranceCompany.setInsurerCode(cursor.getInt(cursor.getColumnIndex("Code")));
		insuranceCompany.setInsurerName(cursor.getString(cursor.getColumnIndex("Name")));
		insuranceCompany.setSpell(cursor.getString(cursor.getColumnIndex("Spell")));
		insuranceCompany.setLogo(cursor.getString(cursor.getColumnIndex("Logo")));
		return insuranceCompany;
	}
	
	public int getMaxCode(){
		Cursor c = dbHelper.query("tblCompanyCode", new String[]{"Max(Code)"}, 
				null, null, null, null, null, null);
		// An aggregate with no GROUP BY always yields exactly one row, even on an empty table, so
		// moveToFirst has a row to land on.
		c.moveToFirst();
		int maxCode = c.getInt(0);
		c.close();
		return maxCode;
	}
	
	public InsuranceCompany findByCode(int code) {
		InsuranceCompany insuranceCompany = null;
		Cursor cursor = dbHelper.query("tblCompanyCode", null, "Code=?", new String[] { "" + code }, null, null, null, null);
		if (cursor.moveToFirst()) {
			insuranceCompany = readCompanyCode(cursor);
		}
		cursor.close();
		return insuranceCompany;
	}

	public void insert(InsuranceCompany insuranceCompany) {
		ContentValues cv = new ContentValues();
		cv.put("Code", insuranceCompany.getInsurerCode());
		cv.put("Name", insuranceCompany.getInsurerName());
		cv.put("Spell", insuranceCompany.getSpell());
		cv.put("Logo", insuranceCompany.getLogo());
		dbHelper.insert("tblCompanyCode", cv);
	}

	public void deleteByCode(int code) {
		dbHelper.delete("tblCompanyCode", "Code=?", new String[] { "" + code });
	}

	/**
	 * Code appears only in the WHERE clause and is never written, so an update cannot renumber a
	 * company; a code with no row leaves the table unchanged.
	 */
	public void update(InsuranceCompany insuranceCompany) {
		ContentValues cv = new ContentValues();
		cv.put("Name", insuranceCompany.getInsurerName());
		cv.put("Spell", insuranceCompany.getSpell());
        cv.put("Logo", insuranceCompany.getLogo());

		dbHelper.update("tblCompanyCode", cv, "Code=?", new String[] { "" + insuranceCompany.getInsurerCode() });
	}

	/**
	 * Example: saving code 7 when no row has Code 7 inserts it; saving code 7 again updates Name,
	 * Spell and Logo on that row.
	 */
	public void save(InsuranceCompany insuranceCompany){
		InsuranceCompany existing = findByCode(insuranceCompany.getInsurerCode());
		if(existing == null)
			insert(insuranceCompany);
		else
			update(insuranceCompany);
    }
}
