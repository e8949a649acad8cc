/*
 * Exercises two-way sync between the app and the BackendServer from backend(): data saved with
 * sync on is queued, uploaded by SyncManager.syncAll, and must then appear in another copy of the
 * same account's database. quit closes the app and clears DatabaseHelper's private static instance
 * by reflection, so the next login opens the database file anew; with wipe it also deletes
 * uid.sqlite, giving an empty install. On login the app's sync thread downloads changes, and tests
 * wait until the user's max sync id equals the server's. The order is always upload and wait,
 * quit, then log in again.
 */
package com.garbera.myinsurecrm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garbera.myinsurecrm.backend.BackendServer;
import com.garbera.myinsurecrm.dao.CustomerDao;
import com.garbera.myinsurecrm.dao.DatabaseHelper;
import com.garbera.myinsurecrm.dao.ResSyncDao;
import com.garbera.myinsurecrm.dao.SyncRecordDao;
import com.garbera.myinsurecrm.dao.ToDoDao;
import com.garbera.myinsurecrm.dao.UserDao;
import com.garbera.myinsurecrm.dao.VisitLogDao;
import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.model.User;
import com.garbera.myinsurecrm.model.ToDo;
import com.garbera.myinsurecrm.model.VisitLog;
import com.garbera.myinsurecrm.util.AppGlobals;
import com.garbera.myinsurecrm.util.CommonUtils;
import com.garbera.myinsurecrm.util.SyncManager;
import com.garbera.myinsurecrm.view.MainActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Date;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Sync with the backend stand-in: the upload queues, the download into a second install of the same account. */
public class SyncTest extends AppTestCase {

    /** Closes and forgets the app's database (the app is gone); with wipe, the install is gone too. */
    private static void quit(int uid, boolean wipe) throws Exception {
        quitApp();
        // instance is private, so reflection reaches it; clearing it makes the next database use
        // open uid.sqlite again, which lets a copied or deleted file take effect.
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        ((DatabaseHelper) instance.get(null)).close();
        instance.set(null, null);
        if (wipe) {
            // With the file deleted, the next login starts from an empty database, like a new
            // install.
            RuntimeEnvironment.getApplication().deleteDatabase(uid + ".sqlite");
        }
    }

    /**
     * The user's database file, which the delete test copies aside and back.
     */
    private static Path db(int uid) {
        return RuntimeEnvironment.getApplication().getDatabasePath(uid + ".sqlite").toPath();
    }

    private static void syncAllAndWait() throws InterruptedException {
        SyncManager.syncAll();
        // Done once tables 1, 2, 3 and 7 (user, customer, visit and to-do in these tests) have
        // nothing queued; getRecords gives null for an empty queue.
        waitFor("acknowledged uploads", () -> new SyncRecordDao().getRecords(1, 40) == null
                && new SyncRecordDao().getRecords(2, 40) == null
                && new SyncRecordDao().getRecords(3, 40) == null && new SyncRecordDao().getRecords(7, 40) == null);
    }

    private static int saveCustomer(String name, String birthday) {
        Customer customer = new Customer();
        customer.setTid(AppGlobals.model.getTid());
        customer.setName(name);
        customer.setBirthday(birthday);
        customer.setMobile("13800000001");
        customer.setStage(1);
        // true queues the customer for upload; the id is read back as the first from findAll, so
        // this customer must be the only one stored.
        new CustomerDao().save(customer, true);
        return ((Customer) new CustomerDao().findAll().get(0)).getCid();
    }

    private static int saveToDo(String content) {
        ToDo toDo = new ToDo();
        toDo.setContent(content);
        // Due 86400000 ms, one day, after now, so getUpcoming from now with 48 finds it; its first
        // result is taken as this to-do.
        toDo.setDoTime(CommonUtils.formatDate(new Date(System.currentTimeMillis() + 86400000L), "yyyy-MM-dd HH:mm:ss"));
        toDo.setNeedHint(1);
        new ToDoDao().save(toDo, true);
        return ((ToDo) new ToDoDao().getUpcoming(CommonUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"), 48).get(0)).getTodoId();
    }

    @Test
    public void savedCustomerToDoAndVisitReachServerAndComeDownIntoSecondInstall() throws Exception {
        BackendServer server = backend();
        User user = user("李四", 1);
        int uid = user.getUid();
        startLoggedIn(user, MainActivity.class);
        int cid = saveCustomer("张三", "1980-03-07");
        int tdid = saveToDo("回访张三");
        VisitLog visit = new VisitLog();
        visit.setCustomerId(cid);
        visit.setVisitTime(CommonUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        visit.setMainPoint("介绍重疾险");
        new VisitLogDao().saveVisitLog(visit, true);
        syncAllAndWait();
        assertEquals("张三", server.record(uid, 2, cid).getString("name"));
        assertEquals("回访张三", server.record(uid, 7, tdid).getString("content"));
        // The server's visit record holds the customer id under cid; its vlid finds the downloaded
        // visit later.
        JSONObject visitOnServer = server.records(uid, 3).get(0);
        assertEquals(cid, visitOnServer.getInt("cid"));

        // The wiped install starts empty, so everything checked below must have come through the
        // download.
        quit(uid, true);
        startLoggedIn(user, MainActivity.class); // its sync thread asks for the changes at once
        waitFor("download", () -> AppGlobals.model.getMaxSyncId() == server.maxSyncId(uid));
        Customer customer = new CustomerDao().findById(cid);
        assertEquals("张三", customer.getName());
        assertEquals("13800000001", customer.getMobile());
        // The birthday 1980-03-07 is expected as bornMonthDay 307: month 3 times 100 plus day 7.
        assertEquals(307, customer.getBornMonthDay());
        assertEquals("回访张三", new ToDoDao().getById(tdid).getContent());
        assertEquals("介绍重疾险", new VisitLogDao().findVisitLog(visitOnServer.getInt("vlid")).getMainPoint());
        // The reached sync id must also be stored on the user row, not only held in
        // AppGlobals.model.
        assertEquals(server.maxSyncId(uid), new UserDao().getCurrentUser().getMaxSyncId());
    }

    @Test
    public void deleteOnOneInstallReachesServerAndTheOtherInstall() throws Exception {
        BackendServer server = backend();
        User user = user("李四", 1);
        int uid = user.getUid();
        startLoggedIn(user, MainActivity.class);
        int cid = saveCustomer("王五", "1975-11-20");
        int tdid = saveToDo("拜访王五");
        syncAllAndWait();
        // quit without wipe closes the database so the file can be copied whole.
        quit(uid, false);
        File other = new File(RuntimeEnvironment.getApplication().getCacheDir(), "other.sqlite");
        // The copy is taken after the upload and before the deletes, so it still holds both rows.
        Files.copy(db(uid), other.toPath(), StandardCopyOption.REPLACE_EXISTING); // another install that has both

        startLoggedIn(user, MainActivity.class);
        new CustomerDao().delete(cid, true);
        new ToDoDao().deleteById(tdid, true);
        syncAllAndWait();
        // null on the server means the deletes removed the records there.
        assertNull(server.record(uid, 2, cid));
        assertNull(server.record(uid, 7, tdid));

        quit(uid, false);
        Files.copy(other.toPath(), db(uid), StandardCopyOption.REPLACE_EXISTING);
        // The older copy is back in place; setting AppGlobals.model before login lets the DAO read
        // this user's database and see the customer still present.
        AppGlobals.model = user;
        assertNotNull(new CustomerDao().findById(cid));
        startLoggedIn(user, MainActivity.class);
        waitFor("download", () -> AppGlobals.model.getMaxSyncId() == server.maxSyncId(uid));
        // After its download, the older copy has applied both deletes.
        assertNull(new CustomerDao().findById(cid));
        assertNull(new ToDoDao().getById(tdid));
    }

    @Test
    public void headPictureUploadsAndLandsUnderSecondInstallsStoragePath() throws Exception {
        BackendServer server = backend();
        User user = user("李四", 1);
        int uid = user.getUid();
        startLoggedIn(user, MainActivity.class);
        File head = new File(CommonUtils.buildFilePath("head.png"));
        head.getParentFile().mkdirs();
        // A 3 by 2 PNG written under buildFilePath gives a small picture whose size is checked
        // after download.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", head);
        byte[] picture = Files.readAllBytes(head.toPath());
        AppGlobals.model.setHead("head.png"); // a new head picture, saved as the profile screen saves
        // Saving the user with true queues the record with its head name; the file itself goes
        // through the ResSyncDao queue, waited on separately below.
        new UserDao().saveUser(AppGlobals.model, true);
        syncAllAndWait();
        // null from getPending means no file transfer is still waiting.
        waitFor("file upload", () -> new ResSyncDao().getPending(0, 1) == null);
        assertArrayEquals(picture, server.file(uid, "head.png"));
        assertEquals("head.png", server.record(uid, 1, uid).getString("head"));

        quit(uid, true);
        // The local file is removed so the decode below can only read a downloaded copy.
        assertTrue(head.delete());
        startLoggedIn(user, MainActivity.class);
        // Both the record download and the pending file transfer must finish before the checks.
        waitFor("picture download", () -> AppGlobals.model.getMaxSyncId() == server.maxSyncId(uid)
                && new ResSyncDao().getPending(0, 2) == null);
        assertEquals("head.png", AppGlobals.model.getHead());
        // The file path is storagePath, then the uid, then the name, so head points where the
        // download lands.
        assertEquals(AppGlobals.storagePath + uid + "/head.png", CommonUtils.buildFilePath("head.png"));
        Bitmap landed = BitmapFactory.decodeFile(head.getPath());
        assertEquals(3, landed.getWidth());
        assertEquals(2, landed.getHeight());
    }
}
