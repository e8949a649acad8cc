/*
 * Keeps the per-user tblSyncRecord queue of local changes waiting to be sent, one Schedule per row
 * naming a table type, a logical id and an update type. Other DAOs call save after each change
 * they make. A sync pass reads batches for one table type with getRecords, calls incrementTryTimes
 * on a failure and deleteById on a success. clearFailed prunes rows tried more than three times.
 * Like ResSyncDao, it opens the database of the uid held in AppGlobals.model.
 */
package com.garbera.myinsurecrm.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.garbera.myinsurecrm.model.Schedule;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SyncRecordDao {
    private DatabaseHelper db = null;
    public SyncRecordDao(){
        db = DatabaseHelper.getInstance(AppGlobals.model.getUid());
    }

    /**
     * Each Schedule field is set from the tblSyncRecord column of the same name.
     */
    private Schedule fromCursor(Cursor c){
        Schedule r = new Schedule();
        r.setId(c.getInt(c.getColumnIndex("SRID")));
        r.setTableType(c.getInt(c.getColumnIndex("TableType")));
        r.setLogicId(c.getInt(c.getColumnIndex("LogicID")));
        r.setUpdateType(c.getInt(c.getColumnIndex("UpdateType")));
        r.setTryTimes(c.getInt(c.getColumnIndex("TryTimes")));
        r.setCreateTime(c.getString(c.getColumnIndex("CreateTime")));
        return r;
    }

    /**
     * At most limit rows of this TableType are returned, in
     * SRID order. Returns null, not an empty list, when nothing matches.
     */
    public List getRecords(int tableType,int limit){
        // limit becomes the query's LIMIT clause, so a limit of 20 yields up to the 20 oldest
        // SRIDs for that type.
        Cursor c = db.query("tblSyncRecord", null, "TableType=?", new String[]{tableType+""}, null, null, "SRID", limit+"");
        List result = null;
        if(c != null && c.getCount() != 0){
            result = new ArrayList();
            while(c.moveToNext()){
                result.add(fromCursor(c));
            }
        }
        c.close();
        return result;
    }

    public void clearFailed(){
        db.delete("tblSyncRecord","TryTimes>3",null);
    }

    public void deleteById(int id){
        db.delete("tblSyncRecord", "SRID=?", new String[]{id+""});
    }

    public void save(Schedule r){
        db.delete("tblSyncRecord", "TableType=? and LogicID=?", new String[]{r.getTableType()+"",r.getLogicId()+""});
        ContentValues values = new ContentValues();
        values.put("TableType", r.getTableType());
        values.put("LogicID", r.getLogicId());
        values.put("UpdateType", r.getUpdateType());
        values.put("TryTimes", 0);
        values.put("CreateTime", CommonUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        db.insert("tblSyncRecord", values);
    }

    public void incrementTryTimes(Schedule r){
        ContentValues values = new ContentValues();
        values.put("TryTimes",r.getTryTimes()+1);
        // As in ResSyncDao, the count is taken from the Schedule object, so r must hold the
        // TryTimes it was read with.
        db.update("tblSyncRecord", values, "SRID=?", new String[]{r.getId()+""});
    }
}
