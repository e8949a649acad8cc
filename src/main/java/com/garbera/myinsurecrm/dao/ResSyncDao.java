/*
 * Queues resource-sync entries in the per-user tblResSync table, each a Notice whose content is
 * the ResFile value. A caller fetches one pending entry at a time with getPending, passing the
 * last RSID it handled so it can move past entries it leaves in place. incrementTryTimes counts
 * attempts, deleteById removes a finished entry, and clearFailed drops entries tried more than
 * three times. The constructor opens the database for the uid in AppGlobals.model, so that model
 * must already be set.
 */
package com.garbera.myinsurecrm.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.garbera.myinsurecrm.model.Notice;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.CommonUtils;

import java.util.Date;

public class ResSyncDao {
    private DatabaseHelper db = null;
    public ResSyncDao(){
        db = DatabaseHelper.getInstance(AppGlobals.model.getUid());
    }

    /**
     * Each Notice field is set from the tblResSync column of the same name; content holds ResFile.
     */
    private Notice fromCursor(Cursor c){
        Notice n = new Notice();
        n.setId(c.getInt(c.getColumnIndex("RSID")));
        n.setTableType(c.getInt(c.getColumnIndex("TableType")));
        n.setLogicId(c.getInt(c.getColumnIndex("LogicID")));
        n.setLoadType(c.getInt(c.getColumnIndex("LoadType")));
        n.setContent(c.getString(c.getColumnIndex("ResFile")));
        n.setTryTimes(c.getInt(c.getColumnIndex("TryTimes")));
        n.setCreateTime(c.getString(c.getColumnIndex("CreateTime")));
        return n;
    }

    public Notice getPending(int ignoreId,int loadType){
        // The query orders by RSID and limits to one row. With ignoreId 0 it returns the
        // lowest-RSID entry of that loadType; passing that RSID next returns the entry after it.
        // The result is null when none remain.
        Cursor c = db.query("tblResSync", null, "LoadType=? and RSID>?", new String[]{loadType+"",ignoreId+""}, null, null, "RSID", "1");
        Notice n = null;
        if(c != null && c.getCount() != 0){
            if(c.moveToFirst()){
                n = fromCursor(c);
            }
        }
        c.close();
        return n;
    }

    public void clearFailed(){
        db.delete("tblResSync", "TryTimes>3", null);
    }

    public void deleteById(int id){
        db.delete("tblResSync", "RSID=?", new String[]{id+""});
    }

    public void insert(Notice r){
        ContentValues values = new ContentValues();
        values.put("TableType", r.getTableType());
        values.put("LogicID", r.getLogicId());
        values.put("LoadType", r.getLoadType());
        values.put("ResFile", r.getContent());
        // New entries start at zero tries. clearFailed keeps them until the count exceeds 3, which
        // happens on the fourth increment.
        values.put("TryTimes", 0);
        values.put("CreateTime", CommonUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        db.insert("tblResSync", values);

    }

    public void incrementTryTimes(Notice n){
        ContentValues values = new ContentValues();
        // The new count comes from the in-memory Notice, not the row, so n must carry the current
        // TryTimes; for example, 2 is written as 3.
        values.put("TryTimes",n.getTryTimes()+1);
        db.update("tblResSync", values, "RSID=?", new String[]{n.getId()+""});
    }
}
