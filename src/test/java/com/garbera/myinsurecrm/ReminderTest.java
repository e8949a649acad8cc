/*
 * Checks the work PushService does on each TIME_TICK broadcast for the logged-in user. It posts
 * one notification each for a to-do asking for a reminder, a visit's next contact, and customers
 * whose birthdays are one and three days ahead. Each notification is tagged by kind and keyed by
 * id, and a second tick posts nothing new. The default zone is moved before each test so the real
 * clock reads mid-afternoon, and it is restored after. Without a user nothing is posted, and
 * restarting or destroying the service is checked separately.
 */
package com.garbera.myinsurecrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garbera.myinsurecrm.dao.CustomerDao;
import com.garbera.myinsurecrm.dao.ToDoDao;
import com.garbera.myinsurecrm.dao.VisitLogDao;
import com.garbera.myinsurecrm.model.Customer;
import com.garbera.myinsurecrm.model.ToDo;
import com.garbera.myinsurecrm.model.VisitLog;
import com.garbera.myinsurecrm.view.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

public class ReminderTest extends AppTestCase {

    private static final long HOUR = 3600 * 1000L;
    private final TimeZone zone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * ReminderReceiver reads the real clock: a zone in which it is now about 15:00 on a day at
     * least three before the last of its month, so that MMdd one and three days on is today's
     * plus one and three.
     */
    @Before
    public void afternoonZone() {
        long now = System.currentTimeMillis();
        // With 20:00 UTC now, 15 h minus 20 h gives −5 h, and local time reads 15:00.
        int offset = (int) (15 * HOUR - now % (24 * HOUR));
        Calendar today = Calendar.getInstance(new SimpleTimeZone(offset, "Test"));
        // Near the end of the month, moving back 72 h keeps 15:00 but lands three days earlier, so
        // the 30th of a 31-day month becomes the 27th and the day three on is still in the month.
        if (today.get(Calendar.DAY_OF_MONTH) > today.getActualMaximum(Calendar.DAY_OF_MONTH) - 3) {
            offset -= 72 * HOUR;
        }
        TimeZone.setDefault(new SimpleTimeZone(offset, "Test"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static String in(long millis, String pattern) {
        // Formats now plus the given offset in the default zone, which the @Before has already
        // moved.
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + millis));
    }

    private ServiceController<PushService> startService(Intent intent) {
        // Creates the service and delivers one start with start id 1.
        return Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
    }

    private void tick() {
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
    }

    private static ToDo toDo(int id, String content, long in, int needHint) {
        ToDo t = new ToDo();
        t.setTodoId(id);
        t.setContent(content);
        // Seconds are zeroed so the due time is a whole minute; the notification text keeps only
        // its HH:mm.
        t.setDoTime(in(in, "yyyy-MM-dd HH:mm:00"));
        t.setNeedHint(needHint);
        new ToDoDao().insert(t, false);
        return t;
    }

    @Test
    public void tickNotifiesDueToDoVisitAndBirthdayOnceEach() throws Exception {
        backend();
        startLoggedIn(user("王经理", 1), MainActivity.class);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
        startService(started);

        ToDo due = toDo(71, "交保单", HOUR, 1);
        // This one has the same due time with needHint 0, so the TD72 lookup below must find
        // nothing.
        toDo(72, "不提醒的事", HOUR, 0);
        Customer customer = new Customer();
        customer.setCid(81);
        customer.setName("李四");
        // A birthday one day on is announced as 明天, while the one three days on is named by its
        // month and day.
        customer.setBirthday(in(24 * HOUR, "yyyy-MM-dd") + " 12:00:00");
        customer.setBornMonthDay(Integer.parseInt(in(24 * HOUR, "MMdd")));
        new CustomerDao().insert(customer, false);
        Customer later = new Customer();
        later.setCid(82);
        later.setName("赵敏");
        later.setBornMonthDay(Integer.parseInt(in(72 * HOUR, "MMdd")));
        new CustomerDao().insert(later, false);
        VisitLog visit = new VisitLog();
        visit.setVisitLogId(91);
        visit.setCustomerId(81);
        visit.setVisitTime(in(-24 * HOUR, "yyyy-MM-dd HH:mm:00"));
        visit.setNextTime(in(3 * HOUR, "yyyy-MM-dd HH:mm:00"));
        new VisitLogDao().insertVisitLog(visit, false);

        tick();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(4, shadowOf(manager).size());
        Notification todo = shadowOf(manager).getNotification("TD71", 71);
        assertEquals("提醒", shadowOf(todo).getContentTitle());
        // Characters 11 to 16 of yyyy-MM-dd HH:mm:00 are the HH:mm part.
        assertEquals(due.getDoTime().substring(11, 16) + " 待办事件:交保单", shadowOf(todo).getContentText());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(todo.contentIntent).getSavedIntent().getComponent().getClassName());
        Notification next = shadowOf(manager).getNotification("VL91", 91);
        assertEquals("拜访通知", shadowOf(next).getContentTitle());
        assertEquals(visit.getNextTime() + "联络李四", shadowOf(next).getContentText());
        Notification birthday = shadowOf(manager).getNotification("C81", 81);
        assertEquals("客户生日提醒", shadowOf(birthday).getContentTitle());
        assertEquals("明天是李四的生日", shadowOf(birthday).getContentText());
        assertEquals(in(72 * HOUR, "MM月dd日") + "是赵敏的生日", shadowOf(shadowOf(manager).getNotification("C82", 82)).getContentText());
        assertNull(shadowOf(manager).getNotification("TD72", 72));
        // The last wake lock created is no longer held once the tick's work has run.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        tick();
        assertEquals(4, shadowOf(manager).size());
        // assertSame shows the second tick replaced none of the three notifications, not even with
        // an equal copy.
        assertSame(todo, shadowOf(manager).getNotification("TD71", 71));
        assertSame(next, shadowOf(manager).getNotification("VL91", 91));
        assertSame(birthday, shadowOf(manager).getNotification("C81", 81));
    }

    @Test
    public void tickWithoutUserPostsNothing() {
        startService(new Intent(app, PushService.class));
        tick();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void serviceStartedAgainKeepsOneTickReceiverAndIsRestartedWhenDestroyed() {
        // A second start command on the running service must not register a second tick receiver.
        ServiceController<PushService> service = startService(new Intent(app, PushService.class)).startCommand(0, 2);
        Intent tick = new Intent(Intent.ACTION_TIME_TICK);
        assertEquals(1, shadowOf(app).getReceiversForIntent(tick).size());
        // Cleared so the next started service seen is the restart that follows destroy.
        shadowOf(app).clearStartedServices();
        service.destroy();
        idle();
        Intent restarted = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), restarted.getComponent().getClassName());
        assertEquals(0, shadowOf(app).getReceiversForIntent(tick).size());
    }
}
