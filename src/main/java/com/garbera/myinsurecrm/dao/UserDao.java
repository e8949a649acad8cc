/*
 * Stores the signed-in user's profile in tblUser of a per-uid database and keeps AppGlobals.model
 * in step with it. saveUserWithSync is the main path: it inserts or updates the row and queues
 * resource-sync Notices for the head image and card QR code when they are new or changed. It then
 * reloads AppGlobals.model from the stored row and, when enableSync is true, queues a table-type-1
 * sync record for the uid. getCurrentUser reads the first row with no filter, so the table is
 * treated as holding a single user. updateSyncId and updateTeamId each write only their own
 * columns and set the same values on AppGlobals.model.
 */
package com.garbera.myinsurecrm.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.garbera.myinsurecrm.model.User;
import com.garbera.myinsurecrm.model.Notice;
import com.garbera.myinsurecrm.model.Schedule;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.CommonUtils;

import java.util.Date;

public class UserDao {
    private DatabaseHelper db = null;
    public UserDao(){
        db = DatabaseHelper.getInstance(AppGlobals.model.getUid());
    }
    /**
     * Lets a caller open a given user's database without going through AppGlobals.model, which the
     * no-argument constructor reads.
     */
    public UserDao(int uid){
        db = DatabaseHelper.getInstance(uid);
    }

    /**
     * MaxSyncID is loaded into maxSyncId and SyncTime into syncTime. updateSyncId writes the same
     * pairs, and insert and update never touch these two columns.
     */
    private User fromCursor(Cursor c){
        User r = new User();
        r.setUid(c.getInt(c.getColumnIndex("UID")));
        r.setAccount(c.getString(c.getColumnIndex("Account")));
        r.setType(c.getInt(c.getColumnIndex("Type")));
        r.setMobile(c.getString(c.getColumnIndex("Mobile")));
        r.setPassword(c.getString(c.getColumnIndex("Password")));
        r.setTid(c.getInt(c.getColumnIndex("TID")));
        r.setUnlockPwd(c.getString(c.getColumnIndex("UnlockPWD")));
        r.setName(c.getString(c.getColumnIndex("Name")));
        r.setNick(c.getString(c.getColumnIndex("Nick")));
        r.setSex(c.getInt(c.getColumnIndex("Sex")));
        r.setHead(c.getString(c.getColumnIndex("Head")));
        r.setEmail(c.getString(c.getColumnIndex("Email")));
        r.setWeixin(c.getString(c.getColumnIndex("Weixin")));
        r.setQq(c.getString(c.getColumnIndex("QQ")));
        // Birthday and WorkTime pass through CommonUtils.formatDay on both read and write.
        r.setBirthday(CommonUtils.formatDay(c.getString(c.getColumnIndex("Birthday"))));
        r.setBornMonthDay(c.getInt(c.getColumnIndex("BornMonthDay")));
        r.setCityCode(c.getInt(c.getColumnIndex("CityCode")));
        r.setCompanyCode(c.getInt(c.getColumnIndex("CompanyCode")));
        r.setDepartment(c.getString(c.getColumnIndex("Department")));
        r.setPosition(c.getString(c.getColumnIndex("Position")));
        r.setWorkId(c.getString(c.getColumnIndex("WorkID")));
        r.setWorkTime(CommonUtils.formatDay(c.getString(c.getColumnIndex("WorkTime"))));
        r.setRecommendUid(c.getInt(c.getColumnIndex("RecommendUID")));
        r.setSelfBrief(c.getString(c.getColumnIndex("SelfBrief")));
        r.setWorkBrief(c.getString(c.getColumnIndex("WorkBrief")));
        r.setHomePageQrCode(c.getString(c.getColumnIndex("HomePageQRCode")));
        r.setCardQrCode(c.getString(c.getColumnIndex("CardQRCode")));
        r.setBirthdayHintDays(c.getInt(c.getColumnIndex("BirthdayHintDays")));
        r.setVisitHintDays(c.getInt(c.getColumnIndex("VisitHintDays")));
        r.setToDoHintHours(c.getInt(c.getColumnIndex("ToDoHintHours")));
        r.setMaxSyncId(c.getInt(c.getColumnIndex("MaxSyncID")));
        r.setSyncTime(c.getString(c.getColumnIndex("SyncTime")));
        r.setFunctionSet(c.getInt(c.getColumnIndex("FunctionSet")));
        r.setCreateTime(CommonUtils.normalizeDateTime(c.getString(c.getColumnIndex("CreateTime"))));
        return r;
    }

    /**
     * Unlike update, insert writes UID and takes BornMonthDay from the User as given, rather than
     * deriving it from Birthday.
     */
    private void insert(User u){
        ContentValues values = new ContentValues();
        values.put("UID", u.getUid());
        values.put("Account", u.getAccount());
        values.put("Type", u.getType());
        values.put("Mobile", u.getMobile());
        values.put("Password", u.getPassword());
        values.put("TID", u.getTid());
        values.put("UnlockPWD", u.getUnlockPwd());
        values.put("Name", u.getName());
        values.put("Nick", u.getNick());
        values.put("Sex", u.getSex());
        values.put("Head", u.getHead());
        values.put("Email", u.getEmail());
        values.put("Weixin", u.getWeixin());
        values.put("QQ", u.getQq());
        values.put("Birthday", CommonUtils.formatDay(u.getBirthday()));
        values.put("BornMonthDay", u.getBornMonthDay());
        values.put("CityCode", u.getCityCode());
        values.put("CompanyCode", u.getCompanyCode());
        values.put("Department", u.getDepartment());
        values.put("Position", u.getPosition());
        values.put("WorkID", u.getWorkId());
        values.put("WorkTime", CommonUtils.formatDay(u.getWorkTime()));
        values.put("RecommendUID", u.getRecommendUid());
        values.put("SelfBrief", u.getSelfBrief());
        values.put("WorkBrief", u.getWorkBrief());
        values.put("HomePageQRCode", u.getHomePageQrCode());
        values.put("CardQRCode", u.getCardQrCode());
        values.put("BirthdayHintDays", u.getBirthdayHintDays());
        values.put("VisitHintDays", u.getVisitHintDays());
        values.put("ToDoHintHours", u.getToDoHintHours());
        values.put("FunctionSet", u.getFunctionSet());
        values.put("CreateTime",CommonUtils.normalizeDateTime(u.getCreateTime()));
        db.insert("tblUser", values);
    }

    /**
     * The row is matched by UID, and UID itself is not rewritten.
     */
    private void update(User u){
        ContentValues values = new ContentValues();
        values.put("Account", u.getAccount());
        values.put("Type", u.getType());
        values.put("Mobile", u.getMobile());
        values.put("Password", u.getPassword());
        values.put("TID", u.getTid());
        values.put("UnlockPWD", u.getUnlockPwd());
        values.put("Name", u.getName());
        values.put("Nick", u.getNick());
        values.put("Sex", u.getSex());
        values.put("Head", u.getHead());
        values.put("Email", u.getEmail());
        values.put("Weixin", u.getWeixin());
        values.put("QQ", u.getQq());
        values.put("Birthday", CommonUtils.formatDay(u.getBirthday()));
        // BornMonthDay is derived from the birthday
        Date d = CommonUtils.parseDate(CommonUtils.formatDay(u.getBirthday()), "yyyy-MM-dd");
        // When the birthday parses, the stored value is its month and day as MMdd, so the 7th of
        // March gives "0307". An absent or unparseable birthday stores 0.
        if(d == null){
            values.put("BornMonthDay", 0);
        }else{
            values.put("BornMonthDay", CommonUtils.formatDate(d, "MMdd"));
        }
        values.put("CityCode", u.getCityCode());
        values.put("CompanyCode", u.getCompanyCode());
        values.put("Department", u.getDepartment());
        values.put("Position", u.getPosition());
        values.put("WorkID", u.getWorkId());
        values.put("WorkTime", CommonUtils.formatDay(u.getWorkTime()));
        values.put("RecommendUID", u.getRecommendUid());
        values.put("SelfBrief", u.getSelfBrief());
        values.put("WorkBrief", u.getWorkBrief());
        values.put("HomePageQRCode", u.getHomePageQrCode());
        values.put("CardQRCode", u.getCardQrCode());
        values.put("BirthdayHintDays", u.getBirthdayHintDays());
        values.put("VisitHintDays", u.getVisitHintDays());
        values.put("ToDoHintHours", u.getToDoHintHours());
        values.put("FunctionSet", u.getFunctionSet());
        values.put("CreateTime",CommonUtils.normalizeDateTime(u.getCreateTime()));
        db.update("tblUser", values, "UID=?", new String[]{u.getUid()+""});
    }

    public User getCurrentUser(){
        // With no selection or ordering, this returns whatever row the cursor yields first, or
        // null when the table is empty.
        Cursor c = db.query("tblUser", null, null, null);
        User u = null;
        if(c.moveToFirst()){
            u = fromCursor(c);
        }
        c.close();
        return u;
    }

    public void updateSyncId(int syncId){
        AppGlobals.model.setMaxSyncId(syncId);
        AppGlobals.model.setSyncTime(CommonUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        ContentValues values = new ContentValues();
        values.put("MaxSyncID", syncId);
        values.put("SyncTime", CommonUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // The row is chosen by the uid in AppGlobals.model, not by a parameter, so the model must
        // belong to this database's user.
        db.update("tblUser", values, "UID=?", new String[]{AppGlobals.model.getUid()+""});
    }

    public void updateTeamId(User u){
        // The model's team id changes even if no tblUser row has u's UID.
        AppGlobals.model.setTid(u.getTid());
        ContentValues values = new ContentValues();
        values.put("TID", u.getTid());
        db.update("tblUser", values, "UID=?", new String[]{u.getUid()+""});
    }

    public void saveUser(User u,Boolean enableSync){
        // This is the full-sync form: every profile column is written when a row already exists.
        saveUserWithSync(u, enableSync, true);
    }

    public void saveUserWithSync(User u,Boolean enableSync,Boolean fullSync){
        // Whether to insert or update depends on whether any row exists, not on u's UID matching
        // the stored one.
        User stored = getCurrentUser();
        if(stored != null){
            // With fullSync false only TID is written, and no resource is queued.
            if(fullSync){
                update(u);
                ResSyncDao rsd = new ResSyncDao();
                // A head image is queued only when it is non-null and differs from the stored one,
                // so clearing it to null queues nothing. LoadType is 1 when syncing and 2
                // otherwise, which is the value getPending filters on.
                if(u.getHead() != null){
                    if( stored.getHead()==null || !stored.getHead().equals(u.getHead())){
                        rsd.insert(new Notice(1, u.getUid(),enableSync?1:2, u.getHead()));
                    }
                }

                if(u.getCardQrCode() != null){
                    if(stored.getCardQrCode() == null || !stored.getCardQrCode().equals(u.getCardQrCode())){
                        rsd.insert(new Notice(1, u.getUid(), enableSync?1:2, u.getCardQrCode()));
                    }
                }
            }else{
                updateTeamId(u);
            }
        }else{
            // On the first save, any non-null head and QR code are queued without comparison,
            // because there is nothing stored to compare against.
            insert(u);
            ResSyncDao rsd = new ResSyncDao();
            if(u.getHead() != null){
                rsd.insert(new Notice(1, u.getUid(), enableSync?1:2, u.getHead()));
            }
            if(u.getCardQrCode() != null){
                rsd.insert(new Notice(1, u.getUid(), enableSync?1:2, u.getCardQrCode()));
            }
        }
        // The model is replaced with the stored row, so MaxSyncID and SyncTime come from the
        // database. With fullSync false, the model also keeps the stored values of every field
        // except TID.
        AppGlobals.model = getCurrentUser();

        if(enableSync){
            // This record is queued for both full and TID-only saves whenever enableSync is true.
            new SyncRecordDao().save(new Schedule(1,u.getUid(),1));
        }
    }

    public void close(){
        db.close();
    }
}
