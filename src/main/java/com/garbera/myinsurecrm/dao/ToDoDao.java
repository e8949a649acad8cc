/*
 * Reads and writes to-do items in tblToDo. DoTime and CreateTime pass through
 * CommonUtils.normalizeDateTime on both write and read, which keeps them in one form for the
 * SQLite datetime() comparisons used by the range queries. When enableSync is true, insert, update
 * and deleteById each queue a table-type-7 record through SyncRecordDao. save chooses between
 * insert and update by looking the id up first. New items with id 0 get an id built from the team
 * id and the table's current maximum id.
 */
package com.garbera.myinsurecrm.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.garbera.myinsurecrm.model.Schedule;
import com.garbera.myinsurecrm.model.ToDo;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ToDoDao {
    private DatabaseHelper db = null;
    public ToDoDao(){
        db = DatabaseHelper.getInstance(AppGlobals.model.getUid());
    }

    private ToDo fromCursor(Cursor c){
        ToDo t = new ToDo();
        t.setTodoId(c.getInt(c.getColumnIndex("TDID")));
        t.setContent(c.getString(c.getColumnIndex("Content")));
        t.setDoTime(CommonUtils.normalizeDateTime(c.getString(c.getColumnIndex("DoTime"))));
        t.setNeedHint(c.getInt(c.getColumnIndex("NeedHint")));
        t.setCreateTime(CommonUtils.normalizeDateTime(c.getString(c.getColumnIndex("CreateTime"))));
        return t;
    }

    public ToDo getById(int id){
        Cursor c = db.query("tblToDo", null, "TDID=?", new String[]{id+""}, null, null, null, null);
        ToDo t = null;
        if(c.moveToFirst()){
            t = fromCursor(c);
        }
        c.close();
        return t;
    }

    public List getUpcoming(String from,int hours){
        // The hour window is joined into the SQL text as a datetime modifier; because hours is an
        // int, only a number goes in. With hours 24 the query matches items from `from` up to one
        // day later that have NeedHint=1, ordered by DoTime.
        Cursor c = db.query("tblToDo",
                null,
                "datetime(DoTime)>=datetime(?) and datetime(DoTime)<=datetime(?, '+"+
                        hours+" hour') and NeedHint=1",
                new String[]{from,from},
                null,
                null,
                "DoTime",
                null);
        List result = new ArrayList();
        while(c.moveToNext()){
            result.add(fromCursor(c));
        }
        c.close();
        return result;
    }

    public void deleteById(int id,Boolean enableSync){
        db.delete("tblToDo", "TDID=?", new String[]{id+""});
        if(enableSync){
            // Table type 7 with update type 2 marks a deletion; insert and update queue type 1 for
            // the same id.
            new SyncRecordDao().save(new Schedule(7, id, 2));
        }
    }

    public void insert(ToDo t,Boolean enableSync){
        ContentValues values = new ContentValues();
        String id = t.getTodoId()+"";
        // A TDID of 0 means not yet assigned. The new id is the team id's digits followed by max
        // TDID + 1, so tid 12 with max 5 gives "126". This string is later parsed back with
        // Integer.parseInt for the sync record.
        if(id.equals("0")){
            id = AppGlobals.model.getTid()+""+(db.getMaxId("tblToDo")+1);
        }
        values.put("TDID", id);
        values.put("Content", t.getContent());
        values.put("DoTime", CommonUtils.normalizeDateTime(t.getDoTime()));
        values.put("NeedHint", t.getNeedHint());
        Date d = CommonUtils.parseDate(t.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        if(d == null){
            t.setCreateTime(CommonUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        }
        values.put("CreateTime", CommonUtils.normalizeDateTime(t.getCreateTime()));
        db.insert("tblToDo", values);
        if(enableSync){
            new SyncRecordDao().save(new Schedule(7, Integer.parseInt(id), 1));
        }
    }

    public boolean hasToDoOnDay(String day){
        // day is expected as yyyy-MM-dd. The two bounds cover the whole day inclusively, up to
        // 23:59:59.
        String startOfDay = CommonUtils.normalizeDateTime(day + " 00:00:00");
        String endOfDay = CommonUtils.normalizeDateTime(day + " 23:59:59");

        // Only the row count is used here, so no ordering is requested.
        Cursor c = db.query("tblToDo", null, "datetime(DoTime)>=datetime(?) and datetime(DoTime)<=datetime(?)",new String[]{startOfDay,endOfDay});
        boolean result = c.getCount()>0;
        c.close();
        return result;
    }

    public List getByDay(String day){
        String startOfDay = CommonUtils.normalizeDateTime(day + " 00:00:00");
        String endOfDay = CommonUtils.normalizeDateTime(day + " 23:59:59");


        Cursor c = db.query("tblToDo", null, "datetime(DoTime)>=datetime(?) and datetime(DoTime)<=datetime(?)", new String[]{startOfDay,endOfDay}, null, null, "DoTime", null);
        List result = new ArrayList();
        while(c.moveToNext()){
            result.add(fromCursor(c));
        }
        c.close();
        return result;
    }

    public void update(ToDo t,Boolean enableSync){
        ContentValues values = new ContentValues();
        values.put("Content",t.getContent());
        values.put("DoTime",CommonUtils.normalizeDateTime(t.getDoTime()));
        values.put("NeedHint",t.getNeedHint());
        db.update("tblToDo", values, "TDID=?", new String[]{t.getTodoId()+""});
        if(enableSync){
            new SyncRecordDao().save(new Schedule(7, t.getTodoId(), 1));
        }
    }

    public void save(ToDo t,Boolean enableSync){
        ToDo existing = this.getById(t.getTodoId());
        if(existing == null){
            insert(t,enableSync);
        }else{
            update(t,enableSync);
        }
    }
}
